/*
 * Fetches the earnings overview for a time value and passes the raw response text to the view
 * under the income-data URL key, hiding loading on success, error and cancel.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.iView.IEarningsInnerView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

public class EarningsInnerPresenter extends BasePresenter<IEarningsInnerView> {



    private LifecycleProvider lifecycle;

    /**
     * Lets callers check whether a view is still attached before using results.
     */
    public boolean isviewatt() {
        return isViewAttached();
    }
    public EarningsInnerPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * 获取收益概况
     *
     */
    public void getYSGK(int time) {

        // Loading is reported as false here, so the view shows no indicator while the request
        // runs.
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_BUSINESS_GETINCOMEDATA, false);
        }

        RHttpCallback<String> callback = new RHttpCallback<String>() {

            @Override
            public String convert(String json) {
                // No parsing is done; the view receives the response string as is.
                return json;
            }

            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETINCOMEDATA, false);
                    getView().mvpData(Define.URL_BUSINESS_GETINCOMEDATA, data);
                }
            }

            @Override
            public void onError(int rspCode, String rspMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETINCOMEDATA, false);
                    getView().mvpError(Define.URL_BUSINESS_GETINCOMEDATA, rspCode, rspMsg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETINCOMEDATA, false);
                }
            }
        };
        // time goes to userBiz.getSYK unchanged; no range check is made here.
        userBiz.getSYK(   time, lifecycle, callback);
    }


}
