/*
 * Serializable row that combines station data (location, name, logo, prices, address) with order
 * data: payment way and state, pump type and gun, liters, settlement, invoice and time.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class TaskInnerEntity implements Serializable {
    public int Id;
    public String Longitude;
    public String Latitude;
    public String Name;
    public String Phone;
    public String Logo;
    public double BusPrice;
    public double Price;
    public String Address;
    public String ProTitle;

    public int PayWay; //付款方式
    public int PayState; //支付状态
    public String HeadImg; //加油人头像

    public int OilType; //加油机类型
    public int OilGunNum; //加油枪号
    public double OilLiters; //加了多少升

    public int ActionDataID;
    public int ActionType;

    public boolean IsBusinessCar; //是否商企
    public String CarNumber; //车牌号
    public String Distance; //距离
    public String OrderNum; //订单id
    public boolean IsPrintBill; //发票
    public String PrintBillMoney; //发票金额
    /**
     * SettlePrice is a double, while TotalSettlePrice and PrintBillMoney are Strings, so callers
     * handle the two kinds differently.
     */
    public double SettlePrice;    //结算价
    public String TotalSettlePrice;
    public int UsingState;
    public String CreateTime; //时间
    public int UserLevel; //人物等级
}
