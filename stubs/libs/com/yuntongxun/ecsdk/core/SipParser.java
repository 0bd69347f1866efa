/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: reads what
 * the media stand-in (core.jni) reports: member addresses ("<prefix>$<account>", "tel:<number>"
 * for a phone, "sip:<address>@<host>") and, as JSON, an incoming call ({callId, caller,
 * callType}), a video size ({account, width, height, meeting}) and a media change ({destination,
 * video}).
 */
package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;
import org.json.JSONException;
import org.json.JSONObject;

public final class SipParser {

    /** A member's address: its number (the account, or the phone number) and its kind. */
    public static class SipAddress {
        public boolean isSip;
        public boolean isMobile;
        public String number;

        public SipAddress(String raw) {
            number = raw == null ? "" : raw;
            isSip = number.startsWith("sip:");
        }
    }

    /** Who a meeting notice is about. */
    public static class WhoInfo {
        public String number;
        public boolean isMobile;
    }

    public static class IncomingCallInfo {
        public String callId;
        public String caller;
        public ECVoIPCallManager.CallType callType;
    }

    private SipParser() {
    }

    public static SipAddress parse(String raw) {
        SipAddress address = new SipAddress(raw);
        String value = address.number;
        if (value.startsWith("sip:")) {
            value = value.substring(4);
            int at = value.indexOf('@');
            if (at >= 0) {
                value = value.substring(0, at);
            }
        }
        if (value.startsWith("tel:")) {
            address.isMobile = true;
            value = value.substring(4);
        }
        int dollar = value.indexOf('$');
        if (dollar >= 0) {
            value = value.substring(dollar + 1);
        }
        address.number = value;
        return address;
    }

    public static WhoInfo parseWho(String raw) {
        SipAddress address = parse(raw);
        WhoInfo who = new WhoInfo();
        who.number = address.number;
        who.isMobile = address.isMobile;
        return who;
    }

    /** Null when the text is not an incoming call. */
    public static IncomingCallInfo parseIncomingCall(String json) {
        try {
            JSONObject object = new JSONObject(json);
            IncomingCallInfo info = new IncomingCallInfo();
            info.callId = object.optString("callId", null);
            info.caller = parse(object.optString("caller")).number;
            int type = object.optInt("callType", 0);
            ECVoIPCallManager.CallType[] types = ECVoIPCallManager.CallType.values();
            info.callType = type >= 0 && type < types.length ? types[type] : ECVoIPCallManager.CallType.VOICE;
            return info;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static VideoRatio parseVideoRatio(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String account = object.has("account") ? parse(object.getString("account")).number : null;
            return new VideoRatio(account, object.optInt("width"), object.optInt("height"), object.optBoolean("meeting"));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    public static VoipMediaChangedInfo parseMediaChangedInfo(String json) {
        try {
            JSONObject object = new JSONObject(json);
            return new VoipMediaChangedInfo(object.optString("destination"), object.optBoolean("video"));
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
