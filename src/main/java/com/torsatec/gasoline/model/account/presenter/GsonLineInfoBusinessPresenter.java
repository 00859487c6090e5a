/*
 * Presenter that loads business detail, product info, a paged list and car info through the
 * inherited userBiz, and shows a fuel-grade popup and a car-certification prompt dialog. Each
 * request builds an RHttpCallback. Its convert step parses JSON with Gson, and its onSuccess,
 * onError and onCancel report to the view under a Define URL constant, so one view can tell the
 * replies apart. State shared across calls is the list page counter plus the popup and dialog
 * fields, which their dismiss listeners reset to null.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.activityuser.CarCertificationNewActivity;
import com.torsatec.gasoline.model.account.entity.CarInfoEntity;
import com.torsatec.gasoline.model.account.entity.EditInfoBusinessEntity;
import com.torsatec.gasoline.model.account.entity.GasolineInfoListEntity;
import com.torsatec.gasoline.model.account.entity.GasonLineInfoTopEntity;
import com.torsatec.gasoline.model.account.iView.IGsonLineInfoBusinessView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.Utils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.TreeMap;

public class GsonLineInfoBusinessPresenter extends BasePresenter<IGsonLineInfoBusinessView> {
    /**
     * Page size sent as PageSize in every list request; nothing here changes it.
     */
    private int perpage=10;
    /**
     * One-based index of the page last requested. getBusinessList moves it before each request and
     * onError moves it back, so it stays consistent only with one list request in flight at a
     * time.
     */
    private int page=1;
    /**
     * Passed to every userBiz call so each request is tied to this lifecycle provider.
     */
    private LifecycleProvider lifecycle;
    /**
     * Set by gotoChoose and reset to null, together with mPopView, by the popup's dismiss
     * listener.
     */
    private PopupWindow mPopupWindow;
    private View mPopView;
    /**
     * Set by gotoShowDialog and reset to null, together with mAvatarView, when the dialog is
     * dismissed.
     */
    private Dialog mAvatarDialog;

    /**
     * Only stores the lifecycle; nothing is requested until one of the get methods runs.
     */
    public GsonLineInfoBusinessPresenter(LifecycleProvider lifecycle){
        this.lifecycle=lifecycle;
    }
    /**
     * Public wrapper so code outside the presenter can check that the view is attached.
     */
    public boolean isviewatt(){
        return  isViewAttached();
    }

    /**
     * The loading indicator is shown only when the view is attached and the flag is true. The same
     * pair of checks hides it on success, error and cancel. Because && short-circuits, a null flag
     * is unboxed, and throws NullPointerException, only once the view is attached.
     */
    public void getGasolineTopInfo2(Boolean isShowLoadingDialog) {
        if (isViewAttached() && isShowLoadingDialog)
            getView().mvpLoading(Define.URL_BUSINESS_GETBUSINESSDETAILINFO, true);
        RHttpCallback<EditInfoBusinessEntity> callback = new RHttpCallback<EditInfoBusinessEntity>() {
            @Override
            public EditInfoBusinessEntity convert(String json) {
                Gson gson = new Gson();
                EditInfoBusinessEntity topEntity = gson.fromJson(json, EditInfoBusinessEntity.class);
                return topEntity;
            }

            @Override
            public void onSuccess(EditInfoBusinessEntity topEntity) {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSINESSDETAILINFO, false);
                }

                // Delivered under the same URL key used for the loading calls, so the view routes
                // it by that key.
                getView().mvpData(Define.URL_BUSINESS_GETBUSINESSDETAILINFO, topEntity);

            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSINESSDETAILINFO, false);
                }
                // The code and message reach the view exactly as the callback received them.
                getView().mvpError(Define.URL_BUSINESS_GETBUSINESSDETAILINFO, code, message);
            }

            // Cancel only hides the indicator; the view gets neither data nor an error.
            @Override
            public void onCancel() {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSINESSDETAILINFO, false);
                }
            }
        };
        userBiz.getGasolineTopInfo2(lifecycle, callback);

    }

    /**
     * busId and type are passed unchanged to userBiz. The loading and null rules are the same as
     * in getGasolineTopInfo2.
     */
    public void getGasolineTopInfo(int busId,int type, Boolean isShowLoadingDialog) {
        if (isViewAttached() && isShowLoadingDialog)
            getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCTINFO, true);
        RHttpCallback<GasonLineInfoTopEntity> callback = new RHttpCallback<GasonLineInfoTopEntity>() {
            @Override
            public GasonLineInfoTopEntity convert(String json) {
                Gson gson = new Gson();
                GasonLineInfoTopEntity topEntity = gson.fromJson(json, GasonLineInfoTopEntity.class);
                return topEntity;
            }

            @Override
            public void onSuccess(GasonLineInfoTopEntity topEntity) {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCTINFO, false);
                }

                getView().mvpData(Define.URL_BUSINESS_GETBUSPRODUCTINFO, topEntity);

            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCTINFO, false);
                }
                getView().mvpError(Define.URL_BUSINESS_GETBUSPRODUCTINFO, code, message);
            }

            @Override
            public void onCancel() {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCTINFO, false);
                }
            }
        };
        userBiz.getGasolineTopInfo(busId,type, lifecycle, callback);

    }
    //获取列表
    public void getBusinessList(int busId, final Boolean isPullDownRefresh, final Boolean isShowLoadingDialog) {
        // Example: after two pages have loaded, page is 2. A load-more call makes it 3 and sends
        // PageIndex 3, while a pull-down call always sends 1.
        if (isPullDownRefresh) {
            page = 1;
        } else {
            page++;
        }
        if (isViewAttached() && isShowLoadingDialog)
            getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT,true);
        RHttpCallback<List<GasolineInfoListEntity>> callback = new RHttpCallback<List<GasolineInfoListEntity>>() {
            @Override
            public List<GasolineInfoListEntity> convert(String json) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // GasolineInfoListEntity objects rather than plain maps.
                List<GasolineInfoListEntity> listEntities = gson.fromJson(json, new TypeToken<List<GasolineInfoListEntity>>() {
                }.getType());
                return listEntities;
            }
            @Override
            public void onSuccess(List<GasolineInfoListEntity> listEntities) {
                if(isViewAttached()){
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, false);
                    }
                    // The refresh flag travels with the list so the view knows which kind of call
                    // produced it.
                    getView().mvpDataList(Define.URL_BUSINESS_GETUSERCOMMENT,listEntities, isPullDownRefresh);
                }
            }

            @Override
            public void onError(int code, String message) {
                // Undoes the increment so the next load-more asks for the same page again. For
                // example, page 3 failing drops page back to 2, and the retry requests 3. After a
                // refresh, page stays 1.
                if (!isPullDownRefresh) {
                    page--;
                }
                if (isViewAttached()) {
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, false);
                    }
                    getView().mvpError(Define.URL_BUSINESS_GETUSERCOMMENT, code, message);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, false);
                }
            }
        };
        // TreeMap sorts its keys, so the parameters reach userBiz in the order BusId, PageIndex,
        // PageSize.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("BusId", busId);
        map.put("PageSize", perpage);
        map.put("PageIndex", page);
        userBiz.getGasonlineInfoList(map, lifecycle, callback);

    }


    //我的车信息获取
    public void getcarInfo() {
        // Loading is always shown here, with no flag, and every callback that finds the view
        // attached hides it again.
        if (isViewAttached())
            getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, true);
        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String json) {
                // Raw JSON passes through unparsed; it is parsed in onSuccess only after the view
                // is known to be attached.
                return json;
            }

            @Override
            public void onSuccess(String json) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, false);
                    Gson gson = new Gson();
                    CarInfoEntity carInfoEntity = gson.fromJson(json, CarInfoEntity.class);
                    // A null parse result is dropped: the indicator is hidden, but the view
                    // receives neither data nor an error.
                    if(carInfoEntity!=null) {
                        getView().mvpData(Define.URL_USERINFOS_GETCARAUTHINFO, carInfoEntity);
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, false);
                    getView().mvpError(Define.URL_USERINFOS_GETCARAUTHINFO, code, message);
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

    //选择汽油类型
    public void gotoChoose(Context mContext, View view) {
        // A fresh layout and popup are built on every call; with a null root, the layout's own
        // root LayoutParams are not applied.
        mPopView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_voice_permission, null);

        // The final true makes the popup focusable from the start, so it takes input focus when
        // shown.
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Resets both fields when the popup closes, whether by a row click or by an outside touch.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopView = null;
                mPopupWindow = null;
            }
        });

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a0000000"))); //这样设置边缘点击时候能够消失.
        // Anchored below view with no horizontal shift and raised 15 pixels, so it overlaps the
        // anchor's bottom edge.
        mPopupWindow.showAsDropDown(view,0,-15);
        mPopupWindow.setAnimationStyle(R.style.myDialogTheme);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Changes made after showAsDropDown take effect on the popup already showing only through
        // this update call.
        mPopupWindow.update();

        // All four rows must exist in the inflated layout, or the setOnClickListener calls below
        // throw NullPointerException.
        LinearLayout type1 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type1);
        LinearLayout type2 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type2);
        LinearLayout type3 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type3);
        LinearLayout type4 = (LinearLayout) mPopView.findViewById(R.id.ll_choose_type4);
        //92
        type1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row sends a zero-based index from 0 to 3 and its grade label to the view,
                // then dismisses the popup, which runs the listener that nulls the fields.
                getView().mvpType(0,"92#");
                mPopupWindow.dismiss();
            }
        });
        //95
        type2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getView().mvpType(1,"95#");
                mPopupWindow.dismiss();

            }
        });
        //98
        type3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getView().mvpType(2,"98#");
                mPopupWindow.dismiss();
            }
        });
        //柴油
        type4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getView().mvpType(3,"0#");
                mPopupWindow.dismiss();
            }
        });
    }
    /**
     * Acts as a guard: it is non-null from the moment a tip dialog is built until that dialog is
     * dismissed.
     */
    private View mAvatarView = null;
    public void gotoShowDialog(final Context context) {
            // A second call while the dialog exists returns here, so at most one tip dialog is
            // built at a time.
            if (mAvatarView != null) {
                return;
            }
            mAvatarView = View.inflate(context, R.layout.dialog_balance_tip, null);
            mAvatarDialog = Utils.getActionSpSheet(context, mAvatarView, Gravity.CENTER, false, 2);

            TextView tv_yes = (TextView) mAvatarView.findViewById(R.id.tv_yes);
            TextView tv_no= (TextView) mAvatarView.findViewById(R.id.tv_no);

            tv_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the certification screen from the caller's context first, then closes
                    // the dialog.
                    Intent intent = new Intent(context, CarCertificationNewActivity.class);
                    context.startActivity(intent);
                    if (mAvatarDialog != null)
                        mAvatarDialog.dismiss();
                }
            });
            tv_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check covers a click arriving after dismissal has already cleared
                    // the field.
                    if (mAvatarDialog != null)
                        mAvatarDialog.dismiss();
                }
            });
        // Clearing both fields on dismiss re-arms the guard above, so the next call builds a new
        // dialog and view.
        mAvatarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mAvatarDialog = null;
                    mAvatarView = null;
                }
            });
            // Shown only after the dismiss listener is attached, so every way of closing the
            // dialog resets the guard.
            mAvatarDialog.show();
        }

}
