/*
 * Shows a splash image with a two-second skip countdown, then routes to the user or business main
 * screen. Navigation happens only after the permission check has settled and then either the skip
 * button is tapped or the timer finishes. isClick records that the timer has finished so
 * permission callbacks arriving later can still navigate, and isJumpFinish keeps it to a single
 * move.
 */
package com.torsatec.gasoline.model.account.activitybase;

import android.Manifest;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.presenter.SplashPresenter;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import butterknife.BindView;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements IBaseView, View.OnClickListener {

    private boolean isJumpFinish;
    private SplashPresenter mSplashPresenter = new SplashPresenter(this);
    private boolean isPermissions;


    @BindView(R.id.btn_jump)
    Button btn_jump;
    @BindView(R.id.ivSplash)
    ImageView ivSplash;

    private CountDownTimer countDownTimer;

    /**
     * Set only when the countdown finishes; a skip tap does not set it.
     */
    private boolean isClick;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initBundleData() {
        // A launcher MAIN intent reaching a non-root instance finishes it, leaving the existing
        // task in front.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestCodeQRCodePermissions();
            }
        });
    }


    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mSplashPresenter};
    }

    @Override
    public <M> void mvpData(String url, M data) {

    }

    @Override
    public void mvpError(String url, int code, String message) {

    }

    @Override
    public void mvpLoading(String url, boolean loading) {

    }

    @Override
    protected void initView() {
        // 设置沉浸式
        StatusBarUtil.setTranslucentForImageView(this, 0, null);

        // 2000 ms with 1000 ms ticks; integer division truncates, so 1999 ms left shows 1s.
        countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btn_jump.setText("跳过(" + (millisUntilFinished / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                isClick = true;
                // onFinish gets no tick at zero, so the label is set to 0s here.
                btn_jump.setText("跳过(0s)");
                gotoMainActivity();
            }
        };
    }

    @Override
    protected void initData() {
        // countDownTimer comes from initView, so initView must run before this method or start()
        // would hit a null field.
        btn_jump.setVisibility(View.VISIBLE);
        countDownTimer.start();
        RxView.clicks(btn_jump).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gotoMainActivity();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void gotoMainActivity() {
        // A skip tap before permissions settle is dropped here and does not set isClick, so
        // navigation then waits for the timer.
        if (!isPermissions)return;
        synchronized (this) {
            if (!isJumpFinish) {
                isJumpFinish = true;
                // Cancelling keeps onFinish from calling back in after a skip.
                countDownTimer.cancel();
                if (MyApplication.getInstance().spUtil.getBoolean("IsBusiness", false)) {
                    if (MyApplication.getInstance().spUtil.getBoolean("IsBusinessChange", false)) {
                        openActivity(MainUserActivity.class);
                    } else {
                        openActivity(MainBusinessActivity.class);
                    }

                } else {
                    openActivity(MainUserActivity.class);
                }
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // When all are granted, isPermissions is set now and the timer or skip button alone drives
        // navigation; otherwise the callbacks below set it.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要权限", 101, perms);
        } else {
            isPermissions = true;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // The flag is set on any grant; if the timer already finished, this call completes the
        // navigation that was blocked.
        isPermissions = true;
        if (isClick){
            gotoMainActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Denial unblocks navigation just like a grant; after a partial grant both callbacks can
        // run, and isJumpFinish stops the second one.
        isPermissions = true;
        if (isClick){
            gotoMainActivity();
        }
    }
}
