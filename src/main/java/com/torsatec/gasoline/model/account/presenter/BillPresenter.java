/*
 * Loads the user's bill records one page at a time and hands them to an IBillView. getBillList
 * moves the shared page counter before each request. Its callback parses the JSON reply into
 * BillEntity items, and the view gets loading, list or error events tagged with the bill-record
 * URL constant. The counter is kept between calls, so a refresh must come first for paging to
 * start from page one.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.entity.BillEntity;
import com.torsatec.gasoline.model.account.iView.IBillView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class BillPresenter extends BasePresenter<IBillView> {
    private LifecycleProvider lifecycle;
    /**
     * Page size sent with every request. page starts at 1 and is changed only inside getBillList
     * and its error path.
     */
    private int perpage = 10;
    private int page = 1;
    public boolean isviewatt(){
       return isViewAttached();
    }
    public BillPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * A refresh resets page to 1. Any other call advances it first, so page 2 becomes 3 and the
     * request asks for page 3 with 10 items.
     */
    public void getBillList(String userid,Boolean isPullDownRefresh, final Boolean isShowLoadingDialog ) {
        if (isPullDownRefresh){
            page=1;
        }else {
            page=page+1;
        }
        final String ACTION_GPS_INFO = Define.URL_APPUSERBILLRECORD_GETSEARCHRECORDJSON;
        if (isViewAttached()){
            if (isShowLoadingDialog){
                getView().mvpLoading(ACTION_GPS_INFO, true);
            }
        }
        RHttpCallback<List<BillEntity>> callback = new RHttpCallback<List<BillEntity>>() {
            @Override
            public List<BillEntity> convert(String json) {
                Gson gson = new Gson();
                return gson.fromJson(json,new TypeToken<List<BillEntity>>(){}.getType());
            }
            @Override
            public void onSuccess(List<BillEntity> data) {
                if (isViewAttached()){
                    if (isShowLoadingDialog){
                        getView().mvpLoading(ACTION_GPS_INFO, false);
                    }
                }
                getView().mvpDataList(ACTION_GPS_INFO, data,isPullDownRefresh );
            }

            // A failed load-more steps page back, so if page 3 fails the next load-more asks for
            // page 3 again. After a failed refresh, page stays at 1.
            @Override
            public void onError(int code, String ex) {
                if (!isPullDownRefresh) {
                    page=page-1;
                }
                if (isViewAttached()){
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(ACTION_GPS_INFO, false);
                    }
                }
                getView().mvpError(ACTION_GPS_INFO, code, ex);
            }

            // A cancel only hides the dialog, and the page counter keeps its advanced value.
            @Override
            public void onCancel() {
                if (isViewAttached()){
                    if (isShowLoadingDialog){
                        getView().mvpLoading(ACTION_GPS_INFO, false);
                    }
                }
            }
        };
        userBiz.getBillList(userid,perpage,page,lifecycle,callback);
    }
}
