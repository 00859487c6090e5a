/*
 * Runs a real-name certification screen laid out as three steps, ll_one, ll_two and ll_end, with
 * the iv_att images marking the active step. The step shown on entry comes from an int kept in
 * shared preferences under the user id, and the final-step texts come from intent extras or later
 * input. A throttled tap on layout_sys reads the four input fields and sends them through
 * CertificationPresenter; a reply for that url switches to the second step. Tapping the pay layout
 * stores 3 for the user and shows the final step, while three rows act as a single-choice pay-type
 * selector.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.iView.ICertificationView;
import com.torsatec.gasoline.model.account.presenter.CertificationPresenter;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.utils.StringUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CertificationActivity extends BaseActivity implements ICertificationView, View.OnClickListener {


    private CertificationPresenter certificationPresenter = new CertificationPresenter(this);

    /**
     * Filled from intent extras in initBundleData and overwritten from the inputs each time
     * certification runs; they feed the final-step texts.
     */
    String name;
    String id;
    String alipayId;
    String bankId = "";
    String u_id;


    LinearLayout ll_one;
    LinearLayout ll_two;
    LinearLayout ll_end;
    LinearLayout llPayMoney;
    TextView tv_topbar_title;
    LinearLayout layout_sys;
    LinearLayout layout_rlsb;
    EditText eTrealname;
    EditText eTIDCard;
    EditText eTalipay;
    EditText eTbankId;

    TextView tv_success_name;
    TextView tv_success_id;
    TextView tv_success_alipay;
    TextView tv_success_bank;
    ImageView iv_att_first;
    ImageView iv_att_second;
    ImageView iv_att_end;

    RelativeLayout rl_choose_weixin;
    RelativeLayout rl_choose_alipay;
    RelativeLayout rl_choose_bank;
    ImageView iv_weixin_check;
    ImageView iv_alipay_check;
    ImageView iv_bank_check;

    //0 微信  1 支付宝  2 银卡卡


    private int choosePayType;
    private Intent intent;
    private long sysTime;

    @Override
    protected void initBundleData() {
        // Falls back to "process" when no user_id is stored; this value is then the preferences
        // key for the auth state.
        u_id = MyApplication.getInstance().spUtil.getString("user_id", "process");
        intent = getIntent();
        name = intent.getStringExtra("realname");//realname
        id = intent.getStringExtra("idcard");//idNumber
        alipayId = intent.getStringExtra("alipay");//alipayNumber
        bankId = intent.getStringExtra("banknumber");//banknumber
    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("实名认证");
        setClick();

        // Any state other than 2 or 3, including the default 0, leaves the layout as inflated.
        int authState = MyApplication.getInstance().spUtil.getInt(u_id, 0);
        if (authState == 0) {

        } else if (authState == 2) {//待审核
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.VISIBLE);
            ll_end.setVisibility(View.GONE);
            iv_att_first.setImageResource(R.drawable.iv_rz_normal);
            iv_att_second.setImageResource(R.drawable.iv_rz_pre);
            iv_att_end.setImageResource(R.drawable.iv_rz_normal);
        } else if (authState == 3) {//已认证
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.GONE);
            ll_end.setVisibility(View.VISIBLE);
            tv_success_name.setText(StringUtil.showLastOneString(name));
            tv_success_id.setText(StringUtil.hideBankCardString(id));
            // An empty alipay or bank number is replaced by "1111111" before being passed to
            // hideBankCardString.
            tv_success_alipay.setText(StringUtil.hideBankCardString(StringUtil.empty(alipayId) ? "1111111" : alipayId));
            tv_success_bank.setText(StringUtil.hideBankCardString(StringUtil.empty(bankId) ? "1111111" : bankId));
            iv_att_first.setImageResource(R.drawable.iv_rz_normal);
            iv_att_second.setImageResource(R.drawable.iv_rz_normal);
            iv_att_end.setImageResource(R.drawable.iv_rz_pre);
        }
        // throttleFirst keeps the first tap of each two-second window: taps at 0 s, 1 s and 2.5 s
        // submit twice, at 0 s and 2.5 s.
        RxView.clicks(layout_sys)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        certification();
                    }
                });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{certificationPresenter};
    }


    @Override
    protected int getContentViewId() {
        return R.layout.activity_certification;
    }

    @Override
    public void mvpLoading(String url, boolean is) {
        // Only the submit request toggles the pd dialog, and only when pd is not null.
        if (Define.URL_USER_PERFECTINGUSER.equals(url)) {
            if (is) {
                if (pd != null)
                    pd.show();
            } else {
                if (pd != null)
                    pd.dismiss();
            }
        }
    }

    @Override
    public <M> void mvpData(String url, M model) {
        // Any reply for the submit url shows the toast and the second step; the model itself is
        // not read.
        if (Define.URL_USER_PERFECTINGUSER.equals(url)) {
            showToast("提交成功");


            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.VISIBLE);
            ll_end.setVisibility(View.GONE);
            iv_att_first.setImageResource(R.drawable.iv_rz_normal);
            iv_att_second.setImageResource(R.drawable.iv_rz_pre);
            iv_att_end.setImageResource(R.drawable.iv_rz_normal);

            return;
        }
    }

    @Override
    public void mvpError(String url, int msg, String error) {
        showToast(error);
    }

    private void setClick() {
        layout_rlsb.setOnClickListener(this);
        llPayMoney.setOnClickListener(this);
        rl_choose_weixin.setOnClickListener(this);
        rl_choose_alipay.setOnClickListener(this);
        rl_choose_bank.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_pay_money:

                // Stores 3 under the user id so the next initView opens straight on the final
                // step.
                MyApplication.getInstance().spUtil.putInt(u_id, 3);
                ll_one.setVisibility(View.GONE);
                ll_two.setVisibility(View.GONE);
                ll_end.setVisibility(View.VISIBLE);

                iv_att_first.setImageResource(R.drawable.iv_rz_normal);
                iv_att_second.setImageResource(R.drawable.iv_rz_normal);
                iv_att_end.setImageResource(R.drawable.iv_rz_pre);

                tv_success_name.setText(StringUtil.showLastOneString(name));
                tv_success_id.setText(StringUtil.hideBankCardString(id));
                tv_success_alipay.setText(StringUtil.hideBankCardString(alipayId));
                tv_success_bank.setText(StringUtil.hideBankCardString(StringUtil.empty(bankId) ? "1111111" : bankId));

                return;
            // This row only shows a toast and changes no state.
            case R.id.layout_rlsb:
                showToast("暂未开放");
                return;

            case R.id.rl_choose_weixin:
                // choosePayType starts at 0, so tapping this row before another is chosen returns
                // at once; each branch returns early when its type is already set, otherwise sets
                // it, checks its own image and unchecks the other two.
                if (choosePayType == 0) return;
                choosePayType = 0;
                iv_weixin_check.setImageResource(R.drawable.iv_check);
                iv_alipay_check.setImageResource(R.drawable.iv_uncheck);
                iv_bank_check.setImageResource(R.drawable.iv_uncheck);
                break;
            case R.id.rl_choose_alipay:
                if (choosePayType == 1) return;
                choosePayType = 1;
                iv_alipay_check.setImageResource(R.drawable.iv_check);
                iv_weixin_check.setImageResource(R.drawable.iv_uncheck);
                iv_bank_check.setImageResource(R.drawable.iv_uncheck);
                break;
            case R.id.rl_choose_bank:
                if (choosePayType == 2) return;
                choosePayType = 2;
                iv_bank_check.setImageResource(R.drawable.iv_check);
                iv_weixin_check.setImageResource(R.drawable.iv_uncheck);
                iv_alipay_check.setImageResource(R.drawable.iv_uncheck);

                break;


        }
    }

    private void certification() {
        // Trims all four inputs into the shared fields, so a later pay tap in the same session
        // shows these submitted values.
        name = eTrealname.getText().toString().trim();
        id = eTIDCard.getText().toString().trim();
        alipayId = eTalipay.getText().toString().trim();
        bankId = eTbankId.getText().toString().trim();

        certificationPresenter.certification(name, id, alipayId, bankId);
    }
}
