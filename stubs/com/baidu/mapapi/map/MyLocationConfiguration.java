// Stand-in for the Baidu map SDK's MyLocationConfiguration: how the map shows the device's own position.
// Nothing is drawn, so the settings are not kept.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}
