/*
 * Presenter for a fuel-station info screen that talks to an attached IGsonLineInfoView. It fetches
 * a header record, a paged comment list and car certification data through userBiz. It reports
 * each result to the view with mvpLoading, mvpData, mvpDataList or mvpError, always keyed by the
 * Define URL constant of that request, so one view can tell the responses apart. It also builds UI
 * directly: a drop-down popup that reports a chosen type through mvpType, a prompt that opens
 * CarCertificationNewActivity, a map-choice dialog fed with coordinates, and an install prompt for
 * the Baidu map app. The popup and the certification prompt are kept in fields that their dismiss
 * listeners clear.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.utils.OpenClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.activityuser.CarCertificationNewActivity;
import com.torsatec.gasoline.model.account.entity.CarInfoEntity;
import com.torsatec.gasoline.model.account.entity.GasolineInfoListEntity;
import com.torsatec.gasoline.model.account.entity.GasonLineInfoTopEntity;
import com.torsatec.gasoline.model.account.iView.IGsonLineInfoView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.dialog.ChooseMapDialog;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.TreeMap;

/**
 * Keeps the list paging cursor and the currently shown popup and prompt between calls. The
 * lifecycle provider from the constructor is passed along with each userBiz request.
 */
public class GsonLineInfoPresenter extends BasePresenter<IGsonLineInfoView> {
    private LifecycleProvider lifecycle;
    /**
     * Page size, sent as PageSize. It is fixed at 10.
     */
    private int perpage = 10;
    /**
     * Index of the last page asked for by getBusinessList. It starts at 1, is reset to 1 on
     * pull-down refresh and goes up by one for each load-more call.
     */
    private int page = 1;
    /**
     * Non-null only while the popup from gotoChoose is showing. The popup's dismiss listener sets
     * both this field and mPopView back to null.
     */
    private PopupWindow mPopupWindow;
    private View mPopView;
    /**
     * mAvatarView also serves as the "prompt already showing" flag in gotoShowDialog. Both fields
     * are cleared when the prompt is dismissed.
     */
    private Dialog mAvatarDialog;
    private View mAvatarView = null;

    public GsonLineInfoPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Public wrapper around the base class attachment check, for callers outside the presenter.
     */
    public boolean isviewatt() {
        return isViewAttached();
    }

    //顶部
    public void getGasolineTopInfo(int busId, int Type, final Boolean isShowLoadingDialog) {
        // isShowLoadingDialog is a Boolean that is unboxed here, so a null argument throws
        // NullPointerException. The same flag decides whether each callback later sends the
        // matching mvpLoading(false).
        if (isViewAttached() && isShowLoadingDialog) {
            getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCTINFO, true);
        }
        RHttpCallback callback = new RHttpCallback<GasonLineInfoTopEntity>() {
            @Override
            public GasonLineInfoTopEntity convert(String response) {
                // The whole response body is parsed as one GasonLineInfoTopEntity. Whatever Gson
                // returns is handed to onSuccess as it is.
                return new Gson().fromJson(response, GasonLineInfoTopEntity.class);
            }

            @Override
            public void onSuccess(GasonLineInfoTopEntity response) {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCTINFO, false);
                }
                // The header data goes to mvpData under the same key that was used to open the
                // loading state, so the view can match them.
                getView().mvpData(Define.URL_BUSINESS_GETBUSPRODUCTINFO, response);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCTINFO, false);
                }
                getView().mvpError(Define.URL_BUSINESS_GETBUSPRODUCTINFO, errorCode, errorMsg);
            }

            @Override
            public void onCancel() {
                // A cancelled request only closes the loading indicator. The view gets neither
                // data nor an error.
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCTINFO, false);
                }
            }
        };
        userBiz.getGasolineTopInfo(busId, Type, lifecycle, callback);
    }

    //列表
    public void getBusinessList(int busId, final Boolean isPullDownRefresh, final Boolean isShowLoadingDialog) {
        // The counter moves before the request so that paramsMap carries the new index. A refresh
        // sends PageIndex 1. A load-more after pages 1 and 2 sends PageIndex 3.
        if (isPullDownRefresh) {
            page = 1;
        } else {
            page++;
        }
        if (isViewAttached() && isShowLoadingDialog) {
            getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, true);
        }
        RHttpCallback callback = new RHttpCallback<List<GasolineInfoListEntity>>() {
            @Override
            public List<GasolineInfoListEntity> convert(String response) {
                // The anonymous TypeToken subclass keeps the element type, so Gson builds
                // GasolineInfoListEntity objects for each array element.
                return new Gson().fromJson(response, new TypeToken<List<GasolineInfoListEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<GasolineInfoListEntity> response) {
                if (isViewAttached()) {
                    if (isShowLoadingDialog){
                        getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, false);
                    }
                    // The rows go to mvpDataList together with the refresh flag, not to mvpData.
                    getView().mvpDataList(Define.URL_BUSINESS_GETUSERCOMMENT, response, isPullDownRefresh);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failed load-more steps the counter back, so the next load-more asks for the
                // same page again. For example, if page 3 fails, page goes back to 2 and the next
                // call sends 3 again. A failed refresh leaves page at 1.
                if (!isPullDownRefresh) {
                    page--;
                }
                if (isViewAttached()) {
                    if (isShowLoadingDialog){
                        getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, false);
                    }
                    getView().mvpError(Define.URL_BUSINESS_GETUSERCOMMENT, errorCode, errorMsg);
                }
            }

            @Override
            public void onCancel() {
                // Cancellation uses the same rollback as onError, so a cancelled load-more does
                // not skip a page.
                if (!isPullDownRefresh) {
                    page--;
                }
                if (isViewAttached() && isShowLoadingDialog) {

                    getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, false);
                }
            }
        };
        // The TreeMap keeps its keys sorted by name: BusId, PageIndex, PageSize. The map is passed
        // to getGasonlineInfoList as built.
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("BusId", busId);
        paramsMap.put("PageSize", perpage);
        paramsMap.put("PageIndex", page);
        userBiz.getGasonlineInfoList(paramsMap, lifecycle, callback);
    }

    //获取车辆认证信息
    public void getcarInfo() {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, true);
        }
        // The raw string is kept here and parsed in onSuccess only after the attachment check.
        RHttpCallback callback = new RHttpCallback<String>() {
            @Override
            public String convert(String response) {
                return response;
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, false);
                    // A null entity is not passed to the view, but the loading indicator has
                    // already been closed. In that case the view receives neither data nor an
                    // error.
                    CarInfoEntity entity = new Gson().fromJson(response, CarInfoEntity.class);
                    if (entity != null) {
                        getView().mvpData(Define.URL_USERINFOS_GETCARAUTHINFO, entity);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, false);
                    getView().mvpError(Define.URL_USERINFOS_GETCARAUTHINFO, errorCode, errorMsg);
                }

            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, false);
                }
            }
        };
        userBiz.getcarInfo(lifecycle, callback);
    }


    public void gotoChoose(Context context, View view) {
        // Each call inflates a new popup view. The true constructor argument makes the window
        // focusable from the start.
        mPopView = LayoutInflater.from(context).inflate(R.layout.popupwindow_voice_permission, null);
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // Clearing both fields on dismiss drops the references to the closed popup.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopView = null;
                mPopupWindow = null;
            }
        });

        // The background is semi-transparent black, with alpha a0 out of ff.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a0000000")));
        // The popup is shown directly under the anchor, shifted 15 pixels up. The animation, focus
        // and outside-touch settings that follow are applied to the showing window by the update()
        // call.
        mPopupWindow.showAsDropDown(view, 0, -15);
        mPopupWindow.setAnimationStyle(R.style.myDialogTheme);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // All four rows must exist in popupwindow_voice_permission. Otherwise findViewById returns
        // null and setOnClickListener throws.
        LinearLayout ll_type1 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type1);
        LinearLayout ll_type2 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type2);
        LinearLayout ll_type3 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type3);
        LinearLayout ll_type4 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type4);
        ll_type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row reports its fixed index (0 to 3) and its label string to the view, then
                // dismisses the popup. The dismiss listener then clears the fields.
                getView().mvpType(0, "92#");
                mPopupWindow.dismiss();
            }
        });
        ll_type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getView().mvpType(1, "95#");
                mPopupWindow.dismiss();
            }
        });
        ll_type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getView().mvpType(2, "98#");
                mPopupWindow.dismiss();
            }
        });
        ll_type4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getView().mvpType(3, "0#");
                mPopupWindow.dismiss();
            }
        });
    }

    public void gotoShowDialog(final Context context) {
        //对话框已在显示时不重复创建
        if (mAvatarView != null)
            return;
        // The view is assigned before anything else, so a second call made while the prompt exists
        // returns at the guard above.
        mAvatarView = View.inflate(context, R.layout.dialog_balance_tip, null);
        // Utils.getActionSpSheet builds the Dialog around the inflated view. The gravity and the
        // two remaining arguments are passed as they stand.
        mAvatarDialog = com.torsatec.gasoline.utils.Utils.getActionSpSheet(context, mAvatarView, Gravity.CENTER,
                false, 2);
        TextView tv_yes = (TextView) mAvatarView.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) mAvatarView.findViewById(R.id.tv_no);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // Yes starts the certification screen from the given context and then closes the
                // prompt. The null check skips the dismiss if the prompt has already been cleared.
                Intent intent = new Intent(context, CarCertificationNewActivity.class);
                context.startActivity(intent);
                if (mAvatarDialog != null) {
                    mAvatarDialog.dismiss();
                }
            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAvatarDialog != null) {
                    mAvatarDialog.dismiss();
                }
            }
        });
        // Clearing both fields here lets the next gotoShowDialog call build a new prompt.
        mAvatarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAvatarDialog = null;
                mAvatarView = null;
            }
        });
        mAvatarDialog.show();
    }

    public void startNavi(FragmentActivity contexts, String jw, String wd, String nameEnd) {
       ChooseMapDialog dialog = new ChooseMapDialog();
        Bundle bundle = new Bundle();
        //经纬度由字符串转为double传入
        bundle.putDouble("Longitude",Double.valueOf(jw));
        bundle.putDouble("Latitude", Double.valueOf(wd));
        bundle.putString("nameEnd",nameEnd);
        dialog.setArguments(bundle);
        // The dialog is shown through the activity's support fragment manager, which is why the
        // method takes a FragmentActivity.
        dialog.show(contexts.getSupportFragmentManager());
    }

    /**
     * Asks whether to install the Baidu map app. Confirming closes the prompt and passes the
     * context to OpenClientUtil.getLatestBaiduMapApp. Cancelling only closes it.
     */
    public void showDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                OpenClientUtil.getLatestBaiduMapApp(context);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
