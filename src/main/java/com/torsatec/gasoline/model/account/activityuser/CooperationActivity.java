/*
 * Drives a store-registration form: on start it asks CooperationPresenter for any earlier
 * application and, depending on that reply's state, either leaves the form editable or fills it
 * read-only. Throttled RxView clicks lead to an SMS-code request, form submission, or opening
 * ChooseMapActivity, and a received PoiInfo fills the city and address and asks the presenter to
 * resolve the location. Presenter replies arrive through mvpData keyed by request URL or by
 * "city", errors through mvpError as a toast, and loading state through mvpLoading. A 60-second
 * CountDownTimer locks the SMS button between requests and is cancelled in onDestroy.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.entity.CooperationInfoEntity;
import com.torsatec.gasoline.model.account.presenter.CooperationPresenter;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.utils.StringUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.r.mvp.cn.root.IMvpPresenter;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class CooperationActivity extends BaseActivity implements IBaseView {

    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.et_city)
    TextView etCity;

    @BindView(R.id.et_address)
    EditText etAddress;

    @BindView(R.id.et_real_name)
    EditText etRealName;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.btn_regist)
    TextView btn_regist;

    @BindView(R.id.tv_get_phone_captcha)
    TextView tv_get_phone_captcha;

    @BindView(R.id.rl_phone_captcha)
    RelativeLayout rl_phone_captcha;

    @BindView(R.id.view_phone_captcha)
    View view_phone_captcha;

    @BindView(R.id.tv_cooperation)
    TextView tv_cooperation;

    @BindView(R.id.rl_choose_type)
    RelativeLayout rl_choose_type;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.tv_choose_type)
    TextView tv_choose_type;

    @BindView(R.id.et_phone_captcha)
    EditText etPhoneCaptcha;

    /**
     * Created with this activity as its view when the field is initialised, and returned by
     * getPresenterArray as the only presenter; the form code also writes region ids and Type
     * straight onto it.
     */
    private CooperationPresenter mCooperationPresenter = new CooperationPresenter(this);

    /**
     * Holds the last reply for URL_BUSINESS_GETBUSINESSINFO; setValue reads it, so setValue must
     * only run after a non-null reply has been stored.
     */
    private CooperationInfoEntity cooperationInfoEntity;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cooperation;
    }

    @Override
    protected void initBundleData() {
        // Requests the existing application at the bundle-data stage; the reply drives the state
        // switch in mvpData.
        mCooperationPresenter.getCooperationInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("门店入驻");
        //获取验证码
        RxView.clicks(tv_get_phone_captcha)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Reached through an RxView stream that throttleFirst limits to the first
                        // tap in each 2-second window: taps at 0 s, 1 s and 2.5 s call this at 0 s
                        // and 2.5 s only.
                        getPhoneCaptcha();
                    }
                });

        //注册
        RxView.clicks(btn_regist)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        gotoRegist();
                    }
                });
        //选择地址
        RxView.clicks(etCity)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only starts ChooseMapActivity; nothing here reads a result from it.
                        openActivity(ChooseMapActivity.class);
                    }
                });
    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mCooperationPresenter};
    }

    @Override
    public void mvpLoading(String val, boolean isRun) {
        // Shows or hides pd for any key, and does nothing when pd is null.
        if (isRun) {
            if (pd != null)
                pd.show();
        } else {
            if (pd != null)
                pd.dismiss();
        }
    }

    @Override
    public <M> void mvpData(String key, M val) {
        // Dispatches on the request key: a successful application closes the screen, an SMS
        // success toasts the stored number, a "city" reply overwrites the city text, and the info
        // reply sets up the form.
        if (key.equals(Define.URL_BUSINESS_APPLYBUSINESS)) {
            showToast("申请成功，请耐心等待管理员审核");
            this.finish();
        } else if (key.equals(Define.URL_SEND_SMS)) {
            // Uses the phone field saved by getPhoneCaptcha, not the current input, so edits made
            // after tapping still show the number the code was sent to.
            showToast("发送到" + phone);
        } else if ("city".equals(key)) {
            String address = (String) val;
            etCity.setText(address);
        } else if (key.equals(Define.URL_BUSINESS_GETBUSINESSINFO)) {
            cooperationInfoEntity = ((CooperationInfoEntity) val);
            // A null reply returns early, leaving the form editable and cooperationInfoEntity
            // null.
            if (cooperationInfoEntity == null) return;


            // States -1 and 2, like any unlisted value, change nothing and leave a blank editable
            // form; 0 shows the data read-only with submit disabled and relabelled as awaiting
            // review; 1 shows it read-only and hides the whole bottom bar.
            switch (cooperationInfoEntity.State) {
                case -1:

                    break;
                case 0:
                    setValue();

                    btn_regist.setEnabled(false);
                    btn_regist.setText("已提交，等待审核");
                    rl_phone_captcha.setVisibility(View.GONE);
                    view_phone_captcha.setVisibility(View.GONE);
                    tv_cooperation.setVisibility(View.GONE);
                    rl_choose_type.setEnabled(false);
                    break;
                case 1:
                    setValue();

                    ll_bottom.setVisibility(View.GONE);
                    rl_phone_captcha.setVisibility(View.GONE);
                    view_phone_captcha.setVisibility(View.GONE);
                    tv_cooperation.setVisibility(View.GONE);
                    rl_choose_type.setEnabled(false);
                    break;

                case 2:

                    break;
            }
        }
    }

    @Override
    public void mvpError(String key, int errorCode, String error) {
        // Every failure, whatever its key, only shows the error text; nothing on the form is
        // reset.
        showToast(error);
    }

    /**
     * Copies the stored application into the five inputs and disables each one, and copies its
     * region ids into the presenter so they match the shown area. Type 1 labels a gas station and
     * 2 a car wash; any other value leaves the label as it was.
     */
    private void setValue() {
        etName.setText(cooperationInfoEntity.Name);
        etName.setEnabled(false);

        etCity.setText(cooperationInfoEntity.Area);
        etCity.setEnabled(false);

        etAddress.setText(cooperationInfoEntity.Address);
        etAddress.setEnabled(false);

        etRealName.setText(cooperationInfoEntity.ContactName);
        etRealName.setEnabled(false);

        etPhone.setText(cooperationInfoEntity.Phone);
        etPhone.setEnabled(false);

        mCooperationPresenter.ProvinceId = cooperationInfoEntity.ProvinceId;
        mCooperationPresenter.CityId = cooperationInfoEntity.CityId;
        mCooperationPresenter.CountryId = cooperationInfoEntity.CountryId;

        if (cooperationInfoEntity.Type == 1) {
            tv_choose_type.setText("加油站");
        } else if (cooperationInfoEntity.Type == 2) {
            tv_choose_type.setText("洗车店");
        }
    }

    /**
     * 注册
     */
    private void gotoRegist() {
        // Replaces pd with a dialog built from pd1 carrying the submitting message, so mvpLoading
        // shows and hides that dialog during this request.
        pd1.setMessage("提交中");
        pd = pd1.create();

        String name = etName.getText().toString();
        String city = etCity.getText().toString();
        String address = etAddress.getText().toString();
        String realName = etRealName.getText().toString();
        String phone = etPhone.getText().toString();
        String code = etPhoneCaptcha.getText().toString();

        // Sends the texts as typed, untrimmed; region ids and Type are not passed here because
        // they live on the presenter, set by setValue and gotoChooseType.
        mCooperationPresenter.cooperation(name, city, address, realName, phone, code);
    }

    String phone;

    /**
     * 获取手机验证码
     */
    public void getPhoneCaptcha() {
        // Trimmed and kept in the field so mvpData can name it in the sent toast.
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号码不能为空");
            return;
        }
        if (!StringUtil.isPhoneNumberValid(phone)) {
            showToast("手机号格式不正确");
            return;
        }

        //倒计时
        tv_get_phone_captcha.setText("验证码获取中...");
        // A view keeps a single OnClickListener, so setting null removes the throttled RxView
        // listener from initView and taps do nothing while the countdown runs.
        tv_get_phone_captcha.setOnClickListener(null);
        if (myCount == null) {
            // One timer of 60 000 ms ticking every 1000 ms is made on first use; later requests
            // restart it with start().
            myCount = new MyCount(1000 * 60, 1000);
        }
        myCount.start();
        // The countdown is already running when the request goes out, and mvpError does not stop
        // it.
        mCooperationPresenter.getPhoneCaptcha(false, phone);
    }

    private MyCount myCount;

    private class MyCount extends CountDownTimer {

        private boolean isRun = true;

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            cancel();
            tv_get_phone_captcha.setText("重发验证码");
            // After the first countdown, taps reach getPhoneCaptcha through this plain listener
            // instead of the throttled RxView one.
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
                // Integer division gives whole seconds, so 59 400 ms remaining shows 59; the
                // listener is cleared again on every tick.
                tv_get_phone_captcha.setText((millisUntilFinished / 1000) + "秒后重新获取");
                tv_get_phone_captcha.setOnClickListener(null);
            } else {
                onFinish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myCount != null) {
            // Cancelling stops later ticks and onFinish from touching the views of a destroyed
            // activity.
            myCount.cancel();
            myCount = null;
        }
    }

    /**
     * 选择类型
     */
    public void gotoChooseType(View v) {
        // Toggles the type: 1 becomes 2 (car wash), and any other value becomes 1 (gas station).
        if (mCooperationPresenter.Type == 1) {

            mCooperationPresenter.Type = 2;
            tv_choose_type.setText("洗车店");
        } else {

            mCooperationPresenter.Type = 1;
            tv_choose_type.setText("加油站");
        }
    }

    //选择门店地址
    public void onEventMainThread(PoiInfo info) {
        // Joins province, city and area with no separator for the city text, and fills the street
        // address separately.
        etCity.setText(info.province + info.city + info.area);
        etAddress.setText(info.address);
        try {
            // Passes longitude before latitude; an IOException is only printed, and the two texts
            // set above stay as they are.
            mCooperationPresenter.getCity(mContext, info.province, info.city, info.area, info.location.longitude, info.location.latitude);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
