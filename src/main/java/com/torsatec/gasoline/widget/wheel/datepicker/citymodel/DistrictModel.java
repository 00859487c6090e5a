package com.torsatec.gasoline.widget.wheel.datepicker.citymodel;

/**
 * Gson target for one entry of the city assets (field names match the JSON keys).
 */
public class DistrictModel {
    public String Name;
    public String ID;
}
