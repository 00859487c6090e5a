/*
 * Backs the home screen with two tasks: an app version check and a red packet tip dialog shown at
 * most once a day per user. checkUp asks userBiz for version info. When the first entry's
 * AndroidVersion differs from the installed version name, it sends the view a download path made
 * absolute with Define.APPUPDATEIP. showRedMoneyTip records today's day value in shared
 * preferences before building the dialog. It keeps the dialog in redMoneyTipdialog until dismissal
 * clears it, and that field blocks a second dialog.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.entity.AppVersionInfoEntity;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.AppUtils;
import com.torsatec.gasoline.utils.DateTools;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

/**
 * <p>
 * 描述：首页Presenter
 * </p>
 */
public class MainBusinessPresenter extends BasePresenter<IBaseView> {
    /**
     * Inflated content of the tip dialog. It is cleared together with the dialog when the dialog
     * is dismissed.
     */
    private View redMoneyTipView;
    /**
     * Non-null only while a tip dialog exists. showRedMoneyTip uses this field as its guard
     * against a second dialog.
     */
    public Dialog redMoneyTipdialog;
    private LifecycleProvider lifecycle;
    /**
     * Key sent to the view when the tip's submit button is tapped.
     */
    public String ACTION_GOTO = "action_goto";

    /**
     * <p>
     * 功能描述：构造函数
     * </p>
     * <p>
     * 传入参数：framgnet的的生命周期接口
     * </p>
     * <p>
     * 返回值：无
     * </p>
     */
    public MainBusinessPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * <p>
     * 功能描述：检查view是否被绑定
     * </p>
     * <p>
     * 传入参数：无
     * </p>
     * <p>
     * 返回值：是否绑定
     * </p>
     */
    public boolean isviewatt() {
        return this.isViewAttached();
    }



    // 检测更新
    public void checkUp(Context context) {
        // This call passes false, so the version check tells the view to hide, not show, an
        // indicator.
        if (isViewAttached())
            getView().mvpLoading(Define.URL_GET_VERSION, false);
        RHttpCallback callback = new RHttpCallback<List<AppVersionInfoEntity>>() {

            @Override
            public List<AppVersionInfoEntity> convert(String data) {
                Gson gson = new Gson();
                List<AppVersionInfoEntity> subjectList = gson.fromJson(data,
                        new TypeToken<List<AppVersionInfoEntity>>() {
                        }.getType());
                return subjectList;
            }

            @Override
            public void onSuccess(List<AppVersionInfoEntity> appVersionEntity) {
                if (isViewAttached()) {// 执行mvp的handleLoading
                    getView().mvpLoading(Define.URL_GET_VERSION, false);
                    // A null or empty list ends the check once the indicator is closed, and
                    // nothing is sent to the view.
                    if (appVersionEntity == null || appVersionEntity.isEmpty())
                        return;
                    String currentVersion = AppUtils
                            .getVersionName(MyApplication.getInstance());
                    LogUtils.i("version===" + appVersionEntity.get(0).AndroidVersion + "          currentVersion=="
                            + currentVersion);
                    // Versions are compared as exact strings. Any mismatch, such as 1.2.0 against
                    // 1.2.1, sends a path, and only equal names send nothing.
                    if (!currentVersion.equals(appVersionEntity.get(0).AndroidVersion)) {
                        // A path that already contains APPUPDATEIP is sent as is. Otherwise the
                        // prefix is prepended, so a path p becomes APPUPDATEIP + p.
                        if (appVersionEntity.get(0).AndroidPath.contains(Define.APPUPDATEIP))
                            getView().mvpData(Define.URL_GET_VERSION, appVersionEntity.get(0).AndroidPath);
                        else
                            getView().mvpData(Define.URL_GET_VERSION, Define.APPUPDATEIP + appVersionEntity.get(0).AndroidPath);
                    }
                }
            }

            @Override
            public void onError(int code, String e) {
                if (isViewAttached()) { //执行mvp的handleLoading
                    getView().mvpLoading(Define.URL_GET_VERSION, false);
                    getView().mvpError(Define.URL_GET_VERSION, code, e);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) //执行mvp的handleLoading
                    getView().mvpLoading(Define.URL_GET_VERSION, false);
            }
        };
        userBiz.checkUp(lifecycle, callback);
    }

    // 红包提示弹框，每个用户每天只弹一次
    private void showRedMoneyTip(Context context) {
        // The key is is_one_day_time_comming followed by the user_id, which defaults to "1", so
        // each user has a separate record. A stored value equal to today's day value means the tip
        // was already shown today.
        if (DateTools.getCurrentDay() == MyApplication.getInstance().spUtil
                .getInt("is_one_day_time_comming" + MyApplication.getInstance().spUtil.getString("user_id", "1"), 0))
            return;
        if (redMoneyTipdialog != null)
            return;
        // Today is recorded before the dialog is built, so it counts as shown even if building or
        // showing fails below.
        MyApplication.getInstance().spUtil
                .putInt("is_one_day_time_comming" + MyApplication.getInstance().spUtil.getString("user_id", "1"),
                        DateTools.getCurrentDay());
        redMoneyTipView = View.inflate(context, R.layout.dialog_red_money_tip, null);
        redMoneyTipdialog = new Dialog(context, R.style.action_sheet);
        redMoneyTipdialog.setContentView(redMoneyTipView);
        redMoneyTipdialog.setCanceledOnTouchOutside(false);
        Window window = redMoneyTipdialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int[] screenSize = Utils.getScreenSize(context);
        // The dialog takes 90% of the screen width, for example 1080 * 0.9 = 972 pixels, and the
        // full screen height.
        params.width = (int) (screenSize[0] * 0.9);
        params.height = screenSize[1];
        // 17 is Gravity.CENTER, the combination of the horizontal and vertical center flags.
        window.setGravity(17);
        window.setAttributes(params);
        TextView tvSubmit = (TextView) redMoneyTipView.findViewById(R.id.tv_view_submit);
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getView().mvpData(ACTION_GOTO, "");
                redMoneyTipdialog.dismiss();
            }
        });
        ImageView ivClose = (ImageView) redMoneyTipView.findViewById(R.id.center_music_window_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redMoneyTipdialog.dismiss();
            }
        });
        // Clearing both fields on dismiss is what lets a later call pass the null check and build
        // a new dialog.
        redMoneyTipdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (redMoneyTipdialog != null) {
                    redMoneyTipdialog = null;
                    redMoneyTipView = null;
                }
            }
        });
        redMoneyTipdialog.show();
    }

}
