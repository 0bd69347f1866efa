/*
 * Stand-in for the Baidu map SDK's BaiduMap (no registry serves the SDK): keeps the map status (center and zoom),
 * the overlays and the my-location layer, and turns the MapView's touches into drags of the center and map clicks.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's map, nothing is drawn from the stored overlays or my-location layer, and
 * touches only drag the center or click; pinch zoom and rotation gestures are not recognised.
 */
public class BaiduMap {
    private final View view;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMapClickListener clickListener;
    private OnMapTouchListener touchListener;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    BaiduMap(View view) {
        this.view = view;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, new Point(view.getWidth() / 2, view.getHeight() / 2), zoom);
    }

    public Projection getProjection() {
        return new Projection(getMapStatus());
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
    }

    /**
     * Jumps straight to the new status, whereas the SDK moves the map there with an animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        touchListener = listener;
    }

    void onTouch(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = x;
            downY = lastY = y;
            dragging = false;
        } else {
            int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            dragging |= Math.abs(x - downX) > slop || Math.abs(y - downY) > slop;
            if (dragging) {
                // The center follows the finger: what was under the last point is now under this one.
                Point center = getMapStatus().targetScreen;
                target = getProjection().fromScreenLocation(
                        new Point(center.x + Math.round(lastX - x), center.y + Math.round(lastY - y)));
                lastX = x;
                lastY = y;
            }
        }
        if (touchListener != null) {
            touchListener.onTouch(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragging && clickListener != null) {
            clickListener.onMapClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }
}
