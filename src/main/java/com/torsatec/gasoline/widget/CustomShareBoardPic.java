/*
 * Shows the same full-screen popup of share targets but shares an image and reports successful
 * shares on the default EventBus. Each click records a shareType code ("wx" for both WeChat
 * targets, "qq" for both QQ targets), prepares the loading dialog for most targets, and starts the
 * share through one shared listener. On success the listener dismisses the dialog, posts a
 * ShareTypeEntity carrying shareType and closes the popup. Cancel only dismisses the dialog, error
 * also shows a toast.
 */
package com.torsatec.gasoline.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torsatec.gasoline.R;
import com.torsatec.gasoline.model.account.entity.ShareTypeEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

public class CustomShareBoardPic extends PopupWindow implements View.OnClickListener{
    private Activity mActivity;
    private UMImage web;
    protected LoadingDialog.Builder pd;
    /**
     * Dialog for the latest share click; the SMS branch does not replace it, so callbacks may act
     * on one from an earlier click, or on none.
     */
    protected LoadingDialog pd1;
    private ProgressDialog dialog;
    /**
     * Set only by the WeChat and QQ branches; Sina and SMS leave it at its previous value, or null
     * if none has been set yet. Example: a QQ share followed by a Sina share makes the Sina
     * success post "qq".
     */
    private String shareType;

    public CustomShareBoardPic(Activity activity,UMImage web) {
        super(activity);
        this.mActivity = activity;
        this.web = web;
        initView(mActivity);
    }

    private void initView(Context context) {
        pd=new LoadingDialog.Builder(context).setMessage("分享中...")
                .setCancelOutside(true).setCancelable(true);
        // Inflates the same layout as the web-link board, so both boards offer the same targets
        // and ids.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_board,null);
        view.findViewById(R.id.wechat).setOnClickListener(this);
        view.findViewById(R.id.wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.qq).setOnClickListener(this);
        view.findViewById(R.id.qzone).setOnClickListener(this);
        view.findViewById(R.id.sina).setOnClickListener(this);
        view.findViewById(R.id.sms).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key input, so the back key reaches the popup while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setTouchable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.wechat:
                pd.setMessage("微信分享中...");
                // A new dialog is built per click, so it carries the message set on the line
                // above.
                pd1=pd.create();
                shareType="wx";
                performShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wechat_circle:
                shareType="wx";
                pd.setMessage("朋友圈分享中...");
                pd1=pd.create();
                performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qq:
                shareType="qq";
                pd.setMessage("QQ分享中...");
                pd1=pd.create();
                performShare(SHARE_MEDIA.QQ);
                break;
            case R.id.qzone:
                shareType="qq";
                pd.setMessage("QQ空间分享中...");
                pd1=pd.create();
                performShare(SHARE_MEDIA.QZONE);
                break;
            case R.id.sina:
                pd.setMessage("新浪微博分享中...");
                pd1=pd.create();
                performShare(SHARE_MEDIA.SINA);
                break;
            case R.id.sms:
                // No dialog is created here, so onStart shows pd1 from a previous click if one
                // exists, and nothing if it is still null.
                performShare(SHARE_MEDIA.SMS);
                break;
            case R.id.tv_cancle:
                // Unlike the web-link board, cancel also dismisses any loading dialog before
                // closing the popup.
                if(pd1!=null){
                    pd1.dismiss();
                }
                dismiss();
                break;
        }
    }

    /**
     * Builds a new ShareAction per call; the one listener reads shareType and pd1 when the
     * callback runs, not when the share starts.
     */
    private void performShare(SHARE_MEDIA qq) {
        new ShareAction(mActivity).setPlatform(qq)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            // runOnUiThread runs the Runnable at once if already on the UI thread, otherwise posts
            // it there.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (pd1 != null) {
                        pd1.show();
                    }
                }
            });
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "分享成功", Toast.LENGTH_LONG).show();
                    if (pd1 != null) {
                        pd1.dismiss();
                    }
                    // A new event object is posted per success; subscribers registered on the
                    // default bus receive the code stored in shareType at this moment.
                    ShareTypeEntity typeEntity=new ShareTypeEntity();
                    typeEntity.shareType=shareType;
                    EventBus.getDefault().post(typeEntity);
                    // Closing the popup here means only a successful share hides the board; cancel
                    // and error leave it open for another try.
                    dismiss();
                }
            });

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Cancel dismisses the dialog silently, with no toast, unlike the web-link
                    // board.
                    if (pd1 != null) {
                        pd1.dismiss();
                    }
                }
            });

        }

        @Override
        public void onError(SHARE_MEDIA platform, final Throwable t) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pd1 != null) {
                        pd1.dismiss();
                    }
                    // String concatenation turns a null message into the text "null" rather than
                    // throwing.
                    Toast.makeText(mActivity, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }

    };
}
