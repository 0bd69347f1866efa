package com.evdalix.httplibrary.request;

/**
 * One named request parameter. isClear marks a value that is sent as it is (no encryption).
 */
public class RequestParam {
    private final String name;
    private final String value;
    private final boolean isClear;

    public RequestParam(String name, String value, boolean isClear) {
        this.name = name;
        this.value = value;
        this.isClear = isClear;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
