/*
 * Serializable oil type code with its gun list. QHAdapter shows each GunList entry's GunNum.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderQHEntity implements Serializable {

    public int OilType;
    public List<GunList> GunList;

    public class GunList implements Serializable {

        public int Id;
        public int GunNum;
    }
}
