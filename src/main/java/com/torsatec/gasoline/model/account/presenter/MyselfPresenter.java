/*
 * Runs two userBiz requests for an IMyselfView: getMySelfInfo, whose body is parsed into a
 * MyselfEntity, and setUnMessage, whose raw reply string is forwarded. Each tags its loading, data
 * and error calls with its own Define key, so one view can tell the two replies apart. Every
 * callback checks isViewAttached before touching the view. Both methods use the lifecycle field
 * set in the constructor and share no other state.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.biz.UserBiz;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.iView.IMyselfView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 功能：我的
 */
public class MyselfPresenter extends BasePresenter<IMyselfView>{

    public boolean isviewatt(){
        return isViewAttached();
    }

    private String ACTION_MYSELF_INFO= Define.URL_UserInfos_GetUserInfo;

    /**
     * Created with the presenter, so each instance sends its requests through its own UserBiz.
     */
    private UserBiz userBiz = new UserBiz();

    public MyselfPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    private LifecycleProvider lifecycle;
    public void getMySelfInfo(){
        if (isViewAttached()) {
            // Loading is sent as false before the request, so this fetch never raises an
            // indicator; the callbacks only clear it again.
            getView().mvpLoading(ACTION_MYSELF_INFO,false);
        }
        // convert passes the raw body through unchanged, and parsing happens later in onSuccess.
        RHttpCallback<String> askCallback = new RHttpCallback<String>() {

            @Override
            public String convert(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO,false);
                    // Gson yields null for a null or empty body, and then mvpData is skipped, so
                    // the view only sees loading cleared. A malformed body makes fromJson throw
                    // inside onSuccess.
                    MyselfEntity entity = new Gson().fromJson(response,MyselfEntity.class);
                    if (entity!=null){
                        getView().mvpData(ACTION_MYSELF_INFO, entity);
                    }
                }
            }

            @Override
            public void onError(int status, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO,false);
                    getView().mvpError(ACTION_MYSELF_INFO, status, msg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO,false);
                }
            }
        };
        userBiz.getMySelfInfo(lifecycle,askCallback);
    }

    public void setUnMessage() {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD,true);
        }

        // The reply string reaches the view unparsed, under the same key that was used to raise
        // loading.
        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD,false);
                    getView().mvpData(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD,response);
                }
            }

            @Override
            public void onError(int errorState, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD,false);
                    getView().mvpError(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD, errorState, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD,false);
                }
            }
        };
        userBiz.setUnMessage(lifecycle,callback);
    }
}
