/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the control of
 * a call's local video (the capture view, whether to capture, where preview frames go). There is no
 * camera pipeline here; prepareCamera checks that the device has a camera.
 */
package com.yuntongxun.ecsdk.core;

import android.view.SurfaceView;
import android.view.TextureView;

import com.yuntongxun.ecsdk.core.video.VideoFrameListener;

public final class VideoController {

    private SurfaceView captureView;
    private TextureView captureTextureView;
    private VideoFrameListener frameCallback;
    private boolean needCapture = true;
    private boolean remoteVideoEnabled = true;

    public void setNeedCapture(boolean needCapture) {
        this.needCapture = needCapture;
    }

    public boolean isNeedCapture() {
        return needCapture;
    }

    public void setCaptureView(SurfaceView view, TextureView textureView) {
        this.captureView = view;
        this.captureTextureView = textureView;
    }

    /** Sets both views at once; (null, null) lets go of them after a call. */
    public void attach(SurfaceView view, TextureView textureView) {
        setCaptureView(view, textureView);
    }

    public SurfaceView getCaptureView() {
        return captureView;
    }

    public TextureView getCaptureTextureView() {
        return captureTextureView;
    }

    public void setFrameCallback(VideoFrameListener frameCallback) {
        this.frameCallback = frameCallback;
    }

    public VideoFrameListener getFrameCallback() {
        return frameCallback;
    }

    public void setRemoteVideoEnabled(boolean enabled) {
        this.remoteVideoEnabled = enabled;
    }

    public boolean isRemoteVideoEnabled() {
        return remoteVideoEnabled;
    }

    /** Whether capture can start: a camera and a view to show it in. */
    public boolean prepareCamera() {
        return needCapture && android.hardware.Camera.getNumberOfCameras() > 0
                && (captureView != null || captureTextureView != null);
    }
}
