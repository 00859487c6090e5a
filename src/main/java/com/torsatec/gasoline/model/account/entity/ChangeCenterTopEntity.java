/*
 * Serializable price record keyed by Id, with a price string, province, insert time, oil type code
 * and deleted flag.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class ChangeCenterTopEntity implements Serializable {

    public int Id;
    public String OilPrices;
    public String ProvinceID;
    public String InsertTime;
    public int OilType;
    public boolean IsDeleted;
}
