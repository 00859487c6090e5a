/*
 * Shows the oil-coupon package screen: the user's oil-bag balance, a coupon list with one row per
 * product delivery, the product price in the title, a list of rule articles and a throttled buy
 * button. initBundleData takes the balance from the intent and asks the server only when it is
 * missing. initData calls getRed and getrule on the shared presenter, whose list results return
 * through mvpDataList keyed by URL. Buying passes the first product's price and Id to
 * choosePayType. The presenter's choosePayID then decides in mvpData whether to report success at
 * once or to start Alipay or WeChat Pay, whose results arrive as FinshEntity events.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.MainUserActivity;
import com.torsatec.gasoline.model.account.adapter.GetGasolineRedAdapter;
import com.torsatec.gasoline.model.account.adapter.GetGasolineRuleAdapter;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.entity.FinshEntity;
import com.torsatec.gasoline.model.account.entity.GetGasolineEntity;
import com.torsatec.gasoline.model.account.entity.GetMyOilBalanceEntity;
import com.torsatec.gasoline.model.account.entity.ReshEntity;
import com.torsatec.gasoline.model.account.entity.WXPayEntity;
import com.torsatec.gasoline.model.account.iView.IGetGasolineView;
import com.torsatec.gasoline.model.account.presenter.GetGasolinePacketPresenter;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.pay.alipay.AlipayUtils;
import com.torsatec.gasoline.pay.wxpay.WXPayUtils;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.jaeger.library.StatusBarUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import butterknife.BindView;
import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GetGasonlinePacketActivity extends BaseActivity implements IGetGasolineView {
    @BindView(R.id.get_gasoline_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.get_gasoline_recycler_rule)
    RecyclerView mRecyclerView_rule;
    @BindView(R.id.status_bar_fix)
    View status_bar_fix;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tv_get_gasoline_packet_OilBagBalance)
    TextView tv_get_gasoline_packet_OilBagBalance;

    private GetGasolinePacketPresenter getGasolinePacketPresenter = new GetGasolinePacketPresenter(this);
    private GetGasolineRedAdapter notifyInfoAdapter;
    /**
     * Rows of the coupon list, given to notifyInfoAdapter by reference, so adding here and calling
     * notifyDataSetChanged updates the screen.
     */
    private List<GetGasolineEntity.CouponList> notifyInfoEntities = new ArrayList<>();
    private List<GetGasolineEntity> getGasolineEntities = new ArrayList<>();
    /**
     * Accumulates every delivered rule article. The adapter itself receives each delivery directly
     * through setNewData.
     */
    private List<ArticleListEntity> articleListEntities = new ArrayList<>();
    private GetGasolineRuleAdapter getGasolineRuleAdapter;
    private String OilBagBalance;

    @Override
    protected void initBundleData() {
        OilBagBalance = getIntent().getStringExtra("OilBagBalance");
        // The server is asked only when the caller passed no balance; a supplied value is shown as
        // is.
        if (StringUtil.empty(OilBagBalance)) {
            getGasolinePacketPresenter.getMyOilBalance(false);
        }
        tv_get_gasoline_packet_OilBagBalance.setText(StringUtil.notEmpty(OilBagBalance) ? OilBagBalance : "0.00");
    }

    @Override
    protected void initView() {

        // Below KitKat the spacer is hidden. Otherwise its height is the main tab activity's
        // StatusBarHeight, or 0 when no such activity exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            status_bar_fix.setVisibility(View.GONE);
        } else {
            status_bar_fix.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    MainUserActivity.getMainTabActivity() == null ? 0 : MainUserActivity.getMainTabActivity().StatusBarHeight));
        }
        // Both lists have nested scrolling turned off, so they do not take part in nested
        // scrolling with their parent.
        this.mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        notifyInfoAdapter = new GetGasolineRedAdapter(R.layout.item_get_gasoline_red, notifyInfoEntities);
        mRecyclerView.setAdapter(notifyInfoAdapter);
        notifyInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        //设置图片透明，放在图片控件下面
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);

        // throttleFirst passes the first tap and drops further taps for two seconds. Taps at 0 s,
        // 1.5 s and 2.1 s start purchases only at 0 s and 2.1 s.
        RxView.clicks(tv_buy)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        if (CollectionUtils.isNotEmpty(getGasolineEntities)) {
                            // The dialog is created before choosePayType so that mvpLoading has
                            // something to show during the purchase requests.
                            pd1.setMessage("购买中");
                            pd = pd1.create();
                            // Price is a string parsed to a double, so "99.00" becomes 99.0. It is
                            // passed twice, and the product Id names what is bought.
                            getGasolinePacketPresenter.choosePayType(mContext, Double.parseDouble(getGasolineEntities.get(0).Price),
                                    2, 0,
                                    0, 0,
                                    Double.parseDouble(getGasolineEntities.get(0).Price),
                                    getGasolineEntities.get(0).Id, false);
                        }
                    }
                });

        //规则
        mRecyclerView_rule.setNestedScrollingEnabled(false);
        mRecyclerView_rule.setLayoutManager(new LinearLayoutManager(this));
        getGasolineRuleAdapter = new GetGasolineRuleAdapter(R.layout.item_get_gasoline_rule, articleListEntities);
        mRecyclerView_rule.setAdapter(getGasolineRuleAdapter);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_get_gasoline_packet;
    }

    @Override
    protected void initData() {
        getGasolinePacketPresenter.getRed();
        getGasolinePacketPresenter.getrule();
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{getGasolinePacketPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {
        if (isLoading) {
            // show is skipped while the dialog is already visible.
            if (pd != null && !pd.isShowing()) pd.show();
        } else {
            if (pd != null) pd.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String url, M data) {
        // With choosePayID 1 the order counts as paid at once, and the method only posts
        // ReshEntity; the balance shown here is not refetched after any payment. With 2 and 3 the
        // JSON payload is decoded and Alipay or WeChat Pay is started. Other values do nothing.
        if (url.equals(Define.URL_APPUSERORDER_CREATEWEIXINORDER)) {
            String strJson = (String) data;
            switch (getGasolinePacketPresenter.choosePayID) {
                case 1:
                    showToast("支付成功");
                    EventBus.getDefault().post(new ReshEntity());

                    break;
                case 2:
                    new AlipayUtils(this).alipay(new Gson().fromJson(strJson, String.class));
                    break;
                case 3:
                    WXPayEntity wxPayEntity = new Gson().fromJson(strJson, WXPayEntity.class);
                    new WXPayUtils(this).startPayReq(wxPayEntity);
                    break;
            }
        } else if (Define.URL_USERINFOS_GETMYOILBALANCEANDSERVICEPRICE.equals(url)) {
            GetMyOilBalanceEntity getMyOilBalanceEntity = (GetMyOilBalanceEntity) data;
            if (getMyOilBalanceEntity == null) {
                return;
            }
            // The server value replaces the intent extra and is redrawn in the same field.
            OilBagBalance = String.valueOf(getMyOilBalanceEntity.OilBagBalance);
            tv_get_gasoline_packet_OilBagBalance.setText(StringUtil.notEmpty(OilBagBalance) ? OilBagBalance : "0.00");
        }
    }

    @Override
    public void mvpError(String url, int code, String msg) {
        showToast(msg);
    }

    @Override
    public <M> void mvpDataList(String flag, M data, boolean isRefresh) {
        // Each non-empty product delivery appends one coupon row built from product 0, with Num
        // fixed at 1 and its OilPrice, instead of replacing earlier rows. The title puts the price
        // on a second line in brackets: a Price of "99" shows the label, then "(99)".
        if (Define.URL_COUPON_GETPRODUCTLIST.equals(flag)) {
            getGasolineEntities = (List<GetGasolineEntity>) data;
            if (CollectionUtils.isNotEmpty(getGasolineEntities)) {
                // CouponList is an inner class, so it needs an enclosing GetGasolineEntity
                // instance; a fresh one is made just for that.
                GetGasolineEntity.CouponList couponList = new GetGasolineEntity().new CouponList();
                couponList.OilPrice = getGasolineEntities.get(0).OilPrice;
                couponList.Num = 1;
                notifyInfoEntities.add(couponList);
                notifyInfoAdapter.notifyDataSetChanged();
                title.setText("油券包套餐\n(" + getGasolineEntities.get(0).Price + ")");
            }
        } else if (flag.equals(Define.URL_ARTICLE_GETARTICLELIST)) {//规则文章列表
            List<ArticleListEntity> articleListEntityList = (List<ArticleListEntity>) data;
            articleListEntities.addAll(articleListEntityList);
            getGasolineRuleAdapter.setNewData(articleListEntityList);
        }
    }

    /**
     * Payment results from the event bus arrive here on the main thread. Alipay uses the string
     * value ("9000" is success, "8000" is still being confirmed, anything else is failure). WeChat
     * uses the int code (0 is success, -1 is failure, -2 is cancelled, and other codes are
     * ignored). On success the method only shows a toast and posts ReshEntity.
     */
    public void onEventMainThread(FinshEntity finshEntity) {
        if (finshEntity.form.equals("alipay")) {
            if (finshEntity.value.equals("9000")) {
                showToast("支付成功");
                EventBus.getDefault().post(new ReshEntity());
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
