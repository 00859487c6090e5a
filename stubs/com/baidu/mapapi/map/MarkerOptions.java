// Stand-in for the Baidu map SDK's MarkerOptions: a marker's position and image(s).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class MarkerOptions {
    private LatLng mPosition;
    private BitmapDescriptor mIcon;
    private ArrayList<BitmapDescriptor> mIcons;
    private int mPeriod = 20;

    public MarkerOptions position(LatLng position) {
        mPosition = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        mIcon = icon;
        return this;
    }

    /** Frames of an animated marker, shown in turn every period. */
    public MarkerOptions icons(ArrayList<BitmapDescriptor> icons) {
        mIcons = icons;
        return this;
    }

    public MarkerOptions period(int period) {
        mPeriod = period;
        return this;
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mIcon;
    }

    public ArrayList<BitmapDescriptor> getIcons() {
        return mIcons;
    }

    public int getPeriod() {
        return mPeriod;
    }
}
