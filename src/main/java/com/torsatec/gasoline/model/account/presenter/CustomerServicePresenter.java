/*
 * Handles the customer-service screen: submitting feedback text with an image path, fetching
 * customer-service info, and uploading an image file. Each request reports loading and then data
 * or an error to the view under its own action key: the feedback URL, the info URL or
 * URL_FILE_UUUU. Each network callback checks that the view is still attached before touching it.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.net.http.RUploadCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;

public class CustomerServicePresenter extends BasePresenter<IBaseView> {
    /**
     * ACTION_GOTO_REGIST holds the feedback-submit URL and ACTION_MYSELF_INFO the info URL; both
     * serve as keys for the view callbacks.
     */
    private String
            ACTION_GOTO_REGIST = Define.URL_FEEDBACK_ADDFEEDBACK,
            ACTION_MYSELF_INFO = Define.URL_FEEDBACK_GETINFO;
    private LifecycleProvider lifecycle;

    public boolean isviewatt() {
        return isViewAttached();
    }
    public CustomerServicePresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * 提交意见
     *
     * @param Content
     * @param imagePath
     */
    public void certification(String Content, String imagePath) {
        // Content is checked before imagePath. Each failure reports code 1 with a prompt and sends
        // nothing, so a non-empty image path is required to submit.
        if (TextUtils.isEmpty(Content)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入您的意见");
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请选择图片");
            return;
        }

        if (isViewAttached()) {
            getView().mvpLoading(ACTION_GOTO_REGIST, true);
        }

        RHttpCallback<String> callback = new RHttpCallback<String>() {

            @Override
            public String convert(String json) {
                // toJson wraps the response text as a JSON string literal, quoting and escaping it
                // before it reaches the view.
                String result = new Gson().toJson(json);
                return result;
            }

            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpData(ACTION_GOTO_REGIST, data);
                }
            }

            @Override
            public void onError(int rspCode, String rspMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpError(ACTION_GOTO_REGIST, rspCode, rspMsg);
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
        // The image is passed here as a path string, unlike in setUpImage, which takes a File.
        userBiz.submitCustomInfo(Content, imagePath, lifecycle, callback);
    }

    /**
     * 获取客服信息
     *
     */
    public void getCustomInfo() {

        // Loading is reported as false from the start, so the view raises no indicator for this
        // request.
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_MYSELF_INFO, false);
        }

        RHttpCallback<String> callback = new RHttpCallback<String>() {

            @Override
            public String convert(String json) {
                // The raw response text goes to the view unparsed.
                return json;
            }

            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                    getView().mvpData(ACTION_MYSELF_INFO, data);
                }
            }

            @Override
            public void onError(int rspCode, String rspMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                    getView().mvpError(ACTION_MYSELF_INFO, rspCode, rspMsg);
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
     * 请求上传图片
     *
     * @param file
     */
    public void setUpImage(File file) {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_FILE_UUUU, true);
        }

        // Declared with the raw RUploadCallback type, so the String type argument applies to the
        // anonymous class but not to the variable.
        RUploadCallback callback = new RUploadCallback<String>() {

            @Override
            public String convert(String json) {
                // Parses the response as a JSON string value, so a quoted string comes back
                // unquoted; a response that is not a JSON string makes Gson throw.
                String result = new Gson().fromJson(json, String.class);
                return result;
            }

            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_FILE_UUUU, false);
                    getView().mvpData(Define.URL_FILE_UUUU, data);
                }
            }

            @Override
            public void onError(int rspCode, String rspMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_FILE_UUUU, false);
                    getView().mvpError(Define.URL_FILE_UUUU, rspCode, rspMsg);
                }
            }

            // Upload progress is ignored; only completion, failure and cancel reach the view.
            @Override
            public void onProgress(File file, long writeBytes, long totalBytes, float progress, int totalNum, int currentNum) {
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_FILE_UUUU, false);
                }
            }
        };

        userBiz.setUpImage(file, lifecycle, callback);
    }

}
