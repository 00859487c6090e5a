package com.torsatec.gasoline.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.mapapi.model.LatLng;

/**
 * Helpers for handing a destination to the installed map apps.
 */
public class MapUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * True when the app with this package name is installed.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Converts a Baidu (BD-09) point to Gaode/Tencent (GCJ-02). The longitude comes first: this is
     * the order ChooseMapDialog's values arrive in. The result's latitude and longitude fields hold
     * the converted point.
     */
    public static LatLng bdToGaoDe(double bdLon, double bdLat) {
        double x = bdLon - 0.0065;
        double y = bdLat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
