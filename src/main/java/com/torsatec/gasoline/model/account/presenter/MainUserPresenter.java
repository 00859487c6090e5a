/*
 * Presenter that asks the server for the latest app version, for a list of activity banners and
 * for the user's own profile. It reports each request's loading state, data or error to the
 * attached view, keyed by that request's URL constant. checkUp leads on to getActivity only when
 * the installed version name matches the server's first entry; otherwise it gives the view a
 * download URL. The banner list stored by getActivity is what showRedMoneyTip later shows in a
 * dialog. Dismissing that dialog clears the list and drops the dialog, view and banner references,
 * so the next call builds a fresh dialog.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.entity.AppVersionInfoEntity;
import com.torsatec.gasoline.model.account.entity.GetActivityEntity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.AppUtils;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.ImageLoader;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.utils.PixelUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.autoscrollviewpager.BGABanner;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

public class MainUserPresenter extends BasePresenter<IBaseView> {

    /**
     * Key sent to the view's mvpData when a banner item is tapped, with that item's HttpUrl as the
     * data.
     */
    public String ACTION_GOTO = "action_goto";
    private LifecycleProvider lifecycle;
    /**
     * Non-null only while a tip dialog built by showRedMoneyTip exists; the dismiss listener
     * resets it to null, and showRedMoneyTip returns early while it is set.
     */
    public Dialog redMoneyTipdialog;
    private View redMoneyTipView;
    /**
     * Banner data for the tip dialog; replaced by each non-empty getActivity result and cleared in
     * place when the dialog is dismissed.
     */
    private List<GetActivityEntity> mListBanner=new ArrayList<>();
    private BGABanner banner;

    /**
     * The lifecycle provider is handed to every userBiz call made by this presenter.
     */
    public MainUserPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Exposes isViewAttached to callers outside the presenter.
     */
    public boolean isviewatt() {
        return isViewAttached();
    }

    //检查更新
    public void checkUp(Context context) {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_GET_VERSION, false);
        }
        RHttpCallback rHttpCallback = new RHttpCallback<List<AppVersionInfoEntity>>() {
            @Override
            public List<AppVersionInfoEntity> convert(String data) {
                // Gson parses the body as a JSON array of version entries; a JSON null body gives
                // a null list, which onSuccess handles.
                List<AppVersionInfoEntity> list = new Gson().fromJson(data, new TypeToken<List<AppVersionInfoEntity>>() {
                }.getType());
                return list;
            }

            @Override
            public void onSuccess(List<AppVersionInfoEntity> list) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_GET_VERSION, false);
                    // For a null or empty list nothing more happens, so neither the update URL nor
                    // the activity request follows.
                    if (list == null || list.isEmpty()) return;
                    String currentVersion = AppUtils.getVersionName(MyApplication.getInstance());
                    LogUtils.i("version===" + list.get(0).AndroidVersion + "          currentVersion==" + currentVersion);
                    // Only the first entry is compared, by exact string equality; e.g. installed
                    // "1.2.0" against server "1.2.1" sends the update URL, while equal names go on
                    // to getActivity. Any difference, including a lower server version, counts as
                    // an update.
                    if (!currentVersion.equals(list.get(0).AndroidVersion)) {
                        // The download URL is Define.APPUPDATEIP with the server's AndroidPath
                        // appended unchanged.
                        String url = Define.APPUPDATEIP + list.get(0).AndroidPath;
                        getView().mvpData(Define.URL_GET_VERSION, url);
                    } else {
                        // The activity request is chained only here, so after a version check
                        // banners load only when the version names match.
                        getActivity(context);
                    }
                }
            }

            @Override
            public void onError(int e, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_GET_VERSION, false);
                    getView().mvpError(Define.URL_GET_VERSION, e, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_GET_VERSION, false);
                }
            }
        };
        userBiz.checkUp(lifecycle, rHttpCallback);
    }


    /**
     * Loads the activity banner list, keeps it in mListBanner for showRedMoneyTip and passes it to
     * the view. When CollectionUtils.isEmpty reports the result empty, the stored list and the
     * view are left as they were.
     */
    public void getActivity(Context context) {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_ADVERTISE_ACTIVITYINFO,false);
        }
        RHttpCallback rHttpCallback=new RHttpCallback<List<GetActivityEntity>>() {
            @Override
            public List<GetActivityEntity> convert(String data) {
                List<GetActivityEntity> list=new Gson().fromJson(data,new TypeToken<List<GetActivityEntity>>(){}.getType());
                return list;
            }

            @Override
            public void onSuccess(List<GetActivityEntity> list) {
                    if (isViewAttached()) {
                        getView().mvpLoading(Define.URL_ADVERTISE_ACTIVITYINFO, false);
                        if (CollectionUtils.isEmpty(list))return;
                        // The stored list is the same object given to the view, so clearing
                        // mListBanner on dismiss also empties the list the view received.
                        mListBanner = list;
                        getView().mvpData(Define.URL_ADVERTISE_ACTIVITYINFO,list);
                    }
            }

            @Override
            public void onError(int e, String msg) {
                    if (isViewAttached()) {
                        getView().mvpLoading(Define.URL_ADVERTISE_ACTIVITYINFO, false);
                        getView().mvpError(Define.URL_ADVERTISE_ACTIVITYINFO, e, msg);
                    }
            }

            @Override
            public void onCancel() {
                    if (isViewAttached()) {
                        getView().mvpLoading(Define.URL_ADVERTISE_ACTIVITYINFO, false);
                    }
            }
        };
        userBiz.getActivity(lifecycle,rHttpCallback);
    }

    /**
     * 显示红包提示dialog
     */
    public void showRedMoneyTip(final Context context) {
        // Only one dialog exists at a time: a call while one is open does nothing, even with a
        // different context.
        if(redMoneyTipdialog != null) return;
        redMoneyTipView = View.inflate(context, R.layout.dialog_red_money_tip2, null);
        redMoneyTipdialog = new Dialog(context, R.style.action_sheet);
        redMoneyTipdialog.setContentView(redMoneyTipView);
        redMoneyTipdialog.setCanceledOnTouchOutside(false);
        Window window = redMoneyTipdialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        int[] screenSize = Utils.getScreenSize(context);
        // Width is 90% of screenSize[0] and height is the full screenSize[1]; e.g. 1080 and 1920
        // give lp.width 972 and lp.height 1920.
        lp.width = (int) (screenSize[0] * 0.9);
        lp.height = screenSize[1];
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        banner = (BGABanner) redMoneyTipView.findViewById(R.id.banner_main);
        // A tap sends ACTION_GOTO with the item's HttpUrl to the view, then dismisses the dialog,
        // which runs the cleanup in the dismiss listener.
        banner.setDelegate(new BGABanner.Delegate<View, GetActivityEntity>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, GetActivityEntity model, int position) {
               getView().mvpData(ACTION_GOTO,model.HttpUrl);
                redMoneyTipdialog.dismiss();
            }
        });
        banner.setAdapter(new BGABanner.Adapter<View, GetActivityEntity>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, GetActivityEntity model, int position) {
                        // Each item image is sized to 270 by 360 dp converted to pixels for this
                        // context, then loaded from ImgUrl with R.drawable.iv_view_bg passed
                        // along.
                        final ImageView imageView = (ImageView) itemView.findViewById(R.id.sdv_item_fresco_content);
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = PixelUtil.dp2px(360, context);
                        params.width = PixelUtil.dp2px(270, context);
                        imageView.setLayoutParams(params);
                        ImageLoader.displayImage(context, imageView, model.ImgUrl,R.drawable.iv_view_bg);

            }
        });
        // The banner shows whatever mListBanner holds right now; it is empty if getActivity has
        // not yet succeeded or a previous dismiss cleared it.
        banner.setData(R.layout.homerecycle_top_banner_content, mListBanner,null);
        // Auto play is stopped when there is exactly one banner.
        if (CollectionUtils.isNotEmpty(mListBanner) && mListBanner.size() == 1) {
            banner.stopAutoPlay();
        }
        ImageView imageView = (ImageView) redMoneyTipView.findViewById(R.id.center_music_window_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redMoneyTipdialog.dismiss();
            }
        });
        // Resets all dialog state so showRedMoneyTip can build a new dialog; because mListBanner
        // is cleared, a later dialog shows no banners until getActivity succeeds again.
        redMoneyTipdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (redMoneyTipdialog != null) {
                    redMoneyTipdialog = null;
                    redMoneyTipView = null;
                    banner = null;
                    if (mListBanner != null) {
                        mListBanner.clear();
                    }
                }
            }
        });
        redMoneyTipdialog.show();
    }

    /**
     * Fetches the user's own info as raw text and shows a loading indicator while it runs, unlike
     * the two requests above.
     */
    public void getMySelfInfo(){
        if (isViewAttached()){
            getView().mvpLoading(Define.URL_UserInfos_GetUserInfo,true);
        }
        RHttpCallback rHttpCallback=new RHttpCallback<String>() {
            @Override
            public String convert(String data) {
                return data;
            }

            @Override
            public void onSuccess(String data) {
                if (isViewAttached()){
                    getView().mvpLoading(Define.URL_UserInfos_GetUserInfo,false);
                    // Parsing happens here in onSuccess, since convert returns the text unchanged;
                    // a JSON null body yields null and nothing is sent to the view.
                    MyselfEntity myselfEntity=new Gson().fromJson(data,MyselfEntity.class);
                    if (myselfEntity == null) return;
                    getView().mvpData(Define.URL_UserInfos_GetUserInfo,myselfEntity);
                }
            }

            @Override
            public void onError(int e, String msg) {
                if (isViewAttached()){
                    getView().mvpLoading(Define.URL_UserInfos_GetUserInfo,false);
                    getView().mvpError(Define.URL_UserInfos_GetUserInfo,e,msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()){
                    getView().mvpLoading(Define.URL_UserInfos_GetUserInfo,false);
                }
            }
        };
        userBiz.getMySelfInfo(lifecycle,rHttpCallback);
    }
}
