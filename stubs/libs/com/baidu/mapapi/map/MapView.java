/*
 * Stand-in for the Baidu map SDK's MapView (no registry serves the SDK): a plain View that draws no map. It owns one
 * BaiduMap and hands it its touches, so taps and drags reach the app's map listeners.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        // No zoom controls are drawn.
    }

    public void onDestroy() {
        // No map is drawn, so nothing is held to release.
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.onTouch(event);
        return true;
    }
}
