/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: keeps the
 * call manager's views in step with the renders that draw into them.
 */
package com.yuntongxun.ecsdk.core.call;

import android.view.SurfaceView;
import com.yuntongxun.ecsdk.core.video.VideoCaptureCallback;

final class VideoCaptureCallbackImpl implements VideoCaptureCallback {

    final VoIPCallManagerImpl engine;

    VideoCaptureCallbackImpl(VoIPCallManagerImpl engine) {
        this.engine = engine;
    }

    @Override
    public void onSurfaceReady(String user, SurfaceView view) {
        engine.viewMap.put(user, view);
    }

    @Override
    public void onSurfaceGone(String user) {
        engine.delCaptureView(user);
    }
}
