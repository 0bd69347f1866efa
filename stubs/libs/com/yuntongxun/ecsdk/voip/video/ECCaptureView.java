/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a SurfaceView
 * that shows the local camera; it keeps the capture settings chosen for it.
 */
package com.yuntongxun.ecsdk.voip.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.yuntongxun.ecsdk.ECVoIPSetupManager;

public class ECCaptureView extends SurfaceView implements CallSetupAwareView {

    private ECVoIPSetupManager setupManager;
    private int cameraIndex;
    private int width;
    private int height;
    private ECVoIPSetupManager.Rotate rotate = ECVoIPSetupManager.Rotate.ROTATE_AUTO;

    public ECCaptureView(Context context) {
        super(context);
    }

    public ECCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCallSetupService(ECVoIPSetupManager setupManager) {
        this.setupManager = setupManager;
    }

    public void setCaptureParams(int cameraIndex, int width, int height, ECVoIPSetupManager.Rotate rotate) {
        this.cameraIndex = cameraIndex;
        this.width = width;
        this.height = height;
        this.rotate = rotate;
    }

    public int getCameraIndex() {
        return cameraIndex;
    }

    public ECVoIPSetupManager.Rotate getRotate() {
        return rotate;
    }

    public ECVoIPSetupManager getSetupManager() {
        return setupManager;
    }

    public int getCaptureWidth() {
        return width;
    }

    public int getCaptureHeight() {
        return height;
    }
}
