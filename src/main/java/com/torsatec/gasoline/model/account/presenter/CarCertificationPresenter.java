/*
 * Validates and submits vehicle certification data, fetches stored certification details and
 * uploads an image file, reporting each through an IBaseView. Each public method checks its inputs
 * in a fixed order and stops at the first failure with error code 1. It then shows loading, builds
 * a callback and hands the work to userBiz with the shared lifecycle. Callbacks tag every view
 * event with their request's action constant. The methods differ in how they turn the reply text
 * into the value the view receives.
 */
package com.torsatec.gasoline.model.account.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.torsatec.gasoline.base.BasePresenter;
import com.torsatec.gasoline.base.IBaseView;
import com.torsatec.gasoline.model.account.entity.CarInfoEntity;
import com.torsatec.gasoline.net.Define;
import com.torsatec.gasoline.net.http.RHttpCallback;
import com.torsatec.gasoline.net.http.RUploadCallback;
import com.torsatec.gasoline.utils.LogUtils;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.io.File;

public class CarCertificationPresenter extends BasePresenter<IBaseView> {
    private LifecycleProvider lifecycle;
    /**
     * Both submit methods tag their events with this constant, so the view cannot tell their
     * replies apart by action alone.
     */
    private String ACTION_GOTO_REGIST = Define.URL_USERINFOS_CARAUTH;
    private String ACTION_MYSELF_INFO = Define.URL_USERINFOS_GETCARAUTHINFO;

    public boolean isviewatt() {
        return isViewAttached();
    }

    public CarCertificationPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Checks run in order: plate, plate length, car type, engine identification code, then
     * frameNo, and only the first failing check is reported. Validation errors go to getView()
     * directly, so a view must be attached when this is called.
     */
    public void submitCar(String car, String carTypees, String hardCord, String frameNo) {
        if (TextUtils.isEmpty(car)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入车牌号码");
            return;
        }
        // Plates shorter than seven characters are rejected, so a six-character input fails here
        // while seven or more passes.
        if (car.length() < 7) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入正确的车牌号码");
            return;
        }
        if (TextUtils.isEmpty(carTypees)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入车型");
            return;
        }
        if (TextUtils.isEmpty(hardCord)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入发动机识别码");
            return;
        }
        if (TextUtils.isEmpty(frameNo)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入发动机号");
            return;
        }
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_GOTO_REGIST, true);
        }
        // Gson.toJson on a String produces a JSON string literal, so the view receives the reply
        // wrapped in quotes with special characters escaped.
        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String json) {
                Gson gson = new Gson();
                return gson.toJson(json);
            }

            // Loading is cleared and data delivered only while the view is attached. A reply that
            // arrives after detach is dropped.
            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpData(ACTION_GOTO_REGIST, response);
                }
            }

            @Override
            public void onError(int code, String ex) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpError(ACTION_GOTO_REGIST, code, ex);
                }
            }

            // A cancelled request is logged and only clears loading, so no data or error event
            // reaches the view.
            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                }
            }
        };
        userBiz.submitCar(car, carTypees, hardCord, frameNo,lifecycle, callback);
    }
    /**
     * carsImage must hold at least two entries: index 0 is the licence main-page photo and index 1
     * the secondary-page photo. A null or empty entry counts as missing. The field checks that
     * follow match submitCar in order and messages.
     */
    public void submitBussinessCar(String[] carsImage,String car, String carTypees, String hardCord, String frameNo) {
        if (TextUtils.isEmpty(carsImage[0])) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请添加行驶证主页照片");
            return;
        }
        if (TextUtils.isEmpty(carsImage[1])) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请添加行驶证副页照片");
            return;
        }
        if (TextUtils.isEmpty(car)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入车牌号码");
            return;
        }
        if (car.length() < 7) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入正确的车牌号码");
            return;
        }
        if (TextUtils.isEmpty(carTypees)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入车型");
            return;
        }
        if (TextUtils.isEmpty(hardCord)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入发动机识别码");
            return;
        }
        if (TextUtils.isEmpty(frameNo)) {
            getView().mvpError(ACTION_GOTO_REGIST, 1, "请输入发动机号");
            return;
        }
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_GOTO_REGIST, true);
        }
        // Same conversion as submitCar: the reply text is re-encoded as a quoted JSON string
        // before reaching the view.
        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String json) {
                Gson gson = new Gson();
                return gson.toJson(json);
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpData(ACTION_GOTO_REGIST, response);
                }
            }

            @Override
            public void onError(int code, String ex) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_GOTO_REGIST, false);
                    getView().mvpError(ACTION_GOTO_REGIST, code, ex);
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
        userBiz.submitBussinessCar(carsImage,car, carTypees, hardCord, frameNo,lifecycle, callback);
    }

    /**
     * The reply text passes through convert unchanged and is parsed into CarInfoEntity in
     * onSuccess. If Gson yields null, for example from an empty body, no data event is sent.
     */
    public void getcarInfo() {
        if (isViewAttached()) {
            getView().mvpLoading(ACTION_MYSELF_INFO, false);
        }
        RHttpCallback<String> callback = new RHttpCallback<String>() {
            @Override
            public String convert(String json) {
                return json;
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                    Gson gson = new Gson();
                    CarInfoEntity entity = gson.fromJson(response, CarInfoEntity.class);
                    if (entity != null)
                        getView().mvpData(ACTION_MYSELF_INFO, entity);
                }
            }

            @Override
            public void onError(int code, String ex) {
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                    getView().mvpError(ACTION_MYSELF_INFO, code, ex);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(ACTION_MYSELF_INFO, false);
                }
            }
        };
        userBiz.getcarInfo(lifecycle, callback);
    }

    /**
     * Events are tagged with the upload URL constant rather than a field, and loading is shown
     * before the upload is handed to userBiz.
     */
    public void setUpImage(File bmp96x) {
        if (isViewAttached()) {
            getView().mvpLoading(Define.URL_FILE_UUUU, true);
        }
        RUploadCallback<String> callback = new RUploadCallback<String>() {
            // Progress updates are ignored, so only the final reply or error reaches the view.
            @Override
            public void onProgress(File file, long current, long max, float progress, int index, int total) {

            }

            @Override
            public String convert(String json) {
                // The reply must be a JSON string value, which Gson unwraps: the text "abc" with
                // quotes becomes abc without them.
                Gson gson = new Gson();
                return gson.fromJson(json, String.class);
            }

            @Override
            public void onSuccess(String response) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_FILE_UUUU, false);
                    getView().mvpData(Define.URL_FILE_UUUU, response);
                }
            }

            @Override
            public void onError(int code, String ex) {
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_FILE_UUUU, false);
                    getView().mvpError(Define.URL_FILE_UUUU, code, ex);
                }
            }

            @Override
            public void onCancel() {
                LogUtils.e("请求取消了");
                if (isViewAttached()) {
                    getView().mvpLoading(Define.URL_FILE_UUUU, false);
                }
            }
        };
        userBiz.setUpImage(bmp96x, lifecycle, callback);
    }
}
