/*
 * Backs a gas station's main page. It loads the station's details, its products, a paged list of
 * user comments and the user's car certification status, and it shows a dialog that leads to
 * certification. Each request turns a loading state on and off under a Define URL constant and
 * sends the result or error to the view under the same key. Comment paging keeps its page counter
 * in the presenter, so each getBusinessList call depends on the ones before it. The certification
 * dialog is held in fields that are cleared on dismiss, which allows only one open at a time.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.activityuser.CarCertificationNewActivity;
import com.torsatec.gasoline.model.account.entity.CarInfoEntity;
import com.torsatec.gasoline.model.account.entity.EditInfoBusinessEntity;
import com.torsatec.gasoline.model.account.entity.FindInnerEntity;
import com.torsatec.gasoline.model.account.entity.GasolineInfoListEntity;
import com.torsatec.gasoline.model.account.iView.IFindInfoBusinessView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.Utils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.TreeMap;

public class FindInfoBusinessPresenter extends BasePresenter<IFindInfoBusinessView> {
    private LifecycleProvider lifecycle;


    public FindInfoBusinessPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isviewatt() {
        return isViewAttached();
    }

    private Dialog mAvatarDialog;
    private View mPopView;
    private PopupWindow mPopupWindow;
    /**
     * Sent as PageSize on every comment request.
     */
    private int perpage = 10;
    /**
     * Page index of the last comment request sent. getBusinessList moves it before each request
     * and onError may move it back.
     */
    private int page = 1;
    private View mAvatarView = null;

/**
 * 加气站主页面  getGasolineTopInfo2（）
 */
    public void getGasolineTopInfo2(final Boolean isShowLoadingDialog) {
        // Loading is only turned on and off when isShowLoadingDialog is true, so a silent refresh
        // shows no loading state.
        if (isViewAttached()&&isShowLoadingDialog)
            getView().mvpLoading(Define.URL_BUSINESS_GETBUSINESSDETAILINFO, true);
        RHttpCallback<EditInfoBusinessEntity> callback = new RHttpCallback<EditInfoBusinessEntity>() {
            @Override
            public EditInfoBusinessEntity convert(String data) {
                return new Gson().fromJson(data, EditInfoBusinessEntity.class);
            }

            @Override
            public void onSuccess(EditInfoBusinessEntity data) {
                if (isViewAttached()&&isShowLoadingDialog)
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSINESSDETAILINFO, false);
                // Data and errors are sent without the attached check that guards the loading
                // calls.
                getView().mvpData(Define.URL_BUSINESS_GETBUSINESSDETAILINFO, data);
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (isViewAttached()&&isShowLoadingDialog)
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSINESSDETAILINFO, false);
                getView().mvpError(Define.URL_BUSINESS_GETBUSINESSDETAILINFO, statusCode, msg);
            }

            @Override
            public void onCancel() {
                if (isViewAttached()&&isShowLoadingDialog)
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSINESSDETAILINFO, false);
            }
        };
        userBiz.getGasolineTopInfo2(lifecycle, callback);
    }

    /**
    * 获取加气站商品信息  getTopInfo（）
    */
    public void getTopInfo(int busId) {
        // busId is passed straight to userBiz. The reply is parsed as a JSON array of
        // FindInnerEntity.
        if (isViewAttached())
            getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCT, true);

        RHttpCallback<List<FindInnerEntity>> callback = new RHttpCallback<List<FindInnerEntity>>() {
            @Override
            public List<FindInnerEntity> convert(String data) {
                return new Gson().fromJson(data, new TypeToken<List<FindInnerEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<FindInnerEntity> data) {
                if (isViewAttached())
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCT, false);
                getView().mvpData(Define.URL_BUSINESS_GETBUSPRODUCT, data);
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (isViewAttached())
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCT, false);
                getView().mvpError(Define.URL_BUSINESS_GETBUSPRODUCT, statusCode, msg);
            }

            @Override
            public void onCancel() {
                if (isViewAttached())
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSPRODUCT, false);
            }
        };
        userBiz.getTopInfo(busId, lifecycle, callback);

    }

    /**
     * 加气站评论分页  getGasonlineInfoList（）
     */
    public void getBusinessList(final int busId, final Boolean isPullDownRefresh, final Boolean isShowLoadingDialog) {
        // A pull-down refresh restarts at page 1; any other load moves to the next page before the
        // request goes out, and a failed load-more steps it back. For example, loads go
        // refresh → 1, more → 2, more → 3.
        if (isPullDownRefresh) {
            page = 1;
        } else {
            page++;
        }
        if (isViewAttached()&&isShowLoadingDialog)
            getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, true);
        RHttpCallback<List<GasolineInfoListEntity>> callback = new RHttpCallback<List<GasolineInfoListEntity>>() {
            @Override
            public List<GasolineInfoListEntity> convert(String data) {
                return new Gson().fromJson(data, new TypeToken<List<GasolineInfoListEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<GasolineInfoListEntity> data) {
                if (isViewAttached()){
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, false);
                    }
                    // isPullDownRefresh is passed along with the data, so the view knows whether
                    // this list answers a refresh or a next-page load.
                    getView().mvpDataList(Define.URL_BUSINESS_GETUSERCOMMENT, data, isPullDownRefresh);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                // For example, if page 3 fails it goes back to 2, so the next load-more asks for
                // page 3 again. A refresh that fails stays at 1.
                if (!isPullDownRefresh) {
                    page--;
                }
                if (isViewAttached()) {
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, false);
                    }
                    getView().mvpError(Define.URL_BUSINESS_GETUSERCOMMENT, statusCode, msg);
                }
            }

            @Override
            public void onCancel() {
                // A cancelled request does not roll page back as onError does.
                if (isViewAttached()&&isShowLoadingDialog)
                    getView().mvpLoading(Define.URL_BUSINESS_GETUSERCOMMENT, false);
            }
        };
        // The parameters are built after page has moved, so PageIndex carries the new value.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("BusId", busId);
        treeMap.put("PageSize", perpage);
        treeMap.put("PageIndex", page);
        userBiz.getGasonlineInfoList(treeMap, lifecycle, callback);
    }

    /**
     * 获取车辆认证状态  getcarInfo（）
     */
    public void getcarInfo() {
        if (isViewAttached())
            getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, true);

        // The body is passed through as text. It is only parsed in onSuccess, and only while the
        // view is attached.
        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String data) {
                return data;
            }
            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, false);
                    CarInfoEntity certificationUpEntity = new Gson().fromJson(data, CarInfoEntity.class);
                    // Gson returns null for an empty body. In that case no data is sent to the
                    // view, and only the loading state ends.
                    if (certificationUpEntity != null) {
                        getView().mvpData(Define.URL_USERINFOS_GETCARAUTHINFO, certificationUpEntity);
                    }
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, false);
                    getView().mvpError(Define.URL_USERINFOS_GETCARAUTHINFO, statusCode, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached())
                    getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, false);
            }
        };
        userBiz.getcarInfo(lifecycle, callback);
    }


    /**
     * 弹出车辆认证Dialog  gotoShowDialog()
     */
    public void gotoShowDialog(final Context context) {
        // A non-null mAvatarView means a certification dialog is already open, so a second call
        // does nothing until that one is dismissed.
        if (mAvatarView != null)
            return;
        mAvatarView = View.inflate(context, R.layout.dialog_balance_tip, null);
        mAvatarDialog = Utils.getActionSpSheet(context, mAvatarView, Gravity.CENTER, false, 2);
        TextView tv_yes = (TextView) mAvatarView.findViewById(R.id.tv_yes);
        TextView tv_no = (TextView) mAvatarView.findViewById(R.id.tv_no);
        //去认证
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the car certification screen from the given context, then closes the
                // dialog.
                Intent intent = new Intent(context, CarCertificationNewActivity.class);
                context.startActivity(intent);
                if (mAvatarDialog != null)
                    mAvatarDialog.dismiss();

            }
        });
        //取消
        tv_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mAvatarDialog != null)
                    mAvatarDialog.dismiss();
            }
        });
        mAvatarDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing both fields on any dismissal, whether by either button or otherwise,
                // lets the next gotoShowDialog build a fresh dialog.
                mAvatarDialog = null;
                mAvatarView = null;
            }
        });
        mAvatarDialog.show();
    }



}
