/*
 * Wraps location and Wi-Fi queries behind static methods that share static listener state.
 * startLocation records a caller listener and checks location permission and whether a network or
 * GPS provider is on. It then starts one Baidu location session through LocationHelper and at once
 * reports the helper's last cached fix. Later fixes reach PunchLocationListener, which converts
 * network and GPS fixes with CoordinateTransformUtil and passes them on as a comma-joined string.
 * stopLocation ends the session and drops the caller listener, so startLocation must be called
 * again to resume; Wi-Fi details are read synchronously through a separate callback.
 */
package com.drabera.doudou.bimworks.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.module.doudou.location.LocationHelper;

public class LocationUtil {
    /**
     * Receives the connected network's name, with surrounding quotes stripped, and its BSSID, or
     * onNoWifi when Wi-Fi is off or the Wi-Fi service is missing.
     */
    public interface OnReceiveWifiInfoListener {
        void onWifiInfo(String ssid, String bssid);

        void onNoWifi();
    }

    /**
     * Callbacks for startLocation: the permission and disabled-provider callbacks end the request,
     * onLastLocationReceived carries the cached fix, and onLocationReceived carries each new one,
     * both as comma-joined coordinate strings.
     */
    public interface OnReceiveLocationListener {
        void onLocationReceived(String location);

        void onPermissionDenied();

        void onLocationDisabled();

        void onLastLocationReceived(String lastLocation);
    }

    /**
     * Mirrors the platform LocationListener callbacks; UtilOnLocationListener forwards to it.
     */
    public interface OnLocationChangeListener {
        void onLocationUpdate(Location location);

        void onStatusUpdate(String provider, int status, Bundle extras);

        void onProviderOn();

        void onProviderOff(String provider);
    }

    private static OnLocationChangeListener locationChangeListener;
    /**
     * Shared by every caller: a new startLocation replaces the previous receiver, and stopLocation
     * clears it.
     */
    private static OnReceiveLocationListener receiveLocationListener;
    /**
     * Non-null from a start call until stopLocation; it keeps a second session from being started
     * while one runs.
     */
    private static PunchLocationListener punchListener;
    /**
     * Built once on first use and reused for every later session.
     */
    private static LocationClientOption locationOption;

    /**
     * Returns true when either the network or the GPS provider is on; a missing LocationManager
     * counts as disabled.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return true;
            }
            if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return true;
            }
        }
        return false;
    }

    public static void requestWifiInfo(OnReceiveWifiInfoListener listener) {
        if (listener == null) {
            return;
        }

        // Uses the application context, so the caller passes no Context.
        WifiManager wifiManager = (WifiManager) BimApp.getInstance().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            WifiInfo info = wifiManager.getConnectionInfo();
            String bssid = info.getBSSID();
            String ssid = info.getSSID();
            // Strips one pair of surrounding quote characters, so a name reported as "Office" in
            // quotes becomes Office; empty or unquoted names pass through unchanged.
            if (!TextUtils.isEmpty(ssid) && ssid.startsWith(BimApp.getInstance().getString(R.string.quotation_mark))
                    && ssid.endsWith(BimApp.getInstance().getString(R.string.quotation_mark))) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            listener.onWifiInfo(ssid, bssid);
        } else {
            listener.onNoWifi();
        }
    }

    public static void startLocation(Context context, OnReceiveLocationListener listener) {
        if (listener == null) {
            return;
        }
        // Stored before the checks so that the failure callbacks below and all later fixes go to
        // this listener.
        LocationUtil.receiveLocationListener = listener;
        // Denied only when neither fine nor coarse permission is granted; either one is enough to
        // continue.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            receiveLocationListener.onPermissionDenied();
            return;
        }
        if (!isLocationEnabled(context)) {
            receiveLocationListener.onLocationDisabled();
            return;
        }
        // Starts the session only once; repeated calls while it runs just re-register the listener
        // and re-report the last fix.
        if (punchListener == null) {
            punchListener = new PunchLocationListener();
            LocationHelper helper = LocationHelper.getInstance();
            helper.startLocation(createLocationOption(), punchListener);
        }

        // Delivers the helper's cached fix right away, which may be older than this call; nothing
        // is reported when there is none or it is not a network or GPS fix.
        reportLastLocation();
    }

    /**
     * Starts the same session without setting a receiver, so fixes are dropped until startLocation
     * registers one.
     */
    public static void startPunchLocation() {
        if (punchListener == null) {
            punchListener = new PunchLocationListener();
            LocationHelper helper = LocationHelper.getInstance();
            helper.startLocation(createLocationOption(), punchListener);
        }
    }

    public static void stopLocation() {
        if (punchListener != null) {
            LocationHelper helper = LocationHelper.getInstance();
            // Stops the session and clears the listener so the next start creates a fresh session.
            helper.stopLocation(true, punchListener);
            punchListener = null;
        }

        if (receiveLocationListener != null) {
            receiveLocationListener = null;
        }
    }

    /**
     * High-accuracy mode, bd09ll coordinates, a fix every 1000 ms, GPS on, per-fix notification,
     * and a Wi-Fi cache timeout of 5*60*1000 = 300000 ms, which is five minutes.
     */
    private static LocationClientOption createLocationOption() {
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            locationOption.setCoorType("bd09ll");
            locationOption.setScanSpan(1000);
            locationOption.setOpenGps(true);
            locationOption.setLocationNotify(true);
            locationOption.setIgnoreKillProcess(false);
            locationOption.SetIgnoreCacheException(false);
            locationOption.setWifiCacheTimeOut(5 * 60 * 1000);
            locationOption.setEnableSimulateGps(false);
        }
        return locationOption;
    }

    /**
     * Receives each Baidu fix; only network and GPS fix types are passed on, and all other types
     * are ignored.
     */
    private static class PunchLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                int locType = location.getLocType();
                if (locType == BDLocation.TypeNetWorkLocation  || locType == BDLocation.TypeGpsLocation) {
                    double[] values = CoordinateTransformUtil.convertToGcj02(
                            location.getLongitude(),
                            location.getLatitude());
                    // The conversion must return at least two values, which are joined in the
                    // order returned; for example {116.4, 39.91} becomes 116.4,39.91.
                    if (values != null && values.length > 1) {
                        if (receiveLocationListener != null) {
                            String gcj02Loc = values[0] + "," + values[1];
                            receiveLocationListener.onLocationReceived(gcj02Loc);
                        }
                    }
                }
            }
        }
    }

    /**
     * Adapts a platform LocationListener to locationChangeListener and forwards each callback only
     * when one is set.
     */
    private static class UtilOnLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (locationChangeListener != null) {
                locationChangeListener.onLocationUpdate(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (locationChangeListener != null) {
                locationChangeListener.onStatusUpdate(provider, status, extras);
            }
            switch (status) {
                case LocationProvider.AVAILABLE:
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    break;
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (locationChangeListener != null) {
                locationChangeListener.onProviderOn();
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (locationChangeListener != null) {
                locationChangeListener.onProviderOff(provider);
            }
        }
    }

    /**
     * Applies the same filter and conversion as PunchLocationListener to the helper's last cached
     * fix and reports it through onLastLocationReceived.
     */
    private static void reportLastLocation() {
        LocationHelper helper = LocationHelper.getInstance();
        BDLocation location = helper.getLastLocation();
        if (location != null) {
            int locType = location.getLocType();
            if (locType == BDLocation.TypeNetWorkLocation  || locType == BDLocation.TypeGpsLocation) {
                double[] values = CoordinateTransformUtil.convertToGcj02(
                        location.getLongitude(),
                        location.getLatitude());
                if (values != null && values.length > 1) {
                    if (receiveLocationListener != null) {
                        String gcj02Loc = values[0] + "," + values[1];
                        receiveLocationListener.onLastLocationReceived(gcj02Loc);
                    }
                }
            }
        }
    }
}
