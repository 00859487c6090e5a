/*
 * A form for submitting a vehicle's certification: the plate number, the car type and two engine
 * fields. The plate is typed on the custom keyboard view, and show() swaps its key layout to match
 * how many characters are already entered. initData asks the presenter for any saved
 * certification. mvpData then either fills in and locks the form, or closes the screen after a
 * submit succeeds. The throttled submit button hands the four texts to the presenter through
 * gotoRegist.
 */
package com.torsatec.gasoline.model.account.fragment;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BaseFragment;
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

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class CarCertificationFragment extends BaseFragment implements IBaseView {
    @BindView(R.id.et_car_number)
    EditText etCarNumber;
    @BindView(R.id.et_car_type)
    EditText etCarType;
    @BindView(R.id.et_fdjsbm)
    EditText etFDJSBM;
    @BindView(R.id.et_fdj)
    EditText etFDJ;
    @BindView(R.id.btn_regist)
    TextView btn_regist;
    @BindView(R.id.tv_des2)
    TextView tv_des2;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;


    @BindView(R.id.view_keyboard)
    XKeyboardView viewKeyboard;

    private View mContentView;
    /**
     * Built with this fragment as its view, so replies come back through mvpLoading, mvpData and
     * mvpError. getPresenterArray hands it to the base class.
     */
    private CarCertificationPresenter mCarCertificationPresenter = new CarCertificationPresenter(this);

    @Override
    protected View getContentView() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_car_certification, null);
        return mContentView;
    }

    @Override
    protected void initView() {
        // pd is built from pd1 here. mvpLoading only shows or dismisses pd when it is non-null, so
        // requests made before this point show no dialog.
        pd1.setMessage("提交中");
        pd = pd1.create();
        // Typed keys are always appended to the end, whatever the cursor position. The cursor then
        // moves to the end, and show() picks the next layout from the new trimmed length.
        viewKeyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String keyEventText) {
                etCarNumber.append(keyEventText);
                etCarNumber.setSelection(etCarNumber.length());
                show(etCarNumber.getText().toString().trim().length());
            }

            @Override
            public void onDeleteKeyEvent() {
                // Deletes the one character before the cursor. On empty text nothing happens and
                // the layout is not recomputed.
                if (!etCarNumber.getText().toString().equals("")) {
                    int index = etCarNumber.getSelectionStart();
                    // nothing to delete when the cursor is at the start
                    if (index > 0) {
                        etCarNumber.getText().delete(index - 1, index);
                    }
                    show(etCarNumber.getText().toString().trim().length());
                }
            }
        });

        // Hides the system keyboard and clears the input type to TYPE_NULL. The EditText then
        // handles the touch, placing the cursor and taking focus, without raising the system
        // keyboard. The input type is restored afterwards. Returning true consumes the event.
        etCarNumber.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.closeSoftInput(getActivity());
                int inputType = etCarNumber.getInputType(); //默认隐藏键盘
                etCarNumber.setInputType(InputType.TYPE_NULL);
                etCarNumber.onTouchEvent(event);
                etCarNumber.setInputType(inputType);
                // At exactly 7 characters the keyboard stays open on qwerty_without_chinese with
                // the cursor at the end, so the plate can still be edited. Calling show(7) here
                // would hide the keyboard. Example: "京A12345" is 7 characters and keeps the
                // keyboard, while 8 characters goes to show(), which hides it.
                if (7 == etCarNumber.getText().toString().trim().length()) {
                    etCarNumber.setSelection(etCarNumber.length());
                    viewKeyboard.setKeyboard(new Keyboard(getActivity(), R.xml.qwerty_without_chinese));
                    viewKeyboard.setVisibility(View.VISIBLE);
                } else {
                    show(etCarNumber.getText().toString().trim().length());
                }
                return true;
            }
        });
        // Losing focus hides the custom keyboard. Gaining focus does nothing, because the touch
        // listener opens it.
        etCarNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    viewKeyboard.setVisibility(View.GONE);
                }
            }
        });
        // throttleFirst passes only the first click in each 2-second window, so a double tap
        // submits once.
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
                        Intent str = new Intent(mContext, WebViewX5Activity.class);
                        // The page URL is Define.URL_ARTICLE_INDEX_TYPE with "3" appended. The
                        // title and isHind travel as extras for WebViewX5Activity.
                        str.putExtra("url", Define.URL_ARTICLE_INDEX_TYPE + "3");
                        str.putExtra("title", "用户服务协议");
                        str.putExtra("isHind", false);
                        startActivity(str);                    }
                });
    }

    @Override
    protected void initBundleData() {

    }

    @Override
    protected void initData() {
        // The reply arrives in mvpData under URL_USERINFOS_GETCARAUTHINFO.
        mCarCertificationPresenter.getcarInfo();

    }

    @Override
    protected IMvpPresenter[] getPresenterArray() {
        return new IMvpPresenter[]{mCarCertificationPresenter};
    }

    @Override
    public void mvpLoading(String url, boolean isLoading) {
        // The url is ignored, so every request from either presenter call shows and dismisses the
        // same dialog.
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
    public <M> void mvpData(String url, M entry) {
        // A null result is dropped for every url, so a submit that returns null neither toasts nor
        // closes the screen.
        if (null == entry) {
            return;
        }
        // Submit accepted: the user is told and the host activity is finished.
        if (url.equals(Define.URL_USERINFOS_CARAUTH)) {
            showToast("信息已提交，请耐心等待");
            getActivity().finish();
        } else if (url.equals(Define.URL_USERINFOS_GETCARAUTHINFO)) {
            CarInfoEntity carInfoEntity = (CarInfoEntity) entry;
            if (carInfoEntity == null) {
                return;
            }
            // Only CarAuthType 0 is handled, and any other type leaves the form editable. Within
            // it, CarAuth 0 and 3 change nothing. Cases 1 and 2 hide the agreement link, show the
            // bottom bar, disable the button and disable all four fields. They differ only in the
            // button text.
            if (0 == carInfoEntity.CarAuthType) {
                switch (carInfoEntity.CarAuth) {
                    case 0:
                        break;
                    case 1:
//                        待审核
                        tv_des2.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        btn_regist.setText("审核中");
                        btn_regist.setEnabled(false);
                        // A field is filled only when the server value is non-empty, so typed text
                        // survives an empty value. The field is disabled either way.
                        if (StringUtil.notEmpty(carInfoEntity.CarNumber)){
                            etCarNumber.setText(carInfoEntity.CarNumber);
                        }
                        etCarNumber.setEnabled(false);
                        if (StringUtil.notEmpty(carInfoEntity.CarType)){
                            etCarType.setText(carInfoEntity.CarType);
                        }
                        etCarType.setEnabled(false);
                        if (StringUtil.notEmpty(carInfoEntity.CarEngineIdentifier)){
                            etFDJSBM.setText(carInfoEntity.CarEngineIdentifier);
                        }
                        etFDJSBM.setEnabled(false);
                        if (StringUtil.notEmpty(carInfoEntity.CarEnginNumber)){
                            etFDJ.setText(carInfoEntity.CarEnginNumber);
                        }
                        etFDJ.setEnabled(false);

                        break;
                    case 2:
//                        审核通过
                        tv_des2.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.VISIBLE);
                        btn_regist.setText("审核通过");
                        btn_regist.setEnabled(false);
                        if (StringUtil.notEmpty(carInfoEntity.CarNumber)){
                            etCarNumber.setText(carInfoEntity.CarNumber);
                        }
                        etCarNumber.setEnabled(false);
                        if (StringUtil.notEmpty(carInfoEntity.CarType)){
                            etCarType.setText(carInfoEntity.CarType);
                        }
                        etCarType.setEnabled(false);
                        if (StringUtil.notEmpty(carInfoEntity.CarEngineIdentifier)){
                            etFDJSBM.setText(carInfoEntity.CarEngineIdentifier);
                        }
                        etFDJSBM.setEnabled(false);
                        if (StringUtil.notEmpty(carInfoEntity.CarEnginNumber)){
                            etFDJ.setText(carInfoEntity.CarEnginNumber);
                        }
                        etFDJ.setEnabled(false);
                        break;
                    case 3:
                        break;
                }
            }
        }
    }

    @Override
    public void mvpError(String url, int code, String msg) {
        // Every failed request shows the message as a toast and leaves the form unchanged.
        showToast(msg);
    }

    private void gotoRegist() {

        // timeNow holds the plate text. The texts are sent untrimmed and unchecked, so any
        // validation happens in the presenter.
        String timeNow = etCarNumber.getText().toString();
        String carType = etCarType.getText().toString();
        String fdjsbm = etFDJSBM.getText().toString();
        String fdj = etFDJ.getText().toString();

        //提交车辆认证信息
        mCarCertificationPresenter.submitCar(timeNow, carType, fdjsbm, fdj);
    }

    /**
     * Only hides an open keyboard and returns nothing, so the caller cannot tell whether the back
     * press was used.
     */
    public void onBackPressed() {
        if (viewKeyboard.isShown()) {
            viewKeyboard.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the key layout from the trimmed plate length. Length 0 gives provice, 1 gives english,
     * 2 to 5 give qwerty_without_chinese, and 6 gives qwerty when the text starts with "粤Z" and
     * qwerty_without_chinese otherwise. Length 7 or more hides the keyboard. Example: "粤Z1234" has
     * length 6 and gets qwerty, while "京A1234" gets qwerty_without_chinese.
     */
    private void show(int length) {
        LogUtils.i(String.valueOf(length));
        if (length == 0) {
            //第一位键盘
            viewKeyboard.setKeyboard(new Keyboard(getActivity(), R.xml.provice));
            viewKeyboard.setVisibility(View.VISIBLE);
        } else if (length >= 1 && length < 2) {
            viewKeyboard.setKeyboard(new Keyboard(getActivity(), R.xml.english));
            viewKeyboard.setVisibility(View.VISIBLE);

        } else if (length >= 2 && length < 6) {
            viewKeyboard.setKeyboard(new Keyboard(getActivity(), R.xml.qwerty_without_chinese));
            viewKeyboard.setVisibility(View.VISIBLE);
        } else if (length >= 6 && length < 7) {
            if (etCarNumber.getText().toString().startsWith("粤Z")) {
                viewKeyboard.setKeyboard(new Keyboard(getActivity(), R.xml.qwerty));
            } else {
                viewKeyboard.setKeyboard(new Keyboard(getActivity(), R.xml.qwerty_without_chinese));
            }
            viewKeyboard.setVisibility(View.VISIBLE);
        } else {
            viewKeyboard.setVisibility(View.GONE);
        }
    }

}
