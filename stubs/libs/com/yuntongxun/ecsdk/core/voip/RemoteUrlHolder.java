/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: what owns a
 * pending recording address (see RemoteUrlAction).
 */
package com.yuntongxun.ecsdk.core.voip;

final class RemoteUrlHolder {
}
