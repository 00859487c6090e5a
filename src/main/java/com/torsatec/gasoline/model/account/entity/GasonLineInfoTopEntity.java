/*
 * Serializable product header with BestPrice, OilPrice, PlaninumPrice and Price as doubles, plus
 * oil type, gun number and int sales count.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class GasonLineInfoTopEntity implements Serializable {

    public int Id;
    public String Title;
    public double BestPrice;
    public double OilPrice;
    public double PlaninumPrice;
    public int OilType;
    public int OilGunNum;
    public double Price;
    public int SellCount;
}
