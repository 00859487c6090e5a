/*
 * Backs the gas-station cooperation form: it loads existing cooperation info, requests SMS codes,
 * validates and submits the application, and fills region ids either from a city picker popup or
 * by looking up names in a bundled city asset. Every request follows one pattern: show loading
 * under an action key, then on success, error or cancel hide loading and pass the data or error to
 * the view under that same key. ProvinceId, CityId, CountryId, Longitude and Latitude are shared
 * state that SaveData or getCity write and cooperation reads. One of those must run first, or the
 * ids go out as 0 and the coordinates as 0.0.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.entity.CooperationInfoEntity;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.CollectionUtils;
import com.torsatec.gasoline.utils.IOUtils;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.utils.StringUtil;
import com.torsatec.gasoline.widget.wheel.datepicker.CityPopWindow;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CooperationPresenter extends BasePresenter<IBaseView> implements CityPopWindow.PopCityWindow {

    /**
     * Action keys that tag loading, data and error callbacks: the application submit uses the
     * apply-business URL and the captcha request uses the SMS URL.
     */
    private String
            ACTION_GOTO_REGIST = Define.URL_BUSINESS_APPLYBUSINESS,
            ACTION_REGIST = Define.URL_SEND_SMS;
    /**
     * Set only by getCity and sent with the application; both stay 0.0 until getCity runs.
     */
    private double Longitude,Latitude;

    private LifecycleProvider lifecycle;

    /**
     * Public wrapper so code outside the presenter can check whether a view is still attached.
     */
    public boolean isviewatt() {
        return isViewAttached();
    }
    public CooperationPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Sent unchanged as the Type field of the application; callers may change it before calling
     * cooperation.
     */
    public int Type = 1;



    /**
     * Requests the current user's cooperation info, parses the response into CooperationInfoEntity
     * and delivers it under the get-business-info key.
     */
    public void getCooperationInfo() {

        TreeMap<String, Object> params = new TreeMap<>();
        // "user_id" is read from stored preferences, with "1" passed as the default.
        params.put("UserId", MyApplication.getInstance().spUtil.getString("user_id","1"));

        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_BUSINESS_GETBUSINESSINFO, true);
        }

        RHttpCallback<CooperationInfoEntity> callback = new RHttpCallback<CooperationInfoEntity>() {

            @Override
            public CooperationInfoEntity convert(String json) {
                CooperationInfoEntity result = new Gson().fromJson(json, CooperationInfoEntity.class);
                return result;
            }

            @Override
            public void onSuccess(CooperationInfoEntity data) {
                // Each callback checks attachment first, so results arriving after the view
                // detaches are dropped.
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSINESSINFO, false);
                    getView().mvpData(Define.URL_BUSINESS_GETBUSINESSINFO, data);
                }
            }

            @Override
            public void onError(int rspCode, String rspMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSINESSINFO, false);
                    getView().mvpError(Define.URL_BUSINESS_GETBUSINESSINFO, rspCode, rspMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_BUSINESS_GETBUSINESSINFO, false);
                }
            }
        };
        userBiz.getCooperationInfo(params, lifecycle, callback);
    }

    /**
     * 加油站合作申请
     */
    public void cooperation(String Name,  String Area, String Address,String ContentName, String Phone, String Code) {
        // Checks run in form order and stop at the first failure, reporting code 1 with a prompt
        // under the submit key. The phone format is checked only once every field is non-empty.
        if (TextUtils.isEmpty(Name)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入加油站名称");
            return;
        }
        if (TextUtils.isEmpty(Area)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(Address)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入详细地址");
            return;
        }
        if (TextUtils.isEmpty(ContentName)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(Phone)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入联系人电话");
            return;
        }
        if (TextUtils.isEmpty(Code)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入短信验证码");
            return;
        }
        if (!StringUtil.isPhoneNumberValid(Phone)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "联系人电话格式不正确");
            return;
        }

        // TreeMap keeps the parameters sorted by key. The region ids, Type and coordinates come
        // from fields set earlier, not from the arguments.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("UserId", MyApplication.getInstance().spUtil.getString("user_id","1"));
        params.put("Name", Name);
        params.put("Area", Area);
        params.put("Address",  Address);
        params.put("ContentName", ContentName);
        params.put("Phone", Phone);
        params.put("Code",  Code);
        params.put("ProvinceId", ProvinceId);
        params.put("CityId",CityId);
        params.put("CountryId",  CountryId);
        params.put("Type",  Type);
        params.put("Longitude",  Longitude);
        params.put("Latitude",  Latitude);

        if (isViewAttached()) {
            getView().mvpLoading(ACTION_GOTO_REGIST, true);
        }

        RHttpCallback<String> callback = new RHttpCallback<String>() {

            @Override
            public String convert(String json) {
                // toJson on a String yields a JSON string literal, so the view receives the
                // response quoted and escaped rather than raw.
                String result = new Gson().toJson(json);
                return result;
            }

            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpData(ACTION_GOTO_REGIST, data);
                }
            }

            @Override
            public void onError(int rspCode, String rspMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpError(ACTION_GOTO_REGIST, rspCode, rspMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                }
            }
        };
        userBiz.cooperation(params, lifecycle, callback);
    }

    /**
     * 获取短信验证码
     *
     */
    public void getPhoneCaptcha(boolean isRegister, String Phone) {
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_REGIST, false);
        }

        RHttpCallback<String> callback = new RHttpCallback<String>() {

            @Override
            public String convert(String json) {
                String result = new Gson().toJson(json);
                return result;
            }

            @Override
            public void onSuccess(String data) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                    getView().mvpData(ACTION_REGIST, data);
                }
            }

            @Override
            public void onError(int rspCode, String rspMsg) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                    getView().mvpError(ACTION_REGIST, rspCode, rspMsg);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_REGIST, false);
                }
            }
        };
        // isRegister and Phone go straight to userBiz; no phone format check is made here, unlike
        // in cooperation.
        userBiz.getPhoneCaptcha(isRegister, Phone, lifecycle, callback);
    }

    /**
     * Created lazily on the first selectCity call and then reused, so the popup's listener and
     * title are set up only once.
     */
    private CityPopWindow cityPopWindow;

    /**
     * 选取所在城市
     */
    public void selectCity(Context mContext) {

        // Only the Context from the first call is used; later calls show the same popup again.
        if (cityPopWindow == null) {
            cityPopWindow = new CityPopWindow(mContext, "city");
            cityPopWindow.setOnCityListener(this);
            cityPopWindow.setTitle("所在地区");
        }
        cityPopWindow.show();
    }

    /**
     * Callback from CityPopWindow. Index 0 is a tag, indices 1, 3 and 5 are the province, city and
     * district names, and indices 2, 4 and 6 are their ids. For example,
     * {"city","A","11","B","12","C","13"} sends "ABC" to the view under "city" and sets the ids to
     * 11, 12 and 13. Any other tag is ignored, and a non-numeric id makes parseInt throw.
     */
    @Override
    public void SaveData(String[] cityCode) {
        if ("city".equals(cityCode[0])) {
            if (isViewAttached()) {
                getView().mvpData("city", cityCode[1]+cityCode[3]+cityCode[5]);
            }
            ProvinceId = Integer.parseInt(cityCode[2]);
            CityId = Integer.parseInt(cityCode[4]);
            CountryId = Integer.parseInt(cityCode[6]);
        }
    }


    /**
     * 根据省，市，区找到的对应Id
     */
    public int  ProvinceId, CityId, CountryId;

    /**
     * Resolves province, city and district names to ids from the city.txt asset and stores the
     * coordinates for the next submit. The asset is read on the calling thread and may throw
     * IOException. Parsing and province/city matching run on the io scheduler, and district
     * matching runs on the main thread.
     */
    public void getCity(Context mContext, String province, String city, String area,double longitude,double latitude) throws IOException {
        this.Longitude=longitude;
        this.Latitude=latitude;
        InputStream is = mContext.getResources().getAssets().open("city.txt");
        String cityStr = IOUtils.streamToString(is);

        Observable<List<DistrictModel>> observable =
                Observable.just(cityStr).map(new Function<String, List<DistrictModel>>() {
                    @Override
                    public List<DistrictModel> apply(String cityStr) throws Exception {

                        List<DistrictModel> result = new ArrayList<DistrictModel>();

                        List<ProvinceModel> data = new Gson().fromJson(cityStr, new TypeToken<List<ProvinceModel>>() {}.getType());
                        if (CollectionUtils.isNotEmpty(data)) {
                            for (ProvinceModel pro : data) {
                                // A name matches if it equals or contains the given text, and the
                                // first match wins. After the first matching province the loop
                                // stops even if none of its cities match, which leaves the result
                                // empty and CityId unchanged.
                                if (pro.Name.equals(province) || pro.Name.contains(province)) {
                                    ProvinceId = Integer.parseInt(pro.ID);

                                    for (CityModel cit : pro.Data) {
                                        if (cit.Name.equals(city) || cit.Name.contains(city)) {
                                            CityId = Integer.parseInt(cit.ID);
                                            result = cit.Data;
                                            break;
                                        }
                                    }
                                    break;
                                }
                            }
                        }

                        return result;
                    }
                });

        // Any exception from parsing, matching or parseInt reaches onError, which does nothing, so
        // the ids keep their previous values.
        DisposableObserver<List<DistrictModel>> disposableObserver = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<DistrictModel>>() {
                    @Override
                    public void onNext(List<DistrictModel> dis) {

                        for (DistrictModel item : dis) {
                            // Uses the same equals-or-contains rule as above; an empty list leaves
                            // CountryId unchanged.
                            if (item.Name.equals(area) || item.Name.contains(area)) {
                                CountryId = Integer.parseInt(item.ID);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        addDisposable(disposableObserver);


    }



}
