/*
 * Stand-in for the Baidu location SDK's LocationClient (no registry serves the SDK, and its positioning is a remote
 * service). Once started, each request (and, with a scan span of 1000 ms or more, each span) reports on the main
 * thread the newest last known location of Android's LocationManager, as a GPS or network fix by its provider;
 * with none it reports TypeCriteriaException, and without the location permission TypeServerError.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable locate = this::locate;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(locate);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(locate);
        return 0;
    }

    private void locate() {
        if (!started) {
            return;
        }
        BDLocation result = new BDLocation();
        result.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best == null) {
                result.setLocType(BDLocation.TypeCriteriaException);
            } else {
                result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
                result.setLatitude(best.getLatitude());
                result.setLongitude(best.getLongitude());
                result.setRadius(best.getAccuracy());
            }
        } catch (SecurityException e) {
            result.setLocType(BDLocation.TypeServerError);
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(result);
        }
        handler.removeCallbacks(locate);
        if (started && option != null && option.scanSpan >= 1000) {
            handler.postDelayed(locate, option.scanSpan);
        }
    }
}
