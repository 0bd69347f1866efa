package com.drabera.sdk.core.rest;

import com.google.gson.JsonElement;

/** The frame of every answer: a result code and its data. */
class RestResult {
    private RestResultCode code;
    private JsonElement data;

    public RestResultCode getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }
}
