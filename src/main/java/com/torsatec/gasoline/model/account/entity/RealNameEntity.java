/*
 * Serializable verification record with real name, ID card, bank card and AliPay fields;
 * BankCardBind, RealNameAuth and UserId are ints, all others Strings.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class RealNameEntity implements Serializable {
    public String AliPayNumber;  //支付的账号
    public String Phone;  //手机
    public int BankCardBind;  //是否绑定银行卡
    public int UserId; //用户ID
    public String RealName;  //真实名字
    public String AliPayAuth;
    public String CardID;  //身份证
    public String BankCardNumber; //银行卡号
    public String BankDetailName;
    public String BankName; //绑定银行
    public int RealNameAuth; //实名认证状态
    public String BankPhone; //银行电话
}
