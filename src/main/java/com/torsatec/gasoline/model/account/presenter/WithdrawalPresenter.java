/*
 * Drives the withdrawal screen. It checks an amount, then shows a six-digit pay-password dialog
 * that submits on its own once the sixth digit is typed, and posts the request with the hashed
 * password through userBiz. A balance lookup, WeChat openid binding and a confirm dialog that can
 * start WeChat authorization complete it. Every request reports back through the view's
 * mvpLoading, mvpData and mvpError, keyed by an action string, so the view tells replies apart by
 * that key. The password dialog and its input field are shared fields that the network callbacks
 * read; its dismiss listener nulls them, so callbacks arriving after a close find null and skip
 * dialog work.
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.activityuser.SeetingChangePWActivity;
import com.torsatec.gasoline.model.account.activityuser.WithdrawalActivity;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.utils.MD5;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Tracks the open password dialog and tip dialog in fields that are reset to null on dismiss, and
 * hands lifecycle to each userBiz call.
 */
public class WithdrawalPresenter extends BasePresenter<IBaseView> {
    /**
     * Action key for WeChat authorization progress; weixinCertification sends it through mvpError
     * with a stage code rather than a real failure.
     */
    public String ACTION_SQ = "action_sq";
    /**
     * Action key the tip dialog sends, with an empty payload, when type is 1 or 4.
     */
    public String ACTION_GOTO = "ACTION_GOTO";
    /**
     * The submit endpoint constant doubles as the action key for a withdrawal's loading, data and
     * error callbacks, and for the amount checks in showExceptionalInput.
     */
    private String ACTION_GOTO_REGIST = Define.URL_USERTAKEMONEY_ADDTAKEMONEYRECORD;   //提现
    /**
     * The balance-lookup endpoint constant doubles as the action key; showExceptionalInput also
     * reports an empty password under this key.
     */
    private String ACTION_MYSELF_INFO = Define.URL_USERTAKEMONEY_PAGE_INDEX;           //查询余额
    /**
     * Tip dialog built by gotoShowDialog; null whenever none is showing.
     */
    private Dialog mAvatarDialog;
    /**
     * Non-null while the tip dialog exists; gotoShowDialog returns early on it, so a second tap
     * cannot stack a second dialog.
     */
    private View mAvatarView = null;
    private LifecycleProvider lifecycle;
    /**
     * Input field of the password dialog; certification's error handler clears it on a wrong
     * password, and the dismiss listener nulls it.
     */
    EditText passWord;
    public WithdrawalPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Public wrapper so callers outside the presenter can ask whether the view is still attached.
     */
    public boolean isviewatt(){
        return isViewAttached();
    }
    /**
     * Posts a withdrawal. Parameters go into a TreeMap, so keys sit in sorted order Amount,
     * PayPwd, TakeWay, UserId; the password is MD5-hashed before it is put in the map.
     */
    public void certification(int TakeWay, String PayPwd, double Amount) {
        TreeMap paramMap = new TreeMap();
        // Falls back to "1" when no user_id is saved in preferences.
        paramMap.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));
        paramMap.put("TakeWay", TakeWay);
        paramMap.put("PayPwd", MD5.getMD5(PayPwd));
        paramMap.put("Amount", Amount);
        if(isViewAttached()){
            getView().mvpLoading(ACTION_GOTO_REGIST, true);
        }
        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String responBody) {
                // Gson serialises the body as a JSON string literal, so the view receives it
                // quoted and escaped, e.g. ok arrives as "ok".
                return new Gson().toJson(responBody);
            }

            @Override
            public void onSuccess(String bean) {
                if(isViewAttached()){
                    getView().mvpLoading(ACTION_GOTO_REGIST,false);
                    getView().mvpData(ACTION_GOTO_REGIST,bean);
                    // Null when the user already closed the dialog, because the dismiss listener
                    // clears it.
                    if (passwordDialog1!=null){
                        passwordDialog1.dismiss();
                    }
                }
            }
            @Override
            public void onError(int errCode, String responBody) {
                if(isViewAttached()){
                    getView().mvpLoading(ACTION_GOTO_REGIST,false);
                    getView().mvpError(ACTION_GOTO_REGIST, errCode, responBody);
                    // On a wrong-password reply the dialog stays open and the field is cleared;
                    // setText fires the watcher with length 0, hiding all six dots so the user can
                    // retype. Any other error closes the dialog.
                    if ( StringUtil.notEmpty(responBody)&&responBody.contains("支付密码错误")){
                        if (passWord!=null) {
                            passWord.setText("");
                        }
                    }else {
                        if (passwordDialog1!=null) {
                            passwordDialog1.dismiss();
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if(isViewAttached()){
                    getView().mvpLoading(ACTION_GOTO_REGIST,false);
                    if (passwordDialog1!=null) {
                        passwordDialog1.dismiss();
                    }
                }
            }
        };
        userBiz.withdrawalSubmit(paramMap,lifecycle,callback);
    }
    /**
     * Sends the WeChat authorization code to the binding endpoint, whose URL constant is also the
     * action key; the reply body is passed to the view unchanged.
     */
    public void  bindWeChatOpenID (String code){
        if(isViewAttached())  getView().mvpLoading(Define.URL_USERTAKEMONEY_BINDWECHATOPENID, true);
        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String responBody) {
                return responBody;
            }

            @Override
            public void onSuccess(String bean) {
                if(isViewAttached()){
                    getView().mvpLoading(Define.URL_USERTAKEMONEY_BINDWECHATOPENID,false);
                    getView().mvpData(Define.URL_USERTAKEMONEY_BINDWECHATOPENID,bean);
                }
            }

            @Override
            public void onError(int errCode, String responBody) {
                if(isViewAttached()){
                    getView().mvpLoading(Define.URL_USERTAKEMONEY_BINDWECHATOPENID,false);
                    getView().mvpError(Define.URL_USERTAKEMONEY_BINDWECHATOPENID, errCode, responBody);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if(isViewAttached()){
                    getView().mvpLoading(Define.URL_USERTAKEMONEY_BINDWECHATOPENID,false);
                }
            }
        };
        userBiz.bindWeChatOpenID(code,lifecycle,callback);
    }
    /**
     * Loads withdrawal info under ACTION_MYSELF_INFO and passes the raw body straight to mvpData.
     */
    public void getCustomInfo() {

      if(isViewAttached()) getView().mvpLoading(ACTION_MYSELF_INFO, true);
        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String responBody) {
                return responBody;
            }

            @Override
            public void onSuccess(String bean) {
                if(isViewAttached()){
                    getView().mvpLoading(ACTION_MYSELF_INFO,false);
                    getView().mvpData(ACTION_MYSELF_INFO,bean);
                }
            }

            @Override
            public void onError(int errCode, String responBody) {
                if(isViewAttached()){
                    getView().mvpLoading(ACTION_MYSELF_INFO,false);
                    getView().mvpError(ACTION_MYSELF_INFO, errCode, responBody);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if(isViewAttached())  getView().mvpLoading(ACTION_MYSELF_INFO,false);
            }
        };
        userBiz.getWithdrawalInfo(lifecycle,callback);
    }
    /**
     * Public so other code can dismiss it; the dismiss listener resets it to null.
     */
    public Dialog passwordDialog1;
    /**
     * Six dots, one per typed password character.
     */
    private ImageView img_pass1,img_pass2,img_pass3,img_pass4
            ,img_pass5,img_pass6;
    public View passwordView1;


    /**
     * Checks the amount, then builds and shows the password dialog. Zero is checked first, then
     * the minimum; a failure reports under ACTION_GOTO_REGIST and shows nothing. Example:
     * totalmoney 5.0 with minMoney 10.0 fails the second check, and the message prints the limit
     * as 10.0.
     */
    public void showExceptionalInput(Context context1,int  TakeWay,double totalmoney, double minMoney) {
        // Exact double comparison: only a value of exactly zero matches, and a tiny positive
        // amount falls through to the minimum check.
        if (totalmoney==0){
            getView().mvpError(ACTION_GOTO_REGIST, 1, "提现金额不能为0");
            return;
        }
        if (totalmoney < minMoney) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "提现最小金额为" + minMoney + "元");
            return;
        }
        /** 布局获取*/
        passwordView1 = View.inflate(context1, R.layout.dialog_exceptional_password, null);
        /** 样式*/
        passwordDialog1 = new Dialog(context1, R.style.action_sheet);
        passwordDialog1.setContentView(passwordView1);

        // A tap outside does not close it; the close icon or a finished request can.
        passwordDialog1.setCanceledOnTouchOutside(false);
        Window window = passwordDialog1.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        /** 输入框*/
        passWord = (EditText) passwordView1.findViewById(R.id.et_pwd);
        TextView tv_exceptional_pw_money = (TextView) passwordView1.findViewById(R.id.tv_exceptional_pw_money);
        /** 忘记密码*/
        TextView tv_forgort_pwd = (TextView)passwordView1.findViewById(R.id.tv_forgort_pwd);
        // Concatenating a double prints at least one decimal, e.g. 100 shows as 100.0元.
        tv_exceptional_pw_money.setText(totalmoney+"元");

        img_pass1  = (ImageView) passwordView1.findViewById(R.id.img_pass1);
        img_pass2  = (ImageView) passwordView1.findViewById(R.id.img_pass2);
        img_pass3  = (ImageView) passwordView1.findViewById(R.id.img_pass3);
        img_pass4  = (ImageView) passwordView1.findViewById(R.id.img_pass4);
        img_pass5  = (ImageView) passwordView1.findViewById(R.id.img_pass5);
        img_pass6  = (ImageView) passwordView1.findViewById(R.id.img_pass6);
        /** 跳转到忘记密码*/
        tv_forgort_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context1, SeetingChangePWActivity.class);
                context1.startActivity(intent);
            }
        });
        // Index 0 goes to width and index 1 to height at half size, e.g. 1080 by 1920 gives 1080
        // by 960; the int cast drops the fraction, so a height of 1921 also gives 960.
        int[] screenSize = Utils.getScreenSize(context1);
        wl.width = screenSize[0];
        wl.height = (int) (0.5 * screenSize[1]);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
        ImageView iv_close = (ImageView) passwordView1.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消事件
                passwordDialog1.dismiss();
            }
        });
        /** 输入密码*/
        passWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Length n shows the first n dots and hides the rest; lengths above six match no
                // case and leave the dots as they are.
                switch (s.length()){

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
                        // The sixth character submits at once; the text is trimmed first, so six
                        // spaces count as empty and are reported under ACTION_MYSELF_INFO instead
                        // of sent.
                        String examinePass = passWord.getText().toString().trim();
                        if (StringUtil.empty(examinePass)) {
                            getView().mvpError(ACTION_MYSELF_INFO, 1, "支付密码不能为空！");
                        } else {
                            // Each time the length reaches six again, such as after deleting one
                            // character and retyping it, another request is sent.
                            certification( TakeWay,examinePass,totalmoney);
                        }
                        break;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Shown before the dismiss listener is attached; the listener still runs on any later
        // dismiss.
        passwordDialog1.show();

        passwordDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing these lets the request callbacks see null and skip the dialog and field
                // once the dialog is gone.
                passwordDialog1 = null;
                passwordView1 = null;
                passWord = null;
            }
        });
        //延时0.1 秒弹出键盘
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context1.getSystemService(Context.INPUT_METHOD_SERVICE); //弹出软键盘
                inputManager.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);   //强制弹出软键盘
                timer.cancel();

            }
        }, 100);
    }
    /**
     * type 2 starts WeChat authorization; types 1 and 4 send ACTION_GOTO to the view
     */
    public void gotoShowDialog(final Context context,String moeny8,String moeny10,int type){
        if (mAvatarView != null) {
            return;
        }
        mAvatarView = View.inflate(context, R.layout.dialog_balance_tip, null);
        mAvatarDialog = Utils.getActionSpSheet(context, mAvatarView, Gravity.CENTER, false, 2);
        TextView tv_yes = (TextView) mAvatarView.findViewById(R.id.tv_yes);
        TextView tv_top = (TextView) mAvatarView.findViewById(R.id.tv_topbar_title);
        TextView tv_null = (TextView) mAvatarView.findViewById(R.id.tv_dialog_title);
        tv_top.setText(moeny8);
        tv_null.setText(moeny10);
        TextView tv_no = (TextView) mAvatarView.findViewById(R.id.tv_no);
        /**
         * 去做的事情
         */
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==2){
                    weixinCertification(context);

                }else if (type==4){
                    getView().mvpData(ACTION_GOTO,"");
                }
                else if (type==1){
                    getView().mvpData(ACTION_GOTO,"");
                }
                // Dismissal follows the action for every type, and the dismiss listener then
                // clears both fields so a later call can open a new dialog.
                if (mAvatarDialog!=null){
                    mAvatarDialog.dismiss();
                }

            }
        });
        /**
         * 取消
         */
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAvatarDialog!=null){
                    mAvatarDialog.dismiss();
                }

            }
        });
        mAvatarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resetting mAvatarView here is what reopens the early-return guard at the top of
                // gotoShowDialog.
                mAvatarDialog = null;
                mAvatarView = null;
            }
        });
        mAvatarDialog.show();
    }
    /**
     * Fetches WeChat user info through the Umeng share SDK and reports each stage through mvpError
     * under ACTION_SQ with a code: 0 started, 1 SDK start, 2 error or cancel, 3 complete. context
     * must be a WithdrawalActivity, or the cast throws ClassCastException.
     */
    private void weixinCertification(final Context context) {
        // 第一步 先getPlatformInfo
        getView().mvpError(ACTION_SQ,0, "授权开始");
        UMShareAPI.get(context).getPlatformInfo((WithdrawalActivity) context, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                getView().mvpError(ACTION_SQ,1, "获取平台数据开始...");

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                getView().mvpError(ACTION_SQ,2, "获取平台数据错误");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                getView().mvpError(ACTION_SQ,2, "获取平台数据取消");
            }
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                // The unionid value travels as the message text; a map without that key yields
                // null, and null is what the view receives.
                getView().mvpError(ACTION_SQ,3, map.get("unionid"));
            }
        });
    }


}
