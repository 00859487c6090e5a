/*
 * Base for pages that need one location result at a time. The first call to setLocatin builds a
 * LocationClient that asks for the address and registers a listener, and every call then starts
 * that client. The listener stops the client on each result, stores the coordinates and the region
 * in the preferences, and passes the location to getLocationData.
 */
package com.torsatec.gasoline.base;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.torsatec.gasoline.model.MyApplication;
import com.torsatec.gasoline.utils.StringUtil;

/**
 * 需要定位的页面的基类: setLocatin() 发起一次定位, 结果存入 loaction_* 偏好并交给 getLocationData
 */
public abstract class BaseLocationActivity extends BaseActivity {

    private LocationClient mLocationClient;

    protected abstract void getLocationData(BDLocation location);

    protected void setLocatin() {
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(getApplicationContext());
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            mLocationClient.setLocOption(option);
            mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Stopping first means each start yields a single result.
                    mLocationClient.stop();
                    // 定位成功就存坐标; 省市街道只在给出时存
                    if (location.getLocType() == BDLocation.TypeGpsLocation || location.getLocType() == BDLocation.TypeNetWorkLocation) {
                        MyApplication.getInstance().spUtil.putString("loaction_latitude", String.valueOf(location.getLatitude()));
                        MyApplication.getInstance().spUtil.putString("loaction_longitude", String.valueOf(location.getLongitude()));
                    }
                    if (StringUtil.notEmpty(location.getProvince())) {
                        MyApplication.getInstance().spUtil.putString("loaction_province", location.getProvince());
                        MyApplication.getInstance().spUtil.putString("loaction_city", location.getCity());
                        MyApplication.getInstance().spUtil.putString("loaction_Street", location.getStreet());
                    }
                    // Called for every result, failures included, so getLocationData must check
                    // getLocType itself. Coordinates stored by an earlier fix stay in place when a
                    // later one fails.
                    getLocationData(location);
                }
            });
        }
        mLocationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Stops a client that is still waiting for a result when the page closes.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onDestroy();
    }
}
