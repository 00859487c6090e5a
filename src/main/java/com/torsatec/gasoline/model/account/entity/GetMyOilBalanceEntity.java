/*
 * ServicePrice comes paired with its IsOpenServicePrice flag, alongside OilBagBalance and
 * TotalUseOilBagPrice, all amounts stored as doubles.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

/**
 * description  获取的余额和服务费
 */
public class GetMyOilBalanceEntity implements Serializable {

    public double ServicePrice;
    public boolean IsOpenServicePrice;
    public double OilBagBalance;
    public double TotalUseOilBagPrice;
}
