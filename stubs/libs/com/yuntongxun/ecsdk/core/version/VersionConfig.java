/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: what the
 * SDK supports.
 */
package com.yuntongxun.ecsdk.core.version;

public final class VersionConfig {

    public enum VersionType {
        IM_VOICE_VIDEO
    }

    private VersionConfig() {
    }
}
