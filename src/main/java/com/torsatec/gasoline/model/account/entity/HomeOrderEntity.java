/*
 * Serializable order summary with user id, an int action type, and phone, content, coupon price,
 * plate, pay time and sum price as strings.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class HomeOrderEntity implements Serializable {

    public int UserID;
    public String Phone;
    public String Content;
    public int ActionType;
    public String UserCouponPrice;
    public String CarNumber;
    public String PayTime;
    public String SumPrice;
}
