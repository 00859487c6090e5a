/*
 * Serializable user summary of level, business flags and ids, with UserId kept as a String.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class UserEntity implements Serializable {
    public int UserLevel; //用户等级
    public int BusType;
    public String UserId;
    public boolean IsBusiness;
    public int BusId;
}
