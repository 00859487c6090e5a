/*
 * Sends two requests for the screen it serves: a feedback submission of text and phone, and an
 * order creation whose amount, coupon, pay way, prices and data id are packed into a parameter map
 * with the stored user id. Each request reports loading, data and error to the attached view,
 * feedback under the feedback URL key and orders under the order-creation URL key, and drops
 * replies once the view is detached.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

/**
 * 线下充值订单界面的中间层
 */

public class RechargePresenter extends BasePresenter<IBaseView> {

    /**
     * Key for the feedback submission; the view uses it to tell these replies apart from order
     * replies.
     */
    private String ACTION_GOTO_REGIST = Define.URL_FEEDBACK_ADDFEEDBACK;      //提交意见反馈

    private LifecycleProvider lifecycle;

    public RechargePresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isviewatt() {
        return isViewAttached();
    }

    /**
     * 提交意见反馈
     *
     * @param content
     * @param phone
     */
    public void certification(String content, String phone) {

        // Only the content is required; phone may be empty and is sent as given.
        if (TextUtils.isEmpty(content)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入您的意见");
            return;
        }
        if (isViewAttached())
            getView().mvpLoading(ACTION_GOTO_REGIST, true);
        RHttpCallback callback = new RHttpCallback<String>() {

            // The body is re-encoded by Gson as a JSON string value before it reaches the view.
            @Override
            public String convert(String src) {
                String result = new Gson().toJson(src);
                return result;
            }

            @Override
            public void onSuccess(String entity) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpData(ACTION_GOTO_REGIST, entity);
                }
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpError(ACTION_GOTO_REGIST, errorNo, errorMsg);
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
        userBiz.submitCustomInfo(content, phone, lifecycle, callback);
    }

    /**
     * 生成充值订单
     *
     * @param Money
     * @param OrderType
     * @param PayWay
     * @param UserCouponId
     * @param UserCouponPrice
     * @param ServicePrice
     * @param SumPrice
     * @param DataID
     */
    public void createOrder(double Money, int OrderType, int PayWay, int UserCouponId, double UserCouponPrice, double ServicePrice,
                            double SumPrice, String DataID) {
        // Only an amount equal to exactly 0 stops here, with error code 1 under the order key.
        if (Money == 0) {
            getView().mvpError(Define.URL_APPUSERORDER_CREATEWEIXINORDER, 1, "充值金额不能为0");
            return;
        }
        // Besides the caller's values, the map fixes Source to android, IsPrintBill to false and
        // PayPwd and CarNumber to empty strings; the TreeMap orders keys alphabetically.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));
        params.put("Money", Money);
        params.put("OrderType", OrderType);
        params.put("PayWay", PayWay);
        params.put("Source", "android");
        params.put("UserCouponId", UserCouponId);
        params.put("UserCouponPrice", UserCouponPrice);
        params.put("ServicePrice", ServicePrice);
        params.put("SumPrice", SumPrice);
        params.put("DataID", DataID);
        params.put("IsPrintBill",false);
        params.put("PayPwd","");
        params.put("CarNumber","");

        // Loading is shown only after the map is built, so the zero-amount case never shows a
        // spinner.
        if (isViewAttached())
            getView().mvpLoading(Define.URL_APPUSERORDER_CREATEWEIXINORDER, true);
        RHttpCallback<String> callback = new RHttpCallback<String>() {

            @Override
            public void onSuccess(String entity) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_APPUSERORDER_CREATEWEIXINORDER, false);
                    getView().mvpData(Define.URL_APPUSERORDER_CREATEWEIXINORDER, entity);
                }
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_APPUSERORDER_CREATEWEIXINORDER, false);
                    getView().mvpError(Define.URL_APPUSERORDER_CREATEWEIXINORDER, errorNo, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_APPUSERORDER_CREATEWEIXINORDER, false);
                }
            }

            // The order reply is handed on unchanged as the raw body string.
            @Override
            public String convert(String src) {
                return src;
            }
        };
        userBiz.createOrder(params, lifecycle, callback);
    }
}
