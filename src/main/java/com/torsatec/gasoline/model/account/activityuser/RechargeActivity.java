/*
 * Runs the recharge screen: it shows the balance passed in the "blance" intent extra, takes an
 * amount in et_money and lets the user pick WeChat (TakeWay 2, the default) or Alipay (TakeWay 1).
 * The amount text is normalised as it is typed and its value kept in Amount, which gotoRegist
 * sends to the presenter to create an order. The order reply is a String handed to the Alipay or
 * WeChat helper, chosen by TakeWay at the time the reply arrives. The payment result comes back as
 * a FinshEntity in onEventMainThread; success toasts, posts a ReshEntity and closes the screen.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.entity.FinshEntity;
import com.torsatec.gasoline.model.account.entity.ReshEntity;
import com.torsatec.gasoline.model.account.entity.WXPayEntity;
import com.torsatec.gasoline.model.account.presenter.RechargePresenter;
import com.torsatec.gasoline.pay.alipay.AlipayUtils;
import com.torsatec.gasoline.pay.wxpay.WXPayUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RechargeActivity extends BaseActivity implements IBaseView {


    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;

    @BindView(R.id.btn_regist)
    TextView btn_regist;

    @BindView(R.id.tv_withdrawal_money)
    TextView tv_withdrawal_money;
    @BindView(R.id.et_money)
    EditText et_money;

    @BindView(R.id.rl_recharge_wx)
    RelativeLayout rl_recharge_wx;
    @BindView(R.id.rl_recharge_alipay)
    RelativeLayout rl_recharge_alipay;

    @BindView(R.id.iv_recharge_choose_wx1)
    ImageView iv_recharge_choose_wx1;
    @BindView(R.id.iv_recharge_choose_alipay1)
    ImageView iv_recharge_choose_alipay1;

    /**
     * Balance text from the intent, used only in the label set by initBundleData.
     */
    private String blance;
    /**
     * Created with this activity as its view, so order replies come back through mvpData and
     * mvpError.
     */
    private RechargePresenter mRechargePresenter = new RechargePresenter(this);
    /**
     * Last parsed amount. Empty text, "0" and "0." set it back to 0.
     */
    private double Amount;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initBundleData() {
        blance = getIntent().getStringExtra("blance");

        tv_withdrawal_money.setText("当前余额" + blance + "元");

    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("充值");
        // pd is the dialog that mvpLoading shows and dismisses; it is null until this line runs.
        pd1.setMessage("提交中");
        pd = pd1.create();

        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                s.toString();
                int len = s.toString().length();
                // Empty text, "0" and "0." are accepted as intermediate input and count as no
                // amount.
                if (StringUtil.empty(s.toString().trim()) || s.toString().trim().equals("0") || s.toString().trim().equals("0.")) {
                    Amount = 0;
                } else if (s.toString().trim().equals(".")) {
                    et_money.setText("0.");
                    et_money.setSelection(2);
                } else if (s.toString().trim().startsWith("0") && !s.toString().trim().startsWith("0.")) {
                    et_money.setText("0." + s.toString().trim().substring(1));
                    et_money.setSelection(et_money.getText().length());
                } else {
                    // Any other text is parsed as a number, e.g. "12.5" sets Amount to 12.5.
                    Amount = Double.parseDouble(s.toString().trim());
                }
            }
        });
        setClick();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mRechargePresenter};
    }


    @Override
    public void mvpLoading(String mAction, boolean isLoading) {
            if (isLoading) {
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
    public <M> void mvpData(String mAction, M entity) {
        /*UserTakeMoney/Page_Index*/
        if (mAction.equals(Define.URL_USERTAKEMONEY_PAGE_INDEX)) {
            String data = (String) entity;
            JsonObject json = new JsonParser().parse(data).getAsJsonObject();
            if (json != null) {
                if (data.contains("QQ")) {
                }
                if (data.contains("WeChat")) {

                }
            }
        }
        /*上传图片*/
        else if (mAction.equals(Define.URL_FILE_UUUU)) {

        }
        /*创建支付订单*/
        else if (mAction.equals(Define.URL_APPUSERORDER_CREATEWEIXINORDER)) {
            // The body is read once here and decoded differently for each payment method; a
            // TakeWay other than 1 or 2 leaves it unused.
            String data = (String) entity;
            switch (TakeWay) {
                case 1:
                    AlipayUtils alipayUtils = new AlipayUtils(this);
                    // Decoding into String.class unwraps a JSON string literal, so the Alipay
                    // helper receives the bare order text.
                    String orderInfo = new Gson().fromJson(data, String.class);
                    alipayUtils.alipay(orderInfo);
                    break;
                case 2:
                    // For WeChat the body is decoded into the fields needed to build the pay
                    // request.
                    WXPayEntity order = new Gson().fromJson(data, WXPayEntity.class);
                    WXPayUtils wxPayUtils = new WXPayUtils(this);
                    wxPayUtils.startPayReq(order);
                    break;
            }
        }
    }

    @Override
    public void mvpError(String mAction, int errorType, String message) {
        showToast(message);
    }

    private void gotoRegist() {
        // Amount is sent both first and seventh, with TakeWay fourth and the other arguments
        // fixed; no check on Amount happens here, so 0 can be sent.
        mRechargePresenter.createOrder(Amount, 1, TakeWay, 0, 0.0, 0.0, Amount, "0");
    }


    /**
     * Each option is throttled to one tap per two seconds; tapping the method already chosen
     * returns early, so the icons are only swapped on a real change.
     */
    private void setClick() {
        RxView.clicks(btn_regist).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gotoRegist();
            }
        });
        RxView.clicks(rl_recharge_wx).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (TakeWay == 2)
                    return;
                TakeWay = 2;
                iv_recharge_choose_wx1.setImageResource(R.drawable.iv_recharge_choose);
                iv_recharge_choose_alipay1.setImageResource(R.drawable.iv_recharge_unchoose);
            }
        });
        RxView.clicks(rl_recharge_alipay).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (TakeWay == 1)
                    return;
                TakeWay = 1;
                iv_recharge_choose_wx1.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_recharge_choose_alipay1.setImageResource(R.drawable.iv_recharge_choose);
            }
        });
    }

    /**
     * 2 selects WeChat and 1 Alipay; read by gotoRegist for the order and by mvpData to pick the
     * payment helper.
     */
    private int TakeWay = 2;

    /**
     * Alipay reports its status as a string in value: "9000" counts as success, "8000" as pending,
     * anything else as failure. WeChat reports an int in code: 0 success, -1 failure, -2 cancel;
     * other codes do nothing.
     */
    public void onEventMainThread(FinshEntity message) {

        if (message.form.equals("alipay")) {
            //eventObject: 9000  8000
            if (message.value.equals("9000")) {
                showToast("支付成功");
                EventBus.getDefault().post(new ReshEntity());
                finish();
            } else if (message.value.equals("8000")) {
                showToast("支付结果确认中");
            } else {
                showToast("支付失败");
            }
        } else if (message.form.equals("wx")) {
            /*eventObject: 0 成功 -1 失败 -2 取消*/
            switch (message.code) {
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
}
