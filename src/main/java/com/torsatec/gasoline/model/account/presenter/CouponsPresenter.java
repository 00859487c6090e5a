/*
 * Loads the current user's coupon list for the business stored in preferences, filtered by the
 * public State field, and hands each result to the view along with the refresh flag. A local page
 * counter is reset to 1 on pull-down refresh, advanced on load-more, and rolled back when a
 * load-more fails.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.google.gson.Gson;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.entity.MyCouponsEntity;
import com.torsatec.gasoline.model.account.iView.ICouponsView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

public class CouponsPresenter extends BasePresenter<ICouponsView> {

    private int perpage = 10;
    /**
     * Starts at 1. For example, at page 3 a load-more moves it to 4, and if that request fails
     * onError returns it to 3.
     */
    private int page = 1;
    private LifecycleProvider lifecycle;

    public boolean isviewatt() {
        return isViewAttached();
    }
    public CouponsPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Set by the caller before getCouponsList and sent as the State filter.
     */
    public int State;

    /**
     * 获取优惠券列表数据
     */
    public void getCouponsList(Boolean isPullDownRefresh, Boolean isShowLoadingDialog) {

        // Both flags are Boolean, so a null argument throws here on unboxing.
        if (isPullDownRefresh){
            page = 1;
        } else {
            page += 1;
        }

        // isShowLoadingDialog controls only the loading indicator; data and errors are passed to
        // the view either way.
        if (isViewAttached() && isShowLoadingDialog) {
            getView().mvpLoading(Define.URL_COUPON_GETMYCOUPON, true);
        }

        RHttpCallback<MyCouponsEntity> callback = new RHttpCallback<MyCouponsEntity>() {

            @Override
            public MyCouponsEntity convert(String json) {
                MyCouponsEntity result = new Gson().fromJson(json, MyCouponsEntity.class);
                return result;
            }

            @Override
            public void onSuccess(MyCouponsEntity data) {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_COUPON_GETMYCOUPON, false);
                }
                getView().mvpDataList(Define.URL_COUPON_GETMYCOUPON, data,isPullDownRefresh);
            }

            @Override
            public void onError(int rspCode, String rspMsg) {
                if (!isPullDownRefresh) {
                    page -= 1;
                }

                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_COUPON_GETMYCOUPON, false);
                }
                getView().mvpError(Define.URL_COUPON_GETMYCOUPON, rspCode, rspMsg);
            }

            @Override
            public void onCancel() {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_COUPON_GETMYCOUPON, false);
                }
            }
        };
        TreeMap<String, Object> mTreeMap = new TreeMap<>();
        mTreeMap.put("UserId", MyApplication.getInstance().spUtil.getString("user_id","1"));
        // Price and Types are fixed at 0 and 1. BusinessId comes from "user_BusId", with 0 as the
        // default.
        mTreeMap.put("Price", 0);
        mTreeMap.put("Types", 1);
        mTreeMap.put("State", State);
        mTreeMap.put("BusinessId", MyApplication.getInstance().spUtil.getInt("user_BusId",0));

        userBiz.getCouponsList(mTreeMap, lifecycle, callback);
    }

}
