/*
 * Drives a screen through the attached IFindInfoView. Each request method reports loading, data
 * and errors to the view keyed by a Define URL constant, so one view can tell apart the results of
 * several requests. Network calls go through the inherited userBiz with the stored
 * LifecycleProvider and an RHttpCallback. In that callback, convert turns the JSON into entities
 * with Gson before onSuccess hands them on. getBusinessList keeps a page counter across calls, so
 * its refreshes and load-more requests must go through one presenter instance; the remaining
 * methods open dialogs for car certification, map choice and installing the Baidu map app.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.utils.OpenClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.activityuser.CarCertificationNewActivity;
import com.torsatec.gasoline.model.account.entity.CarInfoEntity;
import com.torsatec.gasoline.model.account.entity.FindInnerEntity;
import com.torsatec.gasoline.model.account.entity.GasolineInfoListEntity;
import com.torsatec.gasoline.model.account.iView.IFindInfoView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.dialog.ChooseMapDialog;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.TreeMap;

public class FindInfoPresenter extends BasePresenter<IFindInfoView> {

    /**
     * Handed unchanged to each userBiz call alongside the callback.
     */
    private LifecycleProvider lifecycle;
    /**
     * Page size sent as PageSize by getBusinessList.
     */
    private int perpage = 10;
    /**
     * Last business-list page requested: set to 1 by a pull-down refresh, raised by load-more, and
     * lowered again when that load-more fails or is cancelled.
     */
    private int page = 1;
    /**
     * Non-null from the moment gotoShowDialog builds the tip dialog until its dismiss listener
     * runs, which is what lets gotoShowDialog refuse to open a second one.
     */
    private View mAvatarView = null;
    private Dialog mAvatarDialog;
    private View mPopView;
    private PopupWindow mPopupWindow;

    public FindInfoPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }


    /**
     * Exposes the inherited attachment check so code outside the presenter can test for an
     * attached view.
     */
    public boolean isviewatt() {
        return isViewAttached();
    }

    /**
     * Requests the top entries for the given id. The JSON is parsed into FindInnerEntity objects
     * and delivered under URL_BUSINESS_GETBUSPRODUCT, and the loading flag set before the call is
     * cleared in the success, error and cancel callbacks.
     */
    public void getTopInfo(int id) {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCT, true);
        }
        RHttpCallback rh = new RHttpCallback<List<FindInnerEntity>>() {
            @Override
            public List<FindInnerEntity> convert(String jsonData) {
                // The anonymous TypeToken subclass keeps the generic element type at runtime, so
                // Gson builds FindInnerEntity objects rather than plain maps.
                List<FindInnerEntity> data = new Gson().fromJson(jsonData, new TypeToken<List<FindInnerEntity>>() {
                }.getType());
                return data;
            }

            @Override
            public void onSuccess(List<FindInnerEntity> data) {
                if (isViewAttached()) {

                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCT, false);
                }
                getView().mvpData(Define.URL_BUSINESS_GETBUSPRODUCT, data);
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {

                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCT, false);
                }
                getView().mvpError(Define.URL_BUSINESS_GETBUSPRODUCT, code, msg);
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {

                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCT, false);
                }
            }
        };

        userBiz.getTopInfo(id, lifecycle, rh);

    }

    /**
     * Loads one page of the business's list. Example: a pull-down refresh sends PageIndex 1, and
     * two load-more calls then send 2 and 3; if the request for 3 fails, page drops back to 2, so
     * the next load-more asks for 3 again.
     */
    public void getBusinessList(final int busId, final Boolean isPullDownRefresh, final Boolean isShowLoadingDialog) {
        if (isPullDownRefresh) {
            page = 1;
        } else {
            page += 1;
        }
        // Captures the page this request asks for, so the error and cancel handlers roll back only
        // while page still equals it. Example: load-more sets page to 3, then a refresh resets it
        // to 1 before the failure arrives; since 1 differs from 3, page stays at 1.
        final int requestPage = page;
        if (isViewAttached() && isShowLoadingDialog) {
            getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, true);
        }

        RHttpCallback rh = new RHttpCallback<List<GasolineInfoListEntity>>() {
            @Override
            public List<GasolineInfoListEntity> convert(String jsonData) {
                List<GasolineInfoListEntity> data = new Gson().fromJson(jsonData, new TypeToken<List<GasolineInfoListEntity>>() {
                }.getType());
                return data;
            }

            @Override
            public void onSuccess(List<GasolineInfoListEntity> list) {
                if (isViewAttached()) {
                    // The indicator is switched off only when this call switched it on.
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, false);
                    }
                    getView().mvpDataList(Define.URL_BUSINESS_GETUSERCOMMENT, list, isPullDownRefresh);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isPullDownRefresh && page == requestPage) {
                    page -= 1;
                }
                if (isViewAttached()) {
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, false);
                    }
                    getView().mvpError(Define.URL_BUSINESS_GETUSERCOMMENT, code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (!isPullDownRefresh && page == requestPage) {
                    page -= 1;
                }
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, false);
                }
            }
        };

        // A TreeMap keeps the parameters sorted by key, so iteration yields BusId, PageIndex,
        // PageSize in that order.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("BusId", busId);
        map.put("PageSize", perpage);

        // Reads page after the reset or increment above, so it matches requestPage.
        map.put("PageIndex", page);
        userBiz.getGasonlineInfoList(map, lifecycle, rh);
    }

    /**
     * Fetches the user's car authentication info as a raw string and parses it into CarInfoEntity
     * only in onSuccess while a view is attached. A null parse result is dropped, so the view then
     * gets no data call.
     */
    public void getcarInfo() {


        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, true);
        }
        RHttpCallback rh = new RHttpCallback<String>() {

            @Override
            public String convert(String jsonData) {
                // Identity conversion; the actual Gson parsing is deferred to onSuccess.
                return jsonData;
            }

            @Override
            public void onSuccess(String ss) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, false);


                    CarInfoEntity data = new Gson().fromJson(ss, CarInfoEntity.class);
                    if (data != null) {
                        getView().mvpData(Define.URL_USERINFOS_GETCARAUTHINFO, data);
                    }
                }

            }


            @Override
            public void onError(int code, String msg) {


                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, false);
                    getView().mvpError(Define.URL_USERINFOS_GETCARAUTHINFO, code, msg);
                }

            }

            @Override
            public void onCancel() {

                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, false);
                }
            }
        };

        userBiz.getcarInfo(lifecycle, rh);

    }


    /**
     * Shows the centered tip dialog from dialog_balance_tip. Its yes button starts
     * CarCertificationNewActivity and then dismisses, and its no button only dismisses.
     */
    public void gotoShowDialog(final Context context) {
        // Stops a second dialog from stacking on the first, because mAvatarView stays set until
        // the dismiss listener below runs.
        if (mAvatarView != null)
            return;
        mAvatarView = View.inflate(context, R.layout.dialog_balance_tip, null);
        mAvatarDialog = Utils.getActionSpSheet(
                context, mAvatarView, Gravity.CENTER, false, 2);

        TextView yesView = (TextView) mAvatarView.findViewById(R.id.tv_yes);
        TextView noView = (TextView) mAvatarView.findViewById(R.id.tv_no);

        yesView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context , CarCertificationNewActivity.class);
                context.startActivity(intent);
                if (mAvatarDialog != null) {
                    mAvatarDialog.dismiss();
                }
            }
        });

        noView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mAvatarDialog != null) {
                    mAvatarDialog.dismiss();
                }
            }
        });

        // Clearing both fields on dismiss, however the dialog was closed, lets the next call build
        // a fresh dialog.
        mAvatarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mAvatarDialog = null;
                mAvatarView = null;
            }
        });

        mAvatarDialog.show();
    }

    /**
     * 显示地图选择对话框，用于导航到目的地
     */
    public void startNavi(FragmentActivity activity , String longitude , String latitude , String nameEnd) {

        ChooseMapDialog fragment = new ChooseMapDialog();
        Bundle bundle = new Bundle();
        // The coordinates arrive as strings and are parsed here. A non-numeric value throws
        // NumberFormatException and null throws NullPointerException before the dialog is shown.
        bundle.putDouble("Longitude", Double.valueOf(longitude));
        bundle.putDouble("Latitude" , Double.valueOf(latitude));
        bundle.putString("nameEnd" , nameEnd);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager());
    }

    /**
     * Builds a new alert on each call asking whether to install the Baidu map app. Confirming
     * dismisses it and hands off to OpenClientUtil.getLatestBaiduMapApp, while cancelling only
     * dismisses.
     */
    public void showDialog(final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context );
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(context);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
