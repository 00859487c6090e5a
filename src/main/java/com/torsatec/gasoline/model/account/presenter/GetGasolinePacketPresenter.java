/*
 * Drives a fuel-purchase screen for the attached view. It fetches coupon products, rule articles,
 * the oil balance with its service price, and the user profile through userBiz. Each request
 * reports loading, data and errors to the view under its own Define URL constant as the key.
 * Payment starts in choosePayType: the WeChat and Alipay rows call createOrder at once with PayWay
 * 2 or 1, while the balance row opens showExceptionalInput, which calls createOrder with PayWay 0
 * once six password characters are typed. Both dialogs and the password field live in fields that
 * createOrder's callback dismisses or clears, and dismiss listeners null them again.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activityuser.SeetingChangePWActivity;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.entity.GetGasolineEntity;
import com.torsatec.gasoline.model.account.entity.GetMyOilBalanceEntity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.iView.IGetGasolineView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.MD5;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class GetGasolinePacketPresenter extends BasePresenter<IGetGasolineView> {
    private LifecycleProvider lifecycle;
    /**
     * Profile requests use this key for both their loading state and their delivered data.
     */
    private String ACTION_MYSELF_INFO = Define.URL_UserInfos_GetUserInfo;
    /**
     * Paging values for getrule; this class never changes them, so it always asks for the first
     * page of 10.
     */
    private int perpage = 10;
    private int page = 1;
    /**
     * Holds the last tapped row: 3 for WeChat, 2 for Alipay, 1 for balance. These differ from the
     * PayWay values actually sent to createOrder (2, 1 and 0).
     */
    public int choosePayID;
    /**
     * Password-entry dialog from showExceptionalInput; its dismiss listener sets it back to null.
     */
    public Dialog passwordDialog;
    /**
     * Payment-type dialog from choosePayType; its dismiss listener sets it back to null, so
     * createOrder's success path only dismisses a dialog that is still open.
     */
    public Dialog passwordDialog1;
    public View passwordView;
    private View mPopView;
    private PopupWindow mPopupWindow;
    /**
     * Six dot images that show how many password characters have been typed.
     */
    private ImageView img_pass1, img_pass2, img_pass3, img_pass4, img_pass5, img_pass6;
    public View passwordView1;
    /**
     * Password field of the open password dialog; createOrder's error callback empties it so the
     * user can type again.
     */
    EditText passWord;

    public GetGasolinePacketPresenter(LifecycleProvider lifecycle) {
        // The lifecycle provider is handed to every userBiz request this presenter makes.
        this.lifecycle = lifecycle;
    }

    /**
     * Public wrapper that reports whether a view is attached.
     */
    public boolean isviewatt() {
        boolean view = false;
        if (isViewAttached()) {
            view = true;
        }
        return view;
    }

    //加油红包
    public void getRed() {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_COUPON_GETPRODUCTLIST, true);
        }

        // convert parses the response as a JSON array of GetGasolineEntity; onSuccess then ends
        // loading and passes the whole list to the view with the flag true.
        RHttpCallback callback = new RHttpCallback<List<com.torsatec.gasoline.model.account.entity.GetGasolineEntity>>() {
            @Override
            public void onSuccess(List<GetGasolineEntity> details) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_COUPON_GETPRODUCTLIST, false);
                }
                getView().mvpDataList(Define.URL_COUPON_GETPRODUCTLIST, details, true);
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_COUPON_GETPRODUCTLIST, false);
                }
                getView().mvpError(Define.URL_COUPON_GETPRODUCTLIST, code, msg);
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_COUPON_GETPRODUCTLIST, false);
                }
            }

            @Override
            public List<com.torsatec.gasoline.model.account.entity.GetGasolineEntity> convert(String result) {
                List<GetGasolineEntity> details = new Gson().fromJson(result, new TypeToken<List<GetGasolineEntity>>() {
                }.getType());
                return details;
            }
        };
        // The coupon product list is requested with an empty parameter map.
        userBiz.getRedList(new TreeMap<>(), lifecycle, callback);
    }

    //获取规则
    public void getrule() {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_ARTICLE_GETARTICLELIST, true);
        }

        // Same pattern as getRed, but it parses ArticleListEntity items and reports them under the
        // article-list key.
        RHttpCallback callback = new RHttpCallback<List<ArticleListEntity>>() {
            @Override
            public void onSuccess(List<ArticleListEntity> articleListEntityList) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_ARTICLE_GETARTICLELIST, false);
                }
                getView().mvpDataList(Define.URL_ARTICLE_GETARTICLELIST, articleListEntityList, true);
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_ARTICLE_GETARTICLELIST, false);
                }
                getView().mvpError(Define.URL_ARTICLE_GETARTICLELIST, code, msg);
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_ARTICLE_GETARTICLELIST, false);
                }
            }

            @Override
            public List<ArticleListEntity> convert(String result) {
                List<ArticleListEntity> rushToCouponDetails = new Gson().fromJson(result, new TypeToken<List<ArticleListEntity>>() {
                }.getType());
                return rushToCouponDetails;
            }
        };
        // Requests category 6 with perpage 10 and page 1.
        userBiz.getArticle(6, perpage, page,
                lifecycle, callback);
    }


    /**
     * 生成订单接口
     */
    public void createOrder(double money, int orderType, int payWay, int userCouponId,
                            double userCouponPrice, double servicePrice, double sumPrice, String dataId, boolean isPrintBill, String passwordd) {
        // Parameter names are the server's field names. UserId comes from shared preferences and
        // falls back to "1" when no user_id is stored.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));
        params.put("Money", money);//加油金额
        params.put("OrderType", orderType);
        params.put("PayWay", payWay);
        params.put("Source", "android");
        params.put("UserCouponId", userCouponId);// 优惠卡劵ID
        params.put("UserCouponPrice", userCouponPrice);//优惠金额
        params.put("ServicePrice", servicePrice);
        params.put("SumPrice", sumPrice);// 总金额
        params.put("DataID", dataId);
        params.put("IsPrintBill", isPrintBill);//是否需要加油发票
        // The payment password is sent only as its MD5 hash. The WeChat and Alipay paths pass an
        // empty string here.
        params.put("PayPwd", MD5.getMD5(passwordd));//支付密码
        params.put("CarNumber", "");//车牌号
        if (isViewAttached()) {
            // Every pay way reports loading, data and errors under the WeChat-order key, so the
            // view has to tell the outcomes apart by other means.
            getView().mvpLoading(Define.URL_APPUSERORDER_CREATEWEIXINORDER, true);
        }
        RHttpCallback createOrderCallback = new RHttpCallback<String>() {
            @Override
            public void onSuccess(String createOrderEntity) {
                // On success the raw response string goes to the view, and both dialogs are
                // dismissed if still open. Each dismissal fires its listener, which nulls the
                // matching fields.
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_APPUSERORDER_CREATEWEIXINORDER, false);
                    getView().mvpData(Define.URL_APPUSERORDER_CREATEWEIXINORDER, createOrderEntity);
                    if (passwordDialog != null) {
                        passwordDialog.dismiss();
                    }
                    if (passwordDialog1 != null) {
                        passwordDialog1.dismiss();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_APPUSERORDER_CREATEWEIXINORDER, false);
                    getView().mvpError(Define.URL_APPUSERORDER_CREATEWEIXINORDER, code, msg);
                    // Emptying the field fires onTextChanged with length 0, which hides all six
                    // dots and leaves the dialog ready for a new attempt.
                    if (passWord != null) {
                        passWord.setText("");
                    }
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_APPUSERORDER_CREATEWEIXINORDER, false);
                }
            }

            @Override
            public String convert(String result) {
                return result;
            }
        };
        userBiz.createOrder(params, lifecycle, createOrderCallback);
    }

    //选择支付方式
    public void choosePayType(final Context context, final double money, final int orderType, final int userCouponId,
                              final double userCouponPrice, final double servicePrice, final double sumPrice, final int dataId, final boolean isPrintBill) {
        // Builds the payment-type dialog; touches outside it do not close it.
        passwordView1 = View.inflate(context, R.layout.dialog_choose_pay_type, null);
        passwordDialog1 = new Dialog(context, R.style.action_sheet);
        passwordDialog1.setContentView(passwordView1);
        passwordDialog1.setCanceledOnTouchOutside(false);
        Window window = passwordDialog1.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        int[] ss = Utils.getScreenSize(context);
        // The dialog is sized to the full screen width and half the screen height, taking ss[0] as
        // width and ss[1] as height. On a 1080 by 1920 screen that gives 1080 by 960.
        wl.width = ss[0];
        wl.height = (int) (ss[1] * 0.5);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);


        ImageView iv_close = passwordView1.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordDialog1.dismiss();
            }
        });

        final ImageView iv_choose_wx = passwordView1.findViewById(R.id.iv_choose_wx);
        final ImageView iv_choose_alipay = passwordView1.findViewById(R.id.iv_choose_alipay);
        final ImageView iv_choose_blance = passwordView1.findViewById(R.id.iv_choose_blance);
        RelativeLayout rl_recharge_wx = passwordView1.findViewById(R.id.rl_recharge_wx);
        // The WeChat row marks itself chosen and orders right away with PayWay 2, no password, and
        // dataId converted to a String.
        rl_recharge_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePayID = 3;
                iv_choose_alipay.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_blance.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_wx.setImageResource(R.drawable.iv_recharge_choose);
                createOrder(money, orderType, 2, userCouponId,
                        userCouponPrice, servicePrice, sumPrice, String.valueOf(dataId), isPrintBill, "");
            }
        });
        RelativeLayout rl_recharge_alipay = passwordView1.findViewById(R.id.rl_recharge_alipay);
        // The Alipay row marks itself chosen and orders right away with PayWay 1, no password.
        rl_recharge_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePayID = 2;
                iv_choose_wx.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_blance.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_alipay.setImageResource(R.drawable.iv_recharge_choose);
                createOrder(money, orderType, 1, userCouponId,
                        userCouponPrice, servicePrice, sumPrice, String.valueOf(dataId), isPrintBill, "");
            }
        });
        RelativeLayout rl_recharge_blance = passwordView1.findViewById(R.id.rl_recharge_blance);
        // The balance row places no order itself. It opens the password dialog on top, and that
        // dialog submits with PayWay 0.
        rl_recharge_blance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePayID = 1;
                iv_choose_wx.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_alipay.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_blance.setImageResource(R.drawable.iv_recharge_choose);


                showExceptionalInput(context, money, orderType, userCouponId,
                        userCouponPrice, servicePrice, sumPrice, dataId, isPrintBill);
            }
        });

        // The dismiss listener is attached after show(); it clears passwordDialog1 and
        // passwordView1 so later code sees no open dialog.
        passwordDialog1.show();

        passwordDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                passwordDialog1 = null;
                passwordView1 = null;
            }
        });

    }


    //弹出输入密码界面
    public void showExceptionalInput(final Context context, final double money, final int orderType, final int userCouponId,
                                     final double userCouponPrice, final double servicePrice, final double sumPrice, final int dataId, final boolean isPrintBill) {
        // Builds the password dialog and stores its view, dialog and field in shared fields for
        // createOrder's callbacks to use.
        passwordView = View.inflate(context, R.layout.dialog_exceptional_password, null);
        passwordDialog = new Dialog(context, R.style.action_sheet);
        passwordDialog.setContentView(passwordView);
        passwordDialog.setCanceledOnTouchOutside(false);
        Window window = passwordDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        passWord = passwordView.findViewById(R.id.et_pwd);
        TextView tv_forgort_pwd;
        tv_forgort_pwd = passwordView.findViewById(R.id.tv_forgort_pwd);
        TextView tv_exceptional_pw_money = passwordView.findViewById(R.id.tv_exceptional_pw_money);
        // Shows the amount with the suffix 元. A double money of 100 displays as "100.0元".
        tv_exceptional_pw_money.setText(money + "元");

        img_pass1 = passwordView.findViewById(R.id.img_pass1);
        img_pass2 = passwordView.findViewById(R.id.img_pass2);
        img_pass3 = passwordView.findViewById(R.id.img_pass3);
        img_pass4 = passwordView.findViewById(R.id.img_pass4);
        img_pass5 = passwordView.findViewById(R.id.img_pass5);
        img_pass6 = passwordView.findViewById(R.id.img_pass6);

        tv_forgort_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Forgot-password opens SeetingChangePWActivity while leaving this dialog open.
                Intent intent = new Intent(context, SeetingChangePWActivity.class);
                context.startActivity(intent);


            }
        });
        // Same sizing as the payment-type dialog: full width, half the screen height.
        final int[] ss = Utils.getScreenSize(context);
        wl.width = ss[0];
        wl.height = (int) (ss[1] * 0.5);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
        ImageView iv_close = passwordView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordDialog.dismiss();
            }
        });

        // The dot images mirror the field length. Lengths above six match no case and change
        // nothing.
        passWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change fires this, including the clear from createOrder's error callback. So
                // an edit that brings the length back to six submits another order.
                switch (s.length()) {
                    case 0:
                        img_pass1.setVisibility(View.GONE);
                        img_pass2.setVisibility(View.GONE);
                        img_pass3.setVisibility(View.GONE);
                        img_pass4.setVisibility(View.GONE);
                        img_pass5.setVisibility(View.GONE);
                        img_pass6.setVisibility(View.GONE);
                        break;
                    case 1:
                        img_pass1.setVisibility(View.VISIBLE);
                        img_pass2.setVisibility(View.GONE);
                        img_pass3.setVisibility(View.GONE);
                        img_pass4.setVisibility(View.GONE);
                        img_pass5.setVisibility(View.GONE);
                        img_pass6.setVisibility(View.GONE);
                        break;
                    case 2:
                        img_pass1.setVisibility(View.VISIBLE);
                        img_pass2.setVisibility(View.VISIBLE);
                        img_pass3.setVisibility(View.GONE);
                        img_pass4.setVisibility(View.GONE);
                        img_pass5.setVisibility(View.GONE);
                        img_pass6.setVisibility(View.GONE);
                        break;
                    case 3:
                        img_pass1.setVisibility(View.VISIBLE);
                        img_pass2.setVisibility(View.VISIBLE);
                        img_pass3.setVisibility(View.VISIBLE);
                        img_pass4.setVisibility(View.GONE);
                        img_pass5.setVisibility(View.GONE);
                        img_pass6.setVisibility(View.GONE);
                        break;
                    case 4:
                        img_pass1.setVisibility(View.VISIBLE);
                        img_pass2.setVisibility(View.VISIBLE);
                        img_pass3.setVisibility(View.VISIBLE);
                        img_pass4.setVisibility(View.VISIBLE);
                        img_pass5.setVisibility(View.GONE);
                        img_pass6.setVisibility(View.GONE);
                        break;
                    case 5:
                        img_pass1.setVisibility(View.VISIBLE);
                        img_pass2.setVisibility(View.VISIBLE);
                        img_pass3.setVisibility(View.VISIBLE);
                        img_pass4.setVisibility(View.VISIBLE);
                        img_pass5.setVisibility(View.VISIBLE);
                        img_pass6.setVisibility(View.GONE);
                        break;
                    case 6:
                        img_pass1.setVisibility(View.VISIBLE);
                        img_pass2.setVisibility(View.VISIBLE);
                        img_pass3.setVisibility(View.VISIBLE);
                        img_pass4.setVisibility(View.VISIBLE);
                        img_pass5.setVisibility(View.VISIBLE);
                        img_pass6.setVisibility(View.VISIBLE);
                        // The text is trimmed before use. For example, "12345 " reaches length 6
                        // and triggers a submit, but "12345" is what gets hashed and sent.
                        String passwordd = passWord.getText().toString().trim();
                        // Six spaces trim to empty, so an error goes to the view under the order
                        // key and no request is made.
                        if (StringUtil.empty(passwordd)) {
                            getView().mvpError(Define.URL_APPUSERORDER_CREATEWEIXINORDER, 1, "支付密码不能为空！");
                            return;
                        }
                        // Balance payment uses PayWay 0 and is the only path that sends a real
                        // password.
                        createOrder(money, orderType, 0, userCouponId,
                                userCouponPrice, servicePrice, sumPrice, String.valueOf(dataId), isPrintBill, passwordd);
                        break;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordDialog.show();
        // The dismiss listener nulls the dialog, its view and passWord, so createOrder's callbacks
        // skip work on a closed dialog.
        passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                passwordDialog = null;
                passwordView = null;
                passWord = null;
            }
        });
        // After a 100 ms delay the soft keyboard is toggled so the user can type the password. The
        // task then cancels its Timer so the timer thread ends after this one run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 100);

    }


    /**
     * 获取余额和服务费
     */
    public void getMyOilBalance(final boolean isShowDialog) {
        // isShowDialog only controls the loading indicator. Data and errors reach the view either
        // way.
        if (isViewAttached() && isShowDialog) {
            getView().mvpLoading(Define.URL_USERINFOS_GETMYOILBALANCEANDSERVICEPRICE, true);
        }
        RHttpCallback callback = new RHttpCallback<GetMyOilBalanceEntity>() {
            @Override
            public void onSuccess(GetMyOilBalanceEntity getMyOilBalanceEntity) {
                if (isViewAttached() && isShowDialog) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETMYOILBALANCEANDSERVICEPRICE, false);
                }
                getView().mvpData(Define.URL_USERINFOS_GETMYOILBALANCEANDSERVICEPRICE, getMyOilBalanceEntity);

            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached() && isShowDialog) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETMYOILBALANCEANDSERVICEPRICE, false);
                }
                getView().mvpError(Define.URL_USERINFOS_GETMYOILBALANCEANDSERVICEPRICE, code, msg);
            }

            @Override
            public void onCancel() {
                if (isViewAttached() && isShowDialog) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETMYOILBALANCEANDSERVICEPRICE, false);
                }
            }

            @Override
            public GetMyOilBalanceEntity convert(String result) {
                // The response is parsed as a single GetMyOilBalanceEntity object.
                GetMyOilBalanceEntity getMyOilBalanceEntity = new Gson().fromJson(result, GetMyOilBalanceEntity.class);
                return getMyOilBalanceEntity;
            }
        };

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));
        // Price is always sent as 0 from this presenter.
        params.put("Price", 0);

        userBiz.getMyOilBalance(params, lifecycle, callback);

    }

    /**
     * 获取个人信息
     */
    public void getMySelfInfo() {
        if (isViewAttached()) {
            // The profile request reports loading as false both here and in every callback.
            getView().mvpLoading(ACTION_MYSELF_INFO, false);
        }
        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                    // Parsing happens in onSuccess because convert returns the raw string. If Gson
                    // yields null, for example on an empty body, nothing is delivered to the view.
                    MyselfEntity myselfEntity = new Gson().fromJson(s, MyselfEntity.class);
                    if (myselfEntity != null) {
                        getView().mvpData(ACTION_MYSELF_INFO, myselfEntity);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                    getView().mvpError(ACTION_MYSELF_INFO, code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                }
            }

            @Override
            public String convert(String result) {
                return result;
            }
        };
        // The profile request passes no parameters of its own, only the lifecycle and the
        // callback.
        userBiz.getMySelfInfo(lifecycle, callback);
    }
}
