/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: shows one
 * remote user's video in a SurfaceView (the region of the view it covers and its last snapshot).
 * No video reaches it here: the media engine is not part of the stand-in.
 */
package com.yuntongxun.ecsdk.core.video;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.SurfaceView;

public class SurfaceRender implements VideoRender {

    /** Gets the frames a render is given for the local preview. */
    public interface VideoRendererFrameCallback {
        void onPreviewFrame(byte[] data, int width, int height, int rotate);
    }

    private final String user;
    private final VideoRendererFrameCallback callback;
    private SurfaceView view;
    private VideoCaptureCallback captureCallback;
    private final RectF region = new RectF(0, 0, 1, 1);
    private Bitmap snapshot;
    private Rect snapshotRect;

    public SurfaceRender(String user, VideoRendererFrameCallback callback) {
        this.user = user;
        this.callback = callback;
    }

    public String getUser() {
        return user;
    }

    public VideoRendererFrameCallback getCallback() {
        return callback;
    }

    public void initSurfaceView(SurfaceView view, VideoCaptureCallback captureCallback) {
        attach(view, captureCallback);
    }

    /** Shows the video in another view; the callback is told about both views. */
    public void attach(SurfaceView view, VideoCaptureCallback captureCallback) {
        if (this.captureCallback != null && this.view != null && this.view != view) {
            this.captureCallback.onSurfaceGone(user);
        }
        this.view = view;
        this.captureCallback = captureCallback;
        if (view != null && captureCallback != null) {
            captureCallback.onSurfaceReady(user, view);
        }
    }

    public SurfaceView getView() {
        return view;
    }

    /** The part of the view the video covers, in fractions of the view. */
    public void setCoordinates(float x, float y, float width, float height) {
        region.set(x, y, x + width, y + height);
    }

    public RectF getCoordinates() {
        return new RectF(region);
    }

    public void setSnapshot(Bitmap bitmap, Rect rect) {
        snapshot = bitmap;
        snapshotRect = rect;
    }

    public Bitmap getSnapshot() {
        return snapshot;
    }

    public Rect getSnapshotRect() {
        return snapshotRect;
    }

    @Override
    public void delete() {
        attach(null, null);
        snapshot = null;
    }
}
