// Stand-in for the Umeng push SDK's UHandler: the app's handler for arriving push messages.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface UHandler {
    void handleMessage(Context context, UMessage msg);
}
