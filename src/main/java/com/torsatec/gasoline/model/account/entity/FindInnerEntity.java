/*
 * Serializable product entry with title, price strings, sales count, oil type and gun number as
 * strings, an int state and an isCheck flag.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class FindInnerEntity implements Serializable {

    public int Id;
    public String Title;
    public String Price;
    public String BestPrice;
    public String SellCount;
    public String OilType;
    public String OilGunNum;
    public int State;
    public boolean isCheck;
}
