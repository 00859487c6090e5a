/*
 * Asks the user to confirm in a dialog, then opens a system settings screen. gotoShowDialog hands
 * a confirmed choice back to the attached view as ACTION_GOTO with its type, and gotoOpen launches
 * the settings page; the two are not chained here.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * 功能描述:通知栏权限提示, 确认后打开系统的通知设置
 */
public class LevelInfoPresenter extends BasePresenter<IBaseView> {

    private LifecycleProvider lifecycle;

    public String ACTION_GOTO = "action_goto_notify_setting";

    public LevelInfoPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Cancel has a null listener, so it only closes the dialog; only the positive button reaches
     * the view.
     */
    public void gotoShowDialog(Context context, String title, String message, final int type) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A confirm that arrives after the view has detached is dropped.
                        if (isViewAttached()) {
                            getView().mvpData(ACTION_GOTO, type);
                        }
                    }
                })
                .show();
    }

    public void gotoOpen(Context context) {
        Intent intent;
        // From Android 8 the per-app notification settings page opens; older systems get the app
        // details page, addressed by a package: uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }
}
