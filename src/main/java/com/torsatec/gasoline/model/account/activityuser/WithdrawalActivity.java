/*
 * Runs the screen for withdrawing money from the account balance. On every resume the presenter
 * fetches account data, and mvpData parses the JSON reply into the balance, minimum, fee rate and
 * bind flags held in the fields. Text typed into et_money is normalised and parsed into Amount,
 * and setPrice then recomputes the fee label from Amount and TakeReal. The submit button
 * dispatches on BankCardBind, either prompting through a presenter dialog or handing TakeWay,
 * Amount and TakeMoneyMin to the presenter. Presenter results and errors come back through mvpData
 * and mvpError, keyed by action URL.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.presenter.WithdrawalPresenter;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;
import com.umeng.socialize.UMShareAPI;

import butterknife.BindView;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class WithdrawalActivity extends BaseActivity implements IBaseView {
    /**
     * The view fields below are set and cleared by WithdrawalActivity_ViewBinding.
     */
    @BindView(R.id.tv_topbar_title)
    TextView       tv_topbar_title;
    @BindView(R.id.btn_regist)
    TextView       btn_regist;
    @BindView(R.id.tv_withdrawal_money)
    TextView tv_withdrawal_money;
    @BindView(R.id.tv_withdrawal_sxf)
    TextView tv_withdrawal_sxf;
    @BindView(R.id.tv_withdrawal_fl)
    TextView tv_withdrawal_fl;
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
     * Balance from the last account reply; it stays 0 until a reply carries a non-empty Balance.
     */
    private double   TakeMoney;
    /**
     * Minimum amount, passed to the presenter's showExceptionalInput on submit.
     */
    private double   TakeMoneyMin;
    /**
     * Chooses the branch in gotoRegist; its default of 0 takes the prompt branch until a reply
     * sets it.
     */
    private int BankCardBind;
    private int AliPayAuth;
    private int WeChatAuth;
    /**
     * Fee rate as a fraction: the label multiplies it by 100, so 0.01 shows as 费率1.0%.
     */
    private double   TakeReal;
    /**
     * Amount currently typed, 0 while the field is blank or only a zero prefix.
     */
    private double Amount;
    /**
     * Created with this activity as its view and returned from getPresenterArray.
     */
    private WithdrawalPresenter mWithdrawalPresenter = new WithdrawalPresenter(this);
    private String styledText;
    private int TakeWay=2;//提现方式 2微信，4支付宝

    @Override
    protected int getContentViewId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("提现");
        setPrice();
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
                int length = s.toString().length();
                // Blank input, "0" and "0." all mean no amount yet, so the fee drops to 0 without
                // parsing.
                if (StringUtil.empty(s.toString().trim())) {
                    Amount = 0;
                    setPrice();
                } else if (s.toString().trim().equals("0")) {
                    Amount = 0;
                    setPrice();
                } else if (s.toString().trim().equals("0.")) {
                    Amount = 0;
                    setPrice();
                } else if (s.toString().trim().equals(".")) {
                    // A lone "." is rewritten to "0."; setText re-runs this watcher, which then
                    // takes the "0." branch, and the cursor goes after the point.
                    et_money.setText("0.");
                    Amount = 0;
                    setPrice();
                    et_money.setSelection(2);
                } else if (s.toString().trim().startsWith("0")) {
                    if (!s.toString().trim().startsWith("0.")) {
                        et_money.setText("0." + s.toString().trim().substring(1));
                        et_money.setSelection(et_money.getText().length());
                    } else {
                        Amount = Double.parseDouble(s.toString().trim());
                        setPrice();
                    }
                } else {
                    // Double.parseDouble throws NumberFormatException on text that is not a
                    // number, such as "1..".
                    Amount = Double.parseDouble(s.toString().trim());
                    setPrice();
                }

            }
        });
        // Click handlers are attached only after the watcher and the first fee label are set.
        setClick();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so the balance and bind flags are reloaded after returning
        // from another screen.
        mWithdrawalPresenter.getCustomInfo();
    }


    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mWithdrawalPresenter};
    }

    @Override
    public void mvpLoading(String action, boolean isLoading) {
        // pd may be null, so both showing and dismissing are guarded.
        if (isLoading) {
            if (pd != null)
                pd.show();
        } else {
            if (pd != null)
                pd.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String actionUrl, M msg) {
        // The account reply arrives as a JSON string that must parse to an object, or
        // getAsJsonObject throws.
        if (actionUrl.equals(Define.URL_USERTAKEMONEY_PAGE_INDEX)) {
            String data = (String) msg;
            JsonParser parser = new JsonParser();  //创建JsonParser
            JsonObject json = parser.parse(data).getAsJsonObject();  //创建JsonObject
            if (json != null) {
                String money = "";
                // Each key is read only when the parsed object holds it, because JsonObject.get
                // returns null for an absent key and getAsString would throw. An empty Balance or
                // minimum still shows in the label but keeps the previous number.
                if (json.has("Balance")) {
                    if (StringUtil.notEmpty(json.get("Balance").getAsString())) {
                        TakeMoney = Double.parseDouble(json.get("Balance").getAsString());
                    }
                    money = money + "可提现金额" + json.get("Balance").getAsString() + "元   ";
                }
                if (json.has("TakeMoneyMin")) {
                    if (StringUtil.notEmpty(json.get("TakeMoneyMin").getAsString())) {
                        TakeMoneyMin = Double.parseDouble(json.get("TakeMoneyMin").getAsString());
                    }
                    money = money + "提现最小金额" + json.get("TakeMoneyMin").getAsString() + "元";
                }
                tv_withdrawal_money.setText(money);
                // TakeReal is read as a number, and the label is built from the same value.
                if (json.has("TakeReal")) {
                    TakeReal = json.get("TakeReal").getAsDouble() ;
                    tv_withdrawal_fl.setText("费率" + (json.get("TakeReal").getAsDouble() * 100) + "%");
                }
                if (json.has("AliPayAuth")) {
                    AliPayAuth = json.get("AliPayAuth").getAsInt();
                }
                if (json.has("WeChatAuth")) {
                    WeChatAuth = json.get("WeChatAuth").getAsInt();
                }
                if (json.has("BankCardBind")) {
                    BankCardBind = json.get("BankCardBind").getAsInt();
                }
            }
        } else if (actionUrl.equals(Define.URL_FILE_UUUU)) {

        }  else if (actionUrl.equals(Define.URL_USERTAKEMONEY_ADDTAKEMONEYRECORD)) {
            // A successful submission closes the screen.
            showToast("提交成功");
            finish();
        }else if (actionUrl.equals(Define.URL_USERTAKEMONEY_BINDWECHATOPENID)) {
            // After a successful bind the account data is refetched to pick up the new flags.
            showToast("绑定成功");
            mWithdrawalPresenter.getCustomInfo();
        }  else if (actionUrl.equals(mWithdrawalPresenter.ACTION_GOTO)) {
            openActivity(RealNameActivity.class);
        }

    }

    @Override
    public void mvpError(String actionUrl, final int type, final String error) {
        // For this action, type works as a stage code: 0 shows a progress dialog, 1 only toasts, 2
        // dismisses and toasts, and 3 hands the error string on to bindWeChatOpenID. In case 3 pd
        // is rebuilt but not shown here; mvpLoading shows it when called.
        if (mWithdrawalPresenter.ACTION_SQ.equals(actionUrl)) {//授权
            switch (type) {
                case 0:
                    pd1.setMessage("微信绑定中...");
                    pd = pd1.create();
                    pd.show();
                    break;
                case 1:
                    this.showToast(error);
                    break;
                case 2:
                    if (pd != null)
                        pd.dismiss();
                    this.showToast(error);
                    break;
                case 3:
                    if (pd != null)
                        pd.dismiss();
                    pd1.setMessage("微信绑定中...");
                    pd = pd1.create();
                    mWithdrawalPresenter.bindWeChatOpenID(error);
                    break;
            }
        } else {
            this.showToast(error);
        }
    }

    /**
     * Only BankCardBind 2 goes on to the amount entry; 0 and 3 open the same confirm dialog, 1
     * only toasts, and any other value does nothing.
     */
    private void gotoRegist() {
        switch (BankCardBind) {
            case 0:
                showToast("你还未实名认证");
                mWithdrawalPresenter.gotoShowDialog(mContext, "实名认证", "确定进行实名认证？", 1);
                break;
            case 1:
                showToast("您的实名认证还在审核中");
                break;
            case 2:
                mWithdrawalPresenter.showExceptionalInput(this, TakeWay, Amount, TakeMoneyMin);
                break;
            case 3:
                showToast("你还未通过实名认证，请认证");
                mWithdrawalPresenter.gotoShowDialog(mContext, "实名认证", "确定进行实名认证？", 1);
                break;
        }

    }

    private void setClick() {
        // throttleFirst drops taps within 2 seconds of the first. pd is rebuilt with the submit
        // message before gotoRegist, so a later mvpLoading shows that text.
        RxView.clicks(btn_regist).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                pd1.setMessage("提交中");
                pd = pd1.create();
                gotoRegist();
            }
        });
        RxView.clicks(rl_recharge_wx).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Tapping the option already chosen returns early and leaves the icons untouched.
                if (TakeWay==2) {
                    return;
                }
                TakeWay=2;
                iv_recharge_choose_wx1.setImageResource(R.drawable.iv_recharge_choose);
                iv_recharge_choose_alipay1.setImageResource(R.drawable.iv_recharge_unchoose);

            }
        });
        RxView.clicks(rl_recharge_alipay).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (TakeWay==4) {
                    return;
                }
                TakeWay=4;
                iv_recharge_choose_wx1.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_recharge_choose_alipay1.setImageResource(R.drawable.iv_recharge_choose);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so its pending share or auth flow receives it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void setPrice() {
        // Fee is Amount times TakeReal rounded to 2 places, e.g. 100 at 0.01 gives 1;
        // Html.fromHtml applies the font color to the number.
        styledText = "手续费:<font color='#f7b22d'>\uffe5" + StringUtil.roundByScale(Amount*TakeReal, 2) + "</font>" + "元";
        tv_withdrawal_sxf.setText(Html.fromHtml(styledText), TextView.BufferType.SPANNABLE);
    }
}
