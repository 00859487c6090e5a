/*
 * Serializable carrier for a single int unread-message count.
 */
package com.torsatec.gasoline.model.account.entity;

import java.io.Serializable;

public class UnReadMessageCountEntity implements Serializable {
    public int UnReadMessageCount; //未读消息个数
}
