/*
 * Serializable commission summary of four doubles: total, invite, oil purchase and thirty-day
 * amounts.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class MyCommissionEntity implements Serializable {

    public double AllMoney;
    public double InviteSuccess;
    public double BuyOil;
    public double ThirtyDay;
}
