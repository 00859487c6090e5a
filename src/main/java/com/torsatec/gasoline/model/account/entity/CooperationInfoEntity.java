/*
 * Serializable cooperation record with user id, names, phone, address, type and state codes, area
 * text, province, city and country ids, and coordinates as strings.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class CooperationInfoEntity implements Serializable {

    public int UserID;
    public String Name;
    public String ContactName;
    public String Phone;
    public String Address;
    public int Type;
    public int State;
    public String Area;
    public int ProvinceId;
    public int CityId;
    public int CountryId;
    public String Latitude;
    public String Longitude;
}
