// Stand-in for the Umeng push SDK's UMessage: one push message. No push service exists on this host, so
// messages only arrive when something hands one to PushAgent.onMessage.
package com.umeng.message.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UMessage implements Serializable {
    public String title;
    public String text;
    /** The message's custom key/value pairs; the app reads "type" and "key". */
    public Map<String, String> extra = new HashMap<>();
}
