/*
 * Serializable offer holding price, title, cover, coupon text and a double OilPrice, plus its
 * CouponList entries.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;
import java.util.List;

public class GetGasolineEntity implements Serializable {

    public int Id;
    public double OilPrice;
    public String Price;
    public String Title;
    public String CoverImg;
    public String CouponPart;

    public List<CouponList> CouponList;

    /**
     * Each CouponList item holds an int count, price, coupon id, validity, type and usage limit,
     * and a double OilPrice.
     */
    public class CouponList implements Serializable {

        public int Num;
        public int Price;
        public int CouponId;
        public int ValidityPeriod;
        public int Types;
        public double OilPrice;
        public int UsingLimit;
    }
}
