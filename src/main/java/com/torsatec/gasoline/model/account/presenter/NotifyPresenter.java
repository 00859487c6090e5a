/*
 * Drives the notice list and the oil-package payment flow for an INotifyView. It pages through the
 * article list, loads the purchase options and places orders through userBiz. It reports loading,
 * data and errors back to the view, keyed by the Define URL constants. Payment runs as a chain of
 * dialogs: choosePayType shows the method picker, the balance row opens the six-digit password
 * dialog from showExceptionalInput, and every path ends in createOrder. The dialog, view and
 * password fields are shared by these methods: createOrder dismisses both dialogs on success and
 * clears the password on error, and each dialog's dismiss listener nulls its own fields.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activityuser.SeetingChangePWActivity;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.entity.BuyOilPackEntity;
import com.torsatec.gasoline.model.account.iView.INotifyView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.MD5;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class NotifyPresenter extends BasePresenter<INotifyView> {

    private String ACTION_LOGIN = "action_login";
    /**
     * Page size sent with every article request. page is the 1-based page currently loaded, and it
     * stays correct only through the rollback in getArticle's error and cancel callbacks.
     */
    private int perpage=10;
    private int page=1;
    private LifecycleProvider lifecycle;
    /**
     * Set to 3, 2 or 1 when the wx, alipay or balance row is tapped in choosePayType. It is
     * separate from the PayWay value sent to createOrder, which is 2, 1 and 0 for those same rows.
     */
    public int choosePayID;//选择的充值的类型
    //密码输入
    public View passwordView1;
    public Dialog passwordDialog1;//支付方式对话框
    /**
     * Password field of the current password dialog. It is set in showExceptionalInput, emptied by
     * createOrder after a failed request, and set to null when that dialog is dismissed.
     */
    EditText passWord;
    public View passwordView;
    public Dialog passwordDialog;//密码对话框
    /**
     * Six dot images that mirror how many password characters have been typed. They are re-bound
     * each time showExceptionalInput inflates a new dialog.
     */
    private ImageView img_pass1;
    private ImageView img_pass2;
    private ImageView img_pass3;
    private ImageView img_pass4;
    private ImageView img_pass5;
    private ImageView img_pass6;

    /**
     * The stored lifecycle is passed into every userBiz call made by this presenter.
     */
    public NotifyPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isviewatt() {
        return isViewAttached();
    }

    /**
     * @Explain 获取公告列表
     * @param isPullDownRefresh 是否下拉刷新
     * @param isShowLoadingDialog 是否显示loading页面
     */
    public void getArticle(Boolean isPullDownRefresh,Boolean isShowLoadingDialog) {
        // A pull-down restarts from page 1; otherwise the next page is requested in advance.
        // Example: after two pages page is 2, so a load-more call sends page 3; if that call fails
        // or is cancelled, the callbacks step page back to 2, and the next attempt asks for page 3
        // again.
        if (isPullDownRefresh){
            page=1;
        }else {
            page += 1;
        }
        if (isViewAttached()&&isShowLoadingDialog) {
            getView().mvpLoading(Define.URL_ARTICLE_GETARTICLELIST, true);
        }

        // The first argument is always 1 for this list. The response body is parsed with Gson
        // straight into a list of ArticleListEntity.
        userBiz.getArticle(1,perpage,page, lifecycle,new RHttpCallback<List<ArticleListEntity>>() {
            @Override
            public List<ArticleListEntity> convert(String result) {
                return new Gson().fromJson(result, new TypeToken<List<ArticleListEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<ArticleListEntity> response) {
                if (isViewAttached()&&isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_ARTICLE_GETARTICLELIST, false);
                }
                // The refresh flag is passed along with the page's items, so the view gets both
                // together.
                getView().mvpDataList(Define.URL_ARTICLE_GETARTICLELIST,response,isPullDownRefresh);
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()&&isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_ARTICLE_GETARTICLELIST, false);
                }
                getView().mvpError(Define.URL_ARTICLE_GETARTICLELIST, errorCode, msg);
                // Only a load-more call advanced page, so only it is rolled back; a refresh leaves
                // page at 1.
                if (!isPullDownRefresh){
                    page -= 1;
                }
            }

            @Override
            public void onCancel() {
                if (!isPullDownRefresh){
                    page -= 1;
                }
                if (isViewAttached()&&isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_ARTICLE_GETARTICLELIST, false);
                }
            }
        });
    }



    /**
     * @Explain 购油包支付项——选项
     */
    public void getOilBagPage() {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_BYOIL_BAGPAGE, true);
        }

        // The response is parsed whole into one BuyOilPackEntity and handed to the view under
        // URL_BYOIL_BAGPAGE. Each callback here checks that the view is still attached before
        // touching it.
        userBiz.getOilBagPage(lifecycle,new RHttpCallback<BuyOilPackEntity>() {
            @Override
            public BuyOilPackEntity convert(String result) {
                return new Gson().fromJson(result, BuyOilPackEntity.class);
            }

            @Override
            public void onSuccess(BuyOilPackEntity response) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BYOIL_BAGPAGE, false);
                    getView().mvpData(Define.URL_BYOIL_BAGPAGE, response);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BYOIL_BAGPAGE, false);
                    getView().mvpError(Define.URL_BYOIL_BAGPAGE, errorCode, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BYOIL_BAGPAGE, false);
                }
            }
        });
    }

    /**
     * 创建订单
     */
    public void createOrder( final double Money,final int OrderType,final int PayWay,final  int UserCouponId,final double UserCouponPrice,final double ServicePrice,final double SumPrice,final  String DataID,final boolean IsPrintBill,final String PayPwd) {

        // Parameters go into a TreeMap, so they are held in ascending order of their String keys
        // rather than in insertion order. UserId falls back to "1" when no user_id is stored, and
        // Source is always "android". The password goes through MD5.getMD5 before it is stored,
        // including the empty password passed on the wx and alipay paths.
        TreeMap<String, Object> options = new TreeMap<>();
        options.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));
        //订单金额
        options.put("Money", Money);
        //订单类型
        options.put("OrderType",OrderType);
        //支付方式
        options.put("PayWay",PayWay);
        //来源
        options.put("Source", "android");
        //优惠券Id
        options.put("UserCouponId",UserCouponId);
        //优惠券价格
        options.put("UserCouponPrice",UserCouponPrice);
        //服务费
        options.put("ServicePrice",ServicePrice);
        //实际金额
        options.put("SumPrice",SumPrice);
        //数据id
        options.put("DataID",DataID);
        //是否打印小票
        options.put("IsPrintBill",IsPrintBill);
        //支付密码
        options.put("PayPwd",MD5.getMD5(PayPwd));
        //车牌号
        options.put("CarNumber","");
        // All outcomes of this request share the URL_APPUSERORDER_CREATEWEIXINORDER key, whatever
        // the PayWay.
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_APPUSERORDER_CREATEWEIXINORDER, true);
        }
        // The raw response string is passed to mvpData without parsing.
        userBiz.createOrder(options,lifecycle,new RHttpCallback<String>() {
            @Override
            public String convert(String json) {
                return json;
            }

            @Override
            public void onSuccess(String model) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_APPUSERORDER_CREATEWEIXINORDER, false);
                    getView().mvpData(Define.URL_APPUSERORDER_CREATEWEIXINORDER, model);
                    //充值完成，吧dialog关闭
                    if (passwordDialog != null) {
                        // Dismissing fires the dismiss listeners set in choosePayType and
                        // showExceptionalInput, and those listeners null these fields. The null
                        // checks therefore also cover a dialog that was never opened, such as the
                        // password dialog on the wx or alipay path.
                        passwordDialog.dismiss();
                    }
                    if (passwordDialog1 != null) {
                        passwordDialog1.dismiss();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_APPUSERORDER_CREATEWEIXINORDER, false);
                    getView().mvpError(Define.URL_APPUSERORDER_CREATEWEIXINORDER, errorCode, message);
                    //请求失败，清空密码
                    if (passWord != null) {
                        // Clearing the text fires the TextWatcher with length 0, which hides all
                        // six dots so the password can be typed again. passWord is null on the wx
                        // and alipay paths, hence the check.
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
        });
    }

    /**
     * 选择支付方式
     */
    //选择充值方式
    public void choosePayType(final Context context, final double Money, final int OrderType, final  int UserCouponId,final double UserCouponPrice,final double ServicePrice,final double SumPrice,final  int DataID,final boolean IsPrintBill) {
        //选择支付类型
        passwordView1 = View.inflate(context, R.layout.dialog_choose_pay_type, null);
        //窗口
        passwordDialog1 = new Dialog(context, R.style.action_sheet);
        //设置对话框的布局
        passwordDialog1.setContentView(passwordView1);
        // Touching outside does not close the picker. It closes only through iv_close or when
        // createOrder succeeds.
        passwordDialog1.setCanceledOnTouchOutside(false);
        //居中显示
        Window window = passwordDialog1.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int[] screenSize = Utils.getScreenSize(context);
        // The dialog spans the full screen width and half the screen height. Example: a 1080x1920
        // screen gives a 1080x960 dialog, and the int cast truncates any fraction.
        lp.width = screenSize[0];
        lp.height = (int) (screenSize[1] * 0.5);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        ImageView img_close1 = (ImageView) passwordView1.findViewById(R.id.iv_close);

        img_close1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                passwordDialog1.dismiss();
            }
        });
        final ImageView iv_choose_wx = (ImageView) passwordView1.findViewById(R.id.iv_choose_wx);
        final ImageView iv_choose_alipay = (ImageView) passwordView1.findViewById(R.id.iv_choose_alipay);
        final ImageView iv_choose_blance = (ImageView) passwordView1.findViewById(R.id.iv_choose_blance);

        //微信充值
        RelativeLayout rl_recharge_wx = (RelativeLayout) passwordView1.findViewById(R.id.rl_recharge_wx);
        // Each row marks its own icon as chosen and the other two as unchosen. The wx and alipay
        // rows order at once, with PayWay 2 and 1 respectively and an empty password.
        rl_recharge_wx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                choosePayID = 3;
                iv_choose_alipay.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_blance.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_wx.setImageResource(R.drawable.iv_recharge_choose);
                // DataID arrives as an int and is sent as its decimal string; for example, 15
                // becomes "15".
                createOrder(   Money,   OrderType,   2,   UserCouponId,     UserCouponPrice,   ServicePrice,   SumPrice,     String.valueOf(DataID),   IsPrintBill,   "");
            }
        });
        //支付宝充值
        RelativeLayout rl_recharge_alipay = (RelativeLayout) passwordView1.findViewById(R.id.rl_recharge_alipay);
        rl_recharge_alipay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                choosePayID = 2;
                iv_choose_wx.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_blance.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_alipay.setImageResource(R.drawable.iv_recharge_choose);
                createOrder(   Money,   OrderType,   1,   UserCouponId,     UserCouponPrice,   ServicePrice,   SumPrice,     String.valueOf(DataID),   IsPrintBill,   "");
            }
        });
        //余额充值
        RelativeLayout rl_recharge_blance = (RelativeLayout) passwordView1.findViewById(R.id.rl_recharge_blance);
        rl_recharge_blance.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The balance row does not order yet. The password dialog opens over this one and
                // places the order with PayWay 0 once six characters are typed.
                choosePayID = 1;
                iv_choose_wx.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_alipay.setImageResource(R.drawable.iv_recharge_unchoose);
                iv_choose_blance.setImageResource(R.drawable.iv_recharge_choose);

                //弹出密码框
                showExceptionalInput(  context,  Money,  OrderType,  UserCouponId,  UserCouponPrice,  ServicePrice,  SumPrice,  DataID,  IsPrintBill);
            }
        });
        passwordDialog1.show();
        // Nulls the shared picker fields, which the null check in createOrder's success path
        // relies on.
        passwordDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                passwordDialog1 = null;
                passwordView1 = null;
            }
        });
    }

    /**
     * Explain 支付密码输入框
     */
    public void showExceptionalInput(final Context context, final double Money, final int OrderType, final  int UserCouponId,final double UserCouponPrice,final double ServicePrice,final double SumPrice,final  int DataID,final boolean IsPrintBill) {

        // Each call inflates a fresh password dialog and overwrites passwordView, passwordDialog,
        // passWord and the six dot fields. The watcher and createOrder therefore act on the latest
        // dialog.
        passwordView = View.inflate(context, R.layout.dialog_exceptional_password, null);
        //窗口
        passwordDialog = new Dialog(context, R.style.action_sheet);
        //设置对话框的布局
        passwordDialog.setContentView(passwordView);
        passwordDialog.setCanceledOnTouchOutside(false);
        //居中显示
        Window window = passwordDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //密码
        passWord=(EditText) passwordView.findViewById(R.id.et_pwd);
        //忘记密码
        TextView tv_forgort_pwd = (TextView) passwordView.findViewById(R.id.tv_forgort_pwd);
        //提示
        TextView tv_exceptional_pw_money = (TextView) passwordView.findViewById(R.id.tv_exceptional_pw_money);
        // Money is concatenated as a double, so an amount of 50 shows as "50.0元".
        tv_exceptional_pw_money.setText(Money+"元");

        //密码
        img_pass1 = (ImageView) passwordView.findViewById(R.id.img_pass1);
        img_pass2 = (ImageView) passwordView.findViewById(R.id.img_pass2);
        img_pass3 = (ImageView) passwordView.findViewById(R.id.img_pass3);
        img_pass4 = (ImageView) passwordView.findViewById(R.id.img_pass4);
        img_pass5 = (ImageView) passwordView.findViewById(R.id.img_pass5);
        img_pass6 = (ImageView) passwordView.findViewById(R.id.img_pass6);

        //忘记密码
        tv_forgort_pwd.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens SeetingChangePWActivity from the given context while this dialog stays
                // open.
                Intent intent = new Intent(context, SeetingChangePWActivity.class);
                context.startActivity(intent);
            }
        });

        int[] screenSize = Utils.getScreenSize(context);
        lp.width = screenSize[0];
        lp.height = (int) (screenSize[1] * 0.5);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        ImageView img_close = (ImageView) passwordView.findViewById(R.id.iv_close);

        img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });

        //设置密码输入回调
        passWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence pwdTxt, int i, int i1, int i2) {
                int pwdTxtLength = pwdTxt.length();
                switch (pwdTxtLength) {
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

                        //拿到支付密码
                        String PayPwd = NotifyPresenter.this.passWord.getText().toString().trim();
                        if (StringUtil.empty(PayPwd)) {
                            // This local error uses code 1 and is reported under the same key as
                            // createOrder's own errors.
                            getView().mvpError(Define.URL_APPUSERORDER_CREATEWEIXINORDER, 1, "支付密码不能为空！");
                        } else {
                            //请求充值
                            createOrder(   Money,   OrderType,   0,   UserCouponId,     UserCouponPrice,   ServicePrice,   SumPrice,     String.valueOf(DataID),   IsPrintBill,   PayPwd);
                        }
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        passwordDialog.show();
        // Nulls the shared password fields so that createOrder's null checks skip a dialog that is
        // gone.
        passwordDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                passwordDialog = null;
                passwordView = null;
                passWord=null;
            }
        });
        //延时弹出软键盘
        final Timer timer = new Timer();
        // After 100 ms, toggles the soft keyboard from the Timer's background thread. It then
        // cancels the timer, so the timer's thread ends after this single run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 100);

    }
}
