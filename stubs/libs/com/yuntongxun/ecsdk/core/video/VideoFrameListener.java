/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: takes the
 * frames of the local camera.
 */
package com.yuntongxun.ecsdk.core.video;

public interface VideoFrameListener {

    void onPreviewFrame(byte[] data, int width, int height, int rotate);
}
