/*
 * Serializable listing with prices as doubles, score, distance, location ids and coordinates as
 * strings, state and service flags, and brand.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;
import java.util.List;

public class FindEntity implements Serializable {

    public int Id;
    public double BestPrice;
    public String Score;
    public String Logo;
    public String Name;
    public int OilState;
    public String Address;
    public String SellCount;
    public boolean IsTop;
    public String Distance;
    public String CityId;
    public String CountryId;
    public double Price;
    public String Latitude;
    public String Longitude;
    public boolean FreeCarWash;
    public String Brand;
    public String CoverUrl;
    public boolean IsPrintBill;
    public boolean CanUseCoupon;
    public String ProvinceId;
    /**
     * CarWashProList holds the FindInnerEntity products that belong to this entry.
     */
    public List<FindInnerEntity> CarWashProList;
}
