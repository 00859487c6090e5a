/*
 * Shows a full-screen popup of share targets and sends the given web page to the chosen platform
 * through the Umeng ShareAction. Each platform click rewrites the message on one shared dialog
 * builder, creates a fresh loading dialog in pd1, then starts the share. The shared listener shows
 * pd1 when the share starts and dismisses it on success, cancel or error, each time with a toast.
 * Every callback first hops to the activity's UI thread before touching the dialog or the toast.
 * The popup stays open after a share; only the cancel entry closes it.
 */
package com.torsatec.gasoline.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torsatec.gasoline.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class CustomShareBoard extends PopupWindow implements View.OnClickListener{
    private Activity mActivity;
    private UMWeb web;
    /**
     * One builder is reused for every click; each click overwrites its message before calling
     * create().
     */
    protected LoadingDialog.Builder pd;
    /**
     * Dialog for the latest share click; it is replaced on every platform click and is null until
     * the first one, which is why every callback checks it.
     */
    protected LoadingDialog pd1;

    public CustomShareBoard(Activity activity,UMWeb web) {
        super(activity);
        this.mActivity = activity;
        this.web = web;
        initView(mActivity);
    }

    private void initView(Context context) {
        // The default message set here is always overwritten by onClick before a dialog is
        // created.
        pd=new LoadingDialog.Builder(context).setMessage("分享中...")
                .setCancelOutside(true).setCancelable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_board,null);
        view.findViewById(R.id.wechat).setOnClickListener(this);
        view.findViewById(R.id.wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.qq).setOnClickListener(this);
        view.findViewById(R.id.qzone).setOnClickListener(this);
        view.findViewById(R.id.sina).setOnClickListener(this);
        view.findViewById(R.id.sms).setOnClickListener(this);
        view.findViewById(R.id.tv_cancle).setOnClickListener(this);
        setContentView(view);
        // Both dimensions are MATCH_PARENT, so the popup covers the whole window and the inflated
        // layout decides where the visible board sits.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key input, so the back key reaches the popup while it is shown.
        setFocusable(true);
        // Fully transparent color, so only the inflated layout is visible.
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
                performShare(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wechat_circle:
                pd.setMessage("朋友圈分享中...");
                pd1=pd.create();
                performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qq:
                pd.setMessage("QQ分享中...");
                pd1=pd.create();
                performShare(SHARE_MEDIA.QQ);
                break;
            case R.id.qzone:
                pd.setMessage("QQ空间分享中...");
                pd1=pd.create();
                performShare(SHARE_MEDIA.QZONE);
                break;
            case R.id.sina:
                pd.setMessage("新浪微博分享中...");
                pd1=pd.create();
                performShare(SHARE_MEDIA.SINA);
                break;
            // SMS builds its own loading dialog like the other platforms.
            case R.id.sms:
                pd.setMessage("短信分享中...");
                pd1=pd.create();
                performShare(SHARE_MEDIA.SMS);
                break;
            case R.id.tv_cancle:
                // Only the popup is dismissed; a loading dialog left showing is not touched here.
                dismiss();
                break;
        }
    }

    /**
     * Builds a new ShareAction per call; all platforms share one listener, so callbacks act on
     * whatever pd1 holds when they run.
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
                    // Success only shows a toast and closes the dialog; the popup itself stays
                    // open.
                    Toast.makeText(mActivity, "分享成功", Toast.LENGTH_LONG).show();
                    if (pd1 != null) {
                        pd1.dismiss();
                    }

                }
            });

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (pd1 != null) {
                        pd1.dismiss();
                    }
                    Toast.makeText(mActivity, "分享取消", Toast.LENGTH_LONG).show();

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
