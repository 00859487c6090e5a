/*
 * Serializable order row with review details: nickname, avatar, order number, title, price, float
 * score, phone, content, time, plate and coupon price.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class GasolineInfoListEntity implements Serializable {

    public String NickName;
    public String HeadImg;
    public String OrderNum;
    public String Title;
    public String Price;
    public float Score;
    public String Phone;
    public String Content;
    public String Time;
    public String CarNumber;
    public String UserCouponPrice;
}
