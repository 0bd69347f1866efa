package com.drabera.doudou.bimworks.http;

/**
 * An unsuccessful backend answer, or a failure described by a message.
 */
public class ApiException extends Exception {
    private BaseResult error;

    public ApiException(BaseResult error) {
        super(error == null ? null : error.getMessage());
        this.error = error;
    }

    public ApiException(String message) {
        super(message);
    }

    public BaseResult getError() {
        return error;
    }

    public BaseResult getResult() {
        return error;
    }
}
