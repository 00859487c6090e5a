// Stand-in for the Baidu map SDK's GeoCoder. It hands each search to the host's own android.location.Geocoder
// on a background thread and gives the result to the listener on the main thread; with no geocoder, no
// network or no match the result carries an error. Coordinates are the host's, unchanged.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;

public class GeoCoder {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;
    private volatile boolean mDestroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean geocode(final GeoCodeOption option) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final GeoCodeResult result = new GeoCodeResult();
                try {
                    String name = (option.city == null ? "" : option.city) + (option.address == null ? "" : option.address);
                    Geocoder geocoder = geocoder();
                    List<Address> list = geocoder == null ? null : geocoder.getFromLocationName(name, 1);
                    if (list == null || list.isEmpty() || !list.get(0).hasLatitude() || !list.get(0).hasLongitude()) {
                        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    } else {
                        result.location = new LatLng(list.get(0).getLatitude(), list.get(0).getLongitude());
                    }
                } catch (IOException e) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mDestroyed && mListener != null) {
                            mListener.onGetGeoCodeResult(result);
                        }
                    }
                });
            }
        }).start();
        // This stub always returns true, and so does reverseGeoCode. In the SDK, a false return
        // means the search could not be sent.
        return true;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                result.location = option.location;
                try {
                    Geocoder geocoder = geocoder();
                    List<Address> list = geocoder == null ? null
                            : geocoder.getFromLocation(option.location.latitude, option.location.longitude, 1);
                    if (list == null || list.isEmpty()) {
                        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                    } else {
                        Address a = list.get(0);
                        result.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                        result.addressDetail.province = a.getAdminArea();
                        result.addressDetail.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                        result.addressDetail.district = a.getSubLocality();
                        result.addressDetail.street = a.getThoroughfare();
                    }
                } catch (IOException e) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!mDestroyed && mListener != null) {
                            mListener.onGetReverseGeoCodeResult(result);
                        }
                    }
                });
            }
        }).start();
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }

    private static Geocoder geocoder() {
        Context context = SDKInitializer.getContext();
        return context == null || !Geocoder.isPresent() ? null : new Geocoder(context);
    }
}
