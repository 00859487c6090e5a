/*
 * Serializable trade match record whose snake_case top-level fields are all strings apart from the
 * nested objects. It holds buyer and seller ids, quantity, price, total and remaining amounts,
 * type, order serial and recent deals.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class MDChangeEntity implements Serializable {

    public String id;
    public String buy_id;
    public String buy_uid;
    public String sell_id;
    public String sell_uid;
    public String trading_num;
    public String trading_price;
    public String allnum;
    public String surplusnum;
    /**
     * buy_info and sell_info carry the buyer's and seller's details, and their classes have
     * identical fields.
     */
    public BuyInfo buy_info;
    public SellInfo sell_info;
    public String type;
    public Info info;

    public String uid;
    public String order_sn;
    public String recent_deals;

    /**
     * Info, BuyInfo and SellInfo are non-static inner classes, so each instance belongs to an
     * enclosing MDChangeEntity.
     */
    public class Info implements Serializable {

        public String realname;
        public String head_portrait;
    }

    public class BuyInfo implements Serializable {

        public String uid;
        public String realname;
        public String mobile;
        public String unumber;
        public String head_portrait;
    }

    public class SellInfo implements Serializable {

        public String uid;
        public String realname;
        public String mobile;
        public String unumber;
        public String head_portrait;
    }


}
