/*
 * Serializable result of a violation lookup: plate fields hphm and hpzl, province, city, and a
 * list of violation records.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;
import java.util.List;

public class SearchIllegalEntity implements Serializable {
    public List<SearchIllegalInnerEntity> lists;  //违章记录列表
    public String hphm;  //号牌号码
    public String hpzl;  //号牌种类
    public String province;  //车辆归属省
    public String city;  //车辆归属市


    /**
     * Non-static inner class, so every record keeps a reference to its enclosing
     * SearchIllegalEntity.
     */
    public class SearchIllegalInnerEntity implements Serializable {
        public String fen; //扣分
        public String date;  //时间
        public String area;  //地址
        public String act;
        public String code;
        public String money;  //罚款
        public String handled;  //是否已处理
        public String wzcity;  //违章城市
        public String archiveno;
    }
}
