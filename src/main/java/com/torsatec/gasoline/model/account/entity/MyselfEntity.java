package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

/**
 * Ids and counts are ints, money amounts are Strings and AliPayAuth is a double, while
 * RealNameEntity types BankCardBind and AliPayAuth differently.
 */
public class MyselfEntity implements Serializable {
    public String OfferAmount; //加油金额
    public int UnReadMessageCount; //未读消息数
    public String InviteCode; //邀请码
    public String NickName; //昵称
    public String BankCardBind; //银行卡绑定个数
    public String OilCoinBalance; //油币余额
    public String OilBagBalance; //油金余额
    public int UserLevel; //用户等级
    public String Balance; //余额
    public String HeadImg; //头像
    public int UserId; //用户Id
    public int CarAuthType;
    public int CarAuth;
    public String Phone; //手机号
    public double AliPayAuth; //支付宝绑定
    public String AliPayNumber; //支付的的账号
    public int RealNameAuth; //实名认证状态
}
