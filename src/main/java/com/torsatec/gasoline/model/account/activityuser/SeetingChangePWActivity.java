/*
 * Changes the payment password using an SMS code. A code request validates the phone number,
 * starts a 60-second countdown that rewrites the code button each second, and asks the presenter
 * to send the SMS. The submit button then passes phone, old password, new password and code to the
 * presenter without local checks. Responses reach mvpData keyed by URL: a successful change shows
 * a toast and closes the screen, and the SMS response names the number it was sent to. The
 * countdown timer is created once, reused on later requests and cancelled in onDestroy.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.presenter.SeetingPayPWPresenter;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 修改支付密码
 */
public class SeetingChangePWActivity extends BaseActivity implements IBaseView {


    private SeetingPayPWPresenter mSeetingPayPWPresenter = new SeetingPayPWPresenter(this);
    EditText etUserName;
    EditText etPassword;
    EditText etPhoneCaptcha;
    EditText et_change_pw;
    TextView tv_get_phone_captcha;
    TextView btn_regist;
    TextView tv_topbar_title;

    /**
     * Trimmed number from the last code request. mvpData reads it for the send confirmation, while
     * gotoRegist reads the input field again on its own.
     */
    String phone;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_seeting_pay_pw;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("修改支付密码");
        // Replaces the base pd dialog with one built from pd1 that carries this message, so
        // mvpLoading shows it during requests.
        pd1.setMessage("修改中");
        pd = pd1.create();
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

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{
                mSeetingPayPWPresenter,
        };
    }

    @Override
    public void mvpLoading(String url, boolean isOpen) {
        if (isOpen) {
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
        if (url.equals(Define.URL_USERINFOS_EDITPAYPWD)) {
            showToast("修改支付密码成功");
            finish();
        }else if (url.equals(Define.URL_SEND_SMS)){
            showToast("发送到" + phone);
        }
    }



    @Override
    public void mvpError(String url, int code, String error) {
        showToast(error);
    }


    /**
     * 修改
     */
    private void gotoRegist() {

        // This local variable shadows the field and is read without trimming.
        String phone = etUserName.getText().toString();
        String code = etPhoneCaptcha.getText().toString();
        String oldpPassword = etPassword.getText().toString();   // 密码
        String newPassword = et_change_pw.getText().toString();
        // Nothing is checked here, so empty inputs are passed on; any rejection arrives through
        // mvpError as a toast.
        mSeetingPayPWPresenter.changeLoginPW(phone,oldpPassword,newPassword,code);

    }


    /**
     * 获取手机验证码
     */
    public void getPhoneCaptcha() {
        phone = etUserName.getText().toString().trim();
        // The empty check runs first, so the format check never sees an empty string.
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return;
        } else if (!StringUtil.isPhoneNumberValid(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        tv_get_phone_captcha.setText("验证码获取中...");
        // A null listener replaces the one RxView installed, so taps do nothing until onFinish
        // attaches a plain listener. Retries made through that listener are not throttled.
        tv_get_phone_captcha.setOnClickListener(null);
        if (myCount == null) {
            // Total of 60,000 ms with a tick every 1,000 ms. The timer is built once and restarted
            // on each request.
            myCount = new MyCount(60 * 1000, 1000);
        }
        myCount.start();
        // The countdown starts before the request, so it keeps running even if the SMS request
        // fails.
        mSeetingPayPWPresenter.getPhoneCaptcha(false,phone);

    }


    private MyCount myCount;

    private class MyCount extends CountDownTimer {

        private boolean isRun = true;

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            cancel();
            // Restores the button for another request after the countdown ends.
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
                // Integer division drops the fraction, so 59,400 ms left shows as 59.
                tv_get_phone_captcha.setText((millisUntilFinished / 1000 + "秒后重新获取"));
                tv_get_phone_captcha.setOnClickListener(null);
            } else {
                onFinish();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling prevents later ticks from updating views of the destroyed activity.
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
    }



}
