/*
 * Serializable holder of balances and invite amounts as strings, one ArticleBean and a list of
 * OilBagListBean packs.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;
import java.util.List;

public class BuyOilPackEntity implements Serializable {

    public String Balance;
    public String OilBagBalance;
    public String InviteMoney;
    public String TotalUseOilBagPrice;
    public ArticleBean Article;
    public List<OilBagListBean> OilBagList;

    /**
     * ArticleBean describes an attached article. Its CoverImage is typed Object, so any value can
     * be stored in it.
     */
    public static class ArticleBean {

        public String Id;
        public String Title;
        public String Remark;
        public Object CoverImage;
        public String Content;
        public String ContentHtml;
        public String CreateTime;
        public String Orderby;
    }

    /**
     * Each OilBagListBean has an int id, cover, title, price strings and an int BuyCount.
     */
    public static class OilBagListBean {

        public int Id;
        public String CoverImg;
        public String Title;
        public String InviteMoney;
        public String OilPrice;
        public String Price;
        public int BuyCount;

        /**
         * CouponListBean is nested in OilBagListBean. Apart from CouponId and Num, its fields are
         * typed Object.
         */
        public static class CouponListBean {

            public Object Title;
            public String CouponId;
            public String Num;
            public Object Price;
            public Object UsingLimit;
            public Object ValidityPeriod;
            public Object Types;
        }
    }
}
