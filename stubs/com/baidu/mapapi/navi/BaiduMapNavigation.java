// Stand-in for the Baidu map SDK's BaiduMapNavigation: hands a drive to the Baidu map app. Without that app
// (as on this host) it throws BaiduMapAppNotSupportNaviException, as the SDK does.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BaiduMapNavigation {
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
        try {
            context.getPackageManager().getPackageInfo(BAIDU_MAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("Baidu map app not installed");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=latlng:"
                + option.startPoint.latitude + "," + option.startPoint.longitude + "|name:" + option.startName
                + "&destination=latlng:" + option.endPoint.latitude + "," + option.endPoint.longitude + "|name:" + option.endName
                + "&mode=driving&src=" + context.getPackageName()));
        intent.setPackage(BAIDU_MAP_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
