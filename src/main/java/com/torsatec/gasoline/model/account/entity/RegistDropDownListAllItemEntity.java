/*
 * Serializable pair of an int Id and display Text, with a fixed serialVersionUID.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class RegistDropDownListAllItemEntity implements Serializable {
    private static final long serialVersionUID = 5013399587728350010L;
    public int Id;
    public String Text;
}
