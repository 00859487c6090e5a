/*
 * Serializable account bill entry with the action type as both a code and text, a double amount, a
 * remark, an order number and a creation time.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class BillEntity implements Serializable {

    public int Id;
    public int ActionType;
    public String ActionTypeTxt;
    public double Amount;
    public String Remark;
    public String OrderNum;
    public String CreateTime;
}
