// Stand-in for the Baidu map SDK's BaiduMap: keeps the markers added and the map status. A status change runs
// the listener's start, change and finish calls on the main thread, as the real map does when an animation
// ends; nothing is drawn.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    /** Reason given to onMapStatusChangeStart for a change made by the app. */
    public static final int REASON_DEVELOPER_CHANGE = 3;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<MarkerOptions> mOverlays = new ArrayList<>();
    private MapStatus mMapStatus = new MapStatus(new LatLng(0, 0), 12f);
    private OnMapStatusChangeListener mStatusListener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    // Nothing is drawn, so the map type and the location layer are not kept.
    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    // Spelled as the SDK spells it.
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        mStatusListener = listener;
    }

    public MapStatus getMapStatus() {
        return mMapStatus;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        final MapStatus status = new MapStatus(update.target != null ? update.target : mMapStatus.target,
                Float.isNaN(update.zoom) ? mMapStatus.zoom : update.zoom);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = mStatusListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(mMapStatus);
                    listener.onMapStatusChangeStart(mMapStatus, REASON_DEVELOPER_CHANGE);
                }
                mMapStatus = status;
                if (listener != null) {
                    listener.onMapStatusChange(status);
                    listener.onMapStatusChangeFinish(status);
                }
            }
        });
    }

    public void addOverlay(MarkerOptions options) {
        mOverlays.add(options);
    }

    /** The markers on the map, in the order they were added. */
    public List<MarkerOptions> getOverlays() {
        return mOverlays;
    }

    public void clear() {
        mOverlays.clear();
    }
}
