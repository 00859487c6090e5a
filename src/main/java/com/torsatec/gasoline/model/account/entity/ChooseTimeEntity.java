/*
 * Serializable pair of time strings, with no ordering check between them.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class ChooseTimeEntity implements Serializable {
    public String StartTime;//开始时间
    public String EndTime;//结束时间
}
