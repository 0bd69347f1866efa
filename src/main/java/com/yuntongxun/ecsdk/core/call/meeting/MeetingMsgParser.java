/*
 * Shared base for the voice and video meeting parsers. Its static helpers turn a pushed JSON
 * object into the fields every meeting message carries, and handleMeetingEvent maps a parsed join,
 * exit, removal or dissolution onto the callbacks of the dispatcher held in parent. Subclasses
 * first test rawData with isPushError, then build a message and run fillCommonFields on it, and
 * some then call handleMeetingEvent. That method reads parent's local number and callback at the
 * moment it runs.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;

import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.util.StringUtils2;
import com.yuntongxun.ecsdk.core.model.SplitId;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: 解析会议结构体， 并通过回调接口上报 </p>
 */
public class MeetingMsgParser {

    private static final String logTag = Logger2.tagOf(MeetingMsgParser.class);

    /**
     * The dispatcher that owns the callback and the local number. When it is null,
     * handleMeetingEvent and dispatchEvent report nothing.
     */
    protected MeetingMsgDispatcher parent;

    protected MeetingMsgParser(MeetingMsgDispatcher parent) {
        this.parent = parent;
    }

    /**
     * Splits the two-digit forbid value: the tens digit is the listen setting and the units digit
     * is the speak setting, so forbid 12 gives inListen 1 and inSpeak 2. Without a forbid key the
     * options keep their default values.
     */
    protected static ECMeetingMsg.ForbidOptions parseForbidOptions(JSONObject object) throws JSONException {
        ECMeetingMsg.ForbidOptions options = new ECMeetingMsg.ForbidOptions();
        if (object.has("forbid")) {
            int forbid = object.getInt("forbid");
            int listen = forbid / 10;
            int speak = forbid % 10;
            options.inListen = listen;
            options.inSpeak = speak;
        }
        return options;
    }

    /**
     * <p>
     * 复制会议公共字段
     * </p>
     */
    protected static void fillCommonFields(ECMeetingMsg meetingMsg, JSONObject object) throws JSONException {
        if (object.has("sender")) {
            meetingMsg.setSender(object.getString("sender"));
        }

        if (object.has("receiver")) {
            meetingMsg.setReceiver(object.getString("receiver"));
        }

        // When none of the three room keys is present, the method returns before setting the
        // meeting number, and the message keeps whatever number it already held.
        String meetingNo = "";
        if (object.has("chatroomid")) {
            // chatroomid may carry a trailing type suffix, so only its first 30 characters are
            // kept as the meeting number.
            meetingNo = splitMeetingId(object.getString("chatroomid")).prefix;
        } else if (object.has("interphoneid")) {
            meetingNo = object.getString("interphoneid");
        } else if (object.has(splitMeetingId("roomId".toLowerCase()).prefix)) {
            meetingNo = object.getString("roomId".toLowerCase());
        } else {
            return;
        }
        meetingMsg.setMeetingNo(meetingNo);
    }

    /**
     * <p>
     * 触发会议相关事件
     * </p>
     */
    private void dispatchEvent(String meetingNo, String who, ECMeetingManager.ECMeetingType type) {
        if (parent != null && parent.callback != null) {
            parent.callback.onMeetingNotify(meetingNo, who, type);
        }
    }

    /**
     * <p>
     * 判断会议推送消息错误
     * </p>
     */
    protected static boolean isPushError(String rawData) {
        if (StringUtils2.isEmpty(rawData)) {
            Logger2.warn(logTag, "Meeting push msg error %s", new Object[]{rawData});
            return true;
        }
        return false;
    }


    /**
     * Cuts an id longer than 30 characters into a 30-character prefix and a numeric type read from
     * the rest; a shorter id is kept whole with type 11. For a 32-character id ending in 12,
     * prefix is the first 30 characters and type is 12; a rest that is not a number also gives
     * type 11.
     */
    private static SplitId splitMeetingId(String source) {
        SplitId splitId = new SplitId();
        splitId.source = source;
        int voiceIdLength = 30;
        if (!StringUtils2.isEmpty(source) && source.length() > voiceIdLength) {
            splitId.prefix = source.substring(0, voiceIdLength);
            // replace removes every occurrence of the prefix, not only the leading one, before the
            // rest is parsed.
            String suffix = source.replace(splitId.prefix, "");
            splitId.type = StringUtils2.toInt(suffix, 11);
        } else {
            splitId.prefix = source;
            splitId.type = 11;
        }

        return splitId;
    }

    /**
     * <p>
     * 处理会议相关事件，并通知应用程序
     * </p>
     *
     * @param eventName   会议事件名称
     * @param sponsor     发起人账号
     * @param meetingNo   会议号码
     * @param meetingType 会议类型
     */
    protected final void handleMeetingEvent(String eventName, String sponsor, String meetingNo,
                                            ECMeetingManager.ECMeetingType meetingType) {

        // Dissolution and removal share one path. Dissolution forces the sponsor to the marker
        // meeting_over, so it always reaches onMeetingEvent. Removal of anyone other than the
        // local number goes to onMeetingNotify as a member change, while removal of the local user
        // reaches onMeetingEvent.
        boolean over = "meeting_over".equals(eventName);
        boolean remove = "meeting_remove".equals(eventName);

        if (over || remove) {
            if (!remove) {
                sponsor = "meeting_over";
            }
            if (parent != null) {
                if (!parent.getLocalNumber().equals(sponsor) && !"meeting_over".equals(sponsor)) {
                    // 普通会议成员退出
                    dispatchEvent(meetingNo, sponsor, meetingType);
                    return;
                }
                // 会议解散或本人被移出
                if (parent.callback != null) {
                    parent.callback.onMeetingEvent(meetingNo, meetingType);
                }
            }
            return;
        }

        // Exits go to onMeetingNotify and joins go to onMeetingUpdate, which takes the sponsor
        // before the meeting number. Any other event name triggers no callback.
        if ("meeting_exit".equals(eventName)) {
            // 通知会议有人员退出
            dispatchEvent(meetingNo, sponsor, meetingType);

        }

        if ("meeting_join".equals(eventName)) {
            if (parent != null && parent.callback != null) {
                parent.callback.onMeetingUpdate(sponsor, meetingNo, meetingType);
            }
        }
    }

}
