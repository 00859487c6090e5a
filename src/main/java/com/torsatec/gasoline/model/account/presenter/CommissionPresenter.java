/*
 * Fetches the user's commission summary and reports it to an IBaseView under the user-commission
 * URL constant. getCommission shows loading and hands a callback to userBiz with the shared
 * lifecycle. The callback parses the JSON reply into a MyCommissionEntity. The entity or the error
 * reaches the view only while it is still attached.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.entity.MyCommissionEntity;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

public class CommissionPresenter extends BasePresenter<IBaseView> {
    private LifecycleProvider lifecycle;
    public CommissionPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }
    public boolean isviewatt(){
       return isViewAttached();
    }
    private String ACTION_LOGIN = Define.URL_USERINFOS_USERCOMMISSION;
    public void getCommission( ) {

            if (isViewAttached()) {
                getView().mvpLoading(ACTION_LOGIN, true);
            }
            RHttpCallback<MyCommissionEntity> httpcallback = new RHttpCallback<MyCommissionEntity>() {

                // The reply must be a JSON object matching MyCommissionEntity's fields, and Gson
                // returns null for an empty body.
                @Override
                public MyCommissionEntity convert(String json) {
                    Gson gson = new Gson();
                    return gson.fromJson(json, MyCommissionEntity.class);

                }

                @Override
                public void onSuccess(MyCommissionEntity entity) {
                    if (isViewAttached()) {
                        getView().mvpLoading(ACTION_LOGIN, false);
                        getView().mvpData(ACTION_LOGIN, entity);
                    }
                }

                @Override
                public void onError(int code, String ex) {
                    if (isViewAttached()) {
                        getView().mvpLoading(ACTION_LOGIN, false);
                        getView().mvpError(ACTION_LOGIN, code, ex);
                    }
                }

                // A cancel is logged and clears loading, and no data or error event follows.
                @Override
                public void onCancel() {
                    LogUtils.e("请求取消了");
                    if (isViewAttached()) {
                        getView().mvpLoading(ACTION_LOGIN, false);
                    }
                }
            };
        userBiz.getCommission(lifecycle,httpcallback);
    }
}
