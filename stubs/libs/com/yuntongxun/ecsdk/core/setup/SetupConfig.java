/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: which parts
 * of the SDK a build holds.
 */
package com.yuntongxun.ecsdk.core.setup;

public final class SetupConfig {

    public enum LibType {
        ALL
    }

    private SetupConfig() {
    }
}
