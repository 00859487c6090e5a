/*
 * Runs the real-name verification screen, where the user enters name, ID number, bank name and
 * branch, bank card number, bank phone, login phone and an SMS code. At startup two presenter
 * requests run: customer info, whose "Tel" value is placed in the instruction text, and the
 * current verification record. Every reply arrives in mvpData and is dispatched on its action
 * string. A RealNameAuth of 1 or 2 fills the form with partly starred values and locks it; the
 * code button starts a 60-second countdown; submitting passes all field texts to the presenter,
 * and a successful submit closes the screen and posts a ReshEntity on EventBus.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.entity.RealNameEntity;
import com.torsatec.gasoline.model.account.entity.ReshEntity;
import com.torsatec.gasoline.model.account.presenter.RealNamePresenter;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.net.Define;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import butterknife.BindView;

import de.greenrobot.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RealNameActivity extends BaseActivity implements IBaseView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_regist_phone_captcha)
    EditText etPhoneCaptcha;
    @BindView(R.id.et_real_name_name)
    EditText etName;
    @BindView(R.id.et_real_name_ID)
    EditText etID;
    @BindView(R.id.et_real_name_bank_name)
    TextView etBankName;
    @BindView(R.id.et_real_name_bank_name_other)
    TextView etBankNameOther;
    @BindView(R.id.et_real_name_band_cadid)
    EditText etBankID;
    @BindView(R.id.et_phone_bank_phone)
    EditText etBankPhone;
    @BindView(R.id.rl_phone_captcha)
    RelativeLayout rl_phone_captcha;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_get_phone_captcha)
    TextView tv_get_phone_captcha;
    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;
    @BindView(R.id.btn_regist)
    TextView btn_regist;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.tv_heart_explain_instruction)
    TextView tv_heart_explain_instruction;
    /**
     * Countdown shared by getPhoneCaptcha, which creates it on the first request and reuses it,
     * and onDestroy, which cancels and drops it.
     */
    private MyCount myCount;
    /**
     * Created with this activity as its view, so its replies come back through mvpLoading, mvpData
     * and mvpError; it is handed to BaseActivity through getPresenterArray.
     */
    private RealNamePresenter mRealNamePresenter = new RealNamePresenter(this);


    @Override
    protected int getContentViewId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void initBundleData() {
        // Its reply is the String handled by the URL_FEEDBACK_GETINFO branch of mvpData.
        mRealNamePresenter.getCustomInfo();
    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("实名认证");
        // pd is the dialog that mvpLoading shows and dismisses; until this line runs it is null,
        // which mvpLoading checks for.
        pd1.setMessage("提交中");
        pd = pd1.create();

        // throttleFirst passes the first tap and drops any others within two seconds, so a double
        // tap sends one request.
        RxView.clicks(tv_get_phone_captcha).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                getPhoneCaptcha();
            }
        });
        RxView.clicks(btn_regist).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                gotoRegist();
            }
        });
        // The bank name field works as a button: the presenter opens a chooser, and the chosen
        // value comes back through mvpData under ACTION_CHOOSE.
        RxView.clicks(etBankName).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mRealNamePresenter.gotoStature(mContext);
            }
        });
    }

    @Override
    protected void initData() {
        mRealNamePresenter.getRealNameInfo();

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mRealNamePresenter};
    }


    /**
     * Shows the dialog when a request starts and hides it when it ends, whatever the action.
     */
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

    /**
     * The entity's type depends on the branch: a raw JSON String for customer info, a
     * RealNameEntity for the verification record, and any object whose toString is shown for the
     * bank choice.
     */
    @Override
    public <M> void mvpData(String mAction, M entity) {
        /*GetInfo*/
        if (mAction.equals(Define.URL_FEEDBACK_GETINFO)) {
            if (entity == null) {
                return;
            }
            String data = (String) entity;
            // getAsJsonObject throws if the body is not a JSON object, so only an object body
            // reaches the "Tel" lookup.
            JsonObject json = new JsonParser().parse(data).getAsJsonObject();
            if (json != null) {
                // This checks the parsed key, so json.get("Tel") is present when it is read.
                if (json.has("Tel")) {
                    String text2 = getResources().getString(R.string.certification_text2);
                    String explain_phone_number = json.get("Tel").getAsString();
                    // certification_text2 is a format string whose one placeholder takes the phone
                    // number.
                    text2 = String.format(text2, explain_phone_number);
                    tv_heart_explain_instruction.setText(text2);
                }
            }
        } else if (mAction.equals(Define.URL_SEND_SMS)) {
            // phone is the trimmed number saved by getPhoneCaptcha before the request went out.
            showToast("发送到" + phone);
        } else if (mAction.equals(Define.URL_USERINFOS_GETREALNAMEAUTHINFO)) {
            if (entity == null) {
                return;
            }
            RealNameEntity realNameEntity = (RealNameEntity) entity;
            if (realNameEntity == null) {
                return;
            }

            // 0 leaves the form editable; 1 locks the fields and keeps the bottom bar with a
            // disabled under-review button; 2 locks the fields and hides the bottom bar, so
            // nothing can be resubmitted; any other value changes nothing.
            int isReal = realNameEntity.RealNameAuth;
            switch (isReal) {
                case 0:
                    break;
                case 1:
                    rl_phone_captcha.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    tv_des.setVisibility(View.GONE);
                    btn_regist.setText("审核中");
                    btn_regist.setEnabled(false);
                    // Values are passed through replaceString2Star with per-field counts: 1,1 for
                    // the name, 4,4 for the ID and card number, 3,3 for both phones; bank names
                    // are shown unchanged.
                    if (StringUtil.notEmpty(realNameEntity.RealName))
                        etName.setText(StringUtil.replaceString2Star(realNameEntity.RealName, 1, 1));
                    // Each field is disabled even when its value is empty, so the form stays
                    // locked whatever the record holds.
                    etName.setEnabled(false);
                    if (StringUtil.notEmpty(realNameEntity.CardID))
                        etID.setText(StringUtil.replaceString2Star(realNameEntity.CardID, 4, 4));
                    etID.setEnabled(false);
                    if (StringUtil.notEmpty(realNameEntity.BankCardNumber))
                        etBankID.setText(StringUtil.replaceString2Star(realNameEntity.BankCardNumber, 4, 4));
                    etBankID.setEnabled(false);
                    if (StringUtil.notEmpty(realNameEntity.BankName))
                        etBankName.setText((realNameEntity.BankName));
                    etBankName.setEnabled(false);
                    if (StringUtil.notEmpty(realNameEntity.BankDetailName))
                        etBankNameOther.setText((realNameEntity.BankDetailName));
                    etBankNameOther.setEnabled(false);
                    if (StringUtil.notEmpty(realNameEntity.BankPhone))
                        etBankPhone.setText(StringUtil.replaceString2Star(realNameEntity.BankPhone, 3, 3));
                    etBankPhone.setEnabled(false);
                    if (StringUtil.notEmpty(realNameEntity.Phone))
                        etPhone.setText(StringUtil.replaceString2Star(realNameEntity.Phone, 3, 3));
                    etPhone.setEnabled(false);
                    break;
                // Same filling as status 1, except the bottom bar with the submit button is
                // hidden.
                case 2:
                    rl_phone_captcha.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    tv_des.setVisibility(View.GONE);
                    if (StringUtil.notEmpty(realNameEntity.RealName))
                        etName.setText(StringUtil.replaceString2Star(realNameEntity.RealName, 1, 1));
                    etName.setEnabled(false);
                    if (StringUtil.notEmpty(realNameEntity.CardID))
                        etID.setText(StringUtil.replaceString2Star(realNameEntity.CardID, 4, 4));
                    etID.setEnabled(false);
                    if (StringUtil.notEmpty(realNameEntity.BankCardNumber))
                        etBankID.setText(StringUtil.replaceString2Star(realNameEntity.BankCardNumber, 4, 4));
                    etBankID.setEnabled(false);
                    if (StringUtil.notEmpty(realNameEntity.BankName))
                        etBankName.setText(realNameEntity.BankName);
                    etBankName.setEnabled(false);
                    if (StringUtil.notEmpty(realNameEntity.BankDetailName))
                        etBankNameOther.setText(realNameEntity.BankDetailName);
                    etBankNameOther.setEnabled(false);
                    if (StringUtil.notEmpty(realNameEntity.BankPhone))
                        etBankPhone.setText(StringUtil.replaceString2Star(realNameEntity.BankPhone, 3, 3));
                    etBankPhone.setEnabled(false);
                    if (StringUtil.notEmpty(realNameEntity.Phone))
                        etPhone.setText(StringUtil.replaceString2Star(realNameEntity.Phone, 3, 3));
                    etPhone.setEnabled(false);
                    break;
            }

        } else if (mAction.equals(Define.URL_USER_PERFECTINGUSER)) {
            if (entity == null) {
                return;
            }
            // The screen is finished before the ReshEntity is posted, so any EventBus subscriber
            // receives it after this screen has begun closing.
            showToast("信息已提交，请耐心等待");
            finish();
            EventBus.getDefault().post(new ReshEntity());
        } else if (mRealNamePresenter.ACTION_CHOOSE.equals(mAction)) {

            // Shows the chosen bank's toString in the bank name field, and this text is read by
            // gotoRegist.
            etBankName.setText(entity.toString());
        }
    }

    @Override
    public void mvpError(String mAction, int errorType, String message) {
        // Errors of every action end in a toast of the message; the dialog is left to mvpLoading.
        showToast(message);
    }

    /**
     * Last phone number accepted by getPhoneCaptcha, read by the URL_SEND_SMS branch.
     */
    String phone;

    /**
     * Reads every field as typed, without trimming or checks, so any validation of these values is
     * left to the presenter.
     */
    private void gotoRegist() {
        String name = etName.getText().toString();
        String id = etID.getText().toString();
        String bankid = etBankID.getText().toString();
        String type = etBankName.getText().toString();
        String phone_ = etBankPhone.getText().toString();
        String typeOther = etBankNameOther.getText().toString();
        String captcha = etPhoneCaptcha.getText().toString();
        String phone = etPhone.getText().toString();

        // Argument order matters: the bank phone comes before the captcha, and the login phone is
        // last.
        mRealNamePresenter.certification(name, id, bankid, type, typeOther, phone_, captcha, phone);
    }

    /**
     * Validates the phone before any state changes, so an empty or badly formed number leaves the
     * button and timer untouched.
     */
    public void getPhoneCaptcha() {
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return;
        }

        if (!StringUtil.isPhoneNumberValid(phone)) {
            showToast("手机号格式不正确");
            return;
        }

        tv_get_phone_captcha.setText("验证码获取中...");
        // RxView.clicks works through the view's click listener, so clearing it also stops the
        // throttled subscription; the button stays inactive until MyCount.onFinish installs a
        // plain listener.
        tv_get_phone_captcha.setOnClickListener(null);

        // 60000 ms total with a tick every 1000 ms; the same timer is restarted on later requests.
        if (myCount == null)
            myCount = new MyCount(60000, 1000);
        myCount.start();
        mRealNamePresenter.getPhoneCaptcha(false, phone);
    }

    /**
     * Cancelling here keeps timer callbacks from touching this screen's views after it is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCount != null) {
            myCount.cancel();
            myCount = null;
        }
    }

    /**
     * Drives the code button while waiting: each tick shows the seconds left, and the finish
     * relabels it for a resend.
     */
    private class MyCount extends CountDownTimer {
        private boolean isRun = true;

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            cancel();
            tv_get_phone_captcha.setText("重发验证码");
            // This listener has no throttle, unlike the RxView subscription it replaces.
            tv_get_phone_captcha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPhoneCaptcha();
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (isRun) {
                // Integer division drops the remainder, e.g. 59400 ms left shows as 59.
                tv_get_phone_captcha.setText(millisUntilFinished / 1000 + "秒后重新获取");
                // Cleared on each tick, so the button cannot be tapped during the countdown.
                tv_get_phone_captcha.setOnClickListener(null);
            } else
                onFinish();
        }

    }

}
