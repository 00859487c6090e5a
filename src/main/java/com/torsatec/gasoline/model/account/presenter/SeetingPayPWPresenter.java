/*
 * Checks the form for a new payment password and sends it with the phone number and SMS code. It
 * also requests an SMS code on its own. Each request reports to the attached view through
 * mvpLoading, mvpData and mvpError, keyed by a Define URL constant so the view can tell which
 * request a callback belongs to. Both go through userBiz with the LifecycleProvider given to the
 * constructor, and callbacks check isViewAttached before touching the view.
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
 * 设置支付密码的 Presenter
 */
public class SeetingPayPWPresenter extends BasePresenter<IBaseView> {
    private LifecycleProvider lifecycle;//用于管理请求的生命周期
    /**
     * Key for every callback of the SMS-code request.
     */
    private String ACTION_REGIST = Define.URL_SEND_SMS;
    /**
     * Key shared by the local validation errors and the server callbacks of the password change.
     */
    private String ACTION_GOTO_REGIST = Define.URL_USERINFOS_EDITPAYPWD;


    public SeetingPayPWPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Lets code outside the presenter check whether a view is attached before using it.
     */
    public boolean isviewatt() {
        return isViewAttached();
    }


    /**
     * 提交修改支付密码
     */
    public void changeLoginPW(String phone, String passWord, String passWordAgain, String phoneCaptcha) {


        // Checks run in this order and stop at the first failure, each reporting error code 1:
        // phone, SMS code, password, repeated password, match, then phone format. So an empty
        // phone is reported before a malformed one.
        if (TextUtils.isEmpty(phone)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(phoneCaptcha)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入短信验证码");
            return;
        }
        if (TextUtils.isEmpty(passWord)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入新的支付密码");
            return;
        }
        if (TextUtils.isEmpty(passWordAgain)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入新的支付密码");
            return;
        }
        // passWordAgain is only compared here and is never sent to the server.
        if (!passWord.equals(passWordAgain)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "两次输入的支付密码不一致");
            return;
        }
        if (!StringUtil.isPhoneNumberValid(phone)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "手机号格式不正确");
            return;
        }


        if (isViewAttached()) {
            getView().mvpLoading(ACTION_GOTO_REGIST, true);
        }

        RHttpCallback request = new RHttpCallback<String>() {
            @Override
            public String convert(String data) {
                // Gson.toJson on a String yields a JSON string literal, so the view gets the
                // response wrapped in quotes with special characters escaped.
                return new Gson().toJson(data);
            }

            @Override
            public void onSuccess(String param) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpData(ACTION_GOTO_REGIST, param);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpError(ACTION_GOTO_REGIST, errorCode, message);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling clears the loading indicator but sends the view neither data nor an
                // error.
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                }
            }

        };
        // Only phone, new password and SMS code are sent; the lifecycle is handed on with the
        // callback.
        userBiz.changePayPW(phone, passWord, phoneCaptcha, lifecycle, request);


    }

    /**
     * 获取短信验证码
     */
    public void getPhoneCaptcha(boolean isRegist, String phone) {

        if (isViewAttached()) {
            getView().mvpLoading(ACTION_REGIST, false);
        }

        RHttpCallback request = new RHttpCallback<String>() {
            @Override
            public String convert(String data) {
                return new Gson().toJson(data);
            }

            @Override
            public void onSuccess(String param) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                    getView().mvpData(ACTION_REGIST, param);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                    getView().mvpError(ACTION_REGIST, errorCode, message);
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
        // isRegist is passed through unchanged; nothing in this presenter depends on it.
        userBiz.getPhoneCaptcha(isRegist, phone, lifecycle, request);


    }


}
