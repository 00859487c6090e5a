/*
 * Lets a user link a phone number by requesting an SMS code and then submitting that phone and
 * code through LoginPresenter.wxReLogin, together with the launching intent's openId, nickName and
 * headImg extras and the optional etRegistTJR text. Presenter replies come back through mvpData,
 * keyed by the request URL constant. A login reply always stores the user id. If the
 * hadDeviceToken preference is already set, it also saves the session fields and opens a main
 * screen. Otherwise it first calls instertUserDeviceToken, and that reply does the saving and
 * navigation. The phone and bean fields carry data from a request to its later callback.
 */
package com.torsatec.gasoline.model.account.activitybase;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.entity.ReshHomeEntity;
import com.torsatec.gasoline.model.account.entity.UserEntity;
import com.torsatec.gasoline.model.account.presenter.LoginPresenter;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WxBindPhoneActivity extends BaseActivity implements IBaseView {
    @BindView(R.id.et_phone)
    EditText etUserName;
    @BindView(R.id.et_regist_phone_captcha)
    EditText etPhoneCaptcha;
    @BindView(R.id.et_regist_tjr)
    EditText etRegistTJR;

    @BindView(R.id.tv_get_phone_captcha)
    TextView tv_get_phone_captcha;
    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;
    @BindView(R.id.btn_regist)
    TextView btn_regist;
    @BindView(R.id.tv_des2)
    TextView tv_des2;
    @BindView(R.id.tv_des3)
    TextView tv_des3;

    String phone;
    /**
     * Handed to the base class through getPresenterArray so it is tied to this activity's
     * lifecycle.
     */
    private LoginPresenter mLoginPresenter = new LoginPresenter(this);
    /**
     * Created on the first code request, reused by later ones, and cancelled and cleared in
     * onDestroy.
     */
    private MyCount myCount;
    /**
     * Set only by the login reply and read again by the device-token reply, so that reply depends
     * on a login reply having arrived first.
     */
    UserEntity bean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_wx_bind_phone;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("绑定手机号");
        pd1.setMessage("绑定中");
        // Builds the dialog that mvpLoading shows and dismisses.
        pd = pd1.create();

        // throttleFirst drops further clicks for 2 seconds after one is accepted, so a double tap
        // sends a single SMS request.
        RxView.clicks(tv_get_phone_captcha)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        getPhoneCaptcha();
                    }
                });

        RxView.clicks(btn_regist)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        gotoRegist();
                    }
                });

        RxView.clicks(tv_des2)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(mContext, WebViewX5Activity.class);
                        // The agreement URL is the base constant with "3" appended; tv_des3 below
                        // appends "7" to the same base.
                        intent.putExtra("url", Define.URL_ARTICLE_INDEX_TYPE + "3");
                        intent.putExtra("title", "会员服务协议");
                        intent.putExtra("isHind", false);
                        startActivity(intent);
                    }
                });
        RxView.clicks(tv_des3)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(mContext, WebViewX5Activity.class);
                        intent.putExtra("url", Define.URL_ARTICLE_INDEX_TYPE + "7");
                        intent.putExtra("title", "隐私政策");
                        intent.putExtra("isHind", false);
                        startActivity(intent);
                    }
                });

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mLoginPresenter};
    }


    @Override
    public void mvpLoading(String s, boolean b) {

        // A true flag shows the dialog and false dismisses it; both are skipped while pd is null.
        if (b) {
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
    public <M> void mvpData(String method, M m) {
        // A null result is dropped without a toast or navigation.
        if (m == null) {
            return;
        }
        if (method.equals(Define.URL_LOGIN)) {
            showToast("绑定成功");
            bean = (UserEntity) m;
            // Written before the token check so the user id is saved on both paths.
            MyApplication.getInstance().spUtil.putString("user_id", bean.UserId);

            // When no device token has been registered yet, saving and navigation wait for the
            // token reply handled further down.
            if (MyApplication.getInstance().spUtil.getBoolean("hadDeviceToken", false)) {
                // Reads the phone text at reply time, so an edit made while the request was in
                // flight is what gets saved.
                MyApplication.getInstance().spUtil.putString("user_phone", etUserName.getText().toString());
                MyApplication.getInstance().spUtil.putString("user_token", bean.UserId);
                MyApplication.getInstance().spUtil.putString("user_id", bean.UserId);
                MyApplication.getInstance().spUtil.putBoolean("IsBusiness", bean.IsBusiness);
                MyApplication.getInstance().spUtil.putInt("user_BusId", bean.BusId);
                MyApplication.getInstance().spUtil.putInt("user_BusType", bean.BusType);
                MyApplication.getInstance().spUtil.putInt("user_UserLevel", bean.UserLevel);

                showToast("登陆成功");
                if (bean.IsBusiness) {
                    openActivity(MainBusinessActivity.class);
                } else {
                    openActivity(MainUserActivity.class);
                }

                // The constant is compared first, so a missing extra gives false instead of
                // throwing.
                if ("ym_push_value".equals(getIntent().getStringExtra("ym_push_key"))) {
                    MyApplication.getInstance().setUMessage( MyApplication.getInstance().entity.msg);
                }
                EventBus.getDefault().post(new ReshHomeEntity());
                finish();
            } else {
                // Its reply arrives here as URL_UMENG_INSTERTUSERDEVICETOKEN.
                mLoginPresenter.instertUserDeviceToken();
            }

        } else if (method.equals(Define.URL_SEND_SMS)) {
            // Uses the phone captured by getPhoneCaptcha when the request was sent.
            showToast("发送到" + phone);
        } else if (method.equals(Define.URL_UMENG_INSTERTUSERDEVICETOKEN)) {
            // Setting the flag sends later logins straight through the direct branch above.
            MyApplication.getInstance().spUtil.putBoolean("hadDeviceToken", true);
            MyApplication.getInstance().spUtil.putString("user_phone", etUserName.getText().toString());
            MyApplication.getInstance().spUtil.putString("user_token", bean.UserId);
            MyApplication.getInstance().spUtil.putString("user_id", bean.UserId);
            MyApplication.getInstance().spUtil.putBoolean("IsBusiness", bean.IsBusiness);
            MyApplication.getInstance().spUtil.putInt("user_BusId", bean.BusId);
            MyApplication.getInstance().spUtil.putInt("user_BusType", bean.BusType);
            MyApplication.getInstance().spUtil.putInt("user_UserLevel", bean.UserLevel);

            showToast("登陆成功");
            if (bean.IsBusiness) {
                openActivity(MainBusinessActivity.class);
            } else {
                openActivity(MainUserActivity.class);
            }
            if ("ym_push_value".equals(getIntent().getStringExtra("ym_push_key"))) {
                MyApplication.getInstance().setUMessage( MyApplication.getInstance().entity.msg);
            }
            EventBus.getDefault().post(new ReshHomeEntity());
            finish();
        }

    }

    @Override
    public void mvpError(String s, int i, String s1) {
        // Only the third argument is shown to the user.
        showToast(s1);
    }


    private void gotoRegist() {
        // Checks run in order: empty phone, phone format, empty code. The first failure shows a
        // toast and stops, and no request is sent.
        phone = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return;
        }
        if (!StringUtil.isPhoneNumberValid(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        // Unlike the phone, the code is not trimmed.
        String validateCode = etPhoneCaptcha.getText().toString();
        if (TextUtils.isEmpty(validateCode)) {
            showToast("验证码不能为空");
            return;
        }
        // Missing extras come back null and are passed on unchanged.
        String openId = getIntent().getStringExtra("openId");
        String nickName = getIntent().getStringExtra("nickName");
        String headImg = getIntent().getStringExtra("headImg");
        String CodeSrc = etRegistTJR.getText().toString().trim();
        mLoginPresenter.wxReLogin(phone, validateCode, openId,nickName,headImg, CodeSrc);
    }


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
        // Replacing the listener removes the one that RxView.clicks installed, so the throttled
        // subscription stops receiving taps until onFinish sets a new listener.
        tv_get_phone_captcha.setOnClickListener(null);
        // 60000 ms with 1000 ms ticks gives roughly one label update per second for a minute.
        // Calling start again on a finished timer restarts the countdown.
        if (myCount == null) myCount = new MyCount(60000, 1000);
        myCount.start();
        mLoginPresenter.getPhoneCaptcha(true, phone);
    }


    private class MyCount extends CountDownTimer {
        private boolean isRun;

        MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            isRun = true;
        }

        public void onFinish() {
            cancel();
            tv_get_phone_captcha.setText("重发验证码");
            // This plain listener has no throttle, so each tap after the countdown ends calls
            // getPhoneCaptcha directly.
            tv_get_phone_captcha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPhoneCaptcha();
                }
            });

        }

        public void onTick(long l) {
            if (isRun) {
                // Remaining time is shown in whole seconds by integer division; for example, 45300
                // ms shows 45.
                tv_get_phone_captcha.setText(l / 1000 + "秒后重新获取");
                // Clearing the listener on every tick keeps the label unclickable during the
                // countdown.
                tv_get_phone_captcha.setOnClickListener(null);
            } else {
                onFinish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from touching views after the activity is destroyed.
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
    }

}
