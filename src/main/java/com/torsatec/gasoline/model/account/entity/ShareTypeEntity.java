/*
 * Serializable holder of a single String shareType value.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class ShareTypeEntity implements Serializable {
    public String shareType; //分享类型
}
