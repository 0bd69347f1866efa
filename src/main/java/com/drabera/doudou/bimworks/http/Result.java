/*
 * Generic answer envelope that adds a typed payload to the code and message of its parent.
 */
package com.drabera.doudou.bimworks.http;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * A backend answer with its payload.
 */
@NotProguard
public class Result<T> extends BaseResult {
    public T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
