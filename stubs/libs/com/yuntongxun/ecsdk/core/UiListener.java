/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the marker of
 * every listener the SDK calls back on the main thread.
 */
package com.yuntongxun.ecsdk.core;

public interface UiListener {
}
