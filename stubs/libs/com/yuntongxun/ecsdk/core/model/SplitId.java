/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a meeting id
 * split into its first 30 characters and the type number after them.
 */
package com.yuntongxun.ecsdk.core.model;

public class SplitId {
    public String source;
    public String prefix;
    public int type;
}
