/*
 * Drives the real-name verification screen: it checks the entered identity, bank and phone fields,
 * sends them with the stored user id to the verification request, requests SMS codes, and loads
 * existing verification data and customer-service info. Each request reports back to the attached
 * view through mvpLoading, mvpData and mvpError, tagged with an action string taken from the
 * request URL constants so the view can tell the replies apart. A bottom wheel dialog lets the
 * user pick a bank from a string array. The chosen index lives in the shared select field, which
 * the wheel's change listener updates and the Done button reads.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.entity.RealNameEntity;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.wheel.AbstractWheel;
import com.torsatec.gasoline.widget.wheel.ArrayWheelAdapter;
import com.torsatec.gasoline.widget.wheel.OnWheelChangedListener;
import com.torsatec.gasoline.widget.wheel.OnWheelScrollListener;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.TreeMap;

/**
 * 实名认证界面的中间层
 */

public class RealNamePresenter extends BasePresenter<IBaseView> {

    /**
     * Action keys passed to the view with every loading, data and error callback; the view matches
     * on them, so changing a value changes which branch the view runs.
     */
    private String ACTION_GOTO_REGIST = Define.URL_USER_PERFECTINGUSER;      //实名认证
    private String ACTION_REGIST = Define.URL_SEND_SMS;              //短信
    private String ACTION_MYSELF_INFO = Define.URL_USERINFOS_GETREALNAMEAUTHINFO;
    /**
     * Key for the bank picked in the wheel dialog; public so the view can compare incoming data
     * against it.
     */
    public String ACTION_CHOOSE = "action_choose";
    private LifecycleProvider lifecycle;
    /**
     * Index of the wheel item currently selected; it is kept across dialog openings, so reopening
     * the picker starts at the last bank chosen.
     */
    private int select = 0;//默认  第一个选中

    public RealNamePresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Lets the screen ask whether a view is still attached before it acts on results.
     */
    public boolean isviewatt() {
        return isViewAttached();
    }

    /**
     * 提交实名认证信息
     *
     * @param username
     * @param IDCardId
     * @param BankCardNumber
     * @param BankName
     * @param TransferBankName
     * @param BankPhoneNO
     * @param Code
     * @param phone
     */
    public void certification(String username, String IDCardId, String BankCardNumber, String BankName, String TransferBankName, String BankPhoneNO, String Code, String phone) {
        // Fields are checked in a fixed order, and the first empty one stops the method with its
        // own message, so the user sees one problem at a time; each uses error code 1 under the
        // verification key and no request is sent.
        if (TextUtils.isEmpty(username)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请填写您的姓名");
            return;
        }
        if (TextUtils.isEmpty(IDCardId)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请填写您的身份证号");
            return;
        }
        if (TextUtils.isEmpty(BankCardNumber)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请填写您的银行卡号");
            return;
        }
        if (TextUtils.isEmpty(BankName)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请填写您的银行卡开户行");
            return;
        }
        if (TextUtils.isEmpty(TransferBankName)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请填写您的银行卡开户支行");
            return;
        }
        if (TextUtils.isEmpty(BankPhoneNO)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请填写您的银行卡预留手机号");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请填写您的手机号");
            return;
        }
        if (TextUtils.isEmpty(Code)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请填写短信验证码");
            return;
        }
        // Format is checked only after every field is present, and only for the account phone; the
        // bank reserved phone number is checked for emptiness alone.
        if (!StringUtil.isPhoneNumberValid(phone)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "手机号格式不正确");
            return;
        }
        if (isViewAttached())
            getView().mvpLoading(ACTION_GOTO_REGIST, true);
        RHttpCallback callback = new RHttpCallback<String>() {

            // Gson serialises the raw String as a JSON string value, so the view receives the body
            // quoted and escaped, e.g. ok becomes "ok".
            @Override
            public String convert(String src) {
                String result = new Gson().toJson(src);
                return result;
            }

            @Override
            public void onSuccess(String entity) {
                // Results are dropped once the screen is detached; the spinner is cleared before
                // data or error is delivered.
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpData(ACTION_GOTO_REGIST, entity);
                }
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpError(ACTION_GOTO_REGIST, errorNo, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                // Cancellation reports neither data nor error; it only hides the spinner.
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                }
            }
        };
        // TreeMap keeps the request keys in alphabetical order when iterated; the user id comes
        // from shared preferences, falling back to "1" when none is stored.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));
        params.put("RealName", username);
        params.put("CardID", IDCardId);
        params.put("BankCardNumber", BankCardNumber);
        params.put("BankName", BankName);
        params.put("BankPhone", BankPhoneNO);
        params.put("Phone", phone);
        // The branch name is sent under the BankDetailName key.
        params.put("BankDetailName", TransferBankName);
        params.put("Code", Code);
        userBiz.certification(params, lifecycle, callback);
    }

    /**
     * 获取验证码
     *
     * @param needCheck
     * @param phone
     */
    public void getPhoneCaptcha(boolean needCheck, String phone) {
        // Same reply routing as verification, but under the SMS key; needCheck and phone go
        // straight to the request with no local checks.
        if (isViewAttached())
            getView().mvpLoading(ACTION_REGIST, false);
        RHttpCallback callback = new RHttpCallback<String>() {

            @Override
            public String convert(String src) {
                String result = new Gson().toJson(src);
                return result;
            }

            @Override
            public void onSuccess(String entity) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                    getView().mvpData(ACTION_REGIST, entity);
                }
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                    getView().mvpError(ACTION_REGIST, errorNo, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                }
            }
        };
        userBiz.getPhoneCaptcha(needCheck, phone, lifecycle, callback);
    }

    /**
     * 获取实名认证信息
     */
    public void getRealNameInfo() {
        if (isViewAttached())
            getView().mvpLoading(ACTION_MYSELF_INFO, false);
        // Unlike the submit callbacks, convert returns the body unchanged, so it can be parsed as
        // JSON into RealNameEntity.
        RHttpCallback<String> callback = new RHttpCallback<String>() {

            @Override
            public void onSuccess(String entity) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                    // Gson returns null for an empty body; in that case no data is delivered and
                    // the view only sees the spinner stop.
                    RealNameEntity entity1 = new Gson().fromJson(entity, RealNameEntity.class);
                    if (entity1 != null) {
                        getView().mvpData(ACTION_MYSELF_INFO, entity1);
                    }
                }
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                    getView().mvpError(ACTION_MYSELF_INFO, errorNo, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                }
            }

            @Override
            public String convert(String src) {
                return src;
            }
        };
        userBiz.getRealNameInfo(lifecycle, callback);
    }

    /**
     * Key for customer-service info, used only by the method below.
     */
    private String ACTION_CUSTOM_INFO = Define.URL_FEEDBACK_GETINFO;

    /**
     * 获取客服信息
     */
    public void getCustomInfo() {
        if (isViewAttached())
            getView().mvpLoading(ACTION_CUSTOM_INFO, false);
        // The raw body is passed to the view as a String without parsing.
        RHttpCallback<String> callback = new RHttpCallback<String>() {

            @Override
            public void onSuccess(String entity) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_CUSTOM_INFO, false);
                    getView().mvpData(ACTION_CUSTOM_INFO, entity);
                }
            }

            @Override
            public void onError(int errorNo, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_CUSTOM_INFO, false);
                    getView().mvpError(ACTION_CUSTOM_INFO, errorNo, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_CUSTOM_INFO, false);
                }
            }

            @Override
            public String convert(String src) {
                return src;
            }
        };
        userBiz.getCustomInfo(lifecycle, callback);
    }

//转到一张选择的界面
    public void gotoStature(Context context) {
        // Bank names come from the bank string-array resource and fill a wheel titled with the
        // issuing-bank label.
        String[] stature = context.getResources().getStringArray(R.array.bank);
        initWheelDate(stature, "银行卡开户行", context);
    }

    /**
     * 弹出滚轮选择框
     */
    private void initWheelDate(final Object[] title, String describ, Context context) {
        // Builds a bottom sheet from the common action-sheet layout. Done reports title[select]
        // under ACTION_CHOOSE and closes. Cancel only closes, but select still holds any index
        // scrolled to, so the next opening starts there.
        View view = View.inflate(context, R.layout.layout_actionsheet_common, null);
        final Dialog dialog = Utils.getActionSpSheet(context, view, Gravity.BOTTOM, true, 3);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_wheel_title);
        tvTitle.setText(describ);
        view.findViewById(R.id.action_sheet_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound check stops a select left over from a longer list, e.g. select 7 with
                // 5 titles sends nothing and just closes.
                if (select < title.length) {
                    getView().mvpData(ACTION_CHOOSE, title[select]);
                }
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.action_sheet_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        // The starting index is the last selection, so the wheel reopens where the user left it.
        int index = select;  //默认选中的条目
        initWheel(view, title, index, context);
        dialog.show();
    }

    //根据数据进行标出
    private void initWheel(View view, Object[] title, int index, Context context) {
        // A -1 index falls back to the first item.
        if (-1 == index)
            index = 0;
        final AbstractWheel mAdverb = (AbstractWheel) view.findViewById(R.id.wheel);
        final ArrayWheelAdapter<Object> canlendar = new ArrayWheelAdapter<>(context, title);
        canlendar.setTextSize(18);
        canlendar.setTextColor(context.getResources().getColor(R.color.them_color));
        mAdverb.setViewAdapter(canlendar);
        mAdverb.setCurrentItem(index);
        // Listeners are added on each call, but each opening inflates a new view, so they attach
        // to a fresh wheel each time.
        mAdverb.addChangingListener(changedListener);
        mAdverb.addScrollingListener(scrolledListener);
        mAdverb.setVisibleItems(3);   //可见条目
        mAdverb.setCyclic(false);    //不循环
        mAdverb.setInterpolator(new AnticipateOvershootInterpolator());
        // Resetting select keeps it in step with the wheel's starting item until the change
        // listener fires.
        select = index;
    }

    /**
     * Scroll start and end need no handling; the selection is tracked by the change listener
     * alone.
     */
    private OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(AbstractWheel wheel) {

        }

        @Override
        public void onScrollingFinished(AbstractWheel wheel) {

        }
    };

    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            // Each step of the wheel writes the new index, so select follows the item shown.
            select = newValue;
        }
    };
}
