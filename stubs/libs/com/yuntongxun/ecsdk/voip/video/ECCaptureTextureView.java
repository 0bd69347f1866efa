/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a TextureView
 * that shows the local camera. onResume selects the chosen camera and capture size through the call
 * settings (ECVoIPSetupManager.selectCamera); switchCamera moves to the next camera.
 */
package com.yuntongxun.ecsdk.voip.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.ECVoIPSetupManager;

public class ECCaptureTextureView extends TextureView implements CallSetupAwareView {

    private ECVoIPSetupManager setupManager;
    private int cameraIndex;
    private int capabilityIndex;

    public ECCaptureTextureView(Context context) {
        super(context);
    }

    public ECCaptureTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallSetupService(ECVoIPSetupManager setupManager) {
        this.setupManager = setupManager;
    }

    public void setCaptureParams(int cameraIndex, int capabilityIndex) {
        this.cameraIndex = cameraIndex;
        this.capabilityIndex = capabilityIndex;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public int getCapabilityIndex() {
        return capabilityIndex;
    }

    /** Starts capturing with the chosen camera. */
    public void onResume() {
        if (setupManager != null) {
            setupManager.selectCamera(cameraIndex, capabilityIndex, 15, ECVoIPSetupManager.Rotate.ROTATE_AUTO, true);
        }
    }

    /** Chooses the device's next camera; onResume starts it. */
    public void switchCamera() {
        if (setupManager == null) {
            return;
        }
        CameraInfo[] cameras = setupManager.getCameraInfos();
        if (cameras != null && cameras.length > 0) {
            cameraIndex = (cameraIndex + 1) % cameras.length;
            capabilityIndex = 0;
        }
    }
}
