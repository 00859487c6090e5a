/*
 * Runs the merchant settings screen, which has a notification-sound switch, rows for password
 * change and two web pages, and a logout button. The switch state lives in the shared preference
 * "ym_sound". initBundleData reads it once to pick the icon, and each tap flips it together with
 * push-agent options and the notification stream volume read in initView. The static
 * seetingActivity field exposes the live instance from initView until onDestroy. Presenter replies
 * arrive in mvpData: a logout reply clears the session and routes to login, and an ACTION_GOTO
 * reply calls the presenter's gotoOpen.
 */
package com.torsatec.gasoline.model.account.activityBusiness;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.activityuser.SeetingPWActivity;
import com.torsatec.gasoline.model.account.presenter.LevelInfoPresenter;
import com.torsatec.gasoline.utils.NotificationUtils;
import com.torsatec.gasoline.net.Define;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SeetingBusinessActivity extends BaseActivity implements IBaseView {

    TextView tv_topbar_title;
    RelativeLayout rl_seeting1, rl_seeting2, rl_seeting3;
    Button btn_login_out;
    RelativeLayout rl_switch_fp;
    ImageView iv_switch_open_sound;
    /**
     * In-memory copy of the "ym_sound" preference; the click handler flips both together so they
     * stay in step.
     */
    private boolean isSound;
    AudioManager mAudioManager;
    int currentVolume;
    /**
     * Maximum notification-stream volume, read once in initView; switching sound on sets the
     * stream to half of it.
     */
    int maxVolume;

    private LevelInfoPresenter levelInfoPresenter = new LevelInfoPresenter(this);

    public static SeetingBusinessActivity getSeetingActivity() {
        return seetingActivity;
    }

    /**
     * Set in initView and reset to null in onDestroy, so getSeetingActivity returns null before
     * the view is initialised and after the screen is destroyed.
     */
    public static SeetingBusinessActivity seetingActivity = null;


    @Override
    protected void onDestroy() {
        seetingActivity = null;

        super.onDestroy();
    }

    @Override
    protected void initBundleData() {
        // Defaults to false, so on a fresh install the switch shows closed until the user taps it.
        // The icon view must already be bound when this runs.
        isSound = MyApplication.getInstance().spUtil.getBoolean("ym_sound", false);

        if (isSound) {
            iv_switch_open_sound.setImageResource(R.drawable.open_icon);

        } else {
            iv_switch_open_sound.setImageResource(R.drawable.close_icon);
        }

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_seeting_business;
    }

    @Override
    protected void initView() {
        seetingActivity = this;
        tv_topbar_title.setText("设置");

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        // Listeners are attached only after the audio manager and maxVolume are set, because the
        // sound toggle uses both.
        setClick();
    }

    @Override
    protected void initData() {
        // The dialog is shown only when NotificationUtils.checkNotifySetting reports false; the
        // trailing 1 is passed through to the presenter unchanged.
        if (!NotificationUtils.checkNotifySetting(this)) {
            levelInfoPresenter.gotoShowDialog(mContext, "通知栏权限", "为了能够接收到重要通知，请开启通知、悬浮、锁屏权限", 1);
        }
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{levelInfoPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {
        // pd is checked each time because the loading dialog may not exist; a null pd just means
        // no spinner is shown.
        if (isLoading) {
            if (pd != null) {
                pd.show();
            }
        } else {
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    @Override
    public void mvpError(String url, int code, String msg) {
    }

    @Override
    public <M> void mvpData(String url, M m) {
        // Logout reply: clears the stored token, resets "user_id", finishes the merchant main tab,
        // opens login, then closes this screen.
        if (Define.URL_INDEX_LOGOUT.equals(url)) {
            showToast("退出成功");
            MyApplication.getInstance().spUtil.putString("user_token", "");
            MyApplication.getInstance().spUtil.putString("user_id", "1");

            // Dereferenced without a check, so the merchant main tab instance must still exist
            // when this reply arrives.
            MainBusinessActivity.getMainTabActivity().finish();
            openActivity(LoginActivity.class);

            finish();
        } else if (url.equals(levelInfoPresenter.ACTION_GOTO)) {
            levelInfoPresenter.gotoOpen(mContext);
        }
    }

    public void setClick() {
        rl_switch_fp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked on every tap, whichever direction the switch goes.
                MyApplication.getInstance().spUtil.putBoolean("ym_sound_click", true);
                // Turning off sets the push options to 2 and the notification stream volume to 0;
                // FLAG_PLAY_SOUND asks the system to play its feedback sound for the change.
                if (isSound) {
                    isSound = false;
                    MyApplication.getInstance().spUtil.putBoolean("ym_sound", false);
                    iv_switch_open_sound.setImageResource(R.drawable.close_icon);
                    MyApplication.getInstance().mPushAgent.setNotificationPlaySound(2);
                    MyApplication.getInstance().mPushAgent.setNotificationPlayLights(2);
                    MyApplication.getInstance().mPushAgent.setNotificationPlayVibrate(2);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, AudioManager.FLAG_PLAY_SOUND);
                } else {
                    isSound = true;
                    MyApplication.getInstance().spUtil.putBoolean("ym_sound", true);
                    iv_switch_open_sound.setImageResource(R.drawable.open_icon);
                    MyApplication.getInstance().mPushAgent.setNotificationPlaySound(1);
                    MyApplication.getInstance().mPushAgent.setNotificationPlayLights(1);
                    MyApplication.getInstance().mPushAgent.setNotificationPlayVibrate(1);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, maxVolume / 2, AudioManager.FLAG_PLAY_SOUND);

                }
            }
        });
        // throttleFirst passes the first click and drops any further clicks within the next two
        // seconds, so a quick double tap opens only one screen.
        RxView.clicks(rl_seeting1)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        openActivity(SeetingPWActivity.class);
                    }
                });
        RxView.clicks(rl_seeting2)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent1 = new Intent(mContext, WebViewX5Activity.class);
                        // Both web rows open the same activity with the same base URL and differ
                        // only in the appended type value and the title: "0" here, "5" for the
                        // tutorial row.
                        intent1.putExtra("url", Define.URL_ARTICLE_INDEX_TYPE + "0");
                        intent1.putExtra("title", "关于我们");
                        intent1.putExtra("isHind", false);
                        startActivity(intent1);
                    }
                });
        RxView.clicks(rl_seeting3)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent1 = new Intent(mContext, WebViewX5Activity.class);
                        intent1.putExtra("url", Define.URL_ARTICLE_INDEX_TYPE + "5");
                        intent1.putExtra("title", "新手教学");
                        intent1.putExtra("isHind", false);
                        startActivity(intent1);
                    }
                });
        RxView.clicks(btn_login_out)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Does not wait for a server reply. It finishes the merchant main tab
                        // through its static getter, which must still be non-null, then calls
                        // outLogin and opens the user main screen, unlike the logout reply in
                        // mvpData, which opens login.
                        showToast("退出成功");
                        MainBusinessActivity.getMainTabActivity().finish();

                        MyApplication.getInstance().outLogin();
                        openActivity(MainUserActivity.class);
                        finish();

                    }
                });

    }
}
