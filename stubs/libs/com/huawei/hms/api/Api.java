/*
 * Stand-in for Huawei HMS 2.x's Api (no registry serves the SDK): a named HMS service that a client can add.
 */
package com.huawei.hms.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }
}
