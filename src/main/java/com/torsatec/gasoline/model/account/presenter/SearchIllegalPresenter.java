/*
 * Presenter for a listing screen: it loads paged query results, loads the user's car info and
 * shows two confirmation dialogs. Each request method may show a loading indicator tagged with a
 * Define URL constant and builds an RHttpCallback that turns the response into an entity with
 * Gson. It then passes that callback and the stored lifecycle provider to userBiz. The callback
 * reports results through mvpDataList/mvpData and failures through mvpError under the same tag.
 * Both dialog methods keep their inflated view in a field as an "already open" guard, and a
 * dismiss listener clears it.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.activityuser.CarCertificationNewActivity;
import com.torsatec.gasoline.model.account.entity.CarInfoEntity;
import com.torsatec.gasoline.model.account.entity.SearchIllegalEntity;
import com.torsatec.gasoline.model.account.iView.ISearchIllegalView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

public class SearchIllegalPresenter extends BasePresenter<ISearchIllegalView> {

    /**
     * Supplied at construction and passed to userBiz with every request this presenter makes.
     */
    private LifecycleProvider lifecycle;

    /**
     * Public wrapper so code outside the presenter can check the inherited view-attached state
     * before calling into it.
     */
    public boolean isviewatt() {
        return isViewAttached();
    }

    public SearchIllegalPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * 得到违章查询信息
     *
     * @param isPullDownRefresh
     * @param isShowLoadingDialog
     */
    private int perpage = 10;
    /**
     * Page counter shared across calls: it is reset to 1 on a pull-down refresh and incremented on
     * every other call, so 1 → load more → 2 → load more → 3 → refresh → 1.
     */
    private int page = 1;

    public void getWeizhangQuery(Boolean isPullDownRefresh, Boolean isShowLoadingDialog) {
        if (isPullDownRefresh) {
            page = 1;
        } else {
            page += 1;
        }

        // The indicator is only toggled when the caller asks for it; the success, error and cancel
        // handlers use the same condition, so a hidden indicator is never switched off.
        if (isViewAttached() && isShowLoadingDialog) {
            getView().mvpLoading(Define.URL_USERINFOS_WEIZHANGQUERY, true);
        }

        RHttpCallback<SearchIllegalEntity> callback = new RHttpCallback<SearchIllegalEntity>() {
            @Override
            public SearchIllegalEntity convert(String result) {
                // The whole response body is parsed into one SearchIllegalEntity; a parse failure
                // throws here rather than reaching onSuccess.
                SearchIllegalEntity info = new Gson().fromJson(result, SearchIllegalEntity.class);
                return info;
            }

            @Override
            public void onSuccess(SearchIllegalEntity info) {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_USERINFOS_WEIZHANGQUERY, false);
                }
                // The refresh flag is forwarded with the entity, so the view receives both the
                // data and whether this call started from page 1.
                getView().mvpDataList(Define.URL_USERINFOS_WEIZHANGQUERY, info, isPullDownRefresh);
            }

            @Override
            public void onError(int code, String error) {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(Define.URL_USERINFOS_WEIZHANGQUERY, false);
                }
                getView().mvpError(Define.URL_USERINFOS_WEIZHANGQUERY, code, error);

            }

            // Cancellation only clears the indicator; no data or error is reported to the view.
            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(Define.URL_USERINFOS_WEIZHANGQUERY, false);
                    }
                }
            }

        };
        userBiz.getWeizhangQuery(lifecycle, callback);
    }

    /**
     * 功能描述:获取当前用户的车辆信息
     */
    public void getcarInfo() {
        // Unlike the paged query there is no flag here, so the indicator is shown whenever a view
        // is attached.
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, true);
        }
        // The body is passed through unchanged; parsing happens in onSuccess, after the attach
        // check.
        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String result) {
                return result;
            }

            @Override
            public void onSuccess(String result) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, false);
                    // Gson returns null for an empty body, in which case no data callback is made;
                    // the indicator has already been hidden just above.
                    CarInfoEntity model = new Gson().fromJson(result, CarInfoEntity.class);
                    if (model != null) {
                        getView().mvpData(Define.URL_USERINFOS_GETCARAUTHINFO, model);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERINFOS_GETCARAUTHINFO, false);
                    getView().mvpError(Define.URL_USERINFOS_GETCARAUTHINFO, code, error);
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

    /**
     * 功能描述:显示提示弹窗，确认后跳转车辆认证
     *
     * @param context
     */
    private Dialog mAvatarDialog;
    /**
     * Non-null while the dialog exists, which is what lets the early return below ignore repeated
     * calls.
     */
    private View mAvatarView = null;

    public void gotoShowDialog(Context context) {
        // A second call while the dialog is up does nothing, so only one dialog is stacked even if
        // the trigger fires twice.
        if (mAvatarView != null) {
            return;
        }
        mAvatarView = View.inflate(context, R.layout.dialog_balance_tip, null);
        // The inflated layout is wrapped in a centred dialog; its yes/no TextViews are wired up
        // next.
        mAvatarDialog = Utils.getActionSpSheet(context, mAvatarView, Gravity.CENTER, false, 2);
        TextView yesView = (TextView) mAvatarView.findViewById(R.id.tv_yes);
        TextView noView = (TextView) mAvatarView.findViewById(R.id.tv_no);
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming opens the car certification screen from the caller's context and then
                // closes the dialog, which runs the dismiss listener.
                Intent intent = new Intent(context, CarCertificationNewActivity.class);
                context.startActivity(intent);
                if (mAvatarDialog != null) {
                    mAvatarDialog.dismiss();
                }
            }
        });
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAvatarDialog != null) {
                    mAvatarDialog.dismiss();
                }
            }
        });
        // Every dismissal path (either button or any other dismiss) clears both fields; without
        // this the guard above would block every later call.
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
     * 功能描述:显示提示弹窗
     *
     * @param context
     */
    private Dialog mAvatarDialogNO;
    private View mAvatarViewNO = null;

    /**
     * Same single-instance pattern as gotoShowDialog but with its own fields and a different
     * layout, so both dialogs can exist independently; here both buttons only dismiss.
     */
    public void gotoShowDialogNO(Context context) {
        if (mAvatarViewNO != null) {
            return;
        }
        mAvatarViewNO = View.inflate(context, R.layout.dialog_balance_tip_no, null);
        mAvatarDialogNO = Utils.getActionSpSheet(context, mAvatarViewNO, Gravity.CENTER, false, 2);
        TextView yesView = (TextView) mAvatarViewNO.findViewById(R.id.tv_yes);
        TextView noView = (TextView) mAvatarViewNO.findViewById(R.id.tv_no);
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAvatarDialogNO != null) {
                    mAvatarDialogNO.dismiss();
                }
            }
        });
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAvatarDialogNO != null) {
                    mAvatarDialogNO.dismiss();
                }
            }
        });
        mAvatarDialogNO.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAvatarDialogNO = null;
                mAvatarViewNO = null;
            }
        });
        mAvatarDialogNO.show();
    }

}
