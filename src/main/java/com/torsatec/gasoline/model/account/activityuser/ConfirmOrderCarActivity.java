/*
 * Confirms a fuel order for a chosen station plan and car plate, works out the amount due, and
 * starts payment. The "data" and "dataChoose" intent extras supply the station and the plan. The
 * plan's BestPrice seeds the total and the amount due. A presenter request returns the service fee
 * in mvpData, where the savings, the amount paid and the fee line are rebuilt. The coupon click
 * handler and that response both write Money, yh, UserCouponPrice and UserCouponId, and the submit
 * button reads them. The create-order response sends payment to balance, Alipay or WeChat by the
 * presenter's choosePayID, and EventBus FinshEntity results close the screen on success.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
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
import com.torsatec.gasoline.model.account.adapter.OrderCouponsAdapter;
import com.torsatec.gasoline.model.account.entity.CouponsEntity;
import com.torsatec.gasoline.model.account.entity.FindEntity;
import com.torsatec.gasoline.model.account.entity.FindInnerEntity;
import com.torsatec.gasoline.model.account.entity.FinshEntity;
import com.torsatec.gasoline.model.account.entity.GetMyOilBalanceEntity;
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

public class ConfirmOrderCarActivity extends BaseActivity implements IConfirmOrderView {
    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;
    /*方案详情*/
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.tv_home_money)
    TextView tv_home_money;
    @BindView(R.id.tv_home_money5)
    TextView tv_home_money5;
    @BindView(R.id.tv_home_money3)
    TextView tv_home_money3;
    @BindView(R.id.tv_home_address)
    TextView tv_home_address;
    @BindView(R.id.iv_order_bg)
    ImageView tv_order_bg;
    @BindView(R.id.tv_find_inner_title)
    TextView tv_find_inner_title;
    @BindView(R.id.tv_find_inner_current_price)
    TextView tv_find_inner_current_price;
    @BindView(R.id.tv_find_inner_price)
    TextView tv_find_inner_price;
    /*加油细节*/
    @BindView(R.id.tv_order_bottom_kjs)
    TextView tv_order_bottom_kjs;
    @BindView(R.id.tv_order_fwf)
    TextView tv_order_fwf;
    @BindView(R.id.tv_order_yyh)
    TextView tv_order_yyh;
    @BindView(R.id.tv_order_sf)
    TextView tv_order_sf;
    @BindView(R.id.tv_order_search_yhq)
    TextView tv_order_search_yhq;
    @BindView(R.id.rl_order_bottom)
    RelativeLayout rl_order_bottom;
    @BindView(R.id.mRecyclerview)
    RecyclerView mRecyclerView;

    /**
     * Read from the "data" extra; initData fills the station header only when it is non-null, and
     * the invoice switch reads IsPrintBill from it.
     */
    private FindEntity homeListEntity;                                          //订单加油的气站
    /**
     * Read from the "dataChoose" extra; its BestPrice must parse as a double, because it seeds
     * Money and SumPrice.
     */
    private FindInnerEntity chooseFindInnerEntity;                              //所选方案的详情
    private GetMyOilBalanceEntity myCouponsEntity;                              //我的服务费和优惠券实体类
    private double kjs;                                                         //开井省
    private double yh;                                                          //优惠
    /**
     * Wraps the same couponsEntities list instance, so changes to that list show after a notify
     * call.
     */
    private OrderCouponsAdapter couponsAdapter;

    /**
     * Kept as text and parsed with Double.parseDouble at every recalculation and on submit.
     */
    private String SumPrice;                                                      //商品总价格

    /**
     * Recomputed by the coupon click handler and by the balance response, then sent unchanged to
     * choosePayType.
     */
    private double Money;                                                       //实付

    /**
     * Always set as yh + kjs, the coupon value plus the gap between store price and plan price.
     */
    private double UserCouponPrice;                                             //已优惠金额

    /**
     * Set to 0 whenever the balance response resets the coupon state, and passed to choosePayType
     * as it stands.
     */
    private int UserCouponId;                                                    //优惠劵ID(用户选择的优惠券)，如果有就传

    @BindView(R.id.view_keyboard_buttle)
    XKeyboardView viewKeyboard;
    @BindView(R.id.et_car_number)
    EditText etCarNumber;

    @BindView(R.id.btn_login)
    TextView btn_login;
    @BindView(R.id.iv_switch_open_sound)
    ImageView iv_switch_open_sound;
    /**
     * Flipped only by the invoice switch when the station allows it, and passed to choosePayType
     * on submit.
     */
    private boolean isOpen;                                                    //默认不开

    private List<CouponsEntity> couponsEntities = new ArrayList<>();
    /**
     * Built with this activity as its view and exposed through getPresenterArray.
     */
    private ConfirmOrderPresenter confirmOrderPresenter = new ConfirmOrderPresenter(this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_confirm_order_car;
    }

    @Override
    protected void initBundleData() {
        homeListEntity = (FindEntity) getIntent().getSerializableExtra("data");
        chooseFindInnerEntity = (FindInnerEntity) getIntent().getSerializableExtra("dataChoose");
        // Before any coupon or service fee is known, the amount due equals the plan price; a
        // missing or non-numeric BestPrice makes parseDouble throw here.
        Money = Double.parseDouble(chooseFindInnerEntity.BestPrice);              //实付（进来默认状态不用优惠卷的金额）
        SumPrice=chooseFindInnerEntity.BestPrice;
        etCarNumber.setText(getIntent().getStringExtra("CarNumber"));
        // Puts the cursor after any plate passed in, so keyboard input continues from its end.
        if (StringUtil.notEmpty(etCarNumber.getText().toString().trim())) {
            etCarNumber.setSelection(etCarNumber.getText().toString().trim().length());
        }
        // Asks for balance and service fee for the plan price; the answer comes back in mvpData
        // under its URL tag and rebuilds the price lines.
        confirmOrderPresenter.getMyOilBalance(chooseFindInnerEntity.BestPrice,false);
    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("确认订单");
        couponsAdapter = new OrderCouponsAdapter(R.layout.item_coupons_order, couponsEntities);
        mRecyclerView.setAdapter(couponsAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list scrolls with the page instead of on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        couponsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the choose icon in a row reacts; the loop checks the tapped coupon,
                // unchecks the rest and recomputes totals from it.
                if (view.getId() == R.id.iv_order_choose) {
                    for (CouponsEntity entity : couponsEntities) {
                        // Matches by UserCouponId, not by position, so rows with the same id are
                        // all checked and the last match sets yh.
                        if (entity.UserCouponId == couponsEntities.get(position).UserCouponId) {
                            UserCouponId = entity.UserCouponId;
                            yh=entity.Price;
                            entity.isCheck = true;
                            // Example: coupon 10 and kjs 20 give 30, shown rounded to two places.
                            UserCouponPrice=BigDecimalUtil.add(yh,kjs);
                            tv_order_yyh.setText("已优惠:￥" + StringUtil.roundByScale(UserCouponPrice, 2));
                            //计算实付
                            if (myCouponsEntity.IsOpenServicePrice == true) {
                                // Example: SumPrice "280", coupon 10 and ServicePrice 5 give 280 -
                                // 10 + 5 = 275.0.
                                Money = BigDecimalUtil.add(BigDecimalUtil.sub(Double.parseDouble(SumPrice), yh), myCouponsEntity.ServicePrice);//如果开启服务费就是实付=总价+服务费-优惠劵金额
                            } else {
                                Money = BigDecimalUtil.sub(Double.parseDouble(SumPrice), yh); //如果没有开启服务费就是实付=总价-优惠劵金额
                            }
                            // Money is appended without rounding, so it shows as Java prints a
                            // double, e.g. ￥275.0.
                            tv_order_sf.setText("￥" + Money);
                        } else {
                            entity.isCheck = false;
                        }
                    }
                    // One refresh after the loop shows every isCheck change at once.
                    couponsAdapter.notifyDataSetChanged();
                }
            }
        });
        setClick();
    }


    @Override
    protected void initData() {
        // Blank station name or address falls back to dashes; the logo loads only when a URL is
        // present.
        if (homeListEntity != null) {
            if (StringUtil.notEmpty(homeListEntity.Logo)) {
                ImageLoader.displayImageCircleCrop(mContext, tv_order_bg, homeListEntity.Logo, R.drawable.iv_head_defaul);
            }
            tv_home_title.setText(StringUtil.notEmpty(homeListEntity.Name) ? homeListEntity.Name : "------");
            tv_home_address.setText(StringUtil.notEmpty(homeListEntity.Address) ? homeListEntity.Address : "----------");
        }
        if (chooseFindInnerEntity != null) {
            tv_find_inner_title.setText(StringUtil.notEmpty(chooseFindInnerEntity.Title) ? chooseFindInnerEntity.Title : "油你");
            tv_find_inner_current_price.setText(StringUtil.notEmpty(chooseFindInnerEntity.BestPrice) ? "￥" + chooseFindInnerEntity.BestPrice : "￥0.00");
            tv_find_inner_price.setText(StringUtil.notEmpty(chooseFindInnerEntity.Price) ? "门店价￥" + chooseFindInnerEntity.Price : "门店价￥0.00");
            tv_find_inner_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中间划线
            tv_find_inner_price.getPaint().setAntiAlias(true);//抗锯齿
            if (StringUtil.notEmpty(chooseFindInnerEntity.Price) && StringUtil.notEmpty(chooseFindInnerEntity.BestPrice)) {
                // Example: Price "300" and BestPrice "280" give kjs 20.0; it stays 0 when either
                // is empty, and it forms the base of UserCouponPrice.
                kjs = Double.parseDouble(chooseFindInnerEntity.Price) - Double.parseDouble(chooseFindInnerEntity.BestPrice);
            }
            tv_order_bottom_kjs.setText("￥" + StringUtil.roundByScale(kjs, 2));
        }
    }

    /*Mvp  Callback*/
    @Override
    protected IMvpPresenter[] getPresenterArray() {
        // confirmOrderPresenter is the only presenter of this screen.
        return new IMvpPresenter[]{confirmOrderPresenter};
    }

    @Override
    public void mvpLoading(String tag, boolean loading) {
        // pd comes from the base activity; the null checks let loading callbacks arrive when no
        // dialog exists.
        if (loading) {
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
    public <M> void mvpData(String tag, M data) {
        // The balance and service fee response resets coupon state and recomputes every price
        // line.
        if (Define.URL_USERINFOS_GETMYOILBALANCEANDSERVICEPRICE.equals(tag)) {
            myCouponsEntity = (GetMyOilBalanceEntity) data;
            // A null result falls back to no coupon and no service fee, and leaves rl_order_bottom
            // as it was.
            if (myCouponsEntity == null) {
                UserCouponId=0;
                yh=0;
                UserCouponPrice=BigDecimalUtil.add(yh,kjs);
                tv_order_yyh.setText("已优惠:￥" + StringUtil.roundByScale(UserCouponPrice, 2));
                // Example: SumPrice "280" with yh 0 gives Money 280.0.
                Money = BigDecimalUtil.sub(Double.parseDouble(SumPrice), yh);
                tv_order_sf.setText("￥" + Money);
                UserCouponId = 0;
                couponsEntities.clear();
                tv_order_search_yhq.setText("无可用优惠券");
                return;
            }
            //可以显示底部的状态了
            rl_order_bottom.setVisibility(View.VISIBLE);
            //更新显示参数
            tv_order_fwf.setText("￥" + myCouponsEntity.ServicePrice);//服务费
            // When the fee is not charged it is still shown, but struck through.
            if (myCouponsEntity.IsOpenServicePrice == false) {
                tv_order_fwf.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中间划线
                tv_order_fwf.getPaint().setAntiAlias(true);//抗锯齿
            }
            // Each response drops any coupon chosen earlier, so amounts restart from the plan
            // price.
            UserCouponId = 0;
            yh=0;
            UserCouponPrice=BigDecimalUtil.add(yh,kjs);
            tv_order_yyh.setText("已优惠:￥" + StringUtil.roundByScale(UserCouponPrice, 2));
            //计算实付
            if (myCouponsEntity.IsOpenServicePrice == true) {
                // Example: SumPrice "280", yh 0 and ServicePrice 5 give Money 285.0.
                Money = BigDecimalUtil.add(BigDecimalUtil.sub(Double.parseDouble(SumPrice), yh), myCouponsEntity.ServicePrice);//如果开启服务费就是实付=总价-优惠劵金额+服务费
            } else {
                Money = BigDecimalUtil.sub(Double.parseDouble(SumPrice), yh); //如果没有开启服务费就是实付=总价-优惠劵金额
            }
            tv_order_sf.setText("￥" + Money);
            UserCouponId = 0;
            // Empties the shared coupon list and shows the no-coupon label text.
            couponsEntities.clear();
            tv_order_search_yhq.setText("无可用优惠券");
        } else if (tag.equals(Define.URL_APPUSERORDER_CREATEWEIXINORDER)) {
            String json = (String) data;
            // choosePayID is read from the presenter after choosePayType has run; ids other than
            // 1, 2 and 3 do nothing.
            switch (confirmOrderPresenter.choosePayID) {
                case 1://余额支付
                    showToast("支付成功");
                    // Posts a ReshEntity to other EventBus subscribers before closing the screen.
                    EventBus.getDefault().post(new ReshEntity());
                    finish();
                    break;
                case 2://支付宝支付
                    AlipayUtils alipayUtil = new AlipayUtils(this);
                    // Gson reads the body as a JSON string, so quoted text comes out unquoted
                    // before it goes to the Alipay helper.
                    alipayUtil.alipay(new Gson().fromJson(json, String.class));
                    break;
                case 3://微信支付
                    // The WeChat body maps onto WXPayEntity, and the result returns later as a
                    // FinshEntity.
                    WXPayEntity wXPayEntity = new Gson().fromJson(json, WXPayEntity.class);
                    WXPayUtils wxPayUtil = new WXPayUtils(this);
                    wxPayUtil.startPayReq(wXPayEntity);
                    break;
            }

        }
    }


    /**
     * This screen does nothing with code-and-message results.
     */
    @Override
    public void mvpData(String tag, String code, String msg) {
    }

    @Override
    public void mvpType(int type, String content) {

    }

    @Override
    public void mvpError(String tag, int code, String msg) {
        // Only the server message is shown; amounts and selection stay unchanged.
        showToast(msg);
    }

    /**********************************************************点击************************************************/
    private void setClick() {
        /*自定义键盘*/
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String str) {
                // Input always goes to the end of the text, and the cursor follows it; show then
                // picks the next layout from the new trimmed length.
                etCarNumber.append(str);
                etCarNumber.setSelection(etCarNumber.length());
                show(etCarNumber.getText().toString().trim().length());
            }

            @Override
            public void onDeleteKeyEvent() {
                if (!etCarNumber.getText().toString().equals("")) {
                    // Deletes the character before the cursor; at position 0 nothing is removed,
                    // but the layout is still refreshed.
                    int index = etCarNumber.getSelectionStart();
                    if (index > 0) {
                        etCarNumber.getText().delete(index - 1, index);
                    }
                    show(etCarNumber.getText().toString().trim().length());
                }
            }
        });
        /*点击车牌*/
        etCarNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes any system keyboard first, because only the custom keyboard should take
                // input.
                AppUtils.closeSoftInput(mContext);
                int inputType = etCarNumber.getInputType();
                // With input type TYPE_NULL, the EditText's own touch handling moves the cursor
                // without raising the system keyboard; the old type is then restored.
                etCarNumber.setInputType(InputType.TYPE_NULL);//不弹出系统软键盘，只处理光标位置
                etCarNumber.onTouchEvent(event);
                etCarNumber.setInputType(inputType);
                // A seven-character plate still gets the keyboard without Chinese, with the cursor
                // at the end; show would hide the keyboard at this length.
                if (7 == (etCarNumber.getText().toString().trim().length())) {
                    //光标显在最后
                    etCarNumber.setSelection(etCarNumber.length());
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                } else {
                    show(etCarNumber.getText().toString().trim().length());
                }
                // Returning true consumes the touch, so no further default handling runs.
                return true;
            }
        });
        /*监听焦点*/
        etCarNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // The keyboard hides when the plate field loses focus.
                    viewKeyboard.setVisibility(View.GONE);
                }
            }
        });
        /*防抖*/
        RxView.clicks(iv_switch_open_sound).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The toggle works only when the station's IsPrintBill is true; otherwise a toast
                // is shown and isOpen keeps its value.
                if (homeListEntity.IsPrintBill!= true){
                    showToast("暂不支持开发票");
                    return;
                }
                if (isOpen) {
                    isOpen= false;
                    iv_switch_open_sound.setImageResource(R.drawable.close_icon);
                } else {
                    isOpen = true;
                    iv_switch_open_sound.setImageResource(R.drawable.open_icon);
                }
            }
        });
        /*防抖*/
        RxView.clicks(btn_login).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String  carNumber = etCarNumber.getText().toString().trim();
                // The service fee is sent only when a balance result exists and IsOpenServicePrice
                // is true; otherwise 0 is sent. The plate is trimmed but not checked here.
                if (myCouponsEntity!= null) {
                    //有服务费
                    if (myCouponsEntity.IsOpenServicePrice == true) {
                        confirmOrderPresenter.choosePayType(mContext,Money, 4, UserCouponId, UserCouponPrice, myCouponsEntity.ServicePrice, Double.parseDouble(SumPrice),
                                chooseFindInnerEntity.Id,isOpen,carNumber,0);
                    }else{
                        //无服务费
                        confirmOrderPresenter.choosePayType(mContext,Money, 4, UserCouponId, UserCouponPrice, 0,Double.parseDouble(SumPrice),
                                chooseFindInnerEntity.Id,isOpen,carNumber,0);
                    }
                }else {
                    confirmOrderPresenter.choosePayType(mContext,Money, 4, UserCouponId, UserCouponPrice, 0,Double.parseDouble(SumPrice),
                            chooseFindInnerEntity.Id,isOpen,carNumber,0);
                }

            }
        });
    }


    //根据车牌已输入的长度切换键盘
    private void show(int length) {
        // Layout by length: 0 gives provice, 1 gives english, 2 to 5 give qwerty_without_chinese,
        // 6 gives qwerty or qwerty_without_chinese, and 7 or more hide the keyboard.
        if (length == 0) {
            viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.provice));
            viewKeyboard.setVisibility(View.VISIBLE);
        } else {
            if (length >= 1 && length < 2) {
                viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.english));
                viewKeyboard.setVisibility(View.VISIBLE);

            } else if (length >= 2 && length < 6) {
                viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty_without_chinese));
                viewKeyboard.setVisibility(View.VISIBLE);
            } else if (length >= 6 && length < 7) {
                // The prefix test runs on the untrimmed text; only that prefix gets the full
                // qwerty layout at length six.
                if (etCarNumber.getText().toString().startsWith("粤Z")) {
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty));
                } else {
                    viewKeyboard.setKeyboard(new Keyboard(mContext, R.xml.qwerty_without_chinese));
                }
                viewKeyboard.setVisibility(View.VISIBLE);
            } else {
                // The keyboard hides once seven or more characters are typed.
                viewKeyboard.setVisibility(View.GONE);
            }
        }

    }


    /*按钮监听的点击事件*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the custom keyboard first; only when the keyboard is hidden does the key
        // reach the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewKeyboard.isShown()) {
                viewKeyboard.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //支付结果回调，成功了就销毁
    public void onEventMainThread(FinshEntity onFinsh) {
        // form picks the channel. For alipay, value 9000 shows success, refreshes and closes, 8000
        // shows a pending toast and keeps the screen, and anything else shows failure.
        if ((onFinsh.form).equals("alipay")) {
            if (onFinsh.value.equals("9000")) {
                showToast("支付成功");
                EventBus.getDefault().post(new ReshEntity());
                finish();
            } else if (onFinsh.value.equals("8000")) {
                showToast("支付结果确认中");
            } else {
                showToast("支付失败");
            }
        } else if ((onFinsh.form).equals("wx")) {
            // WeChat codes -2 and -1 only show a toast, 0 refreshes and closes, and other codes
            // are ignored.
            switch (onFinsh.code) {
                case -2:
                    showToast("支付取消");
                    break;
                case -1:
                    showToast("支付失败");
                    break;
                case 0:
                    showToast("支付成功");
                    EventBus.getDefault().post(new ReshEntity());
                    finish();
                    break;
            }
        }
    }


}
