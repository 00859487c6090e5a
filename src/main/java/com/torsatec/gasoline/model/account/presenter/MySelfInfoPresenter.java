/*
 * Runs two profile-edit requests for an IMySelfInfoView: setHead sends a head image URL and
 * setUpImage uploads a file, both through userBiz with the stored LifecycleProvider. Each method
 * first raises the view's loading state under its own Define key. It then builds an anonymous
 * callback that clears loading and forwards the result or error under that same key. Every
 * callback checks isViewAttached before any view call, so replies that arrive after the view has
 * detached are dropped. The two methods share only the lifecycle field, and neither needs the
 * other to have run.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.iView.IMySelfInfoView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.net.http.RUploadCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;

public class MySelfInfoPresenter extends BasePresenter<IMySelfInfoView> {

    /**
     * Supplied by the owning screen in the constructor and passed unchanged with every userBiz
     * request this presenter makes.
     */
    private LifecycleProvider lifecycle;

    /**
     * Exposes isViewAttached to callers so they can test attachment before acting on the
     * presenter.
     */
    public boolean isviewatt(){
        return isViewAttached();
    }

    public MySelfInfoPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }


    public void setHead(String url) {

        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_USERINFOS_SETUSERHEADIMG,true);
        }

        // The response is forwarded as the raw string, because convert does no parsing and
        // onSuccess passes it straight to mvpData.
        RHttpCallback<String> askCallback = new RHttpCallback<String>() {
            @Override
            public String convert(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_SETUSERHEADIMG,false);
                    getView().mvpData(Define.URL_USERINFOS_SETUSERHEADIMG, response);
                }
            }

            @Override
            public void onError(int status, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_SETUSERHEADIMG,false);
                    getView().mvpError(Define.URL_USERINFOS_SETUSERHEADIMG, status, msg);
                }
            }

            // Cancellation only logs and clears loading; mvpError is not called, so the view gets
            // no error event for a cancelled request.
            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_SETUSERHEADIMG,false);
                }
            }
        };
        userBiz.setHead(url,lifecycle,askCallback);
    }

    public void setUpImage(File file) {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_FILE_UUUU,true);
        }

        // convert reads the body as a JSON string value, so a response of "abc" with its quotes
        // reaches onSuccess as abc.
        RUploadCallback<String> callback = new RUploadCallback<String>() {
            @Override
            public String convert(String response) {
                Gson gson=new Gson();
                return  gson.fromJson(response,String.class);
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_FILE_UUUU,false);
                    getView().mvpData(Define.URL_FILE_UUUU,response);
                }
            }

            // Progress events make no view call, so the view sees only loading, result, error or
            // cancel for an upload.
            @Override
            public void onProgress(File file, long total, long current, float progress, int index, int numbers) {

            }

            @Override
            public void onError(int errorState, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_FILE_UUUU,false);
                    getView().mvpError(Define.URL_FILE_UUUU, errorState, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_FILE_UUUU,false);
                }
            }
        };
        userBiz.setUpImage(file,lifecycle,callback);
    }

}
