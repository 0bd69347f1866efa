/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: on the main
 * thread, keeps a video snapshot with its render and ends the wait for it.
 */
package com.yuntongxun.ecsdk.core.call;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.yuntongxun.ecsdk.core.video.SurfaceRender;

final class SnapshotNotifier implements Runnable {

    final CallEventHandler handler;
    final SurfaceRender render;
    final Bitmap bitmap;
    final Rect rect;

    SnapshotNotifier(CallEventHandler handler, SurfaceRender render, Bitmap bitmap, Rect rect) {
        this.handler = handler;
        this.render = render;
        this.bitmap = bitmap;
        this.rect = rect;
    }

    @Override
    public void run() {
        render.setSnapshot(bitmap, rect);
        handler.engine.pendingFlag = false;
    }
}
