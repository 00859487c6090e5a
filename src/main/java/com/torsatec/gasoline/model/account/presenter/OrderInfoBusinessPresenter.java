/*
 * Sends a two-field submission, fetches saved info and uploads one file, each through userBiz with
 * a callback that hides loading and passes data or an error to the attached view. Each request
 * reports under its own URL constant as the action key, so one view can tell the three results
 * apart. certification checks both arguments before anything is sent and reports a missing one as
 * error code 1.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.net.http.RUploadCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;

public class OrderInfoBusinessPresenter extends BasePresenter<IBaseView> {
    /**
     * Action keys: the submission reports under the first and the info fetch under the second.
     */
    private String ACTION_GOTO_REGIST = Define.URL_FEEDBACK_ADDFEEDBACK;
    private String ACTION_MYSELF_INFO = Define.URL_FEEDBACK_GETINFO;
    private LifecycleProvider lifecycle;

    public OrderInfoBusinessPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isviewatt() {
        return isViewAttached();
    }


    /**
     * Stops at the first empty argument, checking the first and then the second, before any
     * loading state is shown; TextUtils.isEmpty treats null and the empty string alike.
     */
    public void certification(String financialUserMobile, String financialUserPassword) {
        if (TextUtils.isEmpty(financialUserMobile)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入您的意见");
            return;
        }
        if (TextUtils.isEmpty(financialUserPassword)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请选择图片");
            return;
        }
        // Loading is only turned on after both checks pass, so a rejected input never leaves it
        // showing.
        if (isViewAttached())
            getView().mvpLoading(ACTION_GOTO_REGIST, true);
        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public void onSuccess(String o) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpData(ACTION_GOTO_REGIST, o);
                }
            }

            @Override
            public String convert(String s) {
                // Gson re-encodes the raw body as a JSON string literal, so the view receives it
                // wrapped in quotes and with characters escaped.
                return new Gson().toJson(s);
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpError(ACTION_GOTO_REGIST, code, msg);
                }
            }

            @Override
            public void onCancel() {
                // A cancel is logged and only hides loading; no error reaches the view.
                LogUtils.e("请求取消了");
                if (isViewAttached())
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
            }
        };
        userBiz.submitCustomInfo(financialUserMobile, financialUserPassword, lifecycle, callback);
    }

    /**
     * The raw body goes to the view unchanged under ACTION_MYSELF_INFO; mvpLoading is called with
     * false both here and in every callback.
     */
    public void getCustomInfo() {
        if (isViewAttached())
            getView().mvpLoading(ACTION_MYSELF_INFO, false);
        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public void onSuccess(String o) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                    getView().mvpData(ACTION_MYSELF_INFO, o);
                }
            }

            @Override
            public String convert(String s) {
                return s;
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                    getView().mvpError(ACTION_MYSELF_INFO, code, msg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                }
            }
        };
        userBiz.getCustomInfo(lifecycle, callback);
    }


    /**
     * Uploads one file and reports under the upload URL key; progress calls arrive but are not
     * forwarded to the view.
     */
    public void setUpImage(File file) {
        String action = Define.URL_FILE_UUUU;
        if (isViewAttached())
            getView().mvpLoading(action, true);
        RUploadCallback callback = new RUploadCallback<String>() {

            @Override
            public void onProgress(File file, long numEachFile, long speed, float progress, int numberOfFile, int totalFile) {
            }

            @Override
            public void onSuccess(String o) {
                if (isViewAttached()) {
                    getView().mvpLoading(action, false);
                    getView().mvpData(action, o);
                }
            }

            @Override
            public String convert(String s) {
                // Gson reads the body as a JSON string value, which removes its surrounding quotes
                // and resolves escapes before the view receives it.
                return new Gson().fromJson(s, String.class);
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(action, false);
                    getView().mvpError(action, code, msg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(action, false);
                }
            }
        };
        userBiz.setUpImage(file, lifecycle, callback);
    }
}
