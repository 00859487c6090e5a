// Stand-in for the Baidu map SDK's MarkerOptions: a marker's position and image(s). Nothing is drawn, so
// they are not kept; BaiduMap counts the markers added.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    /** Frames of an animated marker, shown in turn every period. */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        return this;
    }

    public MarkerOptions period(int period) {
        return this;
    }
}
