/*
 * Builds its layout in code: a camera preview surface, an optional PortraitView overlay and a
 * shutter button. The camera is opened when the surface is created and released when it is
 * destroyed. The shutter takes one picture and hands the JPEG bytes to a ProcessDataTask, with
 * this activity as its delegate. The path the task yields becomes the result under
 * EXTRA_IMAGE_PATH, and createIntent and getImagePath are the matching helpers for callers.
 */
package com.drabera.doudou.bimworks.util.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Takes one photo with the front or back camera (a portrait frame over the preview when asked)
 * and returns the path of the saved JPEG as the result.
 */
public class CameraFrameActivity extends Activity implements SurfaceHolder.Callback, ProcessDataTask.Delegate {

    /**
     * Extra keys shared by createIntent, onCreate and getImagePath, so all three must stay in
     * step.
     */
    private static final String EXTRA_QUALITY = "camera_quality";
    private static final String EXTRA_FRAME = "camera_enable_frame";
    private static final String EXTRA_FRONT = "camera_front";
    private static final String EXTRA_IMAGE_PATH = "camera_image_path";

    private Camera camera;
    private int facing;
    private int quality;
    /**
     * Set while a picture is being taken, so a second tap does not start another takePicture.
     * surfaceCreated clears it.
     */
    private boolean capturing;

    public static Intent createIntent(Context context, int quality, boolean enableFrame, boolean frontCamera) {
        return new Intent(context, CameraFrameActivity.class)
                .putExtra(EXTRA_QUALITY, quality)
                .putExtra(EXTRA_FRAME, enableFrame)
                .putExtra(EXTRA_FRONT, frontCamera);
    }

    /**
     * Returns null when there is no result intent or no path in it.
     */
    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_IMAGE_PATH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults apply when the intent lacks these extras: quality 60, the front camera and the
        // frame shown.
        quality = getIntent().getIntExtra(EXTRA_QUALITY, 60);
        facing = getIntent().getBooleanExtra(EXTRA_FRONT, true)
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        root.addView(preview);
        if (getIntent().getBooleanExtra(EXTRA_FRAME, true)) {
            PortraitView frame = new PortraitView(this);
            frame.setShowPortrait(true);
            root.addView(frame);
        }
        Button shutter = new Button(this);
        shutter.setText("●");
        shutter.setOnClickListener(v -> takePicture());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        root.addView(shutter, params);
        setContentView(root);
    }

    private void takePicture() {
        // With no open camera (opening failed, or the surface is not yet created) the activity
        // ends as cancelled instead of waiting.
        if (camera == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (capturing) {
            return;
        }
        capturing = true;
        camera.takePicture(null, null, (data, cam) -> new ProcessDataTask(cam, data, this) {
            @Override
            protected void onPostExecute(String path) {
                // A null path from the task is reported as RESULT_CANCELED. The intent is still
                // attached, so getImagePath then gives null.
                setResult(path == null ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, path));
                finish();
            }
        }.executeTask());
    }

    @Override
    public String process(byte[] pictureData, boolean fastMode) {
        // Passes 1 for landscape and 0 otherwise, along with the facing and quality read in
        // onCreate.
        int orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
        return CameraUtil.compressToFile(pictureData, facing, orientation, quality);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        capturing = false;
        try {
            // Any failure while opening or starting the preview leaves camera null, so the shutter
            // then cancels.
            camera = Camera.open(findCamera());
            // Rotates the preview 90 degrees for the portrait window.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
        }
    }

    /**
     * Returns the first camera whose facing matches. Otherwise it falls back to index 0, for
     * example on a device with only a back camera when the front one was asked for.
     */
    private int findCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is freed whenever the surface goes away, and a new surface reopens it through
        // surfaceCreated.
        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
