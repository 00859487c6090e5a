/*
 * Serializable holder of an int code and two strings, value and form.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class FinshEntity implements Serializable {

    public int code;
    public String value;
    public String form;

}
