/*
 * Serializable wrapper around one UMessage; serializing it works only if that message is
 * serializable too.
 */
package com.torsatec.gasoline.model.account.entity;

import com.umeng.message.entity.UMessage;

import java.io.Serializable;

public class UMengMsgEntity implements Serializable {
    public UMessage msg;

}
