/*
 * Turns raw intercom meeting push payloads, chosen by event code, into typed message objects.
 * parseMeetingMsg picks a branch from the InterPhoneMeetingCode constants and skips payloads that
 * isPushError flags. Each branch builds the matching message subclass and fills the shared fields
 * through fillCommonFields before it reads its own keys. The exit and over branches also report
 * the event through handleMeetingEvent with the intercom meeting type before they return. Error
 * payloads, unknown codes and any JSONException all produce a null result, and the exception is
 * logged.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.SipParser;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.util.StringUtils2;
import com.yuntongxun.ecsdk.core.setup.SdkConfig;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneControlMicMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneExitMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneInviteMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneJoinMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneOverMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneReleaseMicMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class InterPhoneMsgParser extends MeetingMsgParser {

    private static final String TAG = Logger2.getTag(InterPhoneMsgParser.class);

    protected InterPhoneMsgParser(MeetingMsgDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * 解析成员退出对讲会议消息
     */
    private static ECInterPhoneExitMsg splitMeetingId(String object) throws JSONException {
        // Returns null for an error payload, so every caller must check the result before using
        // it.
        boolean isError = isPushError(object);
        if(isError){
            return null ;
        }
        ECInterPhoneExitMsg msg = new ECInterPhoneExitMsg();
        JSONObject jsonObject = new JSONObject(object);
        fillCommonFields(msg, jsonObject);
        if (jsonObject.has("who")) {
            String who = jsonObject.getString("who");
            // The address starts out as SipAddress builds it from the raw who value. The branches
            // below only override isSip and number for the two forms they recognise.
            SipParser.SipAddress sipAddress = new SipParser.SipAddress(who);
            // A value with a dollar sign is split at its first one. For example "abc$1001" gives
            // the number "1001", and "abc" becomes the VoIP prefix candidate.
            if(!StringUtils2.isEmpty(who) && who.contains("$")) {
                sipAddress.isSip = false ;
                sipAddress.number = who.substring(who.indexOf("$") +1) ;
                // 设置voip前缀
                if(!SdkConfig.isVoipPrefixSet()) {
                    // The text before the dollar sign is stored as the VoIP prefix only while
                    // SdkConfig reports that no prefix is set.
                    MeetingMemberParser.setVoipPrefix(who.substring(0, who.indexOf("$")));
                }
            } else if (StringUtils2.isSipNumber(who)) {
                sipAddress.isSip = false ;
                sipAddress.number = who;
            }
            msg.setWho(sipAddress.number);
        }
        return msg;
    }

    public final ECInterPhoneMeetingMsg parseMeetingMsg(int event, String object) {
        try {
            // Stays null for error payloads and for codes that have no branch, and the caller
            // receives that null.
            ECInterPhoneMeetingMsg msgValue = null;
            if(event == MeetingMsgDispatcher.InterPhoneMeetingCode.code201) {
                if(!isPushError(object)) {
                    // 对讲会议邀请消息
                    ECInterPhoneInviteMsg msg = new ECInterPhoneInviteMsg();
                    msgValue = msg;
                    JSONObject jsonObject = new JSONObject(object);
                    fillCommonFields(msgValue, jsonObject);
                    if (jsonObject.has("from")) {
                        // Only the number part of the parsed from address is kept on the invite.
                        SipParser.SipAddress sipAddress = SipParser.parse(jsonObject.getString("from"));
                        msg.setFrom(sipAddress.number);
                    }
                    if (jsonObject.has("datecreated")) {
                        // The datecreated text is converted by StringUtils2.parseDate before it is
                        // stored as the invite time.
                        msg.setTime(StringUtils2.parseDate(jsonObject.getString("datecreated")));
                    }
                }

            }else if(event == MeetingMsgDispatcher.InterPhoneMeetingCode.code202) {
                if(!isPushError(object)) {
                    // 成员加入对讲会议
                    ECInterPhoneJoinMsg msg = new ECInterPhoneJoinMsg();
                    msgValue = msg;
                    JSONObject jsonObject = new JSONObject(object);
                    fillCommonFields(msgValue, jsonObject);
                    if (jsonObject.has("who")) {
                        SipParser.SipAddress sipAddress = SipParser.parse(jsonObject.getString("who"));
                        msg.setWho(sipAddress.number);
                    }
                }

            }else if(event == MeetingMsgDispatcher.InterPhoneMeetingCode.code203) {
                // 成员退出对讲会议
                ECInterPhoneExitMsg msg =  splitMeetingId(object);
                if(msg != null) {
                    handleMeetingEvent("meeting_exit",msg.getWho(),msg.getMeetingNo(),ECMeetingManager.ECMeetingType.MEETING_INTERCOM);
                }
                // The payload is parsed a second time here, so the returned exit message is a
                // separate object from the one used for the event report.
                return splitMeetingId(object);

            }else if(event == MeetingMsgDispatcher.InterPhoneMeetingCode.code204) {
                // 结束对讲会议
                ECInterPhoneOverMsg msg = null;
                if(!isPushError(object)) {
                    msg = new ECInterPhoneOverMsg();
                    JSONObject jsonObject = new JSONObject(object);
                    fillCommonFields(msg, jsonObject);
                }
                if(msg != null) {
                    // An over event carries no member, so null is passed for who.
                    handleMeetingEvent("meeting_over",null,msg.getMeetingNo(),ECMeetingManager.ECMeetingType.MEETING_INTERCOM);
                }
                return msg ;
            }else if(event == MeetingMsgDispatcher.InterPhoneMeetingCode.code205) {
                if(!isPushError(object)) {
                    // 开麦控制消息
                    ECInterPhoneControlMicMsg msg = new ECInterPhoneControlMicMsg();
                    msgValue = msg;
                    JSONObject jsonObject = new JSONObject(object);
                    fillCommonFields(msgValue, jsonObject);
                    // The who key is optional. Without it, the message's who is left unset.
                    if (jsonObject.has("who")) {
                        SipParser.SipAddress sipAddress = SipParser.parse(jsonObject.getString("who"));
                        msg.setWho(sipAddress.number);
                    }
                }

            }else if(event == MeetingMsgDispatcher.InterPhoneMeetingCode.code206) {
                if(!isPushError(object)) {
                    // 关闭麦克风消息
                    ECInterPhoneReleaseMicMsg msg = new ECInterPhoneReleaseMicMsg();
                    msgValue = msg;
                    JSONObject jsonObject = new JSONObject(object);
                    fillCommonFields(msgValue, jsonObject);
                    // As with mic control, a missing who key leaves who unset on the release
                    // message.
                    if (jsonObject.has("who")) {
                        SipParser.SipAddress sipAddress = SipParser.parse(jsonObject.getString("who"));
                        msg.setWho(sipAddress.number);
                    }
                }

            }
            return msgValue;
        } catch (JSONException e) {
            // A malformed payload in any branch ends here, and the method then returns null.
            Logger2.error(TAG, e, "get JSONException");
        }
        return null;
    }

}
