/*
 * Fetches the total-income data and reports the outcome to an attached earnings view. Each report
 * is keyed by Define.URL_BUSINESS_GETTOTALINCOMEDATA so the view can tell this request apart from
 * others. The raw response string is passed through unchanged, and every callback branch checks
 * that the view is still attached before calling it.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.iView.IEarningsView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

@SuppressWarnings("all")
public class EarningsPresenter extends BasePresenter<IEarningsView> {



    private String ACTION_LOGIN = "action_login";

    private int perpage = 10;
    private int page = 1;

    private LifecycleProvider lifecycle;


    /**
     * The lifecycle provider is handed to each request so that the request's lifetime can be bound
     * to the screen that owns this presenter.
     */
    public EarningsPresenter(LifecycleProvider lifecycle) {

        this.lifecycle = lifecycle;
    }

    public boolean isviewatt() {
        return isViewAttached();
    }



    /**
     * 获取总收入数据
     */
    public void getYSGK() {
        if (isViewAttached())
            getView().mvpLoading(Define.URL_BUSINESS_GETTOTALINCOMEDATA, false);


        // convert returns the data as it is, so onSuccess receives the unparsed response string.
        RHttpCallback<String> httpCallback = new RHttpCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (isViewAttached()){
                    getView().mvpLoading(Define.URL_BUSINESS_GETTOTALINCOMEDATA, false);
                    getView().mvpData(Define.URL_BUSINESS_GETTOTALINCOMEDATA, result);
                }
            }

            @Override
            public void onError(int code, String msg) {

                // The loading state is cleared before mvpError is called, so the view ends idle
                // whatever it does with the error.
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETTOTALINCOMEDATA, false);
                    getView().mvpError(Define.URL_BUSINESS_GETTOTALINCOMEDATA, code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETTOTALINCOMEDATA, false);
                }
            }

            @Override
            public String convert(String data) {

                return data;
            }
        };
        userBiz.getYSGK(lifecycle, httpCallback);
    }
}
