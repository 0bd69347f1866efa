package com.drabera.doudou.bimworks.http;

import com.drabera.doudou.bimworks.NotProguard;

/**
 * The envelope of every backend answer: a result code (200 is success) and a message.
 */
@NotProguard
public class BaseResult {
    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean success() {
        return code == 200;
    }
}
