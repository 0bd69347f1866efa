package com.drabera.sdk.core.rest;

/**
 * Raw http result: status code and body text, taken from the error stream when the status is 400
 * or above.
 */
class RestResponse {
    private int statusCode;
    private String body;

    public RestResponse() {
    }

    public RestResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

}
