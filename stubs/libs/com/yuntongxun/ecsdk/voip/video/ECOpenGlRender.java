/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the render of
 * an ECOpenGlView. It keeps the last frame it was given (its size and rotation) and asks the view to
 * redraw; the GL drawing itself is not part of the stand-in.
 */
package com.yuntongxun.ecsdk.voip.video;

import com.yuntongxun.ecsdk.core.video.VideoRender;

public class ECOpenGlRender implements VideoRender {

    private final ECOpenGlView view;
    private int width;
    private int height;
    private int rotate;
    private long frames;

    public ECOpenGlRender(ECOpenGlView view) {
        this.view = view;
    }

    /** A frame of the local camera. */
    public void renderCapture(byte[] data, int width, int height, int length, int rotate) {
        this.rotate = rotate;
        frame(data, width, height, length);
    }

    /** A frame of a remote video. */
    public void renderFrame(byte[] data, int width, int height, int length) {
        frame(data, width, height, length);
    }

    private void frame(byte[] data, int width, int height, int length) {
        if (data == null || length <= 0) {
            return;
        }
        this.width = width;
        this.height = height;
        frames++;
        if (view != null) {
            view.postInvalidate();
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotate() {
        return rotate;
    }

    public long getFrameCount() {
        return frames;
    }

    @Override
    public void delete() {
        width = 0;
        height = 0;
        frames = 0;
    }
}
