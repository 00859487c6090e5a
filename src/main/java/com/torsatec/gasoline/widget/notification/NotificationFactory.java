/*
 * Builds the system notification for an incoming UMessage push and works out which screen a push
 * should open. createNotification reads type and key from msg.extra and wraps them in a broadcast
 * PendingIntent for NotificationClickReceiver. It picks the sound, and on Android O and later the
 * notification channel, from the ym_sound preference and the message type. getAppIcon and
 * getAppBitmap cache the app icon id and bitmap on the instance until clear resets them. clear
 * also nulls the context and manager, so the factory cannot build anything after it. getIntent
 * maps the same type and key pairs to an Intent, with MainBusinessActivity as the fallback.
 */
package com.torsatec.gasoline.widget.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.manager.ActivityStackManager;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.activityuser.BuyOilPackActivity;
import com.torsatec.gasoline.model.account.activityuser.CarCertificationNewActivity;
import com.torsatec.gasoline.model.account.activityuser.MyOrderActivity;
import com.torsatec.gasoline.model.account.activityuser.RealNameActivity;
import com.torsatec.gasoline.model.account.entity.ReshEntity;
import com.torsatec.gasoline.model.account.entity.UMengMsgEntity;
import com.torsatec.gasoline.utils.AppUtils;
import com.umeng.message.entity.UMessage;

import de.greenrobot.event.EventBus;

public class NotificationFactory {
    // Counts on from the start time, so codes don't repeat across restarts while old ones are in the tray.
    private static int sRequestCode = (int) System.currentTimeMillis();
    /**
     * -1 means no icon id is cached yet; getAppIcon fills it with the application icon id.
     */
    private int mAppIcon = -1;

    /**
     * Decoded once from the icon id and reused as every notification's large icon.
     */
    private Bitmap mAppBitmap;
    private NotificationManager mNotificationManager;
    private Context mContext;

    /**
     * The manager is used to create channels on Android O and later.
     */
    public NotificationFactory(Context context , NotificationManager notificationManager) {
        mContext = context;
        mNotificationManager = notificationManager;
    }

    /**
     * msg.extra must hold both type and key. Calling toString on a missing one throws
     * NullPointerException before anything is built.
     */
    public Notification createNotification(String appKey, String title, String content, UMessage msg) {
        // Vibration pattern in milliseconds, alternating off and on. It starts with a 0 ms wait,
        // then gives six 40 ms pulses separated by five 20 ms gaps.
        long[] vibrates = {0, 40, 20, 40, 20, 40, 20, 40, 20, 40, 20, 40};
        // The tap arrives at NotificationClickReceiver as a broadcast, and these extra names are
        // the ones its onReceive reads.
        Intent intent =new Intent(mContext, NotificationClickReceiver.class);
        intent.putExtra("data_hjd_type",msg.extra.get("type").toString());
        intent.putExtra("data_hjd_key",msg.extra.get("key").toString());
        // PendingIntents match on request code and intent, but not on extras, so each notification
        // gets its own request code to keep its own type and key.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, sRequestCode++, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder notiBuilder = null;
        // There are three cases. ym_sound on with type 1 or 2 plays the packaged raw resource
        // named sound. ym_sound on with any other type uses the system defaults through
        // DEFAULT_ALL. ym_sound off sets the sound to null for silence. Every branch sets the same
        // title, icons, vibration, ticker, priority and auto-cancel.
        if (MyApplication.getInstance().spUtil.getBoolean("ym_sound", false)) {
            if("1".equals(msg.extra.get("type"))||"2".equals(msg.extra.get("type"))){
                //自定义提示音(raw文件夹放在res下)
                Uri soundUri = Uri.parse("android.resource://" +mContext. getPackageName() + "/raw/"+"sound");
                notiBuilder = new Notification.Builder(mContext).setContentTitle(title).setContentText(content)
                        .setWhen(System.currentTimeMillis()).setSmallIcon(getAppIcon(mContext)).setLargeIcon(getAppBitmap(mContext))
                        .setVibrate(vibrates).setTicker(title).setPriority(Notification.PRIORITY_DEFAULT)
                        .setSound(soundUri).setContentIntent(pendingIntent).setAutoCancel(true);
            }else{
                notiBuilder = new Notification.Builder(mContext).setContentTitle(title).setContentText(content)
                        .setWhen(System.currentTimeMillis()).setSmallIcon(getAppIcon(mContext)).setLargeIcon(getAppBitmap(mContext))
                        .setVibrate(vibrates).setTicker(title).setPriority(Notification.PRIORITY_DEFAULT)
                        .setDefaults(Notification.DEFAULT_ALL).setContentIntent(pendingIntent).setAutoCancel(true);
            }

        } else {
            //自定义来电声音为null也就是没声音
            notiBuilder = new Notification.Builder(mContext).setContentTitle(title).setContentText(content)
                    .setWhen(System.currentTimeMillis()).setSmallIcon(getAppIcon(mContext)).setLargeIcon(getAppBitmap(mContext))
                    .setVibrate(vibrates).setTicker(title).setPriority(Notification.PRIORITY_DEFAULT)
                    .setSound(null).setContentIntent(pendingIntent).setAutoCancel(true);
        }
        // setShowWhen exists only from API 17, hence the check for versions above JELLY_BEAN (16).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            notiBuilder.setShowWhen(true);
        }
        // setCategory exists only from API 21 (LOLLIPOP).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notiBuilder.setCategory(Notification.CATEGORY_STATUS);
        }
        // From O on, the channel decides sound and vibration, and the builder values above are
        // ignored. The channel follows the same three cases, with ids channel_id_push1,
        // channel_id_push2 and channel_id_push3. createNotificationChannel runs for every
        // notification, but an id that already exists keeps its existing sound and vibration.
        // Changing those values here therefore does not alter a channel already created on a
        // device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通道Id
            String channelId = "";
            if (MyApplication.getInstance().spUtil.getBoolean("ym_sound", false)) {
                if ("1".equals(msg.extra.get("type"))|| "2".equals(msg.extra.get("type"))) {
                    String NotificationName = "订单语音提醒";
                    int importance = mNotificationManager.IMPORTANCE_HIGH;//重要性级别
                    channelId = "channel_id_push1";//自定义
                    NotificationChannel mChannel = new NotificationChannel(channelId, NotificationName, importance);
                    Uri sound = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/" + "sound");//设置通知出现时的声音
                    mChannel.setSound(sound, null);//可以为通道设置声音，但是否要声音还取决与于重要性级别
                    mChannel.setVibrationPattern(vibrates);//震动模式
                    mChannel.enableLights(true);//是否会有灯光
                    mChannel.setLightColor(Color.RED);
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//在锁屏界面上对该通知的可见性
                    mNotificationManager.createNotificationChannel(mChannel);
                    notiBuilder.setChannelId(mChannel.getId());
                } else {
                    String NotificationName = "新消息提醒";
                    int importance = mNotificationManager.IMPORTANCE_HIGH;//重要性级别
                    channelId = "channel_id_push2";//自定义
                    NotificationChannel mChannel = new NotificationChannel(channelId, NotificationName, importance);
                    mChannel.setVibrationPattern(vibrates);//震动模式
                    mChannel.enableLights(true);//是否会有灯光
                    mChannel.setLightColor(Color.RED);
                    mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//在锁屏界面上对该通知的可见性
                    mNotificationManager.createNotificationChannel(mChannel);
                    notiBuilder.setChannelId(mChannel.getId());
                }
            } else {
                String NotificationName = "免打扰模式";
                int importance = mNotificationManager.IMPORTANCE_HIGH;//重要性级别
                channelId = "channel_id_push3";//自定义
                NotificationChannel mChannel = new NotificationChannel(channelId, NotificationName, importance);
                mChannel.setSound(null, null);//可以为通道设置声音，但是否要声音还取决与于重要性级别
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//在锁屏界面上对该通知的可见性
                mNotificationManager.createNotificationChannel(mChannel);
                notiBuilder.setChannelId(mChannel.getId());
            }
            // On O and later, both icons are replaced with Icon objects built from the application
            // icon id, which overrides the decoded large bitmap set earlier.
            notiBuilder.setSmallIcon(Icon.createWithResource(mContext, getAppIcon(mContext)));
            notiBuilder.setLargeIcon(Icon.createWithResource(mContext, getAppIcon(mContext)));

        }
        return notiBuilder.build();
    }

    /**
     * Returns the cached id when it is positive. Otherwise it reads the application's icon id and
     * caches it, falling back to R.drawable.ic_launcher only if that read throws. An icon id of 0
     * is stored but fails the > 0 test, so it is read again on the next call.
     */
    private int getAppIcon(Context context) {

        if (mAppIcon > 0)
            return mAppIcon;

        try {
            mAppIcon = context.getApplicationInfo().icon;
            return mAppIcon;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return R.drawable.ic_launcher;
    }

    /**
     * Decodes the icon id into a Bitmap once and caches it. BitmapFactory returns null when it
     * cannot decode, which leaves the cache empty, so the next call tries again.
     */
    private Bitmap getAppBitmap(Context context) {

        if (mAppBitmap != null)
            return mAppBitmap;

        int icon = getAppIcon(mContext);
        if (icon < 0)
            icon = R.drawable.ic_launcher;

        mAppBitmap = BitmapFactory.decodeResource(context.getResources(), icon);

        return mAppBitmap;
    }

    /**
     * Drops the caches and both references. getAppIcon and getAppBitmap could rebuild the caches,
     * but createNotification and getIntent need mContext, so the factory must not be used after
     * this call.
     */
    public void clear() {
        mAppBitmap = null;
        mAppIcon = -1;
        mContext = null;
        mNotificationManager = null;
    }

    /**
     * Mirrors NotificationClickReceiver.setUMessage but returns the Intent instead of starting it,
     * reading type and key straight from msg.extra. Branches that act in place, or that skip the
     * push, fall through to the final MainBusinessActivity intent, so the result is never null.
     */
    public Intent getIntent(UMessage msg){
        Intent intent = null;
        if(!MyApplication.getInstance().isLogin()){//没有登陆
            // While logged out, the message is stored on MyApplication.getInstance().entity before
            // the intent for LoginActivity is returned with the task cleared.
            MyApplication.getInstance().entity =new UMengMsgEntity();
            MyApplication.getInstance().entity.msg =msg;
             intent=new Intent(mContext, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ym_push_key", "ym_push_value");
            return intent;
        } else if("1".equals(msg.extra.get("type"))){
            if("1".equals(msg.extra.get("key"))){
                // If MainBusinessActivity is already on top, its held instance is told
                // gotoOrder(1) in place, and the method then still returns the fallback intent.
                if(!ActivityStackManager.getManager().isLiveTop(MainBusinessActivity.class)){
                    intent=new Intent(mContext, MainBusinessActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ym_push_key", "ym_push_value");
                    intent.putExtra("ym_push_code",1);
                    return intent;
                }else{
                    if(MainBusinessActivity.getMainTabActivity()!=null){
                        MainBusinessActivity.getMainTabActivity().gotoOrder(1);
                    }
                }
            }
        } else if("2".equals(msg.extra.get("type"))){
            if("2".equals(msg.extra.get("key"))){
                if(!ActivityStackManager.getManager().isLiveTop(MainBusinessActivity.class)){
                    intent=new Intent(mContext, MainBusinessActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ym_push_key", "ym_push_value");
                    intent.putExtra("ym_push_code",1);
                    return intent;
                }else{
                    if(MainBusinessActivity.getMainTabActivity()!=null){
                        MainBusinessActivity.getMainTabActivity().gotoOrder(1);
                    }
                }
            }
        } else if("3".equals(msg.extra.get("type"))){
            if("3".equals(msg.extra.get("key"))){
                intent=new Intent(mContext, BuyOilPackActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The ReshEntity event is posted while the intent is being built, before any
                // activity is started from it.
                EventBus.getDefault().post(new ReshEntity());
                return intent;
            }
        }else if("4".equals(msg.extra.get("type"))){
            if("4".equals(msg.extra.get("key"))){
                intent=new Intent(mContext, CarCertificationNewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }
        } else if("5".equals(msg.extra.get("type"))){
            if("5".equals(msg.extra.get("key"))){
                // The logout and the toast happen here, while the intent is being built, not when
                // it is started.
                MyApplication.getInstance().outLogin();
                Toast.makeText(mContext, "请重新登陆", Toast.LENGTH_SHORT).show();
                intent = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                return intent;
            }
        } else if("6".equals(msg.extra.get("type"))){
            if("6".equals(msg.extra.get("key"))){
                if(!ActivityStackManager.getManager().isLiveTop(MyOrderActivity.class)){//判断MyOrderActivity是否在栈顶
                    intent=new Intent(mContext, MyOrderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ym_push_key", "ym_push_value");
                    intent.putExtra("goto",2);
                    return intent;
                }else {
                    if(MyOrderActivity.getMyOrderActivity()!=null){
                        MyOrderActivity.getMyOrderActivity().gotoOrder(2);
                    }
                }


            }
        }else if("7".equals(msg.extra.get("type"))){
            if("7".equals(msg.extra.get("key"))){
                //如果APP程序在后台再弹框出来
                if(AppUtils.isAppOnBackground(mContext)){
                    // Same background rule as the receiver. In the foreground this falls through
                    // to the fallback intent.
                    if(MyApplication.getInstance().spUtil.getBoolean("IsBusiness", false)){
                        if(MyApplication.getInstance().spUtil.getBoolean("IsBusinessChange", false)){
                            intent=new Intent(mContext, MainUserActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            return intent;
                        }else{
                            intent=new Intent(mContext, MainBusinessActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            return intent;
                        }
                    }else{
                        intent=new Intent(mContext, MainUserActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        return intent;
                    }
                }
            }
        }else if("8".equals(msg.extra.get("type"))){
            if("8".equals(msg.extra.get("key"))){
                intent=new Intent(mContext, RealNameActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EventBus.getDefault().post(new ReshEntity());
                return intent;
            }
        }
        // Fallback for a logged-in push with no matching pair, for cases handled in place, and for
        // type 7 while the app is in the foreground.
        return new Intent(mContext, MainBusinessActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

}
