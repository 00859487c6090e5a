/*
 * Presenter for an order list screen: it pages through the user's orders, asks to continue payment
 * for an order and posts a rating with a comment, reporting loading, data and errors to an
 * IMyOrderView keyed by request URL constants. It also builds the comment dialog, whose submit
 * button checks the input and calls setComment; setComment's callbacks close the dialog, and its
 * dismiss listener clears the dialog and view fields. The page counter is state shared across
 * getMyOrderList calls: a refresh resets it, while a load-more advances it before sending and
 * rolls it back on failure. startNavi and showDialog only open map-related dialogs and make no
 * request.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.utils.OpenClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.account.entity.MyOrderEntity;
import com.torsatec.gasoline.model.account.iView.IMyOrderView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.dialog.ChooseMapDialog;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class MyOrderPresenter extends BasePresenter<IMyOrderView> {

    /**
     * Key for list results, and also for the comment dialog's validation errors, which showReport
     * reports under this key rather than the comment URL.
     */
    private String ACTION_INFO = Define.URL_USERORDER_GETORDERLIST;

    private LifecycleProvider lifecycle;
    /**
     * Page last requested; it starts at 0, so a first call that is not a refresh asks for page 1.
     */
    private int page;
    /**
     * Page size sent with every list request.
     */
    private int perpage = 10;
    /**
     * Content view of the comment dialog, set by showReport and reset to null on dismiss.
     */
    public View view;
    /**
     * Comment dialog, reused by showReport while non-null and reset to null by its dismiss
     * listener.
     */
    public Dialog dialog;
    /**
     * Rating sent with a comment. It starts at 5, is read from the rating bar when the dialog is
     * shown and then changes through the rating bar listener, not on dismiss.
     */
    private float ratingCount=5;

    public MyOrderPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isviewatt() {
        return isViewAttached();
    }

    /**
     * isPullDownRefresh and isShowLoadingDialog are unboxed, so null throws NullPointerException.
     * Refresh resets to page 1. Otherwise page is advanced before sending and stepped back on error or cancel.
     */
    public void getMyOrderList(int orderType, final Boolean isPullDownRefresh,final Boolean isShowLoadingDialog) {
        if (isPullDownRefresh) {
            page = 1;
        } else {
            // E.g. after a refresh (page 1), two load-more calls ask for pages 2 and 3; if page 3
            // fails, page returns to 2, so the next load-more asks for page 3 again.
            page = page + 1;
        }
        if (isViewAttached() && isShowLoadingDialog) {
            getView().mvpLoading(ACTION_INFO, true);
        }
        RHttpCallback rHttpCallback = new RHttpCallback<List<MyOrderEntity>>(){
            @Override
            public List<MyOrderEntity> convert(String data) {
                List<MyOrderEntity> list=new Gson().fromJson(data,new TypeToken<List<MyOrderEntity>>(){}.getType());
                return list;
            }

            @Override
            public void onSuccess(List<MyOrderEntity> list) {
                if (isViewAttached()){
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(ACTION_INFO,false);
                    }
                    // The view receives the refresh flag along with the list, which is null when
                    // the body is JSON null.
                    getView().mvpData(ACTION_INFO,list, isPullDownRefresh);
                }
            }

            @Override
            public void onError(int e, String msg) {
                // The rollback runs even when no view is attached, so the counter stays in step
                // with what actually loaded.
                if (!isPullDownRefresh) {
                    page = page - 1;
                }
                if (isViewAttached()){
                    if (isShowLoadingDialog) {
                        getView().mvpLoading(ACTION_INFO,false);

                    }
                    getView().mvpError(ACTION_INFO,e,msg);
                }
            }

            @Override
            public void onCancel() {
                if (!isPullDownRefresh) {
                    page = page - 1;
                }
                if (isViewAttached()&&isShowLoadingDialog){
                    getView().mvpLoading(ACTION_INFO,false);
                }
            }
        };

        // Arguments go in the order orderType, page size, page number.
        userBiz.getMyOrderList(orderType, perpage, page,lifecycle,rHttpCallback);

    }

    //    再次支付
    public void gotoPay(String orderNum) {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_USERORDER_CONTINUEPAYORDER, true);
        }
        RHttpCallback rHttpCallback = new RHttpCallback<String>() {
            @Override
            public String convert(String data) {
                return data;
            }

            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERORDER_CONTINUEPAYORDER, false);
                    getView().mvpData(Define.URL_USERORDER_CONTINUEPAYORDER, data);
                }
            }

            @Override
            public void onError(int e, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERORDER_CONTINUEPAYORDER, false);
                    getView().mvpError(Define.URL_USERORDER_CONTINUEPAYORDER, e, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERORDER_CONTINUEPAYORDER, false);
                }
            }
        };
        userBiz.gotoPay(orderNum,lifecycle,rHttpCallback);
    }

    /**
     * Sends the comment and grade for an order. On success or error it dismisses the comment
     * dialog only while a view is attached; on cancel it dismisses it regardless. Each dismissal
     * clears dialog and view through the listener set in showReport.
     */
    public void setComment(String orderNum, String comment, float grade) {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_BUSINESS_SETCOMMENT, true);
        }

        RHttpCallback rHttpCallback = new RHttpCallback<String>() {
            @Override
            public String convert(String data) {
                return data;
            }

            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_SETCOMMENT, false);
                    getView().mvpData(Define.URL_BUSINESS_SETCOMMENT, data);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(int e, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_SETCOMMENT, false);
                    getView().mvpError(Define.URL_BUSINESS_SETCOMMENT, e, msg);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_SETCOMMENT, false);
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        userBiz.setComment(orderNum,comment,grade,lifecycle,rHttpCallback);
    }

    //订单评价弹窗
    public void showReport(final Context context, final String OrderNum) {
        // A new content view is inflated on every call, but an existing dialog is reused and given
        // that new view.
        view = View.inflate(context, R.layout.dialog_to_report, null);
        if (dialog == null) {
            dialog = new Dialog(context, R.style.action_sheet);
        }
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        int[] screenSize = Utils.getScreenSize(context);
        // Full screen width and half the height; e.g. 1080 and 1920 give lp.width 1080 and
        // lp.height 960.
        lp.width= screenSize[0];
        lp.height = (int)(screenSize[1]*0.5);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        final EditText et_content = (EditText) view.findViewById(R.id.et_content);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);
        TextView submitView = (TextView) view.findViewById(R.id.tv_dialog_submit);
        final RatingBar rb_count=(RatingBar) view.findViewById(R.id.rb_count_history);
        // The starting rating is read from the layout's rating bar and replaces the field's
        // initial 5.
        ratingCount = rb_count.getRating();
        rb_count.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                ratingCount=rating;
                rb_count.setRating(ratingCount);
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of whitespace counts as empty.
                String content = et_content.getText().toString().trim();
                if (StringUtil.empty(content)) {
                    getView().mvpError(ACTION_INFO, 1, "请输入评价内容！");
                    return;
                }
                // A zero rating is refused before sending; both checks report to the view with
                // code 1 and leave the dialog open.
                if (ratingCount == 0) {
                    getView().mvpError(ACTION_INFO, 1, "评分最低一颗星");
                    return;
                }
                // The dialog stays open here; setComment's callbacks dismiss it.
                setComment(OrderNum, content,ratingCount);
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Qualified with MyOrderPresenter.this because the parameter named dialog hides
                // the field.
                MyOrderPresenter.this.dialog = null;
               view = null;
            }
        });
    }
    //开启导航
    public void startNavi(FragmentActivity fragmentActivity, String Lon, String Lat,String nameEnd) {
        // Double.valueOf throws NumberFormatException for non-numeric Lon or Lat, before the
        // dialog is shown; ChooseMapDialog receives them under the keys Longitude and Latitude,
        // with nameEnd as given.
        ChooseMapDialog chooseMapDialog=new ChooseMapDialog();
        Bundle bundle=new Bundle();
        bundle.putDouble("Longitude",Double.valueOf(Lon));
        bundle.putDouble("Latitude",Double.valueOf(Lat));
        bundle.putString("nameEnd",nameEnd);
        chooseMapDialog.setArguments(bundle);
        chooseMapDialog.show(fragmentActivity.getSupportFragmentManager());
    }

    /**
     * Asks whether to install Baidu Map: confirm dismisses and calls
     * OpenClientUtil.getLatestBaiduMapApp with the context, cancel only dismisses. The local
     * Builder named dialog is unrelated to the dialog field.
     */
    public void showDialog(final Context context){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        OpenClientUtil.getLatestBaiduMapApp(context);
                    }
                });

        dialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        dialog.create().show();
    }
}
