/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: where in
 * its view a call's video is drawn.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.graphics.Rect;

public class ViESurfaceRenderer {

    private final Rect displayRect = new Rect();

    public void setDisplayRect(Rect rect) {
        displayRect.set(rect);
    }

    public Rect getDisplayRect() {
        return new Rect(displayRect);
    }
}
