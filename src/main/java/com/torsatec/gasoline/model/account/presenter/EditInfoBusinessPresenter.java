/*
 * Lets a store owner edit their store's details: it turns the chosen province, city and district
 * names into numeric IDs from the bundled city.txt JSON, checks and submits the edited fields,
 * uploads images, and shows a bottom wheel dialog for picking a brand. getCity writes the
 * coordinates and the three IDs into public fields, and the brand dialog writes Brand. editInfo
 * reads those fields, so both must have run first for the request to carry current values. Results
 * and errors reach the attached view through mvpData and mvpError, keyed by a Define URL constant
 * or by ACTION_CHOOSE. Network calls go through userBiz with the lifecycle provider given to the
 * constructor.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.R;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.entity.CooperationInfoEntity;
import com.torsatec.gasoline.model.account.iView.IEditInfoBusinessView;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.net.http.RUploadCallback;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.IOUtils;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.widget.wheel.AbstractWheel;
import com.torsatec.gasoline.widget.wheel.ArrayWheelAdapter;
import com.torsatec.gasoline.widget.wheel.OnWheelChangedListener;
import com.torsatec.gasoline.widget.wheel.OnWheelScrollListener;
import com.torsatec.gasoline.widget.wheel.datepicker.citymodel.CityModel;
import com.torsatec.gasoline.widget.wheel.datepicker.citymodel.DistrictModel;
import com.torsatec.gasoline.widget.wheel.datepicker.citymodel.ProvinceModel;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class EditInfoBusinessPresenter extends BasePresenter<IEditInfoBusinessView> {
    /**
     * Passed unchanged to every userBiz call. This presenter does not use it otherwise.
     */
    private LifecycleProvider lifecycle;

    /**
     * Longitude and Latitude are stored by getCity and sent by editInfo. They stay null if getCity
     * never ran.
     */
    public String Longitude;
    public String Latitude;
    /**
     * The three area IDs default to 0 until getCity matches a name. A later getCity that matches
     * less keeps the older values.
     */
    public int ProvinceId;
    public int CityId;
    public int CountryId;
    public boolean FreeCarWash = false; //是否提供免费洗车服务
    public boolean IsPrintBill = false;  //是否有打印机
    /**
     * Key passed to mvpData when a brand is confirmed, so the view can tell that result apart from
     * the URL-keyed network results.
     */
    public String ACTION_CHOOSE = "action_choose";
    public EditInfoBusinessPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Public wrapper that lets callers outside the presenter check isViewAttached.
     */
    public boolean isviewatt() {
        return isViewAttached();
    }

    /*
   根据省市区名称查找对应的ID   getCity
*/
    public void getCity(Context context, final String selectprovinceName, final String selectcityName, final String selectcountyName, String Longitude, String Latitude) throws IOException {
        this.Longitude = Longitude;
        this.Latitude = Latitude;
        // The asset is read on the calling thread, because Observable.just evaluates its argument
        // right away. Only the parsing and matching run on the io scheduler, and a read failure
        // reaches the caller as IOException.
        // Province and city IDs found on the io thread, applied together in onNext.
        final Integer[] found = new Integer[2];
        DisposableObserver disposableObserver = Observable.just(
                IOUtils.streamToString(context.getResources().getAssets().open("city.txt")))
                .map(new Function<String, List<DistrictModel>>() {
                    @Override
                    public List<DistrictModel> apply(String s) throws Exception {
                        List<DistrictModel> finalList = new ArrayList<>();
                        // If the JSON parses to null or to an empty list, the loop is skipped and
                        // an empty district list is emitted, so only CountryId matching is
                        // skipped.
                        List<ProvinceModel> provinceModelsList = new Gson().fromJson(s,
                                new TypeToken<List<ProvinceModel>>() {
                                }.getType());
                        if (CollectionUtils.isNotEmpty(provinceModelsList)) {
                            for (ProvinceModel item : provinceModelsList) {
                                // A name that equals the selection also contains it, so in effect
                                // the first province whose name contains the selected text wins,
                                // even if a later one is an exact match.
                                if (item.Name.equals(selectprovinceName) || item.Name.contains(selectprovinceName)) {
                                    // ProvinceId is recorded even when no city matches afterwards. In
                                    // that case CityId and CountryId keep their previous values. A
                                    // non-numeric ID throws here and ends in onError.
                                    found[0] = Integer.parseInt(item.ID);
                                    for (CityModel item1 : item.Data) {
                                        if (item1.Name.equals(selectcityName) || item1.Name.contains(selectcityName)) {
                                            found[1] = Integer.parseInt(item1.ID);
                                            return item1.Data;
                                        }
                                    }
                                    // Stops at the first matching province even when none of its
                                    // cities match, and falls through to the empty list.
                                    break;
                                }
                            }
                        }
                        return finalList;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<DistrictModel>>() {
                    @Override
                    public void onNext(List<DistrictModel> o) {
                        // onNext runs on the main thread because of observeOn, so the public ID
                        // fields are only written there and never from the io thread.
                        if (found[0] != null) ProvinceId = found[0];
                        if (found[1] != null) CityId = found[1];
                        // Takes the first district containing the selected name. If none matches,
                        // CountryId keeps its old value.
                        for (DistrictModel item : o) {
                            if (item.Name.equals(selectcountyName) || item.Name.contains(selectcountyName)) {
                                CountryId = Integer.parseInt(item.ID);
                                break;
                            }
                        }
                    }

                    // Errors are dropped, and IDs not yet assigned in onNext keep their previous values.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Registers the subscription through addDisposable, as the other presenter calls do for
        // their requests.
        addDisposable(disposableObserver);
    }

    /**
     * -1 means no brand chosen yet. The done button in the brand dialog sets it to the selected
     * wheel index, for example 2 for the third entry of Brand_code.
     */
    public int Brand = -1;//品牌类型
    /**
     * 编辑门店信息接口   editInfo()
     */
    public void editInfo(String Name, String Area, String Address, String CoverUrl, String Logo) {
        // Checks run in this order and stop at the first failure, each reported with status 1.
        // With both Name and Logo empty, only the name message is shown.
        if (TextUtils.isEmpty(Name)) {
            getView().mvpError(Define.URL_BUSINESS_EDITBUSINFO, 1, "请输入门店名称");
            return;
        }

        if (TextUtils.isEmpty(Area)) {
            getView().mvpError(Define.URL_BUSINESS_EDITBUSINFO, 1, "请选择所在地区");
            return;
        }

        if (TextUtils.isEmpty(Address)) {
            getView().mvpError(Define.URL_BUSINESS_EDITBUSINFO, 1, "请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(Logo)) {
            getView().mvpError(Define.URL_BUSINESS_EDITBUSINFO, 1, "请选择Logo图片");
            return;
        }
        if (TextUtils.isEmpty(CoverUrl)) {
            getView().mvpError(Define.URL_BUSINESS_EDITBUSINFO, 1, "请选择照片");
            return;
        }
        // A brand is only required when the stored business type is 1. Other types pass even with
        // Brand at -1.
        if (MyApplication.getInstance().spUtil.getInt("user_BusType", 0) == 1 && Brand == -1) {
            getView().mvpError(Define.URL_BUSINESS_EDITBUSINFO, 1, "请选择品牌");
            return;
        }
        // A TreeMap keeps the request keys in sorted order.
        TreeMap<String, Object> treeMap = new TreeMap<>();
        // Falls back to user id "1" and BusId 0 when nothing is stored under these keys.
        treeMap.put("UserId", MyApplication.getInstance().spUtil.getString("user_id", "1"));
        treeMap.put("BusId", MyApplication.getInstance().spUtil.getInt("user_BusId", 0));
        treeMap.put("Logo", Logo);
        treeMap.put("CoverUrl", CoverUrl);
        treeMap.put("Name", Name);
        treeMap.put("Address", Address);
        // These values come from the last getCity and the checkboxes that set FreeCarWash and
        // IsPrintBill, not from this method's arguments.
        treeMap.put("Longitude", Longitude);
        treeMap.put("Latitude", Latitude);
        treeMap.put("ProvinceId", ProvinceId);
        treeMap.put("CityId", CityId);
        treeMap.put("CountryId", CountryId);
        treeMap.put("Area", Area);
        treeMap.put("FreeCarWash", FreeCarWash);
        treeMap.put("IsPrintBill", IsPrintBill);
        // Brand is only sent for business type 1, the same case in which it is required above.
        if (MyApplication.getInstance().spUtil.getInt("user_BusType", 0) == 1) {
            treeMap.put("Brand", Brand);
        }
        // The loading state turned on here is turned off in onSuccess, onError and onCancel, each
        // only if the view is still attached.
        if (isViewAttached())
            getView().mvpLoading(Define.URL_BUSINESS_EDITBUSINFO, true);

        RHttpCallback<CooperationInfoEntity> callback = new RHttpCallback<CooperationInfoEntity>() {
            @Override
            public CooperationInfoEntity convert(String data) {
                return new Gson().fromJson(data, CooperationInfoEntity.class);
            }

            @Override
            public void onSuccess(CooperationInfoEntity data) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_EDITBUSINFO, false);
                    getView().mvpData(Define.URL_BUSINESS_EDITBUSINFO, data);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_EDITBUSINFO, false);
                    getView().mvpError(Define.URL_BUSINESS_EDITBUSINFO, statusCode, msg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached())
                    getView().mvpLoading(Define.URL_BUSINESS_EDITBUSINFO, false);
            }
        };

        userBiz.editInfo(treeMap, lifecycle, callback);
    }

    /**
     * 上传图片接口(通用)  setUpImage(）
     */
    public void setUpImage(File file) {
        // Loading, result and error all use the URL_FILE_UUUU key, so the view has to tell uploads
        // apart by when they were started.
        if (isViewAttached())
            getView().mvpLoading(Define.URL_FILE_UUUU, true);

        RUploadCallback<String> callback = new RUploadCallback<String>() {
            @Override
            public String convert(String data) {
                // The response is parsed as a JSON string value, so a quoted string in the body
                // comes back without its quotes.
                return new Gson().fromJson(data, String.class);
            }

            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_FILE_UUUU, false);
                    getView().mvpData(Define.URL_FILE_UUUU, data);
                }
            }

            @Override
            public void onError(int statusCode, String msg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_FILE_UUUU, false);
                    getView().mvpError(Define.URL_FILE_UUUU, statusCode, msg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached())
                    getView().mvpLoading(Define.URL_FILE_UUUU, false);
            }

            @Override
            public void onProgress(File file, long progress, long currentSize, float speed, int totalFiles, int curIndex) {

            }
        };
        userBiz.setUpImage(file, lifecycle, callback);
    }

    /**
     * Index currently highlighted on the brand wheel. It lives on the presenter, so reopening the
     * dialog starts from the last highlighted entry even if it was cancelled.
     */
    private int select = 0;
    /**
     * 弹出品牌类型选择框  gotoStature
     */
    public void gotoStature(Context context) {
        // The position of each name in the Brand_code array becomes the Brand value sent by
        // editInfo.
        Object[] objects = context.getResources().getStringArray(R.array.Brand_code);
        initWheelDate(objects, "品牌类型",  context);
    }
    private OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
        @Override
        public void onScrollingStarted(AbstractWheel wheel) {

        }

        @Override
        public void onScrollingFinished(AbstractWheel wheel) {

        }
    };
    /**
     * 滚轮选中项变化监听
     */
    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            // Keeps select in step with the wheel as it turns, so the done button reads the latest
            // position.
            select = newValue;
        }

    };
    /**
     * Each call inflates a new sheet and wheel, so the listeners below are never added twice to
     * the same wheel.
     */
    private void initWheelDate(final Object[] names, String title, final Context context) {
        View viewBottom = View.inflate(context, R.layout.layout_actionsheet_common, null);
        final Dialog dialog = Utils.getActionSpSheet(context, viewBottom, Gravity.BOTTOM, true, 3);
        ((TextView) viewBottom.findViewById(R.id.tv_wheel_title)).setText(title);
        viewBottom.findViewById(R.id.action_sheet_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only done confirms a choice. Cancel or a plain dismiss leaves Brand and the
                // view's label as they were, though select still holds the wheel position.
                if (select < names.length) {
                    getView().mvpData(ACTION_CHOOSE, names[select]);
                    Brand = select;
                }
                dialog.dismiss();
            }
        });
        viewBottom.findViewById(R.id.action_sheet_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // The wheel is set up before show, starting at select.
        initWheel(viewBottom, names, select, context);
        dialog.show();

    }
    private void initWheel(View view, Object[] names, int defult, Context context) {
        // A -1 starting index is treated as the first entry.
        if(-1==defult){
            defult=0;
        }
        AbstractWheel wheel = (AbstractWheel) view.findViewById(R.id.wheel);
        ArrayWheelAdapter<Object> adapter = new ArrayWheelAdapter<Object>(context, names);
        adapter.setTextSize(18);
        adapter.setTextColor(context.getResources().getColor(R.color.them_color));
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(defult);
        wheel.addChangingListener(changedListener);
        wheel.addScrollingListener(scrolledListener);
        wheel.setVisibleItems(3);
        wheel.setCyclic(false);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
        // Sets select to the starting item again, so done without scrolling confirms that item.
        select = defult;
    }
}
