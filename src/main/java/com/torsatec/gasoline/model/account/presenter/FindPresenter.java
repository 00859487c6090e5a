/*
 * Drives a gas-station finder screen for an IFindView. It sends network requests through the
 * inherited userBiz, and each request's callback switches a loading indicator on and off and
 * passes parsed results or errors to the view under a string tag. It also builds two drop-down
 * selectors whose picks go back through mvpType. getCity must run before getCenterTopInfo, because
 * its parsing of the bundled city.txt both sets ProvinceID, which the top-data request sends, and
 * fills findCityEntities, the list the district selector shows. Every view call inside the request
 * callbacks is guarded by isViewAttached, so a response that arrives after the view detaches is
 * dropped.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.baidu.mapapi.utils.OpenClientUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.adapter.FindChooseCityAdapter;
import com.torsatec.gasoline.model.account.entity.ChangeCenterTopEntity;
import com.torsatec.gasoline.model.account.entity.FindEntity;
import com.torsatec.gasoline.model.account.entity.MyselfEntity;
import com.torsatec.gasoline.model.account.iView.IFindView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.IOUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.dialog.ChooseMapDialog;
import com.torsatec.gasoline.widget.wheel.datepicker.citymodel.CityModel;
import com.torsatec.gasoline.widget.wheel.datepicker.citymodel.DistrictModel;
import com.torsatec.gasoline.widget.wheel.datepicker.citymodel.ProvinceModel;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FindPresenter extends BasePresenter<IFindView> {
    /**
     * Tag for the top-of-screen price request; the URL constant doubles as the key the view uses
     * in mvpLoading, mvpData and mvpError to tell this result apart from the others.
     */
    private String ACTION_TOP = Define.URL_BUSINESS_GETTODAYOILPRICE;//加油机油价页面顶部数据
    /**
     * Tag for the paged station list request; its data is delivered together with the
     * isPullDownRefresh flag.
     */
    private String ACTION_INFO = Define.URL_TRADING_P2P_TRADING_INFO;
    /**
     * Plain tag with no URL behind it, used only to label submit results for the view.
     */
    private String ACTION_SUBMIT = "action_submit";
    /**
     * Public tag used only by getCity to report that no saved province exists, so the view can
     * compare against it.
     */
    public String ACTION_LOCATION = "ACTION_LOCATION";

    /**
     * Current page of the station list; it is zero until the first getCenterInfo call, which sets
     * 1 on refresh or increments to 1 otherwise.
     */
    private int page;
    /**
     * Page size sent with every station list request.
     */
    private int perpage = 10;

    /**
     * Selector type from the latest gotoChooseCity or gotoChooseJL call, echoed back in mvpType so
     * the view knows which selector produced a pick.
     */
    private int chooseType;//查找类型
    /**
     * Selected district ID; it starts as the caller's default and is replaced when an item is
     * tapped in the district popup.
     */
    private String chooseID;//查找id
    /**
     * Selected sort option: "1" or "2" once picked, otherwise the caller's default.
     */
    private String chooseJLID;//距离
    /**
     * Name of the last pick from either popup; both popups share it, so it may describe a choice
     * made in the other selector.
     */
    private String des;//选择结果描述

    /**
     * Only one popup is tracked at a time; opening a selector overwrites these fields, and the
     * dismiss listener sets them to null.
     */
    private PopupWindow mPopupWindow;//弹出框
    private View mPopView;


    /**
     * The lifecycle provider is handed to every userBiz request made here.
     */
    public FindPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Public access to the base presenter's attachment check, for callers outside the presenter.
     */
    public boolean isviewatt() {
        return isViewAttached();
    }


    private LifecycleProvider lifecycle;

    /**
     * 加油机 顶部数据
     *
     * @param isShowLoadingDialog 加载框
     */
    public void getCenterTopInfo(final Boolean isShowLoadingDialog) {
        // Loading is shown only when requested, and each callback below hides it under the same
        // condition, so show and hide stay paired.
        if (isViewAttached() && isShowLoadingDialog)
            getView().mvpLoading(ACTION_TOP, true);

        final RHttpCallback callback = new RHttpCallback<List<ChangeCenterTopEntity>>() {

            @Override
            public List<ChangeCenterTopEntity> convert(String jsonStr) {
                // The response body is a JSON array; Gson needs the TypeToken to keep the generic
                // element type.
                return new Gson().fromJson(jsonStr, new TypeToken<List<ChangeCenterTopEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<ChangeCenterTopEntity> result) {
                // Loading is hidden before the data is delivered, so the view sees loading end
                // first.
                if (isViewAttached()) {
                    if (isShowLoadingDialog)
                        getView().mvpLoading(ACTION_TOP, false);
                    getView().mvpData(ACTION_TOP, result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    if (isShowLoadingDialog)
                        getView().mvpLoading(ACTION_TOP, false);
                    getView().mvpError(ACTION_TOP, code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached() && isShowLoadingDialog)
                    getView().mvpLoading(ACTION_TOP, false);
            }

        };


        // ProvinceID keeps its default of null until getCity matches a province, unless a caller
        // sets the public field directly.
        userBiz.getCenterTopInfo(ProvinceID, lifecycle, callback);
    }


    /**
     * 加油机 寻找中心点
     *
     * @param isPullDownRefresh   下拉刷新上拉加载
     * @param isShowLoadingDialog 加载框
     */
    public void getCenterInfo(String Longitude, String Latitude, final Boolean isPullDownRefresh, final Boolean isShowLoadingDialog) {
        // A refresh restarts at page 1 and a load-more asks for the next page; for example, after
        // pages 1 and 2 have loaded, a load-more sends page 3.
        if (isPullDownRefresh)
            page = 1;
        else
            page++;

        if (isViewAttached() && isShowLoadingDialog)
            getView().mvpLoading(ACTION_INFO, true);

        final RHttpCallback callback = new RHttpCallback<List<FindEntity>>() {

            @Override
            public List<FindEntity> convert(String jsonStr) {
                return new Gson().fromJson(jsonStr, new TypeToken<List<FindEntity>>() {
                }.getType());
            }

            @Override
            public void onSuccess(List<FindEntity> result) {
                if (isViewAttached()) {
                    if (isShowLoadingDialog)
                        getView().mvpLoading(ACTION_INFO, false);
                    // The refresh flag goes along with the list so the view can tell whether the
                    // result replaces what it shows or follows it.
                    getView().mvpData(ACTION_INFO, result, isPullDownRefresh);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // A failed load-more undoes the increment so the next attempt asks for the same
                // page again; for example, page goes from 3 to 4 for the request and back to 3
                // here. A failed refresh keeps page at 1.
                if (!isPullDownRefresh) {
                    page--;
                }
                if (isViewAttached()) {
                    if (isShowLoadingDialog)
                        getView().mvpLoading(ACTION_INFO, false);
                    getView().mvpError(ACTION_INFO, code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached() && isShowLoadingDialog)
                    getView().mvpLoading(ACTION_INFO, false);
            }

        };


        // perpage and the already updated page go out together, so the first refresh fetches items
        // 1 to 10.
        userBiz.getCenterInfo(Longitude, Latitude, perpage, page, lifecycle, callback);
    }

    /**
     * 提交参数
     *
     * @param isShowLoadingDialog 加载框
     */
    public void getSubmit(int BID, String Comment, String UserMemo, final Boolean isShowLoadingDialog) {
        if (isViewAttached() && isShowLoadingDialog)
            getView().mvpLoading(ACTION_SUBMIT, true);

        final RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String jsonStr) {
                // No parsing happens here; the raw response string reaches the view as is.
                return jsonStr;
            }

            @Override
            public void onSuccess(String result) {
                if (isViewAttached()) {
                    if (isShowLoadingDialog)
                        getView().mvpLoading(ACTION_SUBMIT, false);
                    getView().mvpData(ACTION_SUBMIT, result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    if (isShowLoadingDialog)
                        getView().mvpLoading(ACTION_SUBMIT, false);
                    getView().mvpError(ACTION_SUBMIT, code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached() && isShowLoadingDialog)
                    getView().mvpLoading(ACTION_SUBMIT, false);
            }

        };

        // BID, Comment and UserMemo are passed through unchanged.
        userBiz.getSubmit(BID, Comment, UserMemo, lifecycle, callback);
    }


    /**
     * 清空未读消息
     */
    public void setUnMessage() {
        // Unlike the requests above, this one always shows and hides loading, and the request URL
        // constant serves as its tag.
        if (isViewAttached())
            getView().mvpLoading(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD, true);

        final RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String jsonStr) {
                return jsonStr;
            }

            @Override
            public void onSuccess(String result) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD, false);
                    getView().mvpData(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD, result);

                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD, false);
                    getView().mvpError(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD, code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached())
                    getView().mvpLoading(Define.URL_USERMESSAGE_UPDATEMESSAGEISREAD, false);
            }

        };

        userBiz.setUnMessage(lifecycle, callback);
    }

    /**
     * 获取用户信息
     */
    public void getMySelfInfo() {
        // Same always-on loading pattern as setUnMessage, keyed by the user-info URL.
        if (isViewAttached())
            getView().mvpLoading(Define.URL_UserInfos_GetUserInfo, true);

        final RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String jsonStr) {
                return jsonStr;
            }

            @Override
            public void onSuccess(String result) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_UserInfos_GetUserInfo, false);
                    // Parsing happens in onSuccess rather than in convert, so the loading
                    // indicator is already hidden before Gson runs, and a malformed body throws at
                    // this point.
                    MyselfEntity entity = new Gson().fromJson(result, MyselfEntity.class);
                    // When parsing yields null, the view gets neither data nor an error, only the
                    // hidden loader.
                    if (entity != null)
                        getView().mvpData(Define.URL_UserInfos_GetUserInfo, entity);

                }
            }

            @Override
            public void onError(int code, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_UserInfos_GetUserInfo, false);
                    getView().mvpError(Define.URL_UserInfos_GetUserInfo, code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (isViewAttached())
                    getView().mvpLoading(Define.URL_UserInfos_GetUserInfo, false);
            }

        };

        userBiz.getMySelfInfo(lifecycle, callback);
    }


    /**
     * 类型选择
     *
     * @param context     上下文
     * @param view        anchor
     * @param chooseType  选类型
     * @param defaultType 选类型的默认值
     */
    public void gotoChooseCity(final Context context, View view, int chooseType, String defaultType) {
        // Remembers which selector is open and seeds the current ID with the caller's default, so
        // a dismiss without a pick still reports that default.
        this.chooseType = chooseType;
        this.chooseID = defaultType;

        mPopView = LayoutInflater.from(context).inflate(R.layout.common_recycler, null);
        // The popup is full-screen and focusable; the API 24 branch below may shrink its height.
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        // Every dismissal, whether after a pick or from an outside touch, clears the popup fields
        // and sends mvpType with type -1 instead of chooseType, carrying the current chooseID and
        // des.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopView = null;
                mPopupWindow = null;
                getView().mvpType(-1, chooseID, des);
            }
        });

        // Translucent dark backdrop that fills the area under the anchor.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a0000000")));

        // On API 24 and above, the height is set to the space below the anchor instead of
        // MATCH_PARENT; for example, a window height of 1920 with the anchor bottom at 400 gives a
        // height of 1520.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = Utils.getWindowsHeight(context);
            int c = h - rect.bottom;
            mPopupWindow.setHeight(c);
        }

        mPopupWindow.showAsDropDown(view);
        // Animation style, focus and outside touch are set after showing, so update() is needed to
        // apply them to the visible window.
        mPopupWindow.setAnimationStyle(R.style.myDialogTheme);
        //设置外部区域是否处理touch事件
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();

        RecyclerView recyclerView = (RecyclerView) mPopView.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter shows findCityEntities directly, so its rows come from the last getCity
        // call; before that call the list is empty.
        final FindChooseCityAdapter cityAdapter = new FindChooseCityAdapter(context, R.layout.item_find_choose_city, findCityEntities);
        recyclerView.setAdapter(cityAdapter);

        // Only taps on the rl2 child are handled; other child IDs fall through the switch.
        cityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl2:
                        // Checks that the list is not empty before indexing it by position.
                        if (!CollectionUtils.isEmpty(findCityEntities)) {
                            chooseID = findCityEntities.get(position).ID;
                            des = findCityEntities.get(position).Name;
                            // The pick is reported with the real selector type first; the dismiss
                            // that follows then sends a second mvpType with -1 and the same ID and
                            // name.
                            getView().mvpType(FindPresenter.this.chooseType, chooseID, des);
                        }

                        if (mPopupWindow != null)
                            mPopupWindow.dismiss();
                        break;
                }


            }
        });


    }

    /**
     * 距离选择
     *
     * @param context     上下文
     * @param view        anchor
     * @param chooseType  查找类型
     * @param defaultType 选类型的默认值
     */
    public void gotoChooseJL(final Context context, View view, int chooseType, String defaultType) {
        // Seeds the sort option with the caller's default and leaves chooseID as it is.
        this.chooseType = chooseType;
        this.chooseJLID = defaultType;

        mPopView = LayoutInflater.from(context).inflate(R.layout.popuwindow_search_jl, null);
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopView = null;
                mPopupWindow = null;
                // The close signal matches the district popup's, sending chooseID and des, so the
                // sort option itself reaches the view only through the click handlers below.
                getView().mvpType(-1, chooseID, des);
            }
        });

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a0000000")));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int h = Utils.getWindowsHeight(context);
            int c = h - rect.bottom;
            mPopupWindow.setHeight(c);
        }

        mPopupWindow.showAsDropDown(view);
        mPopupWindow.setAnimationStyle(R.style.myDialogTheme);
        //设置外部区域是否处理touch事件
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();

        // The two rows map to fixed option IDs: rl1 gives "1" (distance first) and rl2 gives "2"
        // (price first). Each reports the choice and then closes the popup.
        mPopView.findViewById(R.id.rl1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseJLID = "1";
                des = "距离优先";
                getView().mvpType(FindPresenter.this.chooseType, chooseJLID, des);

                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
            }
        });
        mPopView.findViewById(R.id.rl2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseJLID = "2";
                des = "价格优先";
                getView().mvpType(FindPresenter.this.chooseType, chooseJLID, des);

                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
            }
        });

    }


    /**
     * District entries for the saved city, rebuilt by getCity with a whole-city entry at index 0
     * and shared with the district popup's adapter.
     */
    private List<DistrictModel> findCityEntities = new ArrayList<>();
    /**
     * Province ID from city.txt, set while getCity parses and read by getCenterTopInfo.
     */
    public String ProvinceID;

    public void getCity(final Context context) throws IOException {
        // Location names come from stored preferences, with empty strings when they are absent.
        final String pro = MyApplication.getInstance().spUtil.getString("loaction_province", "");
        final String city = MyApplication.getInstance().spUtil.getString("loaction_city", "");

        // Without a saved province nothing is parsed; the view gets an error under ACTION_LOCATION
        // with code 1, and the list stays as it was.
        if (StringUtil.empty(pro)) {
            if (isViewAttached())
                getView().mvpError(ACTION_LOCATION, 1, "定位失败");
            return;
        }


        // The asset is read on the calling thread, and an I/O failure propagates as the declared
        // IOException; only the JSON parsing moves to the io scheduler.
        String jsonCityStr = IOUtils.streamToString(context.getResources().getAssets().open("city.txt"));

        DisposableObserver<List<DistrictModel>> subs = Observable.just(jsonCityStr)
                .map(new Function<String, List<DistrictModel>>() {

                    @Override
                    public List<DistrictModel> apply(String jsonCityStr) throws Exception {
                        List<ProvinceModel> provinceModels;
                        List<DistrictModel> districtModels = new ArrayList<>();

                        Gson gson = new Gson();
                        provinceModels = gson.fromJson(jsonCityStr, new TypeToken<List<ProvinceModel>>() {
                        }.getType());

                        if (CollectionUtils.isNotEmpty(provinceModels)) {
                            for (ProvinceModel provinceModel : provinceModels) {
                                // The first province whose name equals or contains the saved one
                                // wins; for example, a saved "North" would match an entry named
                                // "North Province".
                                if (provinceModel.Name.equals(pro) || provinceModel.Name.contains(pro)) {
                                    // This assignment runs on the io thread, while ProvinceID is a
                                    // public field read from other methods.
                                    ProvinceID = provinceModel.ID;

                                    List<CityModel> cityModels = provinceModel.Data;
                                    for (CityModel cityModel : cityModels) {
                                        // Cities are matched the same way, but only inside the
                                        // chosen province; if none matches, districtModels stays
                                        // the empty list created above.
                                        if (cityModel.Name.equals(city) || cityModel.Name.contains(city)) {
                                            districtModels = cityModel.Data;
                                            break;
                                        }
                                    }
                                    // Stops after the first matching province, whether or not a
                                    // city matched.
                                    break;
                                }
                            }

                        }

                        // No matching province also yields the empty list, so the view's list ends
                        // up holding only the whole-city entry.
                        return districtModels;

                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<DistrictModel>>() {
                    @Override
                    public void onNext(List<DistrictModel> districtModelList) {
                        // Runs on the main thread and clears old entries first, so repeated calls
                        // replace the districts instead of adding to them.
                        findCityEntities.clear();
                        // 默认选项
                        DistrictModel model = new DistrictModel();
                        // The added first entry "全城" (whole city) with ID "-1" lets the user pick
                        // no specific district.
                        model.Name = "全城";
                        model.ID = "-1";
                        findCityEntities.add(model);
                        findCityEntities.addAll(districtModelList);

                    }

                    // Read or parse errors raised in map end here and are ignored, leaving
                    // findCityEntities unchanged.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Registered with the base presenter so the subscription can be disposed along with it.
        addDisposable(subs);
    }



    /*
    启动导航
     */
    public void startNavi(final FragmentActivity context, String Longitude, String Latitude, String nameEnd) {
        ChooseMapDialog mapDialog = new ChooseMapDialog();
        Bundle bundle = new Bundle();
        // Double.valueOf throws NumberFormatException for text that is not a number, before any
        // dialog is shown.
        bundle.putDouble("Longitude", Double.valueOf(Longitude));
        bundle.putDouble("Latitude", Double.valueOf(Latitude));
        bundle.putString("nameEnd", nameEnd);
        mapDialog.setArguments(bundle);
        // The dialog receives the coordinates and the destination name under these argument keys.
        mapDialog.show(context.getSupportFragmentManager());
    }

    /**
     * 百度地图APP没有安装提示框
     */
    public void showDialog(final Context context) {

        // Prompt asking whether to install the Baidu Map app because it is missing or too old.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Confirm hands off to the Baidu SDK helper to get the latest app; cancel only
                // closes the dialog.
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
