/*
 * Serializable order row with action type and data id, logo and name, and a double price. It also
 * holds pay and using state codes, plate, order number, time, address, distance, coordinates, oil
 * type, gun number, product title and comment count.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class MyOrderEntity implements Serializable {

    public int Id;
    public int ActionType;
    public int ActionDataId;
    public String Logo;
    public String Name;
    public double Price;
    public int PayState;
    public int UsingState;
    public String CarNumber;
    public String OrderNum;
    public String CreateTime;
    public String Address;
    public String Distance;
    public String Longitude;
    public String Latitude;
    public int OilType;
    public int OilGunNum;
    public String ProTitle;
    public int CommentCount;
}
