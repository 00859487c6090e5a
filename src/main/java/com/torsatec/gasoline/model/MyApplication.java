package com.torsatec.gasoline.model;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.entity.UMengMsgEntity;
import com.torsatec.gasoline.widget.notification.NotificationFactory;
import com.baidu.mapapi.SDKInitializer;
import com.torsatec.gasoline.utils.LogUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.utils.ContextUtil;

/**
 * The application: preferences (spUtil), the login state kept in them, and the push message that
 * waits for a login (entity).
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public SpUtil spUtil;
    /** A push message tapped while logged out, replayed by setUMessage after login. */
    public UMengMsgEntity entity;
    public PushAgent mPushAgent;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        spUtil = new SpUtil(this);
        SDKInitializer.initialize(this);
        ContextUtil.setContext(this);
        setPush();
    }

    /** Registers for push; each message becomes a notification whose tap reaches NotificationClickReceiver. */
    private void setPush() {
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils.i("push registered: " + deviceToken);
            }

            @Override
            public void onFailure(String code, String desc) {
                LogUtils.e("push registration failed: " + code + " " + desc);
            }
        });
        mPushAgent.setMessageHandler(new UHandler() {
            @Override
            public void handleMessage(Context context, UMessage msg) {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationFactory factory = new NotificationFactory(context, manager);
                manager.notify((int) System.currentTimeMillis(), factory.createNotification(getPackageName(), msg.title, msg.text, msg));
            }
        });
    }

    /** 默认登陆id为1: any other user_id is a logged-in user. */
    public boolean isLogin() {
        return !"1".equals(spUtil.getString("user_id", "1"));
    }

    public void gotoLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** Resets the stored session; the caller opens the login screen if it wants one. */
    public void outLogin() {
        spUtil.putString("user_token", "");
        spUtil.putString("user_id", "1");
        spUtil.putBoolean("IsBusiness", false);
        spUtil.putInt("user_BusId", 0);
        spUtil.putInt("user_BusType", 0);
        spUtil.putBoolean("IsBusinessChange", false);
    }

    /** Opens the screen that a push message leads to. */
    public void setUMessage(UMessage msg) {
        NotificationFactory factory = new NotificationFactory(this,
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
        startActivity(factory.getIntent(msg));
    }
}
