/*
 * Vehicle certification form with four text inputs, where the plate number is typed on an
 * on-screen XKeyboardView instead of the system keyboard. The show method changes the keyboard
 * layout as the plate grows. initData asks the presenter for the current certification info, and
 * mvpData fills and locks the form when the status is 1 or 2. The throttled submit button sends
 * the raw text of all four fields. A successful submit shows a toast and closes the screen.
 */
package com.torsatec.gasoline.model.account.activityuser;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseActivity;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.activitybase.webviewActivity.WebViewX5Activity;
import com.torsatec.gasoline.model.account.entity.CarInfoEntity;
import com.torsatec.gasoline.model.account.presenter.CarCertificationPresenter;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.utils.AppUtils;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.jakewharton.rxbinding2.view.RxView;
import com.kw.lib.ui.keyboardview.XKeyboardView;
import com.r.mvp.cn.root.IMvpPresenter;

import butterknife.BindView;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 车辆认证的时候
 */

public class CarCertificationActivity extends BaseActivity implements IBaseView{
    @BindView(R.id.et_car_number)
    EditText etCarNumber;
    @BindView(R.id.et_car_type)
    EditText etCarType;
    @BindView(R.id.et_fdjsbm)
    EditText etFDJSBM;
    @BindView(R.id.et_fdj)
    EditText etFDJ;
    @BindView(R.id.tv_topbar_title)
    TextView tv_topbar_title;

    @BindView(R.id.btn_regist)
    TextView btn_regist;
    @BindView(R.id.tv_des2)
    TextView tv_des2;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.view_keyboard)
    XKeyboardView viewKeyboard;

    /**
     * The presenter is created with this view when the field is set up, and getPresenterArray
     * hands it to the base class.
     */
    private CarCertificationPresenter mCarCertificationPresenter = new CarCertificationPresenter(this);

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_certification ;
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initView() {
        tv_topbar_title.setText("车辆认证");
        // pd1 is a builder from BaseActivity; its message is set before create, so the progress
        // dialog stored in pd shows it.
        pd1.setMessage("提交中");
        pd  = pd1.create();
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String insertText) {
                // Typed keys always go to the end of the text, whatever the cursor position, and
                // the cursor then moves to the end.
                etCarNumber.append(insertText);
                etCarNumber.setSelection(etCarNumber.length());
                // The trimmed length decides which keyboard layout comes next.
                show(etCarNumber.getText().toString().trim().length());
            }

            @Override
            public void onDeleteKeyEvent() {
                // Deletes the character just before the cursor; with the cursor at 0 nothing is
                // removed, but the keyboard is still re-chosen.
                String text = etCarNumber.getText().toString();
                if (!text.equals("")) {
                    int selectionStart = etCarNumber.getSelectionStart();
                    if (selectionStart > 0) {
                        etCarNumber.getText().delete(selectionStart - 1, selectionStart);
                    }
                    show(etCarNumber.getText().toString().trim().length());
                }
            }
        });
        etCarNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Touch opens the custom keyboard instead of the system one: the soft input is
                // closed, and the input type is nulled only for the native handler call, so the
                // cursor still moves without raising the system keyboard.
                AppUtils.closeSoftInput(CarCertificationActivity.this);
                int inputType = etCarNumber.getInputType(); // backup the input type
                etCarNumber.setInputType(InputType.TYPE_NULL); // disable soft input
                etCarNumber.onTouchEvent(motionEvent); // call native handler
                etCarNumber.setInputType(inputType); // restore input type
                // With 7 characters, for example, the cursor moves to the end and the alphanumeric
                // layout is shown so the last characters can still be changed; any other length
                // goes through show, which hides the keyboard at 8 or more.
                if (7 == etCarNumber.getText().toString().trim().length()) {
                    etCarNumber.setSelection(etCarNumber.length());
                    viewKeyboard.setKeyboard(new Keyboard(CarCertificationActivity.this, R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                } else {
                    show(etCarNumber.getText().toString().trim().length());
                }
                return true; // consume touch event
            }
        });
        etCarNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the custom keyboard, so it does not stay open over the other
                // fields.
                if (!hasFocus) {
                    viewKeyboard.setVisibility(View.GONE);
                }
            }
        });

        // Taps within 2 seconds of an accepted tap are dropped, which keeps one press from sending
        // two submissions.
        RxView.clicks(btn_regist)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        gotoRegist();
                    }
                });

        RxView.clicks(tv_des2)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Intent intent = new Intent(mContext, WebViewX5Activity.class);
                        // The agreement page URL is built by adding "3" to the base article URL.
                        intent.putExtra("url",Define.URL_ARTICLE_INDEX_TYPE + "3");
                        intent.putExtra("title","用户服务协议");
                        intent.putExtra("isHind",false);
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void initData() {
        mCarCertificationPresenter.getcarInfo();
    }



    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mCarCertificationPresenter};
    }

    @Override
    public void mvpLoading(String mUrl, boolean mIsloading) {
        if (mIsloading) {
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
    public <M> void mvpData(String url, M data) {
        // Null data is ignored for both URLs, so a failed info load leaves the form editable.
        if (data == null) {
            return;
        }

        if (url.equals(Define.URL_USERINFOS_CARAUTH)) {
            showToast("信息已提交，请耐心等待");
            finish();

        } else if (url.equals(Define.URL_USERINFOS_GETCARAUTHINFO)){
            CarInfoEntity info = (CarInfoEntity) data;
            if (info == null){
                return;
            }
            // Status 0 leaves the form unchanged. Status 1 disables the inputs and the button, and
            // sets the button text. Status 2 disables the inputs and hides the bottom bar.
            switch (info.CarAuth){
                case 0: //未认证
                    break;
                case 1: //待审核
                    tv_des2.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    btn_regist.setText("审核中");
                    btn_regist.setEnabled(false);
                    // Only non-empty values overwrite a field; the field is disabled either way.
                    if (StringUtil.notEmpty(info.CarNumber)){
                        etCarNumber.setText(info.CarNumber);
                    }
                    etCarNumber.setEnabled(false);

                    if (StringUtil.notEmpty(info.CarType)){
                        etCarType.setText(info.CarType);
                    }
                    etCarType.setEnabled(false);

                    if (StringUtil.notEmpty(info.CarEngineIdentifier)){
                        etFDJSBM.setText(info.CarEngineIdentifier);
                    }
                    etFDJSBM.setEnabled(false);

                    if (StringUtil.notEmpty(info.CarEnginNumber)){
                        etFDJ.setText(info.CarEnginNumber);
                    }
                    etFDJ.setEnabled(false);
                    break;
                case 2: //已认证
                    tv_des2.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    if (StringUtil.notEmpty(info.CarNumber)){
                        etCarNumber.setText(info.CarNumber);
                    }
                    etCarNumber.setEnabled(false);

                    if (StringUtil.notEmpty(info.CarType)){
                        etCarType.setText(info.CarType);
                    }
                    etCarType.setEnabled(false);

                    if (StringUtil.notEmpty(info.CarEngineIdentifier)){
                        etFDJSBM.setText(info.CarEngineIdentifier);
                    }
                    etFDJSBM.setEnabled(false);

                    if (StringUtil.notEmpty(info.CarEnginNumber)){
                        etFDJ.setText(info.CarEnginNumber);
                    }
                    etFDJ.setEnabled(false);

                    break;
            }

        }
    }

    @Override
    public void mvpError(String url, int code, String msg) {
        showToast(msg);
    }

    /**
     * 提交车辆信息
     */
    private void gotoRegist() {
        // The text is sent untrimmed and unchecked; no validation is done before submitCar.
        String carNum = etCarNumber.getText().toString();
        String carType = etCarType.getText().toString();
        String FDJSBM = etFDJSBM.getText().toString();
        String FDJ = etFDJ.getText().toString();
        mCarCertificationPresenter.submitCar(carNum,carType,FDJSBM,FDJ);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides a visible custom keyboard and consumes the key; only a second press
        // reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && viewKeyboard.isShown()) {
            viewKeyboard.setVisibility(View.GONE);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Picks the keyboard from the plate length: 0 uses provice, 1 uses english, 2 to 5 use
     * qwerty_without_chinese, and 6 uses qwerty or qwerty_without_chinese depending on the prefix.
     * At 7 or more the keyboard is hidden, so for example "ABC1234" at length 7 ends input.
     */
    private void show(final int position) {
        LogUtils.i(String.valueOf(position));
        if (position == 0) {
            viewKeyboard.setKeyboard(new Keyboard(this, R.xml.provice));
            viewKeyboard.setVisibility(View.VISIBLE);
        } else if (position >= 1 && position < 2) {
            viewKeyboard.setKeyboard(new Keyboard(this, R.xml.english));
            viewKeyboard.setVisibility(View.VISIBLE);
        } else if (position >= 2 && position < 6) {
            viewKeyboard.setKeyboard(new Keyboard(this, R.xml.qwerty_without_chinese));
            viewKeyboard.setVisibility(View.VISIBLE);
        }  else if (position >= 6 && position < 7) {
            if (etCarNumber.getText().toString().startsWith("粤Z")){  //粤Z车牌末位可输入汉字
                viewKeyboard.setKeyboard(new Keyboard(this, R.xml.qwerty));
                viewKeyboard.setVisibility(View.VISIBLE);
            } else {
                viewKeyboard.setKeyboard(new Keyboard(this, R.xml.qwerty_without_chinese));
                viewKeyboard.setVisibility(View.VISIBLE);
            }

        } else {
            viewKeyboard.setVisibility(View.GONE);
        }
    }
}
