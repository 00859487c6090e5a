/*
 * Validates a real-name certification form and sends it with the stored user id to userBiz.
 * Loading, data and error events go to an ICertificationView under the perfecting-user URL
 * constant. Input errors use code 0 and stop at the first failed check. The reply text reaches the
 * view unchanged.
 */
package com.torsatec.gasoline.model.account.presenter;

import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.iView.ICertificationView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

public class CertificationPresenter extends BasePresenter<ICertificationView> {
    private LifecycleProvider lifecycle;

    public boolean isviewatt() {
        return isViewAttached();
    }

    private void chackParame(String username, String identity, String zhifubaozhanghao) {

    }

    public CertificationPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    private String ACTION_LOGIN = Define.URL_USER_PERFECTINGUSER;

    /**
     * Emptiness of name, identity and Alipay account is checked first. Then the name must pass
     * StringUtil.isZH and the identity StringUtil.isIdCard. Only the first check tests attachment,
     * so the later errors and the loading call expect an attached view.
     */
    public void certification(String name, String identity, String zhifubaozhanghao, String phone) {
        if (isViewAttached() && StringUtil.empty(name)) {
            getView().mvpError(ACTION_LOGIN, 0, "请输入真实的姓名");
            return;
        }
        if (StringUtil.empty(identity)) {
            getView().mvpError(ACTION_LOGIN, 0, "请输入身份证号码");
            return;
        }
        if (StringUtil.empty(zhifubaozhanghao)) {
            getView().mvpError(ACTION_LOGIN, 0, "请输入支付宝号");
            return;
        }
        if (!StringUtil.isZH(name)) {
            getView().mvpError(ACTION_LOGIN, 0, "请输入真实的姓名");
            return;
        }
        if (!StringUtil.isIdCard(identity)) {
            getView().mvpError(ACTION_LOGIN, 0, "请输入身份证号码");
            return;
        }
        getView().mvpLoading(ACTION_LOGIN, true);

        // convert returns the raw text, so mvpData receives the server reply exactly as sent.
        RHttpCallback<String> httpcallback = new RHttpCallback<String>() {

            @Override
            public String convert(String json) {
                return json;
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_LOGIN, false);
                    getView().mvpData(ACTION_LOGIN, response);
                }
            }

            @Override
            public void onError(int code, String ex) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_LOGIN, false);
                    getView().mvpError(ACTION_LOGIN, code, ex);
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
        // TreeMap keeps keys sorted, so the fields go in the order AliPay, CardID, RealName,
        // UserId.
        TreeMap<String, Object> map = new TreeMap<>();
        // The user id comes from the stored user_id preference and falls back to "1" when none is
        // stored.
        map.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));
        map.put("RealName", name);
        map.put("CardID", identity);
        map.put("AliPay", zhifubaozhanghao);
        userBiz.certification(map, lifecycle, httpcallback);
    }
}
