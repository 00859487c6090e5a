/*
 * Handles the registration screen: it validates phone, SMS code, login password and trade
 * password, then sends them with the invite code, and separately requests SMS codes. Both requests
 * report back through the attached view's loading, data and error callbacks under their own
 * URL-derived action keys, and their replies are dropped once the view is detached.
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
 * 注册界面的中间层
 */

public class RegistPresenter extends BasePresenter<IBaseView> {

    /**
     * Register and SMS replies use these separate keys so the view can route them.
     */
    private String ACTION_GOTO_REGIST = Define.URL_REGISTER;      //注册
    private String ACTION_REGIST = Define.URL_SEND_SMS;              //验证码
    private LifecycleProvider lifecycle;

    public RegistPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isviewatt() {
        return isViewAttached();
    }

    /**
     * 注册
     *
     * @param phone
     * @param password
     * @param dealPassword
     * @param code
     * @param InviteCode
     */
    public void regiat(String phone, String password, String dealPassword, String code, String InviteCode) {

        // Checks run in this order and stop at the first failure with error code 1; the phone
        // format is tested only once all four fields are filled.
        if (TextUtils.isEmpty(phone)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "登陆密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(dealPassword)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "交易密码不能为空");
            return;
        }

        if (!StringUtil.isPhoneNumberValid(phone)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "手机号格式不正确");
            return;
        }

        if (isViewAttached())
            getView().mvpLoading(ACTION_GOTO_REGIST, true);
        RHttpCallback callback = new RHttpCallback<String>() {

            // Gson wraps the response string as a JSON string value before it reaches the view.
            @Override
            public String convert(String src) {
                String result = new Gson().toJson(src);
                return result;
            }

            @Override
            public void onSuccess(String entity) {
                // The spinner is cleared before data or error is delivered, and nothing reaches a
                // detached view.
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpData(ACTION_GOTO_REGIST, entity);
                }
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpError(ACTION_GOTO_REGIST, errorNo, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                // A cancelled request only hides the spinner.
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                }
            }
        };
        // InviteCode is sent without any check.
        userBiz.regist(phone, password, dealPassword, code, InviteCode, lifecycle, callback);
    }

    /**
     * 获取验证码
     *
     * @param needCheck
     * @param phone
     */
    public void getPhoneCaptcha(boolean needCheck, String phone) {
        // No local check on phone here; needCheck and the number go straight to the request.
        if (isViewAttached())
            getView().mvpLoading(ACTION_REGIST, false);
        RHttpCallback callback = new RHttpCallback<String>() {

            @Override
            public String convert(String src) {
                String result = new Gson().toJson(src);
                return result;
            }

            @Override
            public void onSuccess(String entity) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                    getView().mvpData(ACTION_REGIST, entity);
                }
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                    getView().mvpError(ACTION_REGIST, errorNo, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                }
            }
        };
        userBiz.getPhoneCaptcha(needCheck, phone, lifecycle, callback);
    }
}
