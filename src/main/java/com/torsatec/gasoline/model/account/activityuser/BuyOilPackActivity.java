/*
 * Displays the oil-package page and starts the purchase of one of two packages. initData asks
 * NotifyPresenter for the page. mvpData then fills in the balance, the savings, the first two
 * packages, an article and the invite reward, and keeps the entity so the buy buttons can read
 * prices and ids later. A buy tap goes through notifyPresenter.choosePayType. The order response
 * returns to mvpData, where the presenter's choosePayID picks an immediate success, Alipay or
 * WeChat Pay.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5InviteActivity;
import com.torsatec.gasoline.model.account.entity.BuyOilPackEntity;
import com.torsatec.gasoline.model.account.entity.ReshEntity;
import com.torsatec.gasoline.model.account.entity.WXPayEntity;
import com.torsatec.gasoline.model.account.iView.INotifyView;
import com.torsatec.gasoline.model.account.presenter.NotifyPresenter;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.pay.alipay.AlipayUtils;
import com.torsatec.gasoline.pay.wxpay.WXPayUtils;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.r.mvp.cn.root.IMvpPresenter;

import de.greenrobot.event.EventBus;

public class BuyOilPackActivity extends BaseActivity implements INotifyView {


    TextView tvTopbarChild;
    RelativeLayout rlTop;
    TextView tv0;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;
    TextView tv9;
    TextView tvTitle;
    TextView tvContent;
    TextView tvInviteMoney;
    TextView topCenter;

    private NotifyPresenter notifyPresenter = new NotifyPresenter(this);
    /**
     * Last loaded page. It is null until the first response, and the buy handlers check it before
     * reading prices.
     */
    private BuyOilPackEntity entity;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_buy_oil_pack;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initView() {
        topCenter.setText("获得油包");
    }

    @Override
    protected void initData() {
        notifyPresenter.getOilBagPage();
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{notifyPresenter};
    }

    @Override
    public void mvpLoading(String apiCode, boolean show) {
        if (show) {
            if (null != pd && !pd.isShowing()) {
                pd.show();
            }
        } else {
            if (null != pd) {
                pd.dismiss();
            }
        }
    }

    @Override
    public <M> void mvpData(String apiCode, M data) {
        if (Define.URL_BYOIL_BAGPAGE.equals(apiCode)) {
            entity = (BuyOilPackEntity) data;
            // A null page leaves every view unchanged.
            if (entity == null) {
                return;
            }
            tv0.setText(entity.OilBagBalance);
            tv1.setText("油包已为您节省：" + entity.TotalUseOilBagPrice + "元");
            // Both package slots are filled only when at least two packages exist. With zero or
            // one package neither slot is filled, and packages beyond the second are ignored.
            if (!CollectionUtils.isEmpty(entity.OilBagList) && entity.OilBagList.size() > 1) {
                tv2.setText(entity.OilBagList.get(0).OilPrice + "元油费");
                tv3.setText(entity.OilBagList.get(0).Price);
                // A positive BuyCount is a purchase limit, so 3 gives "限购3次". Zero or a negative
                // value shows the unlimited text.
                if (entity.OilBagList.get(0).BuyCount > 0) {
                    tv4.setText("限购" + entity.OilBagList.get(0).BuyCount + "次");
                } else {
                    tv4.setText("不限购");
                }
                tv6.setText(entity.OilBagList.get(1).OilPrice + "元油费");
                tv7.setText(entity.OilBagList.get(1).Price);
                if (entity.OilBagList.get(1).BuyCount > 0) {
                    tv8.setText("限购" + entity.OilBagList.get(1).BuyCount + "次");
                } else {
                    tv8.setText("不限购");
                }
            }
            tvTitle.setText(entity.Article.Title);
            tvContent.setText(entity.Article.Content);
            tvInviteMoney.setText("每邀请一位好友加入会员,最高可得 " + entity.InviteMoney + " 元现金");
        }else if(apiCode.equals(Define.URL_APPUSERORDER_CREATEWEIXINORDER)){
            // The order response arrives as a JSON string whose contents depend on the payment
            // channel.
            String result=(String) data;
            // choosePayID is read from the presenter, so it reflects the channel picked during
            // choosePayType. Any value other than 1, 2 or 3 does nothing.
            switch (notifyPresenter.choosePayID){
                case 1: // already paid, no third-party payment needed
                    showToast("支付成功");
                    EventBus.getDefault().post(new ReshEntity());
                    // Posting ReshEntity lets other EventBus subscribers refresh, and reloading
                    // the page updates the balance shown here.
                    notifyPresenter.getOilBagPage();
                    break;
                case 2: // Alipay
                    // Gson reads the response as a JSON string literal and hands the unquoted text
                    // to the Alipay helper.
                    new AlipayUtils(this).alipay(new Gson().fromJson(result, String.class));
                    break;
                case 3: // WeChat Pay
                    WXPayEntity wxPayEntity=new Gson().fromJson(result, WXPayEntity.class);
                    new WXPayUtils(this).startPayReq(wxPayEntity);
                    break;
            }
        }
    }

    @Override
    public <M> void mvpDataList(String apiCode, M data, boolean hasMore) {

    }

    @Override
    public void mvpError(String apiCode, int errorCode, String msg) {
        showToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the view fields and routes clicks on the four bound views to onViewClicked.
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_invited:
                Intent intent2=new Intent(mContext, WebViewX5InviteActivity.class);
                // user_id falls back to "1" and invited_code to an empty string when spUtil has no
                // stored value.
                intent2.putExtra("url", Define.PREFIX + "/Article/Invite?UserId=" + MyApplication.getInstance().spUtil.getString("user_id", "1"));
                intent2.putExtra("title", "邀请好友");
                intent2.putExtra("InviteCode", MyApplication.getInstance().spUtil.getString("invited_code", ""));
                intent2.putExtra("isHind",true);
                startActivity(intent2);
                break;
            case R.id.tv_topbar_child:
                // No extra is passed, so BillActivity opens in its general bill mode.
                openActivity(BillActivity.class);
                break;
            case R.id.tv_5:
                // Uses the same two-package condition as the display code, so a tap does nothing
                // before the page loads or when fewer than two packages exist.
                if (entity != null && !CollectionUtils.isEmpty(entity.OilBagList) && entity.OilBagList.size() > 1) {
                    pd1.setMessage("购买中");
                    // The builder message is set before pd is created, so the loading dialog that
                    // mvpLoading shows for this request reads "购买中".
                    pd = pd1.create();
                    // Price is a string, so a non-numeric value throws NumberFormatException here.
                    // The parsed price is passed in two argument positions.
                    notifyPresenter.choosePayType(mContext,Double.parseDouble(entity.OilBagList.get(0).Price),2, 0, 0, 0, Double.parseDouble(entity.OilBagList.get(0).Price), entity.OilBagList.get(0).Id, false);
                }
                break;
            case R.id.tv_9:
                if (entity != null && !CollectionUtils.isEmpty(entity.OilBagList) && entity.OilBagList.size() > 1) {
                    pd1.setMessage("购买中");
                    pd = pd1.create();
                    // Same call as for the first package, using the second package's price and Id.
                    notifyPresenter.choosePayType(mContext,Double.parseDouble(entity.OilBagList.get(1).Price),2, 0, 0, 0, Double.parseDouble(entity.OilBagList.get(1).Price), entity.OilBagList.get(1).Id, false);
                }
                break;
        }
    }
}
