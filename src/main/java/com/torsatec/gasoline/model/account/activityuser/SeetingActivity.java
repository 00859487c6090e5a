/*
 * Settings screen that opens sub-pages and web articles and handles login and sign-out. initView
 * stores the instance in a static field that is read through getSeetingActivity and cleared in
 * onDestroy, sets the title and wires every row and the bottom button through throttled RxView
 * click streams. LevelInfoPresenter reports back through mvpData: a logout response clears the
 * saved token, closes the main tab screen and this one, and opens login, while its ACTION_GOTO key
 * hands control to gotoOpen. Signing out from the button itself goes through
 * MyApplication.outLogin instead.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Intent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.presenter.LevelInfoPresenter;
import com.torsatec.gasoline.utils.NotificationUtils;
import com.torsatec.gasoline.net.Define;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SeetingActivity extends BaseActivity implements IBaseView {

    TextView tv_topbar_title;
    RelativeLayout rl_seeting1;
    RelativeLayout rl_seeting2;
    RelativeLayout rl_seeting3;
    RelativeLayout rl_seeting4;
    RelativeLayout rl_seeting5;
    Button btn_login_out;

    /**
     * Static handle to the live instance. It is set in initView and reset to null in onDestroy, so
     * callers of getSeetingActivity must handle null.
     */
    public static SeetingActivity seetingActivity;
    private LevelInfoPresenter levelInfoPresenter = new LevelInfoPresenter(this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_seeting;
    }

    @Override
    protected void initBundleData() {
        // When NotificationUtils.checkNotifySetting returns false, the presenter shows a dialog
        // with this title and message on entry.
        if (!NotificationUtils.checkNotifySetting(this)) {
            levelInfoPresenter.gotoShowDialog(mContext, "通知栏权限", "为了能够接收到重要通知，请开启通知、悬浮、锁屏权限", 1);
        }

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
        seetingActivity = this;
        tv_topbar_title.setText("设置");
        setClick();
        // The same button acts as login when nobody is signed in. Its click handler reads isLogin
        // again on each tap instead of relying on this label.
        if (!MyApplication.getInstance().isLogin()){
            btn_login_out.setText("登陆/注册");
        }
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{
                levelInfoPresenter,
        };
    }

    @Override
    public void mvpLoading(String url, boolean show) {
        if (show) {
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
    public <M> void mvpData(String url, M data) {
        if (Define.URL_INDEX_LOGOUT.equals(url)) {
            showToast("退出成功");
            // The token is overwritten with an empty string rather than removed.
            MyApplication.getInstance().spUtil.putString("user_token", "");
            // 默认登陆id为1
            MyApplication.getInstance().spUtil.putString("user_id", "1");
            // Needs getMainTabActivity to return a non-null activity at this point.
            MainUserActivity.getMainTabActivity().finish();
            openActivity(LoginActivity.class);
            finish();
        }else if (url.equals(levelInfoPresenter.ACTION_GOTO)){
            levelInfoPresenter.gotoOpen(mContext);
        }
    }

    @Override
    public void mvpError(String url, int code, String error) {

    }


    public void setClick() {
        // throttleFirst(2, SECONDS) passes the first tap and drops any further taps for the next
        // two seconds, so a double tap opens only one screen. Every row below uses the same guard.
        RxView.clicks(rl_seeting1).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openActivity(SeetingPWActivity.class);
            }
        });
        RxView.clicks(rl_seeting2).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(mContext, WebViewX5Activity.class);
                // The three article rows share one base URL and differ only in the digit appended
                // (0, 5, 7) and the title extra.
                intent.putExtra("url", Define.URL_ARTICLE_INDEX_TYPE + "0");
                intent.putExtra("title", "关于我们");
                intent.putExtra("isHind", false);
                startActivity(intent);

            }
        });
        RxView.clicks(rl_seeting3).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(mContext, WebViewX5Activity.class);
                intent.putExtra("url", Define.URL_ARTICLE_INDEX_TYPE + "5");
                intent.putExtra("title", "新手教学");
                intent.putExtra("isHind", false);
                startActivity(intent);
            }
        });
        RxView.clicks(rl_seeting4).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openActivity(CooperationActivity.class);
            }
        });
        RxView.clicks(rl_seeting5).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent = new Intent(mContext, WebViewX5Activity.class);
                intent.putExtra("url", Define.URL_ARTICLE_INDEX_TYPE + "7");
                intent.putExtra("title", "隐私政策");
                intent.putExtra("isHind", false);
                startActivity(intent);
            }
        });
        RxView.clicks(btn_login_out).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A signed-in user is logged out through outLogin and this screen closes. A guest
                // is sent to LoginActivity, and this screen stays open underneath because finish
                // is not called.
                if (MyApplication.getInstance().isLogin()){
                    showToast("退出成功");
                    MyApplication.getInstance().outLogin();
                    finish();
                }else {
                    openActivity(LoginActivity.class);
                }

            }
        });
    }

    public static SeetingActivity getSeetingActivity() {
        return seetingActivity;
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle before the base teardown so getSeetingActivity stops returning
        // this activity.
        seetingActivity = null;
        super.onDestroy();
    }
}
