/*
 * Serializable coupon record. OrderCouponsAdapter shows its Title and uses isCheck to pick the
 * chosen or unchosen icon.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class CouponsEntity implements Serializable {

    public int UserCouponId;
    public double Price;
    public double UsingLimit;
    public String ValidTime;
    public String Title;
    public int State;
    public int Types;
    public boolean isCheck;
}
