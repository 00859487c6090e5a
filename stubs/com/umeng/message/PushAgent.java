// Stand-in for the Umeng push SDK's PushAgent. This host has no push service: register() reports a failure,
// so there is no device token, and a message reaches the app's handler only through onMessage().
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

public class PushAgent {
    private static PushAgent sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UHandler mMessageHandler;
    private int mPlayLights;
    private int mPlayVibrate;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext();
    }

    /** One agent for the application; a new application (as each test host makes) gets its own. */
    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /** Without a push service no device token can be had: the callback gets onFailure on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure("-1", "no push service on this device");
            }
        });
    }

    public void setMessageHandler(UHandler handler) {
        mMessageHandler = handler;
    }

    /** Hands an arriving message to the registered handler on the main thread. */
    public void onMessage(final UMessage msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mMessageHandler != null) {
                    mMessageHandler.handleMessage(mContext, msg);
                }
            }
        });
    }

    // The sound setting is not kept: no notification is played here.
    public void setNotificationPlaySound(int value) {
    }

    public void setNotificationPlayLights(int value) {
        mPlayLights = value;
    }

    public int getNotificationPlayLights() {
        return mPlayLights;
    }

    public void setNotificationPlayVibrate(int value) {
        mPlayVibrate = value;
    }

    public int getNotificationPlayVibrate() {
        return mPlayVibrate;
    }
}
