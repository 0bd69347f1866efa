/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the settings
 * of the signed-in SDK. Call and meeting members are addressed as "<account prefix>$<account>"; the
 * prefix is the application key given at sign-in.
 */
package com.yuntongxun.ecsdk.core.setup;

import com.yuntongxun.ecsdk.core.notify.NotifyCenter;

public final class SdkConfig {

    private static volatile String account = "";
    private static volatile String accountPrefix = "";
    private static volatile String voipPrefix;
    private static volatile String receiverPrefix = "";
    private static volatile String urlPrefix = "";

    static {
        // the meeting server's account prefix, as MeetingMemberParser posts it
        NotifyCenter.getInstance().register(25, new NotifyCenter.Observer() {
            @Override
            public void onNotify(int what, Object value) {
                setVoipPrefix(String.valueOf(value));
            }
        });
    }

    private SdkConfig() {
    }

    public static void setUserAccount(String value) {
        account = value == null ? "" : value;
    }

    public static void setAccountPrefix(String value) {
        accountPrefix = value == null ? "" : value;
    }

    /** The signed-in account. */
    public static String getAccount() {
        return account;
    }

    public static String getUserAccount() {
        return account;
    }

    public static String getUserId() {
        return account;
    }

    public static String getAccountPrefix() {
        return accountPrefix;
    }

    public static String getAppPrefix() {
        return accountPrefix;
    }

    /** The prefix the meeting server put before member accounts, once one was seen. */
    public static boolean isVoipPrefixSet() {
        return voipPrefix != null;
    }

    public static void setVoipPrefix(String value) {
        voipPrefix = value;
    }

    public static String getReceiverPrefix() {
        return receiverPrefix;
    }

    public static void setReceiverPrefix(String value) {
        receiverPrefix = value == null ? "" : value;
    }

    /** Put before a recording's name that is not an http address. */
    public static String getUrlPrefix() {
        return urlPrefix;
    }
}
