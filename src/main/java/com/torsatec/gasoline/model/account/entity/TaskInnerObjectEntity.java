/*
 * Serializable page of TaskInnerEntity rows, with the sum and the order count kept as strings.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;
import java.util.List;

public class TaskInnerObjectEntity implements Serializable {
    public String SumMoney;
    public String OrderCount;
    public List<TaskInnerEntity> List;


}
