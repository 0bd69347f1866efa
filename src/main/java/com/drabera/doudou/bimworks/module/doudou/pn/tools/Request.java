/*
 * Builds a named remote call with ordered string parameters, runs it synchronously through
 * BimWPTRequest and wraps the outcome in a Result. Parameters are held in insertion order and
 * copied into parallel name and value arrays at execute time. Any exception from the call becomes
 * a failure Result instead of being thrown, and Result marks success with code 0 and failure with
 * -1.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.tools;

import android.text.TextUtils;
import android.util.Log;

import com.evdalix.httplibrary.util.ErrorThrowable;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.module.doudou.webrequest.BimWPTRequest;

import java.util.LinkedList;
import java.util.List;

public class Request {
    /**
     * Defaults useTicket to true, so the request requires login.
     */
    public static Request create(String method) {
        return new Request(method, true);
    }

    public static Request create(String method, boolean useTicket) {
        return new Request(method, useTicket);
    }

    private final static class Param {
        final String name;
        final String value;

        Param(String n, String v) {
            this.name = n;
            this.value = v;
        }
    }

    /**
     * Passed to executeSync as its login requirement.
     */
    private final boolean requireLogin;
    private final String method;
    private final List<Param> params;

    private Request(String method, boolean requiredLogin) {
        this.method = method;
        this.params = new LinkedList();
        this.requireLogin = requiredLogin;
    }

    public Request addParam(String name, String value) {
        return addParam(name, value, false);
    }

    /**
     * An empty name is logged and dropped; duplicate names stay as separate entries. With
     * forceCDATA, "a<b" becomes "<![CDATA[a<b]]>", a value already wrapped is left as it is, and
     * null stays null.
     */
    public Request addParam(String name, String value, boolean forceCDATA) {
        if (TextUtils.isEmpty(name)) {
            Log.w("Request", "Ignore param of name: (empty)");
        } else {
            String paramValue = value;
            if (forceCDATA && paramValue != null) {
                if (!(paramValue.startsWith("<![CDATA[") && paramValue.endsWith("]]>"))) {
                    paramValue = ("<![CDATA[" + value + "]]>");
                }
            }

            params.add(new Param(name, paramValue));
        }

        return this;
    }

    /**
     * Blocks the calling thread until executeSync returns.
     */
    public Result<String> execute() {
        String message;
        try {
            BimApp app = BimApp.getInstance();
            // Both arrays share the same index, so names[i] pairs with values[i] in insertion
            // order.
            String[] names = new String[params.size()];
            String[] values = new String[params.size()];
            for (int i = 0, size = params.size(); i < size; i++) {
                Param p = params.get(i);
                names[i] = p.name;
                values[i] = p.value;
            }
            String result = BimWPTRequest.newRequest(method).addParams(names, values).executeSync(app, requireLogin);
            return Result.success(result);

        } catch (ErrorThrowable e) {
            // ErrorThrowable is reported through toString(); other exceptions use getMessage(),
            // which may be null.
            message = e.toString();
        } catch (Exception e) {
            message = e.getMessage();
        }

        return Result.failure(message);
    }

    public interface Callback<T> {
    }

    public static final class Result<T> {
        public static <T> Result<T> success(T data) {
            // Success carries an empty message and code 0, which is what isSuccess checks.
            return new Result<>(data, 0, "");
        }

        public static <T> Result<T> failure(String message) {
            return new Result<>(null, -1, message);
        }

        private final T data;
        private final int code;
        private final String message;

        private Result(T data, int code, String message) {
            this.data = data;
            this.code = code;
            this.message = message;
        }

        public boolean isSuccess() {
            return code == 0;
        }

        public T getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }
    }
}
