/*
 * Shows the oil-bag purchase screen: the current oil-bag balance, the accumulated savings and the
 * first product from the product list, which the user can buy. initBundleData draws the balance
 * passed in the intent and asks the presenter for a fresh one; initData calls getRed. Results come
 * back through mvpData (balance, order, user info) and mvpDataList (product list), each keyed by
 * request URL. Buying hands the first product's price and Id to choosePayType. The presenter's
 * choosePayID then decides in mvpData whether to report success at once or to start Alipay or
 * WeChat Pay, whose outcomes return as FinshEntity events.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.entity.FinshEntity;
import com.torsatec.gasoline.model.account.entity.GetGasolineEntity;
import com.torsatec.gasoline.model.account.entity.GetMyOilBalanceEntity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.entity.ReshEntity;
import com.torsatec.gasoline.model.account.entity.WXPayEntity;
import com.torsatec.gasoline.model.account.iView.IGetGasolineView;
import com.torsatec.gasoline.model.account.presenter.GetGasolinePacketPresenter;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.pay.alipay.AlipayUtils;
import com.torsatec.gasoline.pay.wxpay.WXPayUtils;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.r.mvp.cn.root.IMvpPresenter;

import butterknife.BindView;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.codeboy.android.aligntextview.AlignTextView;

public class GetGasolinePacketActivity extends BaseActivity implements IGetGasolineView {
    @BindView(R.id.tv_get_gasoline_recharge)
    TextView tv_get_gasoline_recharge;
    @BindView(R.id.tv_get_gasoline_des1)
    TextView tv_get_gasoline_des1;
    @BindView(R.id.tv_get_gasoline_yh)
    TextView tv_get_gasoline_yh;
    @BindView(R.id.tv_myself_money)
    TextView tv_myself_money;
    @BindView(R.id.cbAlignTv)
    AlignTextView cbAlignTextView;
    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;
    private GetGasolinePacketPresenter getGasolinePacketPresenter = new GetGasolinePacketPresenter(this);
    /**
     * Product list from the last URL_COUPON_GETPRODUCTLIST delivery. Only element 0 is shown or
     * bought, and the list starts empty, so a tap before data arrives does nothing.
     */
    private List<GetGasolineEntity> getGasolineEntities = new ArrayList<>();

    /**
     * Balance as text: first the intent extra, later replaced by the server value in mvpData.
     */
    private String OilBagBalance;

    @Override
    protected void initBundleData() {
        OilBagBalance = getIntent().getStringExtra("OilBagBalance");

        // Builds HTML so that only the amount is drawn in the highlight colour. A missing or empty
        // extra shows "0.00"; "12.50" shows the label followed by 12.50 in colour.
        String textYh = "当前可用油包余额(元)：<font color='#f7b22d'>" + (StringUtil.notEmpty(OilBagBalance) ? OilBagBalance : "0.00") + "</font>";
        tv_get_gasoline_des1.setText(Html.fromHtml(textYh), TextView.BufferType.SPANNABLE);

        // Refreshes the balance from the server even when the extra was present; mvpData redraws
        // the same text when the answer arrives.
        getGasolinePacketPresenter.getMyOilBalance(false);
    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("获得油包");
        tv_get_gasoline_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CollectionUtils.isNotEmpty(getGasolineEntities)) {
                    // The dialog is built here, before choosePayType, so that mvpLoading has a
                    // dialog to show and dismiss around the purchase requests.
                    pd1.setMessage("购买中");
                    pd = pd1.create();
                    // Price is a string parsed to a double, so "99.00" becomes 99.0. It is passed
                    // twice, together with the product Id, while the other numeric arguments are
                    // fixed.
                    getGasolinePacketPresenter.choosePayType(mContext, Double.parseDouble(getGasolineEntities.get(0).Price),
                            2, 0,
                            0, 0,
                            Double.parseDouble(getGasolineEntities.get(0).Price),
                            getGasolineEntities.get(0).Id, false);
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_get_gasoline_packet2;
    }

    @Override
    protected void initData() {
        getGasolinePacketPresenter.getRed();
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{getGasolinePacketPresenter};
    }

    /**
     * Shows or hides the purchase dialog around presenter requests. The null checks cover requests
     * made before any purchase dialog exists.
     */
    @Override
    public void mvpLoading(String url, boolean isLoading) {
        if (isLoading) {
            if (pd != null) pd.show();
        } else {
            if (pd != null) pd.dismiss();
        }
    }

    /**
     * Dispatches single results by request URL. The user-info check is a separate if rather than
     * an else, so it is tested after the balance and order branches instead of as an alternative
     * to them.
     */
    @Override
    public <M> void mvpData(String url, M data) {
        if (Define.URL_USERINFOS_GETMYOILBALANCEANDSERVICEPRICE.equals(url)) {
            GetMyOilBalanceEntity getMyOilBalanceEntity = (GetMyOilBalanceEntity) data;
            if (getMyOilBalanceEntity == null) {
                return;
            }
            OilBagBalance = String.valueOf(getMyOilBalanceEntity.OilBagBalance);

            String textYh = "当前可用油包余额(元)：<font color='#f7b22d'>" + (StringUtil.notEmpty(OilBagBalance) ? OilBagBalance : "0.00") + "</font>";
            tv_get_gasoline_des1.setText(Html.fromHtml(textYh), TextView.BufferType.SPANNABLE);

            // Concatenating with "" turns TotalUseOilBagPrice into text whatever its type.
            String textkyyh = getMyOilBalanceEntity.TotalUseOilBagPrice + "";
            tv_get_gasoline_yh.setText("累计优惠(元)：" + textkyyh);

        } else if (url.equals(Define.URL_APPUSERORDER_CREATEWEIXINORDER)) {
            String strJson = (String) data;
            // choosePayID is set by the presenter inside choosePayType. With 1 the order counts as
            // paid at once, so success is shown, ReshEntity is posted and the balance is
            // refetched. With 2 the JSON string payload is decoded and handed to AlipayUtils, and
            // with 3 it is decoded into a WXPayEntity for WXPayUtils. Any other value does
            // nothing.
            switch (getGasolinePacketPresenter.choosePayID) {
                case 1:
                    showToast("支付成功");
                    EventBus.getDefault().post(new ReshEntity());
                    getGasolinePacketPresenter.getMyOilBalance(true);
                    break;
                case 2:
                    new AlipayUtils(this).alipay(new Gson().fromJson(strJson, String.class));
                    break;
                case 3:
                    WXPayEntity wxPayEntity = new Gson().fromJson(strJson, WXPayEntity.class);
                    new WXPayUtils(this).startPayReq(wxPayEntity);
                    break;
            }
        }

        if (url.equals(Define.URL_UserInfos_GetUserInfo)) {
            MyselfEntity myselfEntity = (MyselfEntity) data;
            if (myselfEntity == null) {
                return;
            }
            // Stores the user level through the application's spUtil under the key
            // "user_UserLevel".
            MyApplication.getInstance().spUtil.putInt("user_UserLevel", myselfEntity.UserLevel);
        }
    }

    /**
     * A failed request, whatever its URL, is reported only as a toast of the message.
     */
    @Override
    public void mvpError(String url, int code, String msg) {
        showToast(msg);
    }

    /**
     * Shows the first product: its OilPrice in tv_myself_money, and its Price and OilPrice through
     * the certification_text1 format string. An empty delivery still replaces the field, which
     * leaves buying disabled.
     */
    @Override
    public <M> void mvpDataList(String flag, M data, boolean isRefresh) {
        if (Define.URL_COUPON_GETPRODUCTLIST.equals(flag)) {
            getGasolineEntities = (List<GetGasolineEntity>) data;
            if (CollectionUtils.isNotEmpty(getGasolineEntities)) {
                cbAlignTextView.setVisibility(View.VISIBLE);
                tv_myself_money.setText(String.valueOf(getGasolineEntities.get(0).OilPrice));
                String format = String.format(getResources().getString(R.string.certification_text1), String.valueOf(getGasolineEntities.get(0).Price),
                        String.valueOf(getGasolineEntities.get(0).OilPrice));
                cbAlignTextView.setText(format);
            }
        }
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread for registered subscribers.
     * Alipay results use the string value: "9000" shows success, posts ReshEntity and refetches
     * the balance; "8000" shows that the result is still being confirmed; anything else shows
     * failure. WeChat results use the int code: 0 is success, -1 failure and -2 cancelled, and
     * other codes are ignored.
     */
    public void onEventMainThread(FinshEntity finshEntity) {
        if (finshEntity.form.equals("alipay")) {
            if (finshEntity.value.equals("9000")) {
                showToast("支付成功");
                EventBus.getDefault().post(new ReshEntity());
                getGasolinePacketPresenter.getMyOilBalance(true);
            } else if (finshEntity.value.equals("8000")) {
                showToast("支付结果确认中");
            } else {
                showToast("支付失败");
            }
        } else if (finshEntity.form.equals("wx")) {
            switch (finshEntity.code) {
                case 0://成功
                    showToast("支付成功");
                    EventBus.getDefault().post(new ReshEntity());
                    getGasolinePacketPresenter.getMyOilBalance(true);
                    break;
                case -1://错误
                    showToast("支付失败");
                    break;
                case -2://用户取消
                    showToast("支付取消");
                    break;
            }
        }
    }
}
