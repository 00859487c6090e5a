// Stand-in for the Baidu location SDK's LocationClient. It hands the request to the host's own
// LocationManager: the newest last known location of an enabled provider, else the first update from any
// enabled provider (waiting at most 30 s); the address, if asked for, comes from the host's Geocoder.
// Results go to the listeners on the main thread, after start() has returned. When no location can be had
// the result carries an error locType.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's client, which gets its fixes through Baidu's own location service, this stub
 * reads only the platform's enabled providers. A result is therefore never better than those
 * providers can give, and the coordinates are passed on as the platform reports them.
 */
public class LocationClient {
    private static final long UPDATE_TIMEOUT_MS = 30000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private LocationListener mUpdateListener;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mLocateRunnable);
    }

    public void stop() {
        mStarted = false;
        cancelUpdate();
        mHandler.removeCallbacksAndMessages(null);
    }

    private final Runnable mLocateRunnable = new Runnable() {
        @Override
        public void run() {
            locate();
        }
    };

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            cancelUpdate();
            fail(BDLocation.TypeCriteriaException);
        }
    };

    private void locate() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            List<String> providers = new ArrayList<>();
            for (String p : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(p);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
                if (!LocationManager.PASSIVE_PROVIDER.equals(p)) {
                    providers.add(p);
                }
            }
            if (best != null) {
                report(best);
            } else if (providers.isEmpty()) {
                fail(BDLocation.TypeCriteriaException);
            } else {
                // The first update from any enabled provider is taken.
                mUpdateListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        cancelUpdate();
                        mHandler.removeCallbacks(mTimeout);
                        report(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                };
                for (String p : providers) {
                    manager.requestLocationUpdates(p, 0, 0, mUpdateListener, Looper.getMainLooper());
                }
                mHandler.postDelayed(mTimeout, UPDATE_TIMEOUT_MS);
            }
        } catch (SecurityException e) {
            fail(BDLocation.TypeServerError);
        }
    }

    private void cancelUpdate() {
        if (mUpdateListener != null) {
            ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(mUpdateListener);
            mUpdateListener = null;
        }
    }

    private void fail(int locType) {
        BDLocation result = new BDLocation();
        result.locType = locType;
        deliver(result);
    }

    private void report(Location location) {
        final BDLocation result = new BDLocation();
        // Only the "gps" provider counts as GPS here, and every other provider, passive included,
        // is reported as a network fix. A stale last known location is also reported as a fresh
        // fix: this stub never gives the SDK's separate cached-location type.
        result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        result.radius = location.getAccuracy();
        result.direction = location.hasBearing() ? location.getBearing() : -1;
        if (!mOption.isNeedAddress || !Geocoder.isPresent()) {
            deliver(result);
            return;
        }
        // The geocoder blocks, so the address is looked up off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> list = new Geocoder(mContext).getFromLocation(result.latitude, result.longitude, 1);
                    if (list != null && !list.isEmpty()) {
                        Address a = list.get(0);
                        result.province = a.getAdminArea();
                        result.city = a.getLocality() != null ? a.getLocality() : a.getSubAdminArea();
                        result.street = a.getThoroughfare();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result);
                    }
                });
            }
        }).start();
    }

    /** Gives the result to the listeners; called on the main thread. */
    private void deliver(BDLocation result) {
        if (!mStarted) {
            return;
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onReceiveLocation(result);
        }
    }
}
