/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: told when a
 * render's view can show video and when it goes.
 */
package com.yuntongxun.ecsdk.core.video;

import android.view.SurfaceView;

public interface VideoCaptureCallback {

    void onSurfaceReady(String user, SurfaceView view);

    void onSurfaceGone(String user);
}
