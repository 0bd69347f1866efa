/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the view that
 * shows a call's or a meeting member's video (a SurfaceView with its ECOpenGlRender).
 */
package com.yuntongxun.ecsdk.voip.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

public class ECOpenGlView extends SurfaceView {

    /** Whose video the view shows. */
    public enum RenderType {
        RENDER_PREVIEW, RENDER_REMOTE
    }

    /** How the video fits the view: CROP fills it and trims the edges, FIT keeps bars. */
    public enum AspectMode {
        CROP, FIT
    }

    private final ECOpenGlRender renderer = new ECOpenGlRender(this);
    private RenderType glType = RenderType.RENDER_REMOTE;
    private AspectMode aspectMode = AspectMode.FIT;

    public ECOpenGlView(Context context) {
        super(context);
    }

    public ECOpenGlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether a view draws through an ECOpenGlRender. */
    public static boolean UseOpenGL2(View view) {
        return view instanceof ECOpenGlView;
    }

    public ECOpenGlRender getRenderer() {
        return renderer;
    }

    public RenderType getGlType() {
        return glType;
    }

    public void setGlType(RenderType glType) {
        this.glType = glType;
    }

    public AspectMode getAspectMode() {
        return aspectMode;
    }

    public void setAspectMode(AspectMode aspectMode) {
        this.aspectMode = aspectMode;
    }
}
