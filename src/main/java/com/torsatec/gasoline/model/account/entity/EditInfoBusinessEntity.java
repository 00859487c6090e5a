/*
 * Serializable business profile with order number, name, logo, cover, brand code, address,
 * province, city and country ids, coordinates and score. It also holds flags for free car wash,
 * invoices and coupon use.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class EditInfoBusinessEntity implements Serializable {

    public String OrderNum;
    public String Address;
    public int ProvinceId;
    public int CityId;
    public int CountryId;
    public String Latitude;
    public String Longitude;
    public String Score;
    public String Logo;
    public String Name;
    public int Brand;
    public String Area;
    public String CoverUrl;
    public boolean FreeCarWash;
    public boolean IsPrintBill;
    public boolean CanUseCoupon;
    public int UserID;
}
