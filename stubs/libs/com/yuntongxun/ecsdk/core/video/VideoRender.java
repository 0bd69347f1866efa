/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: something
 * that shows a video stream.
 */
package com.yuntongxun.ecsdk.core.video;

public interface VideoRender {

    /** Lets go of what the render holds. */
    void delete();
}
