/*
 * Runs the login-related requests (SMS code, password login, WeChat login and re-login, and device
 * token upload) and reports each to the attached view through mvpLoading, mvpData and mvpError
 * under an action key. Each method follows the same path: touch the loading state, build an
 * RHttpCallback whose convert turns the raw response string into the result type with Gson, then
 * hand that callback and the lifecycle to userBiz. The three login methods share ACTION_LOGIN, so
 * the view cannot tell their results apart by key. Every callback checks isViewAttached first,
 * because a response can arrive after the view has gone.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.entity.UserEntity;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * <p>描述：登陆相关</p>
 */
public class LoginPresenter extends BasePresenter<IBaseView> {
    /**
     * Key for the SMS verification code request. Its value is the send-SMS URL constant.
     */
    private String ACTION_REGIST = Define.URL_SEND_SMS;
    /**
     * Key shared by login, wxLogin and wxReLogin.
     */
    private String ACTION_LOGIN = Define.URL_LOGIN;
    /**
     * Passed unchanged to userBiz with every request.
     */
    private LifecycleProvider lifecycle;

    /**
     * <p>功能描述：构造函数，注入framgnet的的生命周期接口</p>
     * <p>传入参数：framgnet的生命周期接口</p>
     * <p>返回值：无</p>
     */
    public LoginPresenter(LifecycleProvider lifecycle) {
        super();
        this.lifecycle = lifecycle;
    }

    /**
     * <p>功能描述：检查view是否被绑定</p>
     * <p>传入参数：无</p>
     * <p>返回值：是否绑定</p>
     */
    public boolean isviewatt() {
        return this.isViewAttached();
    }

    /**
     * <p>功能描述：请求服务端接口，执行登陆</p>
     * <p>传入参数：账号、密码、设备token</p>
     * <p>返回值：无</p>
     */
    public void login(String mobile, String pass,String device_token) {
        if (isViewAttached()) //执行mvp的handleLoading
            getView().mvpLoading(ACTION_LOGIN, true);
        // convert runs on the raw response body before onSuccess receives the parsed UserEntity.
        RHttpCallback callback = new RHttpCallback<UserEntity>() {

            @Override
            public UserEntity convert(String data) {
                Gson gson = new Gson();
                UserEntity account = gson.fromJson(data, UserEntity.class);
                return account;
            }

            @Override
            public void onSuccess(UserEntity account) {
                if (isViewAttached()) {//执行mvp的handleLoading
                    // The indicator is closed only when the hadDeviceToken preference is true,
                    // which defaults to false if the key is absent. Otherwise it stays showing,
                    // while mvpData is delivered either way.
                    if (MyApplication.getInstance().spUtil.getBoolean("hadDeviceToken",false))
                        getView().mvpLoading(ACTION_LOGIN, false);
                    getView().mvpData(ACTION_LOGIN, account);
                }
            }

            @Override
            public void onError(int code, String e) {
                if (isViewAttached()) { //执行mvp的handleLoading
                    // Unlike onSuccess, an error always closes the indicator, whatever the
                    // hadDeviceToken preference holds.
                    getView().mvpLoading(ACTION_LOGIN, false);
                    getView().mvpError(ACTION_LOGIN, code, e);
                }
            }

            @Override
            public void onCancel() {
                // A cancelled request is logged and closes the indicator, but the view gets no
                // error.
                LogUtils.e("请求取消了");
                if (isViewAttached()) //执行mvp的handleLoading
                    getView().mvpLoading(ACTION_LOGIN, false);
            }
        };
        // The loading indicator is requested before the call goes out, so every callback path
        // above can close it.
        userBiz.login(mobile, pass,device_token, lifecycle, callback);
    }
    /**
     * <p>功能描述：请求服务端接口，獲取短信驗證碼</p>
     * <p>传入参数：是否登陆时发送验证码、手机号码</p>
     * <p>返回值：无</p>
     */
    public void getPhoneCaptcha(Boolean ifLogin, String phone) {
        // This passes false, so the view is told to hide, not show, a loading indicator before the
        // code is requested.
        if (isViewAttached()) //执行mvp的handleLoading
            getView().mvpLoading(ACTION_REGIST, false);
        RHttpCallback callback = new RHttpCallback<String>() {

            @Override
            public String convert(String data) {
                Gson gson = new Gson();
                // Gson's toJson on a String re-encodes it as a JSON string literal, so the view
                // receives it quoted and escaped. For example, abc becomes "abc" with the quotes
                // included.
                String entity = gson.toJson(data);
                return entity;
            }


            @Override
            public void onSuccess(String account) {
                if (isViewAttached()) {//执行mvp的handleLoading
                    getView().mvpLoading(ACTION_REGIST, false);
                    getView().mvpData(ACTION_REGIST, account);
                }
            }

            @Override
            public void onError(int code, String e) {
                if (isViewAttached()) { //执行mvp的handleLoading
                    getView().mvpLoading(ACTION_REGIST, false);
                    getView().mvpError(ACTION_REGIST, code, e);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) //执行mvp的handleLoading
                    getView().mvpLoading(ACTION_REGIST, false);
            }
        };
        // ifLogin and phone go to userBiz as given; no check is made here.
        userBiz.getPhoneCaptcha(ifLogin, phone,  lifecycle, callback);
    }
    /**
     * Key for the device token upload, declared beside the only method that uses it.
     */
    private String Action_InstertUserDeviceToken = Define.URL_UMENG_INSTERTUSERDEVICETOKEN;
    /**
     * Sends no arguments of its own and passes only the lifecycle and callback to userBiz. Like
     * getPhoneCaptcha, it reports the re-encoded response string under its own key.
     */
    public void instertUserDeviceToken() {
        if (isViewAttached()) //执行mvp的handleLoading
            getView().mvpLoading(Action_InstertUserDeviceToken, false);
        RHttpCallback callback = new RHttpCallback<String>() {

            @Override
            public String convert(String data) {
                Gson gson = new Gson();
                // This has the same string re-encoding as getPhoneCaptcha, so the result arrives
                // quoted.
                String entity = gson.toJson(data);
                return entity;
            }


            @Override
            public void onSuccess(String account) {
                if (isViewAttached()) {//执行mvp的handleLoading
                    getView().mvpLoading(Action_InstertUserDeviceToken, false);
                    getView().mvpData(Action_InstertUserDeviceToken, account);
                }
            }

            @Override
            public void onError(int code, String e) {
                if (isViewAttached()) { //执行mvp的handleLoading
                    getView().mvpLoading(Action_InstertUserDeviceToken, false);
                    getView().mvpError(Action_InstertUserDeviceToken, code, e);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) //执行mvp的handleLoading
                    getView().mvpLoading(Action_InstertUserDeviceToken, false);
            }
        };
        userBiz.instertUserDeviceToken( lifecycle, callback);
    }
    /**
     * <p>功能描述：请求服务端接口，执行登陆</p>
     * <p>传入参数：微信openid、微信token</p>
     * <p>返回值：无</p>
     */
    public void wxLogin(String open_id, String access_token) {
        // Same flow as login, but it authenticates with a WeChat open id and access token and
        // reports under ACTION_LOGIN.
        if (isViewAttached()) //执行mvp的handleLoading
            getView().mvpLoading(ACTION_LOGIN, true);
        RHttpCallback callback = new RHttpCallback<UserEntity>() {

            @Override
            public UserEntity convert(String data) {
                Gson gson = new Gson();
                UserEntity account = gson.fromJson(data, UserEntity.class);
                return account;
            }

            @Override
            public void onSuccess(UserEntity account) {
                if (isViewAttached()) {//执行mvp的handleLoading
                    // This follows the same hadDeviceToken rule as login: without the preference
                    // the indicator is left showing after success.
                    if (MyApplication.getInstance().spUtil.getBoolean("hadDeviceToken",false))
                        getView().mvpLoading(ACTION_LOGIN, false);
                    getView().mvpData(ACTION_LOGIN, account);
                }
            }

            @Override
            public void onError(int code, String e) {
                if (isViewAttached()) { //执行mvp的handleLoading
                    getView().mvpLoading(ACTION_LOGIN, false);
                    getView().mvpError(ACTION_LOGIN, code, e);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) //执行mvp的handleLoading
                    getView().mvpLoading(ACTION_LOGIN, false);
            }
        };
        userBiz.wxLogin(open_id, access_token, lifecycle, callback);
    }
    /**
     * <p>功能描述：重新请求微信登陆接口，返回登陆数据</p>
     * <p>传入参数：微信openid，accesstoken、昵称、头像、性别、unionid</p>
     * <p>返回值：无</p>
     */
    public void wxReLogin(String openid, String accessToken,String nickName,
                          String headimgurl,String gender,String unionid) {
        // This re-login sends the WeChat profile fields along with the open id and token, and
        // otherwise matches wxLogin, including the ACTION_LOGIN key and the hadDeviceToken rule.
        if (isViewAttached()) //执行mvp的handleLoading
            getView().mvpLoading(ACTION_LOGIN, true);
        RHttpCallback callback = new RHttpCallback<UserEntity>() {

            @Override
            public UserEntity convert(String data) {
                Gson gson = new Gson();
                UserEntity account = gson.fromJson(data, UserEntity.class);
                return account;
            }

            @Override
            public void onSuccess(UserEntity account) {
                if (isViewAttached()) {//执行mvp的handleLoading
                    if (MyApplication.getInstance().spUtil.getBoolean("hadDeviceToken",false))
                        getView().mvpLoading(ACTION_LOGIN, false);
                    getView().mvpData(ACTION_LOGIN, account);
                }
            }

            @Override
            public void onError(int code, String e) {
                if (isViewAttached()) { //执行mvp的handleLoading
                    getView().mvpLoading(ACTION_LOGIN, false);
                    getView().mvpError(ACTION_LOGIN, code, e);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) //执行mvp的handleLoading
                    getView().mvpLoading(ACTION_LOGIN, false);
            }
        };
        // The arguments go to userBiz in the same order they are declared here.
        userBiz.wxReLogin( openid,  accessToken, nickName, headimgurl, gender, unionid, lifecycle, callback);
    }
}
