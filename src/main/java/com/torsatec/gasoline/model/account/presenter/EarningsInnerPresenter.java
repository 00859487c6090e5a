package com.torsatec.gasoline.model.account.presenter;

import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.iView.IEarningsInnerView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

public class EarningsInnerPresenter extends BasePresenter<IEarningsInnerView> {



    private LifecycleProvider lifecycle;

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

        if (isViewAttached()) {
            getView().mvpLoading("http://www.fuelapp.example/api/Business/GetIncomeData", false);
        }

        RHttpCallback<String> callback = new RHttpCallback<String>() {

            @Override
            public String convert(String json) {
                return json;
            }

            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelapp.example/api/Business/GetIncomeData", false);
                    getView().mvpData("http://www.fuelapp.example/api/Business/GetIncomeData", data);
                }
            }

            @Override
            public void onError(int rspCode, String rspMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelapp.example/api/Business/GetIncomeData", false);
                    getView().mvpError("http://www.fuelapp.example/api/Business/GetIncomeData", rspCode, rspMsg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading("http://www.fuelapp.example/api/Business/GetIncomeData", false);
                }
            }
        };
        userBiz.getSYK(   time, lifecycle, callback);
    }


}
