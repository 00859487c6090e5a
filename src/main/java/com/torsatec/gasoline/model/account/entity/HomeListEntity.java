/*
 * Serializable entry with the same fields as FindEntity plus an extra double OilPrice: prices,
 * score, distance, location ids, coordinates, state, service flags and brand.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;
import java.util.List;

public class HomeListEntity implements Serializable {

    public int Id;
    public double BestPrice;
    public String Score;
    public String Logo;
    public String Name;
    public String Address;
    public String SellCount;
    public boolean IsTop;
    public boolean IsPrintBill;
    public boolean CanUseCoupon;
    public String Distance;
    public String CityId;
    public String CountryId;
    public double Price;
    public String Latitude;
    public String Longitude;
    public int OilState;
    public boolean FreeCarWash;
    public String CoverUrl;
    public double OilPrice;
    public String Brand;
    public String ProvinceId;
    /**
     * CarWashProList reuses FindInnerEntity for its product rows.
     */
    public List<FindInnerEntity> CarWashProList;
}
