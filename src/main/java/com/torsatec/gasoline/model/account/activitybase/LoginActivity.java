/*
 * Drives the login screen. The user signs in with a phone number plus either an SMS code
 * (loginType 1) or a password (loginType 2), or through Umeng's WEIXIN authorisation, and each
 * request goes to LoginPresenter. Replies come back through the IBaseView callbacks mvpLoading,
 * mvpData and mvpError. After a successful login, if no device token has been registered yet
 * (hadDeviceToken false), the presenter's instertUserDeviceToken runs first. The session is then
 * saved to MyApplication's spUtil when that reply arrives, using the UserEntity kept in bean.
 * MyCount runs a 60-second countdown on the captcha label between SMS requests.
 */
package com.torsatec.gasoline.model.account.activitybase;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MainBusinessActivity;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.entity.ReshHomeEntity;
import com.torsatec.gasoline.model.account.entity.UserEntity;
import com.torsatec.gasoline.model.account.presenter.LoginPresenter;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.jaeger.library.StatusBarUtil;
import com.r.mvp.cn.root.IMvpPresenter;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class LoginActivity extends BaseActivity implements IBaseView {

    EditText etUserName;
    EditText etPassword;
    ImageView iv_hind_or_visibile ;
    /**
     * The last UserEntity from a login reply; the device-token branch of mvpData reads it, so a
     * login reply must have set it before that branch runs.
     */
    UserEntity bean;
    TextView tv_login_yz_login;
    TextView tv_login_pw_login;
    TextView tv_get_phone_captcha;
    View view_account;
    View view_PW;
    LinearLayout layout_wechat;

    private LoginPresenter mLoginPresenter = new LoginPresenter(this);
    private MyCount myCount;
    /**
     * These three timestamps back the 2000 ms tap guards in onClick and getPhoneCaptcha; only an
     * accepted tap updates its timestamp.
     */
    private long loginTime;//登录时间
    private long smsTime;//短信时间
    private long registTime;//注册时间
    /**
     * gotoSetHind and changeLoginType keep this flag in step with the password field's input type
     * and the eye icon.
     */
    private boolean isHind = true;//是否隐藏
    /**
     * Starts true to match loginType 1, and changeLoginType always flips both together, so the
     * pair must stay in step.
     */
    private boolean isPWlogin = true;//是PW验证码还是短信验证码登录  true短信
    private int loginType = 1;//登录类型 loginType  1：短信验证码  2：账号密码
    /**
     * Filled by the WEIXIN onComplete callback and forwarded by mvpError to WxBindPhoneActivity;
     * openId stays null and the other two stay empty if no authorisation happened.
     */
    private String openId;
    private String nickName = "";
    private String headImg = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initView() {
        StatusBarUtil.setTranslucentForImageView(this,0,null);
        // pd is built here from the base class builder pd1, and mvpLoading shows and dismisses it.
        pd1.setMessage("登录中");
        pd = pd1.create();
        setFocus();
        // Prefills the phone saved by the last successful login under user_phone; the empty
        // default leaves the field blank.
        String phone = MyApplication.getInstance().spUtil.getString("user_phone","");
        if (StringUtil.notEmpty(phone)) {
            etUserName.setText(phone);
        }
    }

    @Override
    protected void initData() {
    }


    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_hind_or_visibile:
                gotoSetHind();
                break;
            // Both tabs call changeLoginType, which switches by isPWlogin rather than by the tab
            // tapped, so tapping the already selected tab also switches mode.
            case R.id.tv_login_yz_login: // 切换验证码和PW验证码
            case R.id.tv_login_pw_login:
                changeLoginType();
                break;
            case R.id.tv_get_phone_captcha://获取验证码
                getPhoneCaptcha();

                break;
            case R.id.layout_wechat:
                //微信login
                UMShareAPI.get(this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        // The loading dialog opens when authorisation starts; the error and cancel
                        // callbacks close it.
                        mvpLoading("", true);
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        Log.e("loginactivity", map.toString());
                        // The unionid entry is used as openId, and a missing or empty value stops
                        // the flow with a toast before any request is sent.
                        openId = map.get("unionid");
                        headImg = map.get("iconurl");
                        nickName = map.get("screen_name");
                        if (TextUtils.isEmpty(openId)) {
                            showToast("获取微信数据失败");
                            return;
                        }
                        mLoginPresenter.wxLogin("1", openId);

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                        mvpLoading("", false);
                        showToast("获取平台数据错误");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {
                        mvpLoading("", false);
                        showToast("获取平台数据取消");
                    }

                });
                break;
            case R.id.btn_login://普通用户 登录
            case R.id.btn_login_merchants://商家登录
                // Both buttons share one path: the login type sent comes from loginType, not from
                // the button tapped.
                String username = etUserName.getText().toString();
                String mypassword = etPassword.getText().toString();
                // The empty-field message follows loginType: 2 mentions the password, any other
                // value mentions the verification code.
                if (TextUtils.isEmpty(username) || TextUtils.isEmpty(mypassword)) {
                    if (loginType == 2) {
                        showToast("手机号或密码不能为空");
                    } else {
                        showToast("手机号或验证码不能为空");
                    }
                    return;
                }else if (!StringUtil.isPhoneNumberValid(username)) {
                    showToast("手机号格式不正确");
                    return;
                }
                // Example: with loginTime at 10,000 ms, a tap at 11,500 ms gives 1,500 < 2000 and
                // is ignored; a tap at 12,100 ms passes and becomes the new loginTime.
                if (System.currentTimeMillis() - loginTime < 2000) {
                    return;
                }
                loginTime = System.currentTimeMillis();
                mLoginPresenter.login(String.valueOf(loginType), username, mypassword);
                break;
            case R.id.tv_regist:
                //跳到注册页面
                if (System.currentTimeMillis() - registTime < 2000) {
                    return;
                }
                registTime = System.currentTimeMillis();
                openActivity(RegistActivity.class);
                break;
            default:
                break;
        }

    }


    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mLoginPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {
        if (isLoading){
            if (pd!=null)
                pd.show();
        }else {
            if (pd!=null)
                pd.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String url, M m) {
        // A null payload is ignored for every URL.
        if (m==null)
            return;
        // A reply from either login endpoint stores user_id at once, before the device-token check
        // below.
        if (url.equals(Define.URL_LOGIN)||url.equals(Define.URL_LOGIN_CODE)){//登录验证
            bean = (UserEntity) m;
            MyApplication.getInstance().spUtil.putString("user_id", bean.UserId);
            // If a device token is already registered, the session is saved and the main screen
            // opens now. Otherwise the token is registered first, and the
            // URL_UMENG_INSTERTUSERDEVICETOKEN branch below does the saving and sets
            // hadDeviceToken so later logins skip that request.
            if (MyApplication.getInstance().spUtil.getBoolean("hadDeviceToken", false)) {
                MyApplication.getInstance().spUtil.putString("user_phone", etUserName.getText().toString());
                MyApplication.getInstance().spUtil.putString("user_token", bean.UserId);
                MyApplication.getInstance().spUtil.putString("user_id",bean.UserId);
                MyApplication.getInstance().spUtil.putBoolean("IsBusiness", bean.IsBusiness);
                MyApplication.getInstance().spUtil.putInt("user_BusId", bean.BusId);
                MyApplication.getInstance().spUtil.putInt("user_BusType", bean.BusType);
                MyApplication.getInstance().spUtil.putInt("user_UserLevel",bean.UserLevel);
                showToast("登陆成功");
                // IsBusiness picks MainBusinessActivity; every other account opens
                // MainUserActivity.
                if (bean.IsBusiness)//普通商户
                    openActivity(MainBusinessActivity.class);
                else//普通用户、车主
                    openActivity(MainUserActivity.class);

                // When this screen was started with ym_push_key equal to "ym_push_value",
                // MyApplication's pending entity.msg is handed to setUMessage.
                if ("ym_push_value".equals(getIntent().getStringExtra("ym_push_key"))) {
                    MyApplication.getInstance().setUMessage(MyApplication.getInstance().entity.msg);
                }
                // Posts ReshHomeEntity on EventBus for subscribers, then closes the login screen.
                EventBus.getDefault().post(new ReshHomeEntity());
                finish();
            } else {
                mLoginPresenter.instertUserDeviceToken();
            }
        } else if (url.equals(Define.URL_SEND_SMS)) {
            //获取验证码
        }else if (url.equals(Define.URL_UMENG_INSTERTUSERDEVICETOKEN)){
            // Repeats the save-and-navigate steps of the hadDeviceToken branch above, using bean
            // from the preceding login reply; a change to one copy should be mirrored in the
            // other.
            MyApplication.getInstance().spUtil.putBoolean("hadDeviceToken", true);
            MyApplication.getInstance().spUtil.putString("user_phone", etUserName.getText().toString());
            MyApplication.getInstance().spUtil.putString("user_token", bean.UserId);
            MyApplication.getInstance().spUtil.putString("user_id",bean.UserId);
            MyApplication.getInstance().spUtil.putBoolean("IsBusiness", bean.IsBusiness);
            MyApplication.getInstance().spUtil.putInt("user_BusId", bean.BusId);
            MyApplication.getInstance().spUtil.putInt("user_BusType", bean.BusType);
            MyApplication.getInstance().spUtil.putInt("user_UserLevel",bean.UserLevel);
            showToast("登陆成功");
            if (bean.IsBusiness)//普通商户
                openActivity(MainBusinessActivity.class);
            else//普通用户、车主
                openActivity(MainUserActivity.class);

            if ("ym_push_value".equals(getIntent().getStringExtra("ym_push_key"))) {
                MyApplication.getInstance().setUMessage(MyApplication.getInstance().entity.msg);
            }
            EventBus.getDefault().post(new ReshHomeEntity());
            finish();

        }

    }

    @Override
    public void mvpError(String url, int code, String msg) {
        // Error code 511 on URL_LOGIN opens WxBindPhoneActivity with the stored WEIXIN profile and
        // the incoming ym_push_key, then closes this screen; every other error just shows the
        // server message.
        if (url.equals(Define.URL_LOGIN) && code == 511) {
            Intent intent = new Intent(LoginActivity.this, WxBindPhoneActivity.class);
            intent.putExtra("nickName", nickName);
            intent.putExtra("headImg", headImg);
            intent.putExtra("openId", openId);
            intent.putExtra("ym_push_key", getIntent().getStringExtra("ym_push_key"));
            startActivity(intent);
            finish();
        } else {
            showToast(msg);
        }
    }


    /**
     * ture表示密码隐藏  false  表示可见
     */
    private void gotoSetHind() {
        // isHind true means the password is masked; each call swaps the mask, the icon and the
        // flag together.
        if (isHind) {
            isHind = false;
            iv_hind_or_visibile.setImageResource( R.drawable.create_packet_visibi);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            isHind = true;
            iv_hind_or_visibile.setImageResource( R.drawable.create_packet_hind);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Password mode hides the captcha link, shows the eye icon, enlarges the password tab to 16 dp
     * and resets the field to masked. SMS mode reverses each of these. Both directions clear the
     * field, so text typed in one mode is never sent as the other kind of credential.
     */
    private void changeLoginType(){
        if (isPWlogin) {
            isPWlogin = false;
            loginType = 2;//账号密码
            tv_get_phone_captcha.setVisibility(View.INVISIBLE);
            iv_hind_or_visibile.setVisibility(View.VISIBLE);
            tv_login_pw_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            tv_login_yz_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            tv_login_pw_login.setTextColor(getResources().getColor(R.color.them_color));
            tv_login_yz_login.setTextColor(getResources().getColor(R.color.text_color_gray));

            isHind = true;
            iv_hind_or_visibile.setImageResource( R.drawable.create_packet_hind);
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPassword.setHint("请输入密码");
            etPassword.getText().clear();
            
        } else {
            isPWlogin = true;
            loginType = 1;//短信验证码
            tv_get_phone_captcha.setVisibility(View.VISIBLE);
            iv_hind_or_visibile.setVisibility(View.INVISIBLE);
            tv_login_pw_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            tv_login_yz_login.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            tv_login_pw_login.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_login_yz_login.setTextColor(getResources().getColor(R.color.them_color));
            etPassword.setHint("请输入验证码");
            etPassword.getText().clear();
            isHind = false;
            iv_hind_or_visibile.setImageResource( R.drawable.create_packet_visibi);
            etPassword.setInputType(0x00000092);
        }
    }


    public void getPhoneCaptcha() {
        // The phone is trimmed here, while the login path in onClick validates it untrimmed.
        final String phone = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return;
        }else if (!StringUtil.isPhoneNumberValid(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        if (System.currentTimeMillis() - smsTime < 2000) {
            return;
        }
        smsTime = System.currentTimeMillis();
        tv_get_phone_captcha.setText("验证码获取中...");
        // Removing the listener also drops the one set by the view binding; after the countdown,
        // MyCount.onFinish installs a plain listener that calls this method directly.
        tv_get_phone_captcha.setOnClickListener(null);
        if (myCount == null) {
            // One MyCount is created lazily and restarted for each resend: 60000 ms in total with
            // 1000 ms ticks.
            myCount = new MyCount(60000, 1000);
        }
        myCount.start();
        // The countdown starts before the request is sent, so the label is locked even while the
        // request is pending.
        mLoginPresenter.getPhoneCaptcha(false, phone);
    }

    /**
     * 定义一个倒计时的内部类
     */
    private class MyCount extends CountDownTimer {
        /**
         * onTick checks this flag: while it is true, each tick updates the label; when it is
         * false, the countdown ends early through onFinish.
         */
        private boolean isRun = true;

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores a resend label and a click listener so the user can request a new code.
            cancel();
            tv_get_phone_captcha.setText("重发验证码");
            tv_get_phone_captcha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getPhoneCaptcha();
                }
            });

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (isRun) {
                // Example: millisUntilFinished 45,300 gives 45300 / 1000 = 45 in integer division,
                // shown as 45 followed by the retry text; clearing the listener on each tick keeps
                // the label unclickable.
                tv_get_phone_captcha.setText((millisUntilFinished / 1000) + "秒后重新获取");
                tv_get_phone_captcha.setOnClickListener(null);
            } else {
                onFinish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no tick or finish callback touches the views of a destroyed
        // activity.
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
    }

    /**
     * 设置输入框获取焦点时候改变底部线颜色
     */
    private void setFocus(){

        // Focus on either field colours its underline with them_color; losing focus returns it to
        // gray.
        etUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    view_account.setBackgroundResource(R.color.them_color);

                }else {
                    view_account.setBackgroundResource(R.color.text_color_gray);
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    view_PW.setBackgroundResource(R.color.them_color);
                }else {
                    view_PW.setBackgroundResource(R.color.text_color_gray);
                }
            }
        });

    }
}
