/*
 * Screen for changing the login password: the user enters a phone number, an SMS code, the current
 * password and a new one, and SeetingLoginPWPresenter makes both the SMS request and the change
 * request. Button clicks pass through RxView with a two-second throttle. getPhoneCaptcha validates
 * the number and starts a 60-second countdown on the code button, and results arrive through
 * mvpLoading, mvpData and mvpError. A successful change finishes any settings and main screens
 * still open, logs out through MyApplication and opens LoginActivity.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activityBusiness.SeetingBusinessActivity;
import com.torsatec.gasoline.model.account.activitybase.LoginActivity;
import com.torsatec.gasoline.model.account.presenter.SeetingLoginPWPresenter;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import butterknife.BindView;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SeetingLoginPWActivity extends BaseActivity implements IBaseView{
    @BindView(R.id.et_phone)
    EditText etUserName;
    @BindView(R.id.et_regist_phone_captcha)
    EditText etPhoneCaptcha;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_change_pw)
    EditText et_change_pw;
    @BindView(R.id.tv_get_phone_captcha)
    TextView tv_get_phone_captcha;
    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;
    @BindView(R.id.btn_regist)
    TextView btn_regist;
    /**
     * Last phone number sent for an SMS code; it is set only in getPhoneCaptcha and read by the
     * toast in mvpData.
     */
    String phone;
    /**
     * Countdown for the code button; it is created on the first valid request, reused after that,
     * and cancelled and dropped in onDestroy.
     */
    private MyCount myCount;

    private SeetingLoginPWPresenter mSeetingLoginPWPresenter=new SeetingLoginPWPresenter(this);


    @Override
    protected void initBundleData() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_seeting_login_pw;
    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("修改登陆密码");
        pd1.setMessage("修改中");
        // pd is created here, so loading callbacks that arrive before initView find it null and
        // mvpLoading skips them.
        pd = pd1.create();
        // throttleFirst passes only the first click in each two-second window; taps at 0 s, 1 s
        // and 2.5 s start two requests, at 0 s and 2.5 s.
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
    protected void initData() {

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mSeetingLoginPWPresenter};
    }

    @Override
    public void mvpLoading(String tag, boolean isLoading) {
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
    public <M> void mvpData(String url, M data) {
        if (url.equals(Define.URL_USERINFOS_EDITLOGINPWD)){
            showToast("修改密码成功,请重新登陆");
            // Each screen is finished only when its static reference is non-null, and each
            // settings screen is finished before its main screen. Both the user flow and the
            // business flow are checked.
            if (MainUserActivity.getMainTabActivity()!=null){
                if (SeetingActivity.getSeetingActivity()!=null){
                    SeetingActivity.getSeetingActivity().finish();
                }
                MainUserActivity.getMainTabActivity().finish();
            }
            if (MainBusinessActivity.getMainTabActivity()!=null){
                if (SeetingBusinessActivity.getSeetingActivity()!=null){
                    SeetingBusinessActivity.getSeetingActivity().finish();
                }
                MainBusinessActivity.getMainTabActivity().finish();
            }

            if (SeetingPWActivity.getSeetingActivity()!=null){
                SeetingPWActivity.getSeetingActivity().finish();
            }

            MyApplication.getInstance().outLogin();
            Toast.makeText(this, "请重新登陆", Toast.LENGTH_SHORT)
                    .show();

            openActivity(LoginActivity.class);
            finish();
        }else if (url.equals(Define.URL_SEND_SMS)){
            showToast("发送到"+phone);
        }

    }

    @Override
    public void mvpError(String url, int code, String message) {
        showToast(message);

    }

    /**
     * The local phone shadows the field, so the text of the mvpData toast is unchanged here. The
     * untrimmed values go to changeLoginPW in the order phone, etPassword, et_change_pw, code.
     */
    private void gotoRegist(){
        String phone = etUserName.getText().toString();
        String code = etPhoneCaptcha.getText().toString();
        String pwd = etPassword.getText().toString();
        String newpassword = et_change_pw.getText().toString() ;
        mSeetingLoginPWPresenter.changeLoginPW(phone,pwd,newpassword,code);
    }
        /**
         * Trims the number and stops with a toast when it is empty or fails
         * StringUtil.isPhoneNumberValid. Otherwise it starts the countdown before asking the
         * presenter to send the code, passing false as the first argument.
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
        tv_get_phone_captcha.setText("验证码获取中...");
        tv_get_phone_captcha.setOnClickListener(null);
        if (myCount == null) {
            // 60 seconds in total, ticking once a second: 1 * 60 * 1000 = 60000 ms.
            myCount = new MyCount(1 * 60 * 1000, 1000);
        }
        myCount.start();
            mSeetingLoginPWPresenter.getPhoneCaptcha(false, phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep writing to
        // tv_get_phone_captcha after the screen is destroyed.
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
    }

    /**
     * Drives the code button's label: each tick shows the seconds left, and onFinish restores a
     * resend label.
     */
    private class MyCount extends CountDownTimer {
        private boolean isRun = true;

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            this.cancel();
            tv_get_phone_captcha.setText("重发验证码");
            // When the countdown ends, the button gets a plain OnClickListener that calls
            // getPhoneCaptcha directly, without the two-second throttle.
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
                // Integer division truncates, so with 59500 ms left the label shows 59.
                tv_get_phone_captcha.setText(millisUntilFinished / 1000 + "秒后重新获取");
                tv_get_phone_captcha.setOnClickListener(null);
            } else {
                onFinish();
            }
        }
    }
}
