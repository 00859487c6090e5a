/*
 * Serializable invitation record with phone, avatar, register and pay times, a double price, order
 * number, user id and action type code.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class InviteRecordEntity implements Serializable {

    public int ActionType;
    public String Phone;
    public String HeadImg;
    public String RegisterTime;
    public String PayTime;
    public double Price;
    public String OrderNum;
    public int UserId;
}
