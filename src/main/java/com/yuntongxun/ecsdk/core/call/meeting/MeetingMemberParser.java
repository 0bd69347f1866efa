/*
 * Parses meeting member lists from JSON into typed member objects and applies the server's VoIP
 * name prefix. parseMembers first passes any "voipprefix" value to setVoipPrefix, which configures
 * the native conference layer and posts the prefix on NotifyCenter. It then converts each element
 * of "members" with a parser chosen by meeting type: intercom, multi-voice, or video for both
 * multi-video and shared. Each per-member parser reads the SIP "member" address and its
 * type-specific fields, then finishes with parseMemberType. JSON keys with mixed-case names are
 * looked up in lower case throughout.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType;
import com.yuntongxun.ecsdk.core.SipParser;
import com.yuntongxun.ecsdk.core.jni.IMeetingNativeInterface;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.notify.NotifyCenter;
import com.yuntongxun.ecsdk.core.setup.SdkConfig;
import com.yuntongxun.ecsdk.core.util.StringUtils2;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;
import com.yuntongxun.ecsdk.meeting.ECVideoMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECVoiceMeetingMember;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMember;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MeetingMemberParser {

    private static final String TAG = Logger2.getTag(MeetingMemberParser.class);

    /**
     * Returns null for empty data, for a body without "members" and on a JSON error at this level;
     * otherwise it returns a list that may be empty.
     */
    public static List<ECMeetingMember> parseMembers(ECMeetingType meetingType, String data) {
        if (StringUtils2.isEmpty(data)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(data);
            // The prefix is applied before members are parsed, and even when the body has no
            // members.
            if (object.has("voipPrefix".toLowerCase())) {
                setVoipPrefix(object.getString("voipPrefix".toLowerCase()));
            }
            if (object.has("members")) {
                JSONArray jsonArray = object.getJSONArray("members");
                List<ECMeetingMember> list = new ArrayList<ECMeetingMember>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject memberData = jsonArray.getJSONObject(i);
                    ECMeetingMember member = null;
                    // A meeting type with no branch here leaves member null, so such a list comes
                    // out empty; members whose parser returns null are skipped the same way.
                    if (ECMeetingType.MEETING_INTERCOM == meetingType) {
                        member = parseInterPhoneMember(memberData.toString());
                    } else if (ECMeetingType.MEETING_MULTI_VOICE == meetingType) {
                        member = parseVoiceMember(memberData.toString());
                    } else if (ECMeetingType.MEETING_MULTI_VIDEO == meetingType ||
                            ECMeetingType.MEETING_SHARED == meetingType) {
                        member = parseVideoMember(memberData.toString());
                    }
                    if (member != null) {
                        list.add(member);
                    }
                }
                return list;
            }
        } catch (JSONException e) {
            // An error reading the array or one of its elements here makes the whole call return
            // null, while errors inside the per-member parsers only drop that member.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The value returned by clamp is treated as 1-based, so an index of 1 selects
     * Type.values()[0].
     */
    private static void parseMemberType(ECMeetingMember member, JSONObject object) throws JSONException {
        if (object.has("type")) {
            int type = object.getInt("type");
            int index = StringUtils2.clamp(ECMeetingMember.Type.values().length, type);
            member.setType(ECMeetingMember.Type.values()[index - 1]);
        }
    }

    /**
     * The prefix is normalized with nullToEmpty before it is sent to the native layer, logged and
     * posted.
     */
    public static void setVoipPrefix(String voipPrefix) {
        voipPrefix = StringUtils2.nullToEmpty(voipPrefix);
        // With a non-blank configured app prefix, the native local name prefix becomes the server
        // prefix followed by "$"; otherwise the native prefix is set to an empty string.
        if (!StringUtils2.isBlank(SdkConfig.getAppPrefix())) {
            int ret = IMeetingNativeInterface.setVideoConferenceLocalNamePrefix(voipPrefix + "$");
            Logger2.d(TAG, "set app prefix %s , ret %d", voipPrefix, ret);
        } else {
            IMeetingNativeInterface.setVideoConferenceLocalNamePrefix("");
            Logger2.d(TAG, "no need set self app prefix");
        }
        // The event is posted in both branches and carries the server prefix, not the "$"-suffixed
        // value passed to the native layer.
        NotifyCenter.getInstance().post(25, (Object) voipPrefix);
    }

    /**
     * Parses one multi-voice member; a JSON error is logged and yields null, which parseMembers
     * skips.
     */
    private static ECVoiceMeetingMember parseVoiceMember(String data) {
        try {
            ECVoiceMeetingMember member = new ECVoiceMeetingMember();
            JSONObject object = new JSONObject(data);
            if (object.has("member")) {
                // The parsed SIP address supplies both the number and the isMobile flag.
                SipParser.SipAddress number = SipParser.parse(object.getString("member"));
                member.setNumber(number.number);
                member.setIsMobile(number.isMobile);
            }
            // ForbidOptions is set on every member, keeping its defaults when the element has no
            // "forbid" key.
            ECMeetingMsg.ForbidOptions forbidOptions = new ECMeetingMsg.ForbidOptions();
            if (object.has("forbid")) {
                // tens digit: listen option, units digit: speak option
                int forbid = Integer.parseInt(object.getString("forbid"));
                // For example, a forbid of "21" gives inListen 2 and inSpeak 1.
                int inlisten = forbid / 10;
                int inspeak = forbid % 10;
                forbidOptions.inListen = inlisten;
                forbidOptions.inSpeak = inspeak;
            }
            member.setForbid(forbidOptions);
            parseMemberType(member, object);
            return member;
        } catch (JSONException e) {
            Logger2.printError(TAG, e, "get JSONException");
        }
        return null;
    }

    /**
     * Parses one member of a multi-video or shared meeting: number, video crypto fields, forbid
     * options, publish state, video source address and type; a JSON error yields null.
     */
    private static ECVideoMeetingMember parseVideoMember(String data) {
        try {
            ECVideoMeetingMember member = new ECVideoMeetingMember();
            JSONObject object = new JSONObject(data);
            if (object.has("member")) {
                SipParser.SipAddress number = SipParser.parse(object.getString("member"));
                member.setNumber(number.number);
                member.setIsMobile(number.isMobile);
            }
            if (object.has("videocryptotype")) {
                member.setVideoCryptoType(object.getString("videocryptotype"));
            }
            if (object.has("videocryptokey")) {
                member.setVideoCryptoKey(object.getString("videocryptokey"));
            }
            ECMeetingMsg.ForbidOptions forbidOptions = new ECMeetingMsg.ForbidOptions();
            if (object.has("forbid")) {
                // tens digit: listen option, units digit: speak option
                int forbid = Integer.parseInt(object.getString("forbid"));
                // Same split as for voice members: "10" gives inListen 1 and inSpeak 0.
                int inlisten = forbid / 10;
                int inspeak = forbid % 10;
                forbidOptions.inListen = inlisten;
                forbidOptions.inSpeak = inspeak;
            }
            member.setForbid(forbidOptions);

            if (object.has("videoState".toLowerCase())) {
                // Only the exact string "1" sets isPublish to true; any other value sets it false.
                member.setIsPublish("1".equals(object.getString("videoState".toLowerCase())));
            }
            if (object.has("videoSource".toLowerCase())) {
                // video source is given as "ip:port"
                String videoAddr = object.getString("videoSource".toLowerCase());
                if (!StringUtils2.isEmpty(videoAddr)) {
                    // When the split yields a single part, only the IP is set; the port text goes
                    // through parseInt with 0 as its second argument.
                    String[] vAddr = StringUtils2.split(videoAddr, ":");
                    if (vAddr != null) {
                        if (vAddr.length > 0) {
                            member.setIp(vAddr[0]);
                        }
                        if (vAddr.length > 1) {
                            member.setPort(StringUtils2.parseInt(vAddr[1], 0));
                        }
                    }
                }
            }

            parseMemberType(member, object);

            return member;
        } catch (JSONException e) {
            Logger2.printError(TAG, e, "get JSONException");
        }
        return null;
    }

    /**
     * Parses one intercom member, built with an empty string, then filled with its number, its mic
     * and online states and its type; each enum is picked 1-based from a clamped value as in
     * parseMemberType.
     */
    private static ECInterPhoneMeetingMember parseInterPhoneMember(String data) {
        try {

            ECInterPhoneMeetingMember member = new ECInterPhoneMeetingMember("");
            JSONObject object = new JSONObject(data);
            if (object.has("member")) {
                SipParser.SipAddress number = SipParser.parse(object.getString("member"));
                member.setMember(number.number);
            }
            if (object.has("mic")) {
                int mic = object.getInt("mic");
                int index = StringUtils2.clamp(ECInterPhoneMeetingMember.Mic.values().length, mic);
                member.setMic(ECInterPhoneMeetingMember.Mic.values()[index - 1]);
            }
            if (object.has("online")) {
                int online = object.getInt("online");
                int index = StringUtils2.clamp(ECInterPhoneMeetingMember.Mic.values().length, online);
                member.setOnline(ECInterPhoneMeetingMember.Online.values()[index - 1]);
            }

            parseMemberType(member, object);
            return member;
        } catch (JSONException e) {
            Logger2.printError(TAG, e, "get JSONException");
        }
        return null;
    }

}
