/*
 * Serializable set of payment request parameters, all Strings: app and partner ids, prepay id,
 * nonce, sign, timestamp, attach and order number.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class WXPayEntity implements Serializable {
    public String appid;
    public String noncestr;
    public String packageValue;
    public String partnerid;
    public String prepayid;
    public String sign;
    public String attach;
    public String timestamp;
    public String ordernum;

}
