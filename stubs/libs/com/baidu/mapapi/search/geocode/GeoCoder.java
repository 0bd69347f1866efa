/*
 * Stand-in for the Baidu search SDK's GeoCoder (no registry serves the SDK, and its place search is a remote
 * service). A reverse geocoding answers, on the main thread, with the one place that the point itself gives:
 * the point, named and addressed by its coordinates.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;
import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        PoiInfo place = new PoiInfo();
        place.location = option.location;
        place.name = String.format(Locale.US, "%.6f, %.6f", option.location.latitude, option.location.longitude);
        place.address = place.name;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.setPoiList(Collections.singletonList(place));
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
