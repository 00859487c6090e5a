/*
 * Runs two startup requests for the splash screen: fetching launch images as a list of
 * HomeBannerEntity, and registering this install's device details with the server. Each request
 * reports to the attached view through mvpLoading, mvpData and mvpError, keyed by its Define URL
 * constant, and skips the view when it is no longer attached. A successful device registration
 * also stores a "hadinstall" flag through MyApplication's spUtil.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.model.account.entity.HomeBannerEntity;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.utils.AndroidDeviceInfo;
import com.torsatec.gasoline.utils.LogUtils;
import com.torsatec.gasoline.utils.NetworkUtils;
import com.torsatec.gasoline.utils.Utils;
import com.torsatec.gasoline.net.Define;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.reflect.Type;
import java.util.List;
import java.util.TreeMap;

public class SplashPresenter extends BasePresenter<IBaseView> {
    private LifecycleProvider lifecycle;//用于管理请求的生命周期
    /**
     * Key for every callback of the launch-image request.
     */
    private static final String APPPIC = Define.URL_ADVERTISE_APPSTARTPIC;
    private String ACTION_REGIST = Define.URL_SEND_SMS;//获取短信验证码
    private String ACTION_LOGIN = Define.URL_LOGIN;//登录


    //再将友盟的设备Id 提交给服务器
    private static final String installactionurl = Define.URL_UMENG_INSERTINSTALLDEVICE;



    public SplashPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public boolean isviewatt(){
        return isViewAttached();
    }

    /**
     * show only decides whether the loading indicator is turned on at the start; success, error
     * and cancel all turn it off again.
     */
    public void getAPPPic(boolean show) {
        // Sent empty, so the request carries no parameters from this side.
        TreeMap<String, Object> paramMap = new TreeMap<>();


        if (isViewAttached()) {
            getView().mvpLoading(APPPIC, show);
        }

        RHttpCallback<List<HomeBannerEntity>> request = new RHttpCallback<List<HomeBannerEntity>>() {
            @Override
            public List<HomeBannerEntity> convert(String data) {
                // The TypeToken subclass keeps List<HomeBannerEntity> at runtime, which List.class
                // cannot express because of type erasure, so Gson builds HomeBannerEntity items
                // instead of generic maps.
                Type type = new TypeToken<List<HomeBannerEntity>>() {
                }.getType();
                return new Gson().fromJson(data, type);
            }

            @Override
            public void onSuccess(List<HomeBannerEntity> param) {
                if (isViewAttached()) {
                    getView().mvpLoading(APPPIC, false);
                    getView().mvpData(APPPIC, param);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isViewAttached()) {
                    getView().mvpLoading(APPPIC, false);
                    getView().mvpError(APPPIC, errorCode, message);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(APPPIC, false);
                }
            }

        };
        userBiz.getAPPPic(paramMap, lifecycle, request);

    }

    //再将友盟的设备Id 提交给服务器
    public void  instertUserDeviceToken(Context context){

        // TreeMap keeps the parameters sorted by key.
        TreeMap<String, Object> paramMap = new TreeMap<>();
        String deviceinfo= Utils.getDeviceInfo(context);
        // Utils.getDeviceInfo must return a JSON object string: parse throws on anything else. If
        // there is no "device_id" key, get returns null and getAsString throws a
        // NullPointerException, so no request is sent.
        JsonObject object=new JsonParser().parse(deviceinfo).getAsJsonObject();
        paramMap.put("deviceType",1);//设备类型
        paramMap.put("ipInfo",new AndroidDeviceInfo().getLocalIpAddress());//Ip信息,设备的内网Ip
        paramMap.put("deviceToken",object.get("device_id").getAsString());//umeng后台拿到的DeviceToken id

        // Each of these calls builds its own AndroidDeviceInfo instance.
        paramMap.put("phoneType",new AndroidDeviceInfo().getPhoneType());//手机型号
        // netInfo holds whatever NetworkUtils.getAPNType reports for the current connection.
        paramMap.put("netInfo", NetworkUtils.getAPNType(context));


        // Loading is passed as false, so this registration runs without showing an indicator.
        if (isViewAttached()) {
            getView().mvpLoading(installactionurl, false);
        }
        RHttpCallback<String> request = new RHttpCallback<String>() {
            @Override
            public String convert(String data) {

                // The response reaches the view as a Gson-serialized string literal, quotes
                // included.
                return new Gson().toJson(data);
            }

            @Override
            public void onSuccess(String param) {
                if (isViewAttached()) {
                    getView().mvpLoading(installactionurl, false);
                    getView().mvpData(installactionurl, param);
                    // The flag is written only if the view is still attached on success. If the
                    // view is gone, the server may have accepted the device without the flag being
                    // stored.
                    MyApplication.getInstance().spUtil.putBoolean("hadinstall",true);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (isViewAttached()) {
                    getView().mvpLoading(installactionurl, false);
                    getView().mvpError(installactionurl, errorCode, message);
                }
            }

            @Override
            public void onCancel() {
                // Cancelling only logs and clears loading; hadinstall is left unchanged.
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(installactionurl, false);
                }
            }

        };
        userBiz.insertInstallDevice(paramMap, lifecycle, request);

    }



}
