package com.drabera.sdk.core.wifi;

/** The wifi network the device is on. */
public class WifiInfo {
    private final String name;

    public WifiInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
