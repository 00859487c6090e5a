/*
 * Presenter for changing the login password and requesting an SMS verification code. changeLoginPW
 * runs a fixed sequence of form checks, reports the first failure to the view with code 1, and
 * only sends the request if all checks pass. getPhoneCaptcha sends immediately without checks.
 * Both build the same kind of callback, which converts the body with Gson and reports loading,
 * data and error under one Define URL tag per action.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 功能描述:修改账户密码
 */
public class SeetingLoginPWPresenter extends BasePresenter<IBaseView> {

    private LifecycleProvider lifecycle;

    public boolean isviewatt() {
        return isViewAttached();
    }

    public SeetingLoginPWPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * 修改登录密码提交
     */
    private String ACTION_GOTO_REGIST = Define.URL_USERINFOS_EDITLOGINPWD;

    /**
     * Checks run in order: phone, SMS code, password, confirmation, match, then phone format. If
     * the passwords differ and the phone is also malformed, only the mismatch is reported.
     */
    public void changeLoginPW(String account, String password, String confirm, String pinnum) {

        if (TextUtils.isEmpty(account)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(pinnum)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入短信验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入新的登陆密码");
            return;
        }
        if (TextUtils.isEmpty(confirm)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入新的登陆密码");
            return;
        }
        // Both values are known to be non-empty here, so equals is called on a non-null string.
        if (!password.equals(confirm)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "两次输入的登陆密码不一致");
            return;
        }
        if (!StringUtil.isPhoneNumberValid(account)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "手机号格式不正确");
            return;
        }
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_GOTO_REGIST, true);
        }

        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String result) {
                // Gson.toJson on a String produces a quoted JSON string literal; for example, a
                // body of ok becomes "ok" with the quotes included, and that is what mvpData
                // receives.
                String account = new Gson().toJson(result);
                return account;
            }

            @Override
            public void onSuccess(String model) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpData(ACTION_GOTO_REGIST, model);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpError(ACTION_GOTO_REGIST, code, error);
                }

            }

            @Override
            public void onCancel() {

                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                }
            }
        };
        // Only the new password is sent; the confirmation value was used solely for the match
        // check above.
        userBiz.changeLoginPW(account, password, pinnum, lifecycle, callback);

    }

    /**
     * 获取手机验证码
     */
    private String ACTION_REGIST = Define.URL_SEND_SMS;

    /**
     * No input is checked before the request; isRegist and the account are forwarded as given to
     * userBiz.
     */
    public void getPhoneCaptcha(boolean isRegist, String account) {

        if (isViewAttached()) {
            getView().mvpLoading(ACTION_REGIST, false);
        }

        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String result) {
                String account = new Gson().toJson(result);
                return account;
            }

            @Override
            public void onSuccess(String model) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                    getView().mvpData(ACTION_REGIST, model);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                    getView().mvpError(ACTION_REGIST, code, error);
                }

            }

            @Override
            public void onCancel() {

                // Cancellation is logged and the indicator is cleared, but no error is reported to
                // the view.
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                }
            }
        };

        userBiz.getPhoneCaptcha(isRegist, account, lifecycle, callback);


    }

}
