package com.torsatec.gasoline.widget.wheel.datepicker.citymodel;

import java.util.List;

/**
 * Gson target for one entry of the city assets (field names match the JSON keys).
 */
public class CityModel {
    public String Name;
    public String ID;
    public List<DistrictModel> Data;
}
