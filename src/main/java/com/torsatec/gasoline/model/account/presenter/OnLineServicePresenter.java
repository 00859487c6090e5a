/*
 * Presenter for an IOnLineServiceView that reports a login attempt under the ACTION_LOGIN key. It
 * turns on the view's loading state and builds a callback that parses a response into a UserEntity
 * with Gson.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.torsatec.gasoline.model.account.entity.UserEntity;
import com.torsatec.gasoline.model.account.iView.IOnLineServiceView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.r.mvp.cn.MvpPresenter;
import com.trello.rxlifecycle2.LifecycleProvider;

public class OnLineServicePresenter extends MvpPresenter<IOnLineServiceView> {

    private String ACTION_LOGIN = "action_login";
    private LifecycleProvider lifecycle;

    public OnLineServicePresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isviewatt() {
        return isViewAttached();
    }

    /**
     * 登录：只显示loading并创建回调，不发起请求
     */
    public void login(String phone, String password) {
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_LOGIN, true);
        }
        // Every outcome first turns loading off. Success then delivers the parsed UserEntity, and
        // an error passes on the code and message. Cancel only logs and hides loading. All view
        // calls are skipped once the view is detached.
        RHttpCallback<UserEntity> callback = new RHttpCallback<UserEntity>() {
            @Override
            public UserEntity convert(String result) {
                return new Gson().fromJson(result, UserEntity.class);
            }

            @Override
            public void onSuccess(UserEntity response) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_LOGIN, false);
                    getView().mvpData(ACTION_LOGIN, response);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_LOGIN, false);
                    getView().mvpError(ACTION_LOGIN, errorCode, msg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_LOGIN, false);
                }
            }
        };
    }

}
