/*
 * Serializable list of CouponsEntity with a double service price and a flag for it.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;
import java.util.List;

public class MyCouponsEntity implements Serializable {

    public List<CouponsEntity> List;

    public double ServicePrice;
    public boolean IsOpenServicePrice;
}
