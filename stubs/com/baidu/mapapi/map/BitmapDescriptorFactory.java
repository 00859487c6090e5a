// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: makes marker images from a drawable resource or a
// view. Nothing is drawn, so neither is decoded.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
