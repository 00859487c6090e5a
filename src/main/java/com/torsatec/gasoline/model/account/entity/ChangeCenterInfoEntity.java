/*
 * Serializable trade record with snake_case string fields for serial, time, quantity, price,
 * trader id, name, avatar and recent deals.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class ChangeCenterInfoEntity implements Serializable {

    public String id;
    public String trading_sn;
    public String created_at;
    public String trading_num;
    public String trading_price;
    public String trading_uid;
    public String headimg;
    public String trading_user;
    public String recent_deals;
}
