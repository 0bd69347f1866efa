/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: told when a
 * call cannot get a permission it needs (the microphone).
 */
package com.yuntongxun.ecsdk.core.voip;

public interface OnPermissionCallback {

    void onPermissionFail();
}
