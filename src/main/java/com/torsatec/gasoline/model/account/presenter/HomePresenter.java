/*
 * Runs the home screen's data loads and filter menus, and reports every result to the attached
 * IHomeView. Banner, order, article, gas-station-list and user-info requests go through the
 * inherited userBiz with the shared lifecycle provider. Each request's endpoint URL is passed back
 * as a tag on every mvpLoading, mvpData, mvpDataList or mvpError call, so one view can tell the
 * responses apart. Three drop-down filter menus share a single PopupWindow slot plus the chooseID
 * and des selection fields. They report picks through mvpType, and each close is reported with
 * type -2. Station navigation opens a ChooseMapDialog, and a separate prompt offers to install the
 * Baidu Maps app.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.mapapi.utils.OpenClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.entity.ArticleListEntity;
import com.torsatec.gasoline.model.account.entity.HomeBannerEntity;
import com.torsatec.gasoline.model.account.entity.HomeListEntity;
import com.torsatec.gasoline.model.account.entity.HomeOrderEntity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.iView.IHomeView;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.dialog.ChooseMapDialog;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;
import java.util.TreeMap;

/**
 * Keeps paging and popup state between calls, so one instance should serve one screen for its
 * lifetime.
 */
public class HomePresenter extends BasePresenter<IHomeView>{
    /**
     * Content view of the open filter popup; it is null whenever mPopupWindow is null.
     */
    private View mPopView;
    /**
     * One slot shared by all three choosers; it is non-null only while a popup is showing, and
     * onDismiss clears it.
     */
    private PopupWindow mPopupWindow;
    private int chooseType;//当前弹窗的筛选类型，弹窗关闭时回调 -2
    /**
     * Selection id that is reported with each pick and again with the -2 close event.
     */
    private int chooseID;
    /**
     * Label of the most recent pick, shared by all three choosers; it stays null until the first
     * option is clicked and then keeps its last value across popups.
     */
    private String des;
    /**
     * Sent as PageSize on every station-list request.
     */
    private int perpage = 20;
    /**
     * One-based index of the last station page requested; getBusinessList changes it before
     * sending.
     */
    private int page = 1;
    /**
     * Passed to every userBiz request; rxlifecycle uses it to tie the request to the screen's
     * lifecycle.
     */
    private LifecycleProvider lifecycle;

    public HomePresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Lets callers outside the presenter check whether a view is attached before they use results.
     */
    public boolean isviewatt(){
        return isViewAttached();
    }

    /**
     * Tags every view callback with the banner endpoint URL, so the view can route the list to the
     * right widget.
     */
    public void getBanner() {
        String url = Define.URL_INDEX_MOBILESLIDE;
        if (isViewAttached()) {
            getView().mvpLoading(url, false);
        }
        // The network layer calls convert on the raw response first, then passes its result to
        // onSuccess; onError and onCancel both clear the loading state.
        RHttpCallback<List<HomeBannerEntity>> listCallBack = new RHttpCallback<List<HomeBannerEntity>>() {

            @Override
            public List<HomeBannerEntity> convert(String result) {
                Gson gson = new Gson();
                // The TypeToken keeps the element type, which erasure would otherwise lose, so
                // Gson builds HomeBannerEntity objects instead of generic maps.
                List<HomeBannerEntity> entity = gson.fromJson(result, new TypeToken<List<HomeBannerEntity>>(){}.getType());
                return entity;
            }

            @Override
            public void onSuccess(List<HomeBannerEntity> entity) {
                // A response can arrive after the view detached, so each callback checks before it
                // touches getView().
                if (isViewAttached()){
                    getView().mvpLoading(url, false);
                    getView().mvpData(url, entity);
                }
            }

            @Override
            public void onError(int errorCode, String msgError) {
                if (isViewAttached()) {
                    getView().mvpLoading(url, false);
                    getView().mvpError(url, errorCode, msgError);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(url, false);
                }
            }
        };
        userBiz.getBanner(lifecycle,listCallBack);
    }

    /**
     * Same flow as getBanner, but it uses the order-list endpoint and yields HomeOrderEntity
     * items.
     */
    public void getOrder() {
        String url = Define.URL_ADVERTISE_GETORDERLIST;
        if (isViewAttached()) {
            getView().mvpLoading(url, false);
        }
        RHttpCallback<List<HomeOrderEntity>> listCallBack = new RHttpCallback<List<HomeOrderEntity>>() {

            @Override
            public List<HomeOrderEntity> convert(String result) {
                Gson gson = new Gson();
                List<HomeOrderEntity> entity = gson.fromJson(result, new TypeToken<List<HomeOrderEntity>>(){}.getType());
                return entity;
            }

            @Override
            public void onSuccess(List<HomeOrderEntity> entity) {
                if (isViewAttached()){
                    getView().mvpLoading(url, false);
                    getView().mvpData(url, entity);
                }
            }

            @Override
            public void onError(int errorCode, String msgError) {
                if (isViewAttached()) {
                    getView().mvpLoading(url, false);
                    getView().mvpError(url, errorCode, msgError);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(url, false);
                }
            }
        };
        userBiz.getOrder(lifecycle,listCallBack);
    }

    /**
     * Same flow as getBanner, but it uses the article-list endpoint and yields ArticleListEntity
     * items.
     */
    public void getArticle() {
        String url = Define.URL_ARTICLE_GETARTICLELIST;
        if (isViewAttached()) {
            getView().mvpLoading(url, false);
        }
        RHttpCallback<List<ArticleListEntity>> listCallBack = new RHttpCallback<List<ArticleListEntity>>() {

            @Override
            public List<ArticleListEntity> convert(String result) {
                Gson gson = new Gson();
                List<ArticleListEntity> entity = gson.fromJson(result, new TypeToken<List<ArticleListEntity>>(){}.getType());
                return entity;
            }

            @Override
            public void onSuccess(List<ArticleListEntity> entity) {
                if (isViewAttached()){
                    getView().mvpLoading(url, false);
                    getView().mvpData(url, entity);
                }
            }

            @Override
            public void onError(int errorCode, String msgError) {
                if (isViewAttached()) {
                    getView().mvpLoading(url, false);
                    getView().mvpError(url, errorCode, msgError);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(url, false);
                }
            }
        };
        // Same callback pattern as getBanner, using the article endpoint's URL as the tag.
        userBiz.getArticle(1,20,1,lifecycle,listCallBack);
    }

    /**
     * @param oilState 0,92  1.95  2.98 3.0
     * @param brand 品牌 -1全部 0中石油 1中石化 2壳牌 3其他
     * @param order 排序方式
     * @param isPullDownRefresh 是否下拉刷新
     * @param isShowLoadingDialog 是否显示ProgressBar对话框
     */
    public void getBusinessList(int oilState, final int brand, int order, final Boolean isPullDownRefresh, Boolean isShowLoadingDialog) {
        // The page moves on before the request is sent and steps back if a load-more fails or is
        // cancelled. For example, pages 1, 2, 3 load, then a refresh asks for page 1 again.
        if (isPullDownRefresh) page = 1;
        else page++;
        // Captures this call's page number so that a later failure can tell whether another call
        // has changed page since.
        final int requestPage = page;
        String url = Define.URL_BUSINESS_GETGASLIST;
        // The loading indicator is driven only when the caller asks for it, and the success, error
        // and cancel paths apply the same condition.
        if (isViewAttached() && isShowLoadingDialog) {
            getView().mvpLoading(url, true);
        }
        RHttpCallback<List<HomeListEntity>> listCallBack = new RHttpCallback<List<HomeListEntity>>() {
            @Override
            public List<HomeListEntity> convert(String result) {
                Gson gson = new Gson();
                List<HomeListEntity> entity = gson.fromJson(result, new TypeToken<List<HomeListEntity>>(){}.getType());
                return entity;
            }

            @Override
            public void onSuccess(List<HomeListEntity> entity) {
                if (isViewAttached()){
                    if (isShowLoadingDialog) getView().mvpLoading(url, false);
                    // The refresh flag goes through unchanged, so the view receives the page
                    // together with whether it came from a pull-down refresh.
                    getView().mvpDataList(url, entity,isPullDownRefresh);
                }
            }

            @Override
            public void onError(int errorCode, String msgError) {
                if (isViewAttached()) {
                    if (isShowLoadingDialog) getView().mvpLoading(url, false);
                    getView().mvpError(url, errorCode, msgError);
                }
                // The rollback only happens while page still equals requestPage. For example, a
                // load-more sets page to 3, then a refresh resets it to 1 before page 3 fails; 1
                // is not 3, so page stays 1.
                if (!isPullDownRefresh && page == requestPage) page--;
            }

            @Override
            public void onCancel() {
                if (isViewAttached() && isShowLoadingDialog) {
                    getView().mvpLoading(url, false);
                }
                if (!isPullDownRefresh && page == requestPage) page--;
            }
        };
        // TreeMap iterates its keys in sorted order, so the parameters always reach userBiz in the
        // same key order.
        TreeMap<String, Object> params = new TreeMap<>();
        // If nothing is stored, UserId falls back to "1" and both coordinates fall back to the
        // given defaults.
        params.put("UserId", MyApplication.getInstance().spUtil.getString("user_id","1"));
        params.put("Longitude", MyApplication.getInstance().spUtil.getString("loaction_longitude",""));
        params.put("Latitude", MyApplication.getInstance().spUtil.getString("loaction_latitude",""));
        params.put("OilState", oilState);
        params.put("Brand", brand);
        params.put("Order", order);
        params.put("PageSize", perpage);
        // This is the value already moved by the refresh or load-more step above.
        params.put("PageIndex", page);
        userBiz.getBusinessList(params,lifecycle,listCallBack);
    }

    /**
     * Works as a toggle: when any filter popup is already open, the call only closes it and
     * returns, so tapping a filter bar a second time closes its menu.
     */
    public void gotoChooseYH(Context context, View view, final int chooseType, final int chooseID){
        if (mPopupWindow != null){
            mPopupWindow.dismiss();
            return;
        }
        this.chooseType = chooseType;
        this.chooseID = chooseID;
        mPopView = LayoutInflater.from(context).inflate(R.layout.popuwindow_search_yh, null);
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // This listener runs on every close, whether from an option click or an outside touch.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing both fields is what lets the next gotoChoose call open a new popup
                // instead of only closing one.
                mPopView = null;
                mPopupWindow = null;
                // Reports type -2 with the current chooseID and des, which lets the view reset its
                // filter bar.
                getView().mvpType(-2, HomePresenter.this.chooseID, des);
            }
        });
        //设置popuwindow的背景色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a0000000")));
        // On Android 7.0 and later the height is set to the space below the anchor. For example, a
        // window height of 1920 and an anchor bottom of 400 give a popup 1520 tall, which begins
        // under the anchor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = Utils.getWindowsHeight(context);
            h = h - rect.bottom;
            mPopupWindow.setHeight(h);
        }
        // The animation style and touch flags are set after showing, and update() applies them to
        // the popup that is already on screen.
        mPopupWindow.showAsDropDown(view);
        mPopupWindow.setAnimationStyle(R.style.myDialogTheme);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // Each fuel option stores id 0 to 3 and its grade label, reports it with the caller's
        // chooseType, and then dismisses. The dismiss then fires a second mvpType call with -2.
        mPopView.findViewById(R.id.rl1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePresenter.this.chooseID = 0;
                des = "92#";
                getView().mvpType(HomePresenter.this.chooseType, HomePresenter.this.chooseID, des);
                // The null check matters if the popup has already closed before this click handler
                // runs.
                if (mPopupWindow != null) mPopupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePresenter.this.chooseID = 1;
                des = "95#";
                getView().mvpType(HomePresenter.this.chooseType, HomePresenter.this.chooseID, des);
                if (mPopupWindow != null) mPopupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.rl3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePresenter.this.chooseID = 2;
                des = "98#";
                getView().mvpType(HomePresenter.this.chooseType, HomePresenter.this.chooseID, des);
                if (mPopupWindow != null) mPopupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.rl4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePresenter.this.chooseID = 3;
                des = "0#";
                getView().mvpType(HomePresenter.this.chooseType, HomePresenter.this.chooseID, des);
                if (mPopupWindow != null) mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Same popup flow as gotoChooseYH, but the layout is the brand list; ids run from -1 for all
     * brands through 3, which matches the brand parameter of getBusinessList.
     */
    public void gotoChoosePP(Context context, View view, final int chooseType, final int chooseID){
        if (mPopupWindow != null){
            mPopupWindow.dismiss();
            return;
        }
        this.chooseType = chooseType;
        this.chooseID = chooseID;
        mPopView = LayoutInflater.from(context).inflate(R.layout.popuwindow_search_pp, null);
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopView = null;
                mPopupWindow = null;
                getView().mvpType(-2, HomePresenter.this.chooseID, des);
            }
        });
        //设置popuwindow的背景色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a0000000")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = Utils.getWindowsHeight(context);
            h = h - rect.bottom;
            mPopupWindow.setHeight(h);
        }
        mPopupWindow.showAsDropDown(view);
        mPopupWindow.setAnimationStyle(R.style.myDialogTheme);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // Option rl0 only exists in this layout and stands for all brands, id -1.
        mPopView.findViewById(R.id.rl0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePresenter.this.chooseID = -1;
                des = "全部品牌";
                getView().mvpType(HomePresenter.this.chooseType, HomePresenter.this.chooseID, des);
                if (mPopupWindow != null) mPopupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.rl1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePresenter.this.chooseID = 0;
                des = "中国石油";
                getView().mvpType(HomePresenter.this.chooseType, HomePresenter.this.chooseID, des);
                if (mPopupWindow != null) mPopupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePresenter.this.chooseID = 1;
                des = "中国石化";
                getView().mvpType(HomePresenter.this.chooseType, HomePresenter.this.chooseID, des);
                if (mPopupWindow != null) mPopupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.rl3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePresenter.this.chooseID = 2;
                des = "壳牌";
                getView().mvpType(HomePresenter.this.chooseType, HomePresenter.this.chooseID, des);
                if (mPopupWindow != null) mPopupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.rl4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePresenter.this.chooseID = 3;
                des = "其他";
                getView().mvpType(HomePresenter.this.chooseType, HomePresenter.this.chooseID, des);
                if (mPopupWindow != null) mPopupWindow.dismiss();
            }
        });
    }

    /**
     * Same popup flow as gotoChooseYH, with only two sort options, ids 0 and 1, which the caller
     * can pass on as the order parameter.
     */
    public void gotoChooseJL(Context context, View view, final int chooseType, final int chooseID){
        if (mPopupWindow != null){
            mPopupWindow.dismiss();
            return;
        }
        this.chooseType = chooseType;
        this.chooseID = chooseID;
        mPopView = LayoutInflater.from(context).inflate(R.layout.popuwindow_search_jl, null);
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopView = null;
                mPopupWindow = null;
                getView().mvpType(-2, HomePresenter.this.chooseID, des);
            }
        });
        //设置popuwindow的背景色
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a0000000")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = Utils.getWindowsHeight(context);
            h = h - rect.bottom;
            mPopupWindow.setHeight(h);
        }
        mPopupWindow.showAsDropDown(view);
        mPopupWindow.setAnimationStyle(R.style.myDialogTheme);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        mPopView.findViewById(R.id.rl1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePresenter.this.chooseID = 0;
                des = "距离优先";
                getView().mvpType(HomePresenter.this.chooseType, HomePresenter.this.chooseID, des);
                if (mPopupWindow != null) mPopupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomePresenter.this.chooseID = 1;
                des = "价格优先";
                getView().mvpType(HomePresenter.this.chooseType, HomePresenter.this.chooseID, des);
                if (mPopupWindow != null) mPopupWindow.dismiss();
            }
        });
    }
    /**
     * 开始导航
     */
    public void startNavi(FragmentActivity activity, String longitude, String latitude, String name) {
        // The coordinates arrive as strings and are passed to the dialog as doubles under the keys
        // Longitude and Latitude, with the destination name under nameEnd.
        ChooseMapDialog chooseMapDialog = new ChooseMapDialog();
        Bundle bundle = new Bundle();
        // Double.valueOf throws NumberFormatException for text that is not numeric and
        // NullPointerException for null, so both coordinates must be valid numbers.
        bundle.putDouble("Longitude", Double.valueOf(longitude));
        bundle.putDouble("Latitude", Double.valueOf(latitude));
        bundle.putString("nameEnd",name);
        chooseMapDialog.setArguments(bundle);
        chooseMapDialog.show(activity.getSupportFragmentManager());
    }

    /**
     * 提示未安装百度地图app或app版本过低
     */
    public void showDialog(final Context context) {
        // Builds a confirm-or-cancel alert; only the confirm button goes on to install the map
        // app.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The dialog closes before OpenClientUtil is handed the context to fetch the
                // latest Baidu Maps app.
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
    /**
     * Unlike the list loaders, this one calls mvpLoading with true at the start and skips Gson in
     * convert.
     */
    public void getMySelfInfo() {
        String url = Define.URL_UserInfos_GetUserInfo;
        if (isViewAttached()) {
            getView().mvpLoading(url, true);
        }
        RHttpCallback<String> listCallBack = new RHttpCallback<String>() {

            @Override
            public String convert(String result) {
                // The raw JSON is passed through unchanged, and parsing waits for onSuccess, so no
                // parsing work happens when the view has already detached.
                return result;
            }

            @Override
            public void onSuccess(String entity) {
                if (isViewAttached()) {
                    getView().mvpLoading(url, false);
                    Gson gson = new Gson();
                    // A null parse result is dropped, and the view then gets only the loading-off
                    // call with no data for this URL.
                    MyselfEntity myselfEntity = gson.fromJson(entity, MyselfEntity.class);
                    if (null != myselfEntity) {
                        getView().mvpData(url, myselfEntity);
                    }
                }
            }

            @Override
            public void onError(int errorCode, String msgError) {
                if (isViewAttached()) {
                    getView().mvpLoading(url, false);
                    getView().mvpError(url, errorCode, msgError);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached()) {
                    getView().mvpLoading(url, false);
                }
            }
        };
        userBiz.getMySelfInfo(lifecycle,listCallBack);
    }
}
