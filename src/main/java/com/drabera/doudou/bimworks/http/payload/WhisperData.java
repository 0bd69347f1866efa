package com.drabera.doudou.bimworks.http.payload;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * A burn-after-reading message (its data as JSON text) kept by the server under key.
 */
@NotProguard
public class WhisperData {

    public String key;
    public String message;

    public String getMessage() {
        return message;
    }
}
