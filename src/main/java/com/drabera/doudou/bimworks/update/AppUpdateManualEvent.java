/*
 * Check outcome: code 200 with the found update or null, and 404 when the version list fails.
 */
package com.drabera.doudou.bimworks.update;

public class AppUpdateManualEvent {
    public Update update;
    public int resultCode;

    public AppUpdateManualEvent(Update update, int code) {
        this.update = update;
        resultCode = code;
    }
}
