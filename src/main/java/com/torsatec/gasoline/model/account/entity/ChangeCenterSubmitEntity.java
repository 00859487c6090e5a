/*
 * Serializable holder of a price and a quantity as strings, with an int chooseType.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class ChangeCenterSubmitEntity implements Serializable {
    public String price;
    public String num;
    public int chooseType;
}
