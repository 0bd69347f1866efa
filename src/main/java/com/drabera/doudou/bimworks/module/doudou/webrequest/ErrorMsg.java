/*
 * Carries an error code as a Throwable whose toString resolves it: an empty code gives the default
 * message, a code found in the static messages table gives its entry, and any other code is
 * returned as is.
 */
package com.drabera.doudou.bimworks.module.doudou.webrequest;

import android.text.TextUtils;

import java.util.Properties;

public class ErrorMsg extends Throwable {
    private static final long serialVersionUID = 1L;
    private static String defaultMessage = "未知错误";
    private static Properties messages;
    private String errorCode;

    private String resolveMessage(String code) {
        if (TextUtils.isEmpty(code)) {
            return defaultMessage;
        }
        if (messages != null && messages.containsKey(code)) {
            return messages.getProperty(code);
        }
        return code;
    }

    @Override
    public String toString() {
        return resolveMessage(errorCode);
    }

    public ErrorMsg(String code) {
        super();
        this.errorCode = code;
    }
}
