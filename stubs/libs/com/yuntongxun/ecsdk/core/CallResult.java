/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the answer of
 * a call or meeting request, "retvalue:<code>, serialNum:<n>". Code 0 means accepted; the result then
 * comes later under the serial number (see core.callback.CallBackRegistry).
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.core.util.StringUtils2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CallResult {

    private static final Pattern FORM = Pattern.compile("retvalue:\\s*(-?\\d+)(?:\\s*,\\s*serialNum:\\s*(-?\\d+))?");

    private final int retValue;
    private final int serialNumber;
    private final boolean hasSerial;

    private CallResult(int retValue, int serialNumber, boolean hasSerial) {
        this.retValue = retValue;
        this.serialNumber = serialNumber;
        this.hasSerial = hasSerial;
    }

    /** Reads an answer; anything else counts as code 170013 (no answer from the service). */
    public static CallResult parse(String text) {
        if (!StringUtils2.isEmpty(text)) {
            Matcher m = FORM.matcher(text.trim());
            if (m.matches()) {
                boolean serial = m.group(2) != null;
                return new CallResult(Integer.parseInt(m.group(1)), serial ? Integer.parseInt(m.group(2)) : -1, serial);
            }
        }
        return new CallResult(170013, -1, false);
    }

    public static CallResult from(String text) {
        return parse(text);
    }

    /** The answer text of an accepted request. */
    public static String build(int code) {
        return "retvalue:" + code;
    }

    public static String buildError(int code) {
        return build(code);
    }

    public static String build(int code, int serialNumber) {
        return "retvalue:" + code + ", serialNum:" + serialNumber;
    }

    public boolean isSuccess() {
        return retValue == 0;
    }

    /** Accepted, with the result to come under the serial number. */
    public boolean isAsync() {
        return retValue == 0 && hasSerial;
    }

    /** The SDK's code: 200 for an accepted request, else the failure's code. */
    public int getCode() {
        return retValue == 0 ? 200 : retValue;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public String getResultString() {
        return hasSerial ? build(retValue, serialNumber) : build(retValue);
    }
}
