/*
 * Drives a phone-number sign-up screen: it reads the form fields, runs a 60-second captcha resend
 * countdown, and hands requests to RegistPresenter, whose results come back through mvpLoading,
 * mvpData and mvpError keyed by request URL. initView wires throttled clicks for the captcha
 * button, the sign-up button and the two agreement links. The phone number saved by
 * getPhoneCaptcha is read again when the send-SMS response arrives. The countdown timer is created
 * lazily and cancelled in onDestroy.
 */
package com.torsatec.gasoline.model.account.activitybase;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.presenter.RegistPresenter;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import butterknife.BindView;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RegistActivity extends BaseActivity implements IBaseView {

    @BindView(R.id.et_phone)
    EditText etUserName;
    @BindView(R.id.et_regist_phone_captcha)
    EditText etPhoneCaptcha;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_change_pw)
    EditText et_change_pw;
    @BindView(R.id.et_regist_tjr)
    EditText etRegistTJR;

    @BindView(R.id.tv_get_phone_captcha)//获取验证码
            TextView tv_get_phone_captcha;
    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;
    @BindView(R.id.btn_regist)
    TextView btn_regist;
    @BindView(R.id.tv_des2)
    TextView tv_des2;
    @BindView(R.id.tv_des3)
    TextView tv_des3;
    @BindView(R.id.iv_bottom_left)
    CheckBox iv_bottom_left;

    /**
     * Created with this activity as its view, so the presenter's results arrive in the mvp
     * callbacks below.
     */
    private RegistPresenter mRegistPresenter = new RegistPresenter(this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_regist;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mRegistPresenter};
    }

    @Override
    protected void initData() {

    }

    @Override
    public void mvpLoading(String url, boolean loading) {
        // pd is only built in initView, so a loading callback that arrives earlier is skipped by
        // the null checks.
        if (loading) {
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
        // A null payload returns early, so even for the register URL no success toast is shown and
        // the screen stays open.
        if (data == null) return;
        if (url.equals(Define.URL_REGISTER)) {
            showToast("注册成功,请登陆");
            finish();
        } else if (url.equals(Define.URL_SEND_SMS)) {//获取验证码
            // phone is the field saved by the last getPhoneCaptcha call, not a fresh read of the
            // input box.
            showToast("发送到"+phone);
        }
    }

    @Override
    public void mvpError(String url, int code, String message) {
        showToast(message);
    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("注册");
        // pd is built here from the pd1 builder after its message is set; mvpLoading shows and
        // dismisses pd, not pd1.
        pd1.setMessage("注册中");
        pd=pd1.create();
        // throttleFirst keeps only the first click in each 2-second window, so a double tap does
        // not send two SMS or register requests.
        RxView.clicks(tv_get_phone_captcha).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                getPhoneCaptcha();
            }
        });
        RxView.clicks(btn_regist).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gotoRegist();
            }
        });

        RxView.clicks(tv_des2).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent=new Intent(mContext,WebViewX5Activity.class);
                // The two agreement links differ only in the type suffix appended to
                // URL_ARTICLE_INDEX_TYPE (3 here, 7 below) and the page title.
                intent.putExtra("url", Define.URL_ARTICLE_INDEX_TYPE + "3");
                intent.putExtra("title","会员服务协议");
                intent.putExtra("isHind",false);
                startActivity(intent);
            }
        });

        RxView.clicks(tv_des3).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent=new Intent(mContext,WebViewX5Activity.class);
                intent.putExtra("url", Define.URL_ARTICLE_INDEX_TYPE + "7");
                intent.putExtra("title","隐私政策");
                intent.putExtra("isHind",false);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads all five fields untrimmed and forwards them to the presenter only when the agreement
     * checkbox is ticked; any checks on the values themselves are left to the presenter.
     */
    private void gotoRegist() {
        String s_phone = etUserName.getText().toString();
        String s_phone_captch = etPhoneCaptcha.getText().toString();
        String s_pw = etPassword.getText().toString();
        String s_re_pw = et_change_pw.getText().toString();
        String s_TJR = etRegistTJR.getText().toString();
        if (iv_bottom_left.isChecked()){
            mRegistPresenter.regiat(s_phone, s_pw, s_re_pw, s_phone_captch, s_TJR);
        }else {
            showToast("请先阅读并同意会员注册协议及隐私政策");
        }

    }

    String phone;
    /**
     * Checks the trimmed phone number (non-empty first, then the StringUtil format check) before
     * locking the button and starting the countdown; the countdown starts at once, before the SMS
     * request returns.
     */
    public void getPhoneCaptcha() {
         phone = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return;
        }
        if (!StringUtil.isPhoneNumberValid(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        //显示倒计时
            tv_get_phone_captcha.setText("验证码获取中...");
            // Clearing the listener also replaces the one RxView installed in initView, so that
            // throttled subscription stops receiving clicks; onFinish later installs a plain,
            // unthrottled listener.
            tv_get_phone_captcha.setOnClickListener(null);
            // The timer is made once and restarted on later sends, so each send runs a fresh 60
            // 000 ms countdown with 1 000 ms ticks.
            if (myCount == null) {
                myCount = new MyCount(60000, 1000);
            }
            myCount.start();
            mRegistPresenter.getPhoneCaptcha(true, phone);

    }

    private MyCount myCount;

    /**
     * Counts down on the captcha button, keeping it unclickable while time remains, and restores a
     * resend listener when time runs out.
     */
    private class MyCount extends CountDownTimer {
        private boolean isRun = true;

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            cancel();
            tv_get_phone_captcha.setText("重发验证码");
            tv_get_phone_captcha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPhoneCaptcha();
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (isRun) {
                // Integer division truncates, so 59 400 ms left shows as 59 seconds.
                tv_get_phone_captcha.setText(millisUntilFinished / 1000 + "秒后重新获取");
                tv_get_phone_captcha.setOnClickListener(null);
            } else {
                onFinish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching the view after the activity is gone.
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
    }

}
