/*
 * Runs the screen that confirms a fuel purchase. It reads a station, an oil type and a plate from
 * the intent, takes an amount and a plate from the user, and works out litres, the deduction and
 * the amount to pay. Each change to the amount goes through setOil, which computes litres and the
 * member deduction and asks the presenter for the oil-bag balance and service fee. That answer
 * returns through mvpData, which caps the deduction at the balance and sets Money. Gun, price,
 * oil-type and user-level results also arrive through mvpData, keyed by tag, and update the shared
 * fields (dkcj, dkPrice, kjs, DataId, GunNum) that later steps read. Submit checks the gun and the
 * amount, then either shows a low-balance dialog or passes the figures to the presenter's payment
 * chooser; payment results come back as EventBus events, and on success the screen closes.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.adapter.OrderCouponsAdapter;
import com.torsatec.gasoline.model.account.entity.ConfirmOrderQHEntity;
import com.torsatec.gasoline.model.account.entity.CouponsEntity;
import com.torsatec.gasoline.model.account.entity.FinshEntity;
import com.torsatec.gasoline.model.account.entity.GasonLineInfoTopEntity;
import com.torsatec.gasoline.model.account.entity.GetMyOilBalanceEntity;
import com.torsatec.gasoline.model.account.entity.HomeListEntity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.entity.ReshEntity;
import com.torsatec.gasoline.model.account.entity.WXPayEntity;
import com.torsatec.gasoline.model.account.iView.IConfirmOrderView;
import com.torsatec.gasoline.model.account.presenter.ConfirmOrderPresenter;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.pay.alipay.AlipayUtils;
import com.torsatec.gasoline.pay.wxpay.WXPayUtils;
import com.torsatec.gasoline.utils.AppUtils;
import com.torsatec.gasoline.utils.BigDecimalUtil;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.StringUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.kw.lib.ui.keyboardview.XKeyboardView;
import com.r.mvp.cn.root.IMvpPresenter;

import butterknife.BindView;
import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能：确认订单
 */
public class ConfirmOrderOilActivity extends BaseActivity implements IConfirmOrderView {
    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;
    @BindView(R.id.tv_home_address)
    TextView tv_home_address;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.rl_order_bottom)
    RelativeLayout rl_order_bottom;//空气币布局
    @BindView(R.id.tv_order_yyh)
    TextView tv_order_yyh; //已优惠
    @BindView(R.id.tv_buy_100)
    TextView tv_buy_100;//100加油包
    @BindView(R.id.tv_buy_200)
    TextView tv_buy_200;//200加油包
    @BindView(R.id.rl_buy_100)
    RelativeLayout rl_buy_100;//100加油包
    @BindView(R.id.rl_buy_200)
    RelativeLayout rl_buy_200;//200加油包
    @BindView(R.id.viewKeyboard)
    XKeyboardView viewKeyboard;//键盘
    @BindView(R.id.tv_order_bottom_kjs)
    TextView tv_order_bottom_kjs;//空气币
    @BindView(R.id.etCarNumber)
    EditText etCarNumber;//车牌号输入框
    @BindView(R.id.rl_confirm_order_des1)
    RelativeLayout rl_confirm_order_des1;//金额输入框背景
    @BindView(R.id.btn_login)
    TextView btn_login;//提交至少加油10元
    @BindView(R.id.tv_order_qh)
    TextView tv_order_qh;//枪号
    @BindView(R.id.rl_gift5)
    RelativeLayout rl_gift5;//选择枪号
    @BindView(R.id.tv_home_money5)
    TextView tv_home_money5;//原价
    @BindView(R.id.tv_home_money7)
    TextView tv_home_money7;//官方油价
    @BindView(R.id.tv_confirm_order_zh)
    TextView tv_confirm_order_zh;//约XX升
    @BindView(R.id.tv_home_money2)
    TextView tv_home_money2;
    @BindView(R.id.tv_home_money3)
    TextView tv_home_money3;
    @BindView(R.id.tv_home_money)
    TextView tv_home_money;//单价
    @BindView(R.id.tv_order_yh)
    TextView tv_order_yh;//油号
    @BindView(R.id.tv_order_sf)
    TextView tv_order_sf;//实付
    @BindView(R.id.etMoney)
    EditText etMoney;//金额输入框
    @BindView(R.id.tv_order100)
    TextView tv_order100;//100元可节省金额
    @BindView(R.id.tv_order200)
    TextView tv_order200;//200元可节省金额

    /**
     * Made visible only when a non-null balance response arrives, together with the oil-bag total.
     */
    @BindView(R.id.tv_confirm_order_cph2)
    TextView tv_confirm_order_cph2;
    @BindView(R.id.tv_order_search_ybzje)
    TextView tv_order_search_ybzje; //油电宝总金额
    @BindView(R.id.tv_order_fwf)
    TextView tv_order_fwf;  //服务费
    @BindView(R.id.tv_order_bg)
    ImageView tv_order_bg;
    @BindView(R.id.recycleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_order_search_ybdkje)
    TextView tv_order_search_ybdkje;//可抵扣金额
    /**
     * Tapping this image flips the invoice flag isOpen and swaps the open and close icons, but
     * only when the station allows invoices.
     */
    @BindView(R.id.iv_switch_open_sound)
    ImageView iv_switch_open_sound;
    /**
     * Shown when the amount field gains focus, or when a quick-buy option is tapped while the
     * amount is still blank.
     */
    @BindView(R.id.tv_order_money_left)
    TextView tv_order_money_left;

    /**
     * Invoice request flag; it starts false and is passed to choosePayType with every order.
     */
    private boolean isOpen;
    private OrderCouponsAdapter couponsAdapter;
    /**
     * Built with this view as the field is initialised, so it already exists when initBundleData
     * calls it; getPresenterArray returns this same instance.
     */
    private ConfirmOrderPresenter confirmOrderPresenter = new ConfirmOrderPresenter(this);
    private List<CouponsEntity> couponsEntities = new ArrayList<>();
    /**
     * Station from the intent extra "data". Its Price, BestPrice and OilPrice are overwritten by
     * later price responses, and every money calculation reads them.
     */
    private HomeListEntity homeListEntity;
    private double dkcj;//抵扣差距（原价-车主价）
    private double yhcj;//优惠差距（官方价-原价）
    /**
     * Amount as typed text. The amount watcher sets it to "0" for blank or partial input, and it
     * is parsed with Double.parseDouble wherever money is computed.
     */
    private String SumPrice;//加油金额
    /**
     * Product id taken from the gun responses; it is used to request the member price and is sent
     * with the order.
     */
    private int DataId;
    private int BusId;//企业id
    private GasonLineInfoTopEntity topEntity;
    private boolean isbusiness;//是否是企业跳转过来的
    /**
     * Last balance and service-fee response. It is null until one arrives, and while it is null no
     * service fee is sent with the order.
     */
    private GetMyOilBalanceEntity myCouponsEntity;
    /**
     * Discount shown in tv_order_bottom_kjs. setOil sets it to dkcj × litres rounded to 2 places,
     * and the balance response replaces it with the balance when the balance is below dkPrice.
     */
    private double kjs;//空气币
    /**
     * Amount to pay. setOil sets it to 0 for a zero amount, the balance response sets it
     * otherwise, and it goes to choosePayType unchanged.
     */
    private double Money;//实付金额
    /**
     * Litres, computed as SumPrice / Price; initData resets it to 0.
     */
    private double you;//油升数
    /**
     * Member deduction, you × dkcj. It is 0 for business orders and for user level 0.
     */
    private double dkPrice; //可抵扣金额
    private int OilType; //油号
    private double UserCouponPrice;//优惠
    private int UserCouponId;//优惠券Id
    /**
     * Oil-bag amount actually spent: dkPrice, or the whole balance when that is smaller, or 0 when
     * the balance is 0 or the user does not qualify.
     */
    private double UseOilBagPrice;//使用空气币
    /**
     * 0 means no gun is picked, and submit refuses to go on until a gun-list response sets it.
     */
    private int GunNum;//枪号
    /**
     * Set after a user-info refresh so that the next product-price response runs setOil again
     * under the new level.
     */
    private boolean isAgain;
    /**
     * Oil type picked in the chooser; it is copied into OilType only when that type's prices
     * arrive.
     */
    private int chooseType;
    /**
     * True when a member's balance is 0 or below dkPrice; while it is set, submit shows the
     * balance dialog instead of paying.
     */
    private boolean isBlanceLack;

    @Override
    protected void initBundleData() {
        homeListEntity = (HomeListEntity) getIntent().getSerializableExtra("data");
        isbusiness = getIntent().getBooleanExtra("isbusiness", false);
        BusId = getIntent().getIntExtra("BusId", 0);
        OilType = getIntent().getIntExtra("OilType", 0);
        // A prefilled plate puts the cursor at its end, so keyboard input carries on from there.
        etCarNumber.setText(getIntent().getStringExtra("CarNumber"));
        if (StringUtil.notEmpty(etCarNumber.getText().toString().trim())) {
            etCarNumber.setSelection(etCarNumber.getText().toString().trim().length());
        }
        // Non-business members (user_UserLevel not 0) start a gun request for this station and oil
        // type, and its response loads the member price. Everyone else sees BestPrice from the
        // intent as the unit price.
        if (!isbusiness
                && MyApplication.getInstance().spUtil.getInt("user_UserLevel", 0) != 0) {
            confirmOrderPresenter.getGasolineQHInfo(1, mContext, rl_gift5, homeListEntity.Id, OilType);
        } else {
            if (homeListEntity != null) {
                tv_home_money.setText(String.valueOf(homeListEntity.BestPrice));
            }
        }
    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("确认订单");
        couponsAdapter = new OrderCouponsAdapter(R.layout.item_coupons_order, couponsEntities);
        mRecyclerView.setAdapter(couponsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the coupon list scrolls with the page rather than on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        couponsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        setClick();

    }

    @Override
    protected void initData() {
        // Also run again when the product-info response brings prices for a newly picked oil type,
        // so every field below is reset from homeListEntity.
        if (homeListEntity != null) {
            if (StringUtil.notEmpty(homeListEntity.Logo))
                ImageLoader.displayImageCircleCrop(mContext, tv_order_bg, homeListEntity.Logo, R.drawable.iv_head_defaul);
            tv_home_title.setText(StringUtil.notEmpty(homeListEntity.Name) ? homeListEntity.Name : "------");
            tv_home_address.setText(StringUtil.notEmpty(homeListEntity.Address) ? homeListEntity.Address : "----------");
            tv_home_money5.setText("￥" + String.valueOf(homeListEntity.Price));
            tv_home_money5.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            tv_home_money5.getPaint().setAntiAlias(true);//抗锯齿
            tv_home_money7.setText("￥" + String.valueOf(homeListEntity.OilPrice));
            tv_home_money7.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            tv_home_money7.getPaint().setAntiAlias(true);//抗锯齿
            // Example: Price 7.00 and BestPrice 6.30 give dkcj 0.70; with OilPrice 7.50, yhcj is
            // 0.50.
            dkcj = homeListEntity.Price - homeListEntity.BestPrice;
            yhcj = homeListEntity.OilPrice - homeListEntity.Price;
            // Litres go back to 0, so the dkPrice below stays 0 until setOil runs with an amount.
            you = 0;

            // Savings hint for a 100 purchase, (100 / Price) × dkcj; with the numbers above, 100 /
            // 7.00 × 0.70 = 10.00.
            tv_order100.setText("可节省" + StringUtil.roundByScale(BigDecimalUtil.div(100, homeListEntity.Price) * dkcj, 2));
            tv_order200.setText("可节省" + StringUtil.roundByScale(BigDecimalUtil.div(200, homeListEntity.Price) * dkcj, 2));
            if (isbusiness) {
                dkPrice = 0;
                UseOilBagPrice = 0;
            } else {
                if (MyApplication.getInstance().spUtil.getInt("user_UserLevel", 0) == 0) {
                    dkPrice = 0;
                    UseOilBagPrice = 0;
                } else {
                    dkPrice = you * dkcj;
                }
            }
            tv_order_search_ybdkje.setText("￥" + StringUtil.roundByScale(dkPrice, 2));
            // Maps OilType to a grade label: 0, 1 and 2 give 92#, 95# and 98#, and 3 gives 0#. Any
            // other value leaves the label unchanged.
            switch (OilType) {
                case 3:
                    tv_order_yh.setText("0#");
                    break;
                case 0:
                    tv_order_yh.setText("92#");
                    break;
                case 1:
                    tv_order_yh.setText("95#");
                    break;
                case 2:
                    tv_order_yh.setText("98#");
                    break;
            }
        }
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{confirmOrderPresenter};
    }

    @Override
    public <M> void mvpData(String tag, M data) {
        if (confirmOrderPresenter.GOTODATA.equals(tag)) {//枪号
            ConfirmOrderQHEntity.GunList entity = (ConfirmOrderQHEntity.GunList) data;
            if (entity == null)
                return;
            // The type's first gun prices the order. A gun picked for another type no longer
            // matches DataId, so it is cleared and submit asks for a gun again.
            GunNum = 0;
            DataId = entity.Id;
            tv_order_qh.setText("请选择油枪");
            confirmOrderPresenter.getOrderPageProductPrice(BusId, DataId, false);
        } else if (Define.URL_BUSINESS_GETBUSPRODUCTARRAY.equals(tag)) {//获取枪号列表
            ConfirmOrderQHEntity.GunList gunList = (ConfirmOrderQHEntity.GunList) data;
            if (gunList == null)
                return;
            GunNum = gunList.GunNum;
            DataId = gunList.Id;
            tv_order_qh.setText(GunNum + "号枪");
        } else if (Define.URL_USERINFOS_GETMYOILBALANCEANDSERVICEPRICE.equals(tag)) {
            myCouponsEntity = (GetMyOilBalanceEntity) data;
            // With no balance data, the whole of dkPrice counts as the discount and no service fee
            // is added.
            if (myCouponsEntity == null) {
                UserCouponId = 0;
                UserCouponPrice = BigDecimalUtil.add(0, dkPrice);
                tv_order_yyh.setText("已优惠:￥" + StringUtil.roundByScale(UserCouponPrice, 2));
                Money = BigDecimalUtil.sub(Double.parseDouble(SumPrice), dkPrice);
                tv_order_sf.setText("￥" + StringUtil.roundByScale(Money, 2));
                return;
            }
            // These totals stay hidden until the first non-null balance response.
            rl_order_bottom.setVisibility(View.VISIBLE);
            tv_order_search_ybzje.setVisibility(View.VISIBLE);
            tv_confirm_order_cph2.setVisibility(View.VISIBLE);
            tv_order_fwf.setText("￥" + myCouponsEntity.ServicePrice);
            tv_order_search_ybzje.setText("￥" + myCouponsEntity.OilBagBalance);
            // When the fee is switched off it is still shown but struck through, and Money below
            // leaves it out.
            if (myCouponsEntity.IsOpenServicePrice == false) { //未开启服务费
                tv_order_fwf.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
                tv_order_fwf.getPaint().setAntiAlias(true);//抗锯齿
            }
            // Business orders and level-0 users get kjs as their discount, and nothing is taken
            // from the oil bag.
            if (isbusiness) {
                UserCouponPrice = kjs;
                tv_order_yyh.setText("已优惠:￥" + StringUtil.roundByScale(UserCouponPrice, 2));
                tv_order_search_ybdkje.setText("￥0.00");
            } else {
                if (MyApplication.getInstance().spUtil.getInt("user_UserLevel", 0) == 0) {
                    UserCouponPrice = kjs;
                    tv_order_yyh.setText("已优惠:￥" + StringUtil.roundByScale(UserCouponPrice, 2));
                    tv_order_search_ybdkje.setText("￥0.00");
                } else {
                    // For members, the oil bag covers dkPrice up to its balance. Example: dkPrice
                    // 10.00 with a balance of 6.00 takes the middle branch, spends 6.00 and marks
                    // the balance as short; with a balance of 15.00, the full 10.00 is used.
                    if (myCouponsEntity.OilBagBalance == 0) {
                        isBlanceLack = true;
                        UseOilBagPrice = 0;
                        UserCouponPrice = kjs;
                        tv_order_yyh.setText("已优惠:￥" + StringUtil.roundByScale(UserCouponPrice, 2));
                        tv_order_search_ybdkje.setText("￥0.00");
                    } else if (dkPrice > myCouponsEntity.OilBagBalance) {
                        isBlanceLack = true;
                        UseOilBagPrice = myCouponsEntity.OilBagBalance;
                        UserCouponPrice = myCouponsEntity.OilBagBalance;
                        tv_order_search_ybdkje.setText("￥" + StringUtil.roundByScale(myCouponsEntity.OilBagBalance, 2));
                        // kjs is overwritten with the balance so the bottom label shows the capped
                        // amount.
                        kjs = myCouponsEntity.OilBagBalance;
                        tv_order_yyh.setText("已优惠:￥" + StringUtil.roundByScale(UserCouponPrice, 2));
                    } else {
                        UseOilBagPrice = dkPrice;
                        UserCouponPrice = dkPrice;
                        tv_order_search_ybdkje.setText("￥" + StringUtil.roundByScale(UserCouponPrice, 2));
                        tv_order_yyh.setText("已优惠:￥" + StringUtil.roundByScale(UserCouponPrice, 2));
                    }
                }
            }
            tv_order_bottom_kjs.setText("￥" + StringUtil.roundByScale(kjs, 2));
            // Money is SumPrice minus the discount chosen above, plus ServicePrice only when
            // IsOpenServicePrice is set. The branches mirror the discount branches. Example: 100
            // with a balance of 6.00 and a fee of 2.00 gives 100 - 6 + 2 = 96.00, or 94.00 with
            // the fee off.
            if (isbusiness) {
                if (myCouponsEntity.IsOpenServicePrice) {
                    Money = BigDecimalUtil.add(BigDecimalUtil.sub(Double.parseDouble(SumPrice), kjs), myCouponsEntity.ServicePrice);
                } else {
                    Money = BigDecimalUtil.sub(Double.parseDouble(SumPrice), kjs);
                }
                tv_order_sf.setText("￥" + StringUtil.roundByScale(Money, 2));
            } else {
                if (MyApplication.getInstance().spUtil.getInt("user_UserLevel", 0) == 0) {
                    if (myCouponsEntity.IsOpenServicePrice) {
                        Money = BigDecimalUtil.add(BigDecimalUtil.sub(Double.parseDouble(SumPrice), kjs), myCouponsEntity.ServicePrice);
                    } else {
                        Money = BigDecimalUtil.sub(Double.parseDouble(SumPrice), kjs);
                    }
                    tv_order_sf.setText("￥" + StringUtil.roundByScale(Money, 2));
                } else {
                    if (myCouponsEntity.OilBagBalance == 0) {
                        if (myCouponsEntity.IsOpenServicePrice) {
                            Money = BigDecimalUtil.add(BigDecimalUtil.sub(Double.parseDouble(SumPrice), kjs), myCouponsEntity.ServicePrice);
                        } else {
                            Money = BigDecimalUtil.sub(Double.parseDouble(SumPrice), kjs);
                        }
                        tv_order_sf.setText("￥" + StringUtil.roundByScale(Money, 2));
                    } else if (dkPrice > myCouponsEntity.OilBagBalance) {
                        if (myCouponsEntity.IsOpenServicePrice) {
                            Money = BigDecimalUtil.add(BigDecimalUtil.sub(Double.parseDouble(SumPrice), myCouponsEntity.OilBagBalance), myCouponsEntity.ServicePrice);
                        } else {
                            Money = BigDecimalUtil.sub(Double.parseDouble(SumPrice), myCouponsEntity.OilBagBalance);
                        }
                        tv_order_sf.setText("￥" + StringUtil.roundByScale(Money, 2));
                    } else {
                        if (myCouponsEntity.IsOpenServicePrice) {
                            Money = BigDecimalUtil.add(BigDecimalUtil.sub(Double.parseDouble(SumPrice), dkPrice), myCouponsEntity.ServicePrice);
                        } else {
                            Money = BigDecimalUtil.sub(Double.parseDouble(SumPrice), dkPrice);
                        }
                        tv_order_sf.setText("￥" + StringUtil.roundByScale(Money, 2));
                    }
                }
            }

        } else if (tag.equals(Define.URL_APPUSERORDER_CREATEWEIXINORDER)) {
            String values = (String) data;
            // choosePayID picks how the order finishes. Case 1 completes at once. Cases 2 and 3
            // pass the server payload to the Alipay or WeChat wrappers, and their result comes
            // back as a FinshEntity event.
            switch (confirmOrderPresenter.choosePayID) {
                case 1:
                    showToast("支付成功");
                    EventBus.getDefault().post(new ReshEntity());
                    finish();
                    break;
                case 2:
                    AlipayUtils alipay = new AlipayUtils(this);
                    // Gson reads the payload as a JSON string, which strips its quotes and escapes
                    // before it reaches alipay.
                    String alipay_prepare = new Gson().fromJson(values, String.class);
                    alipay.alipay(alipay_prepare);
                    break;
                case 3:
                    WXPayUtils wxpay_util = new WXPayUtils(this);
                    WXPayEntity wxpay_prepare = new Gson().fromJson(values, WXPayEntity.class);
                    wxpay_util.startPayReq(wxpay_prepare);
                    break;
            }
        } else if (confirmOrderPresenter.GOTOPAY.equals(tag)) {
            // Sends the order with the same figures the submit button uses; ServicePrice is
            // included only when the fee is on.
            String carNumber = etCarNumber.getText().toString().trim();
            if (myCouponsEntity != null) {
                if (myCouponsEntity.IsOpenServicePrice) {
                    confirmOrderPresenter.choosePayType(mContext, Money, 3, UserCouponId, UserCouponPrice, myCouponsEntity.ServicePrice, Double.parseDouble(SumPrice), DataId, isOpen, carNumber, UseOilBagPrice);
                } else {
                    confirmOrderPresenter.choosePayType(mContext, Money, 3, UserCouponId, UserCouponPrice, 0, Double.parseDouble(SumPrice), DataId, isOpen, carNumber, UseOilBagPrice);
                }
            } else {
                confirmOrderPresenter.choosePayType(mContext, Money, 3, UserCouponId, UserCouponPrice, 0, Double.parseDouble(SumPrice), DataId, isOpen, carNumber, UseOilBagPrice);
            }
        } else if (tag.equals(Define.URL_BUSINESS_ORDERPAGEPRODUCTPRICE)) {

            //更新车主价并重新计算可抵扣金额
            String price = (String) data;
            // An empty response keeps the previous member price and every figure derived from it.
            if (StringUtil.empty(price)) {
                return;
            }
            // BestPrice and dkcj are replaced, so the savings hints and dkPrice are redone; you
            // still holds the litres of the last amount.
            homeListEntity.BestPrice = Double.parseDouble(price);
            tv_home_money.setText(String.valueOf(homeListEntity.BestPrice));
            dkcj = homeListEntity.Price - homeListEntity.BestPrice;

            tv_order100.setText("可节省" + StringUtil.roundByScale(BigDecimalUtil.div(100, homeListEntity.Price) * dkcj, 2));
            tv_order200.setText("可节省" + StringUtil.roundByScale(BigDecimalUtil.div(200, homeListEntity.Price) * dkcj, 2));
            if (isbusiness) {
                dkPrice = 0;
                UseOilBagPrice = 0;
            } else {
                if (MyApplication.getInstance().spUtil.getInt("user_UserLevel", 0) == 0) {
                    dkPrice = 0;
                    UseOilBagPrice = 0;
                } else {
                    dkPrice = you * dkcj;
                }
            }
            tv_order_search_ybdkje.setText("￥" + StringUtil.roundByScale(dkPrice, 2));
            // The whole order is recomputed only after a user-info refresh. Otherwise Money and
            // the balance figures keep their old values until the amount changes.
            if (isAgain) {
                isAgain = false;
                if (StringUtil.notEmpty(SumPrice)) { //判断是否已输入金额
                    setOil();
                }
            }
        } else if (tag.equals(Define.URL_UserInfos_GetUserInfo)) {//若实名后，重新调整价格，然后重新获取枪号,来更新抵扣价和优惠价
            MyselfEntity myselfEntity = (MyselfEntity) data;
            // A null profile closes the screen.
            if (myselfEntity == null) {
                finish();
            } else {
                // The new level is stored before the gun request, so every level check after it,
                // including the one in the price response, uses the new value.
                MyApplication.getInstance().spUtil.putInt("user_UserLevel", myselfEntity.UserLevel);
                isAgain = true;
                confirmOrderPresenter.getGasolineQHInfo(1, mContext, rl_gift5, homeListEntity.Id, OilType);
            }
        } else if (tag.equals(Define.URL_BUSINESS_GETBUSPRODUCTINFO)) { //获取企业油价
            // Prices for the oil type picked in mvpType. Only now does OilType take chooseType,
            // and initData runs again with the new prices, which resets litres to 0.
            topEntity = (GasonLineInfoTopEntity) data;
            if (topEntity != null) {
                homeListEntity.BestPrice = topEntity.BestPrice;
                homeListEntity.Price = topEntity.Price;
                homeListEntity.OilPrice = topEntity.OilPrice;
                OilType = chooseType;
                initData();
                // Business and level-0 orders are priced directly from BestPrice and recomputed
                // with setOil. Members request the type's guns instead; that response clears any
                // chosen gun and loads the member price.
                if (isbusiness
                        || MyApplication.getInstance().spUtil.getInt("user_UserLevel", 0) == 0) {
                    if (homeListEntity != null) {
                        tv_home_money.setText(String.valueOf(homeListEntity.BestPrice));
                    }
                    setOil();
                } else {
                    confirmOrderPresenter.getGasolineQHInfo(1, mContext, rl_gift5, homeListEntity.Id, OilType);
                }
            }
        }
    }

    @Override
    public void mvpData(String tag, String value, String message) {
    }

    @Override
    public void mvpLoading(String tag, boolean isPd) {
        // Shows or hides pd around presenter requests, and does nothing while pd is null.
        if (isPd) {
            if (pd != null) {
                pd.show();
            }
        } else {
            if (pd != null) {
                pd.dismiss();
            }
        }
    }

    @Override
    public void mvpType(int type, String tag) {
        // Receives the oil type picked in the chooser opened from tv_order_yh. It requests that
        // type's prices and turns the arrow back down.
        chooseType = type;

        confirmOrderPresenter.getGasolineTopInfo(BusId, type, true);
        Drawable drawable = getResources().getDrawable(R.drawable.img_updated_day_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置图片参数
        tv_order_yh.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void mvpError(String tag, int errorCode, String errorMsg) {
        if (Define.URL_BUSINESS_ORDERPAGEPRODUCTPRICE.equals(tag)) {
        }
        // The error text is shown for every tag, and no field is changed.
        showToast(errorMsg);
    }

    private void setClick() {
        // Plate entry uses the custom keyboard. After every insert or delete, show picks the
        // layout for the new length.
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                // Inserts always go to the end, wherever the cursor is, and the cursor follows
                // them.
                etCarNumber.append(text);
                etCarNumber.setSelection(etCarNumber.length());
                show(etCarNumber.getText().toString().trim().length());
            }

            @Override
            public void onDeleteKeyEvent() {
                if (!etCarNumber.getText().toString().equals("")) {
                    // Deletes the character before the cursor. At position 0 nothing is removed,
                    // but the layout is still refreshed.
                    int start = etCarNumber.getSelectionStart();
                    if (start > 0) {
                        etCarNumber.getText().delete(start - 1, start);
                    }
                    show(etCarNumber.getText().toString().trim().length());
                }
            }
        });
        etCarNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.closeSoftInput(mContext);//收起系统软键盘
                // The input type is nulled while the EditText handles the touch, so the cursor
                // moves without the system keyboard opening; restoring it afterwards keeps the
                // field's settings.
                int inType = etCarNumber.getInputType();  // backup the input type
                etCarNumber.setInputType(InputType.TYPE_NULL); // disable soft input
                etCarNumber.onTouchEvent(event); // call native handler
                etCarNumber.setInputType(inType);  // restore input type
                // At a full 7 characters, the letters-and-digits layout stays open with the cursor
                // at the end, so one more character can be typed. Other lengths go through show,
                // which hides the keyboard at 7 or more.
                if (7 == etCarNumber.getText().toString().trim().length()) {
                    etCarNumber.setSelection(etCarNumber.length());
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                } else {
                    show(etCarNumber.getText().toString().trim().length());
                }
                // Returning true stops the default touch handling from running a second time after
                // the manual call above.
                return true; // consume touch event
            }
        });
        etCarNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    viewKeyboard.setVisibility(View.GONE);
                }
            }
        });
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Turns the amount text into SumPrice before setOil runs. Blank, "0" and "0." mean
                // zero. A lone "." becomes "0.". Text such as "05" is replaced by "0.", and
                // because setText runs this watcher again, that second pass sets SumPrice to "0".
                String tempEditable = editable.toString();
                int posDot = tempEditable.length();
                if (StringUtil.empty(editable.toString().trim())) {
                    SumPrice = "0";
                    setOil();
                    return;
                }
                if (editable.toString().trim().equals("0")) {
                    SumPrice = "0";
                    setOil();
                    return;
                }
                if (editable.toString().trim().equals("0.")) {
                    SumPrice = "0";
                    setOil();
                    return;
                }
                if (editable.toString().trim().equals(".")) {
                    // setText runs this watcher again with "0.", which returns early in the branch
                    // above; the cursor is then placed after the dot.
                    etMoney.setText("0.");
                    etMoney.setSelection(2);
                    SumPrice = "0";
                    setOil();
                    return;
                }
                if (editable.toString().trim().startsWith("0") && !editable.toString().trim().startsWith("0.")) {
                    etMoney.setText("0.");
                    return;
                }
                SumPrice = editable.toString().trim();
                setOil();

            }
        });
        etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the amount field highlights it and enables submit; losing focus undoes
                // none of this.
                if (hasFocus) {
                    rl_confirm_order_des1.setBackgroundResource(R.drawable.selector_bg_none_red);
                    btn_login.setBackgroundResource(R.drawable.selector_them);
                    btn_login.setEnabled(true);
                    tv_order_money_left.setVisibility(View.VISIBLE);
                }
            }
        });
        // Quick-buy 100, throttled to one tap every 2 seconds. It highlights this option and
        // writes "100", and the amount watcher then runs setOil.
        RxView.clicks(rl_buy_100).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (StringUtil.empty(etMoney.getText().toString().trim())) {
                    rl_confirm_order_des1.setBackgroundResource(R.drawable.selector_bg_none_red);
                    btn_login.setBackgroundResource(R.drawable.selector_them);
                    btn_login.setEnabled(true);
                    tv_order_money_left.setVisibility(View.VISIBLE);
                }
                rl_buy_100.setBackgroundResource(R.drawable.selector_bg_none_red);
                tv_buy_100.setTextColor(getResources().getColor(R.color.red_packet_red));
                tv_order100.setTextColor(getResources().getColor(R.color.red_packet_red));
                rl_buy_200.setBackgroundResource(R.drawable.selector_bg_none_black);
                tv_buy_200.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv_order200.setTextColor(getResources().getColor(R.color.text_color_gray));
                etMoney.setText("100");
                etMoney.setSelection(etMoney.getText().toString().trim().length());
            }
        });
        // Same as the 100 option, but for 200.
        RxView.clicks(rl_buy_200).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (StringUtil.empty(etMoney.getText().toString().trim())) {
                    rl_confirm_order_des1.setBackgroundResource(R.drawable.selector_bg_none_red);
                    btn_login.setBackgroundResource(R.drawable.selector_them);
                    btn_login.setEnabled(true);
                    tv_order_money_left.setVisibility(View.VISIBLE);
                }
                rl_buy_200.setBackgroundResource(R.drawable.selector_bg_none_red);
                tv_buy_200.setTextColor(getResources().getColor(R.color.red_packet_red));
                tv_order200.setTextColor(getResources().getColor(R.color.red_packet_red));
                rl_buy_100.setBackgroundResource(R.drawable.selector_bg_none_black);
                tv_buy_100.setTextColor(getResources().getColor(R.color.text_color_gray));
                tv_order100.setTextColor(getResources().getColor(R.color.text_color_gray));
                etMoney.setText("200");
                etMoney.setSelection(etMoney.getText().toString().trim().length());
            }
        });
        RxView.clicks(rl_gift5).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (homeListEntity == null)
                    return;
                // Requests the gun list in mode 2, while loading prices uses mode 1; nothing is
                // done without a station.
                confirmOrderPresenter.getGasolineQHInfo(2, mContext, rl_gift5, homeListEntity.Id, OilType);
            }
        });
        RxView.clicks(iv_switch_open_sound).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The invoice toggle works only when the station sets IsPrintBill; otherwise a
                // toast appears and isOpen stays as it is.
                if (!homeListEntity.IsPrintBill) {
                    showToast("暂不支持开发票");
                } else {
                    if (isOpen) {
                        isOpen = false;
                        iv_switch_open_sound.setImageResource(R.drawable.close_icon);
                    } else {
                        isOpen = true;
                        iv_switch_open_sound.setImageResource(R.drawable.open_icon);
                    }
                }
            }
        });
        RxView.clicks(btn_login).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Submit checks in order: a gun is chosen, an amount is present, it is non-zero,
                // and it is at least 10. Example: SumPrice "9.5" passes the first three and stops
                // at the 10 check.
                if (GunNum == 0) {
                    showToast("请选择油枪号");
                    return;
                }
                if (StringUtil.empty(SumPrice)) {
                    showToast("请输入加油金额");
                    return;
                }
                if (Double.parseDouble(SumPrice) == 0) {
                    showToast("请输入加油金额");
                    return;
                }
                if (Double.parseDouble(SumPrice) < 10) {
                    showToast("加油金额不能小于10元");
                    return;
                }
                String carNumber = etCarNumber.getText().toString().trim();
                // A short balance shows the balance dialog instead of paying. Otherwise the order
                // goes to the payment chooser, with the service fee only when it is on.
                if (isBlanceLack) {
                    confirmOrderPresenter.gotoShowDialog(mContext, String.valueOf(myCouponsEntity.OilBagBalance));
                } else {
                    //加油 支付方式
                    if (myCouponsEntity != null)

                        if (myCouponsEntity.IsOpenServicePrice) {
                            confirmOrderPresenter.choosePayType(mContext, Money, 3, UserCouponId, UserCouponPrice, myCouponsEntity.ServicePrice, Double.parseDouble(SumPrice), DataId, isOpen, carNumber, UseOilBagPrice);
                        } else {
                            confirmOrderPresenter.choosePayType(mContext, Money, 3, UserCouponId, UserCouponPrice, 0, Double.parseDouble(SumPrice), DataId, isOpen, carNumber, UseOilBagPrice);
                        }
                    else {
                        confirmOrderPresenter.choosePayType(mContext, Money, 3, UserCouponId, UserCouponPrice, 0, Double.parseDouble(SumPrice), DataId, isOpen, carNumber, UseOilBagPrice);
                    }
                }
            }
        });
        RxView.clicks(tv_order_yh).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Opens the oil-type chooser with the arrow pointing up; the pick comes back
                // through mvpType.
                confirmOrderPresenter.gotoChooseNum(mContext, tv_order_yh);
                Drawable drawable = getResources().getDrawable(R.drawable.img_updated_day_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置图片参数
                tv_order_yh.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    /**
     * Picks the plate layout by length: 0 uses provice, 1 uses english, 2 to 5 use
     * qwerty_without_chinese, and 6 uses qwerty only for plates starting with "粤Z". At 7 or more
     * the keyboard is hidden. Example: a 4-character plate gets qwerty_without_chinese.
     */
    private void show(int length) {
        if (length == 0) {
            viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.provice));
            viewKeyboard.setVisibility(View.VISIBLE);
        } else if (length >= 1 && length < 2) {
            viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.english));
            viewKeyboard.setVisibility(View.VISIBLE);
        } else if (length >= 2 && length < 6) {
            viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty_without_chinese));
            viewKeyboard.setVisibility(View.VISIBLE);
        } else if (length >= 6 && length < 7) {
            if (etCarNumber.getText().toString().startsWith("粤Z")) {
                viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty));
            } else {
                viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty_without_chinese));
            }
            viewKeyboard.setVisibility(View.VISIBLE);
        } else {
            viewKeyboard.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides an open plate keyboard and consumes the key; only a second back reaches
        // normal handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewKeyboard.isShown()) {
            viewKeyboard.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Recomputes the order from SumPrice: litres, then the deduction, then either clears every
     * total for a zero amount or asks for the balance, whose response sets Money. It also
     * recolours the 100 and 200 options to match the amount.
     */
    private void setOil() {
        // Cleared first so an old low-balance flag cannot block submit; the balance response sets
        // it again if the balance is still short.
        isBlanceLack = false;
        if (homeListEntity == null) {
            return;
        }
        if (StringUtil.empty(SumPrice)) {
            SumPrice = "0";
        }
        // Litres at the list price. Example: 100 / 7.00 ≈ 14.2857, shown as "14.29L".
        you = BigDecimalUtil.div(Double.parseDouble(SumPrice), homeListEntity.Price);
        tv_confirm_order_zh.setText(StringUtil.roundByScale(you, 2) + "L");
        if (isbusiness) {
            dkPrice = 0;
        } else {
            if (MyApplication.getInstance().spUtil.getInt("user_UserLevel", 0) == 0) {
                dkPrice = 0;
            } else {
                // Example: 14.2857 L × 0.70 = 10.00 deducted.
                dkPrice = you * dkcj;
            }
        }
        // A zero amount makes no request, and every total shows 0.
        if (0 == Double.parseDouble(SumPrice)) {
            SumPrice = "0";
            kjs = 0;
            tv_order_bottom_kjs.setText("￥" + kjs);
            tv_order_fwf.setText("￥0.00");
            UserCouponId = 0;
            UserCouponPrice = BigDecimalUtil.add(0, kjs);
            tv_order_yyh.setText("已优惠:￥" + StringUtil.roundByScale(UserCouponPrice, 2));
            Money = 0;
            tv_order_sf.setText("￥" + StringUtil.roundByScale(Money, 2));
        } else {
            confirmOrderPresenter.getMyOilBalance(SumPrice, false);
            // The balance handler reads kjs; it is rounded to 2 places here, for example 0.70 ×
            // 14.2857 = 10.00.
            kjs = Double.parseDouble(StringUtil.roundByScale(dkcj * you, 2));
        }
        // Highlights the quick-buy option whose value equals the amount exactly; amounts such as
        // 100.5 or 150 leave both options grey.
        if (Double.parseDouble(SumPrice) == 100) {
            rl_buy_100.setBackgroundResource(R.drawable.selector_bg_none_red);
            tv_buy_100.setTextColor(getResources().getColor(R.color.red_packet_red));
            tv_order100.setTextColor(getResources().getColor(R.color.red_packet_red));
            rl_buy_200.setBackgroundResource(R.drawable.selector_bg_none_black);
            tv_buy_200.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_order200.setTextColor(getResources().getColor(R.color.text_color_gray));
        } else if (Double.parseDouble(SumPrice) == 200) {
            rl_buy_200.setBackgroundResource(R.drawable.selector_bg_none_red);
            tv_buy_200.setTextColor(getResources().getColor(R.color.red_packet_red));
            tv_order200.setTextColor(getResources().getColor(R.color.red_packet_red));
            rl_buy_100.setBackgroundResource(R.drawable.selector_bg_none_black);
            tv_buy_100.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_order100.setTextColor(getResources().getColor(R.color.text_color_gray));
        } else {
            rl_buy_100.setBackgroundResource(R.drawable.selector_bg_none_black);
            tv_buy_100.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_order100.setTextColor(getResources().getColor(R.color.text_color_gray));
            rl_buy_200.setBackgroundResource(R.drawable.selector_bg_none_black);
            tv_buy_200.setTextColor(getResources().getColor(R.color.text_color_gray));
            tv_order200.setTextColor(getResources().getColor(R.color.text_color_gray));
        }
    }

    public void onEventMainThread(FinshEntity finshEntity) {
        // Payment result from the pay wrappers. For Alipay, "9000" is treated as success and
        // "8000" as pending. For WeChat, 0, -1 and -2 show success, failure and cancel. Success
        // posts ReshEntity and closes the screen; every other code leaves it open.
        if (finshEntity.form.equals("alipay")) {
            if (finshEntity.value.equals("9000")) {
                showToast("支付成功");
                EventBus.getDefault().post(new ReshEntity());
                finish();
            } else if (finshEntity.value.equals("8000")) {
                showToast("支付结果确认中");
            } else {
                showToast("支付失败");
            }
        } else if (finshEntity.form.equals("wx")) {
            switch (finshEntity.code) {
                case 0:
                    showToast("支付成功");
                    EventBus.getDefault().post(new ReshEntity());
                    finish();
                    break;
                case -1:
                    showToast("支付失败");
                    break;
                case -2:
                    showToast("支付取消");
                    break;
            }
        }
    }

    public void onEventMainThread(ReshEntity ReshEntity) {
        // Refreshes the user profile; that response stores the user level and reloads the guns and
        // the member price.
        confirmOrderPresenter.getMySelfInfo();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_confirm_order;
    }
}
