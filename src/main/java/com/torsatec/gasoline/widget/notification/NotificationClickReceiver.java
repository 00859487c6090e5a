/*
 * Handles a tap on a push notification. The broadcast carries a type and a key string, and
 * setUMessage turns that pair into a screen to open. A logged-out user goes to LoginActivity with
 * the task cleared. Otherwise each type from "1" to "8" acts only when the key equals the type: it
 * starts an activity in a new task, some types also post a ReshEntity on EventBus, type 5 logs out
 * first, type 6 reuses a MyOrderActivity already on top, and type 7 acts only while the app is in
 * the background. Any other pair does nothing.
 */
package com.torsatec.gasoline.widget.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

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
import com.torsatec.gasoline.utils.AppUtils;
import com.torsatec.gasoline.utils.LogUtils;

import de.greenrobot.event.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {
    public static final String TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtils.e("key==66666666666666666666");
        // These extra names match the ones NotificationFactory.createNotification puts. A missing
        // extra reads as null, which matches no type, so only the login check can act on it.
        String type = intent.getStringExtra("data_hjd_type");
        String key = intent.getStringExtra("data_hjd_key");
        setUMessage(context,type,key);
    }
    /**
     * equals is always called on the literal, so a null type or key falls through every branch
     * without throwing.
     */
    public void setUMessage(Context context,String type,String key){
        LogUtils.e("type==" +type+"       key=="+key);
        if(!MyApplication.getInstance().isLogin()){//没有登陆
            Intent intent=new Intent(context, LoginActivity.class);
            // NEW_TASK is needed because a receiver's context is not an Activity. Adding
            // CLEAR_TASK drops the existing task, so Back cannot return to screens from before
            // login.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if("1".equals(type)){
            if("1".equals(key)){
                Intent intent=new Intent(context, MainBusinessActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ym_push_key", "ym_push_value");
                intent.putExtra("ym_push_code",1);
                context.startActivity(intent);
            }
        } else if("2".equals(type)){
            if("2".equals(key)){
                Intent intent=new Intent(context, MainBusinessActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("ym_push_key", "ym_push_value");
                intent.putExtra("ym_push_code",1);
                context.startActivity(intent);
            }
        } else if("3".equals(type)){
            if("3".equals(key)){
                Intent intent=new Intent(context, BuyOilPackActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                // The ReshEntity event is posted right after startActivity, so it reaches only
                // subscribers already registered. The activity just started may not exist yet.
                EventBus.getDefault().post(new ReshEntity());
            }
        } else if("4".equals(type)){
            if("4".equals(key)){
                Intent intent=new Intent(context, CarCertificationNewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if("5".equals(type)){
            if("5".equals(key)){
                // The logout runs before LoginActivity starts, so login opens from a logged-out
                // state.
                MyApplication.getInstance().outLogin();
                Toast.makeText(context, "请重新登陆", Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else if("6".equals(type)){
            if("6".equals(key)){
                // If MyOrderActivity is on top, its held instance switches to order 2 in place
                // instead of stacking another copy. A null instance makes the tap do nothing.
                if(ActivityStackManager.getManager().isLiveTop(MyOrderActivity.class)){//判断MyOrderActivity是否在栈顶
                    if(MyOrderActivity.getMyOrderActivity()==null){
                        return;
                    }
                    MyOrderActivity.getMyOrderActivity().gotoOrder(2);
                }else{
                    Intent intent=new Intent(context, MyOrderActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ym_push_key", "ym_push_value");
                    intent.putExtra("goto",2);
                    context.startActivity(intent);
                }
            }
        }else if("7".equals(type)){
            if("7".equals(key)){
                //如果APP程序在后台再弹框出来
                if(AppUtils.isAppOnBackground(context)){
                    // With the app in the background, IsBusiness false opens MainUserActivity.
                    // IsBusiness true opens MainBusinessActivity, unless IsBusinessChange is also
                    // true, which opens MainUserActivity. In the foreground nothing happens.
                    if(MyApplication.getInstance().spUtil.getBoolean("IsBusiness", false)){
                        if(MyApplication.getInstance().spUtil.getBoolean("IsBusinessChange", false)){
                            Intent intent=new Intent(context, MainUserActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }else{
                            Intent intent=new Intent(context, MainBusinessActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }else{
                        Intent intent=new Intent(context, MainUserActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }
        }else if("8".equals(type)){
            if("8".equals(key)){
                Intent intent=new Intent(context, RealNameActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                EventBus.getDefault().post(new ReshEntity());
            }
        }
    }

}
