/*
 * Converts a pushed voice-meeting payload into the ECVoiceMeetingMsg subtype chosen by an action
 * code from MeetingMsgDispatcher.VoiceMeetingCode. Each branch checks rawData with isPushError
 * itself, parses it as JSON, fills the common fields, then reads its own optional keys. Only
 * dissolution and member removal go on to handleMeetingEvent with the voice meeting type; joins,
 * exits and the other messages are returned without any callback. Empty input, an unknown code or
 * malformed JSON yields null.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.SipParser;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingDeleteMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingExitMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingJoinMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMemberForbidOpt;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingRejectMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingRemoveMemberMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingTransformMemberMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Description: 语音会议解析 </p>
 */
public class VoiceMeetingMsgParser extends MeetingMsgParser {

    private static final String logTag = Logger2.tagOf(VoiceMeetingMsgParser.class);


    protected VoiceMeetingMsgParser(MeetingMsgDispatcher parent) {
        super(parent);
    }

    /**
     * <p>
     * 语音会议结构体解析入口，根据服务器推送会议类型解析相关会议描述
     * </p>
     *
     * @param action  会议动作指令
     * @param rawData 会议结构体
     */
    public final ECVoiceMeetingMsg parseVoiceMeetingMsg(int action, String rawData) {

        // There is no single emptiness check at entry, so each branch opens with its own
        // isPushError test before it builds a JSONObject.
        try {
            ECVoiceMeetingMsg msg = null;

            if (action == MeetingMsgDispatcher.VoiceMeetingCode.code301) {
                if (isPushError(rawData)) {
                    return null;
                }
                msg = new ECVoiceMeetingJoinMsg();

                JSONObject object = new JSONObject(rawData);
                ECVoiceMeetingJoinMsg joinMsg = ((ECVoiceMeetingJoinMsg) msg);
                // 解析公共字段数据
                fillCommonFields(msg, object);

                //加入者号码
                if (object.has("who")) {
                    // The who value is split into a number and a mobile flag, and the number is
                    // stored as a one-element array.
                    SipParser.WhoInfo whoInfo = SipParser.parseWho(object.getString("who"));
                    joinMsg.setWhos(new String[]{whoInfo.number});
                    joinMsg.setIsMobile(whoInfo.isMobile);
                }

                if (object.has("forbid")) {
                    // A join carries the member's initial forbid setting, which parseForbidOptions
                    // decodes into a listen digit and a speak digit.
                    joinMsg.setForbid(parseForbidOptions(object));
                }

                // 会议邀请者
                if (object.has("inviter")) {
                    joinMsg.setInviter(object.getString("inviter"));
                }

            } else if (action == MeetingMsgDispatcher.VoiceMeetingCode.code302) {
                if (isPushError(rawData)) {
                    return null;
                }
                // Exit messages are only parsed and returned here. No member-change callback is
                // fired for voice exits.
                msg = new ECVoiceMeetingExitMsg();
                JSONObject object = new JSONObject(rawData);
                ECVoiceMeetingExitMsg exitMsg = ((ECVoiceMeetingExitMsg) msg);
                // 解析公共字段数据
                fillCommonFields(msg, object);
                //退出者号码
                if (object.has("who")) {
                    SipParser.WhoInfo whoInfo = SipParser.parseWho(object.getString("who"));
                    exitMsg.setWhos(new String[]{whoInfo.number});
                    exitMsg.setIsMobile(whoInfo.isMobile);
                }

            } else if (action == MeetingMsgDispatcher.VoiceMeetingCode.code303) {
                // 会议解散
                ECVoiceMeetingDeleteMsg exitMsg = null;
                JSONObject object = null;

                // On an empty payload msg stays null, and the branch falls through to return null
                // without reporting anything. Otherwise the dissolution always reaches
                // onMeetingEvent through handleMeetingEvent.
                if (isPushError(rawData)) {
                    msg = null;
                } else {
                    exitMsg = new ECVoiceMeetingDeleteMsg();
                    msg = exitMsg;
                    object = new JSONObject(rawData);
                    fillCommonFields(msg, object);
                }
                if (msg != null) {
                    handleMeetingEvent("meeting_over", null, exitMsg.getMeetingNo(),
                            ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE);
                }

            } else if (action == MeetingMsgDispatcher.VoiceMeetingCode.code304) {
                // 成员被移出会议
                ECVoiceMeetingRemoveMemberMsg exitMsg = null;
                JSONObject object = null;

                if (isPushError(rawData)) {
                    msg = null;
                } else {
                    exitMsg = new ECVoiceMeetingRemoveMemberMsg();
                    msg = exitMsg;
                    object = new JSONObject(rawData);
                    fillCommonFields(msg, object);

                    if (object.has("who")) {
                        SipParser.WhoInfo whoInfo = SipParser.parseWho(object.getString("who"));
                        exitMsg.setWho(whoInfo.number);
                        exitMsg.setIsMobile(whoInfo.isMobile);
                    }
                }


                // exitMsg is set whenever msg is, so the mobile check runs only after parsing.
                // Removals of mobile members are not reported; other removals are routed by
                // comparing the removed number with the local number.
                if (msg != null && !exitMsg.isMobile()) {
                    handleMeetingEvent("meeting_remove", exitMsg.getWho(), exitMsg.getMeetingNo(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE);
                }

            } else if (action == MeetingMsgDispatcher.VoiceMeetingCode.code305) {
                if (isPushError(rawData)) {
                    return null;
                }
                msg = new ECVoiceMeetingMemberForbidOpt();
                JSONObject object = new JSONObject(rawData);
                ECVoiceMeetingMemberForbidOpt forbidMsg = ((ECVoiceMeetingMemberForbidOpt) msg);
                // 解析公共字段数据
                fillCommonFields(msg, object);

                if (object.has("who")) {
                    SipParser.WhoInfo whoInfo = SipParser.parseWho(object.getString("who"));
                    forbidMsg.setMember(whoInfo.number);
                    forbidMsg.setIsMobile(whoInfo.isMobile);

                }

                if (object.has("forbid")) {
                    // Same two-digit decoding as in the join branch: tens digit for listen, units
                    // digit for speak.
                    forbidMsg.setForbid(parseForbidOptions(object));
                }

            } else if (action == MeetingMsgDispatcher.VoiceMeetingCode.code306) {
                if (isPushError(rawData)) {
                    return null;
                }
                //会议拒绝消息处理
                msg = new ECVoiceMeetingRejectMsg();
                JSONObject object = new JSONObject(rawData);
                ECVoiceMeetingRejectMsg actionMsg = ((ECVoiceMeetingRejectMsg) msg);

                // 解析公共字段数据
                fillCommonFields(msg, object);

                if (object.has("who")) {
                    SipParser.WhoInfo whoInfo = SipParser.parseWho(object.getString("who"));
                    actionMsg.setWho(whoInfo.number);
                    actionMsg.setIsMobile(whoInfo.isMobile);
                }

                // cause wins over errorCode, and with neither present code keeps its initial
                // value. A nested string that is not valid JSON makes the whole method return
                // null.
                if (object.has("custom")) {
                    String custom = object.getString("custom");
                    if (!TextUtils.isEmpty(custom)) {
                        JSONObject customJson = new JSONObject(custom);
                        if (customJson.has("cause")) {
                            int code = customJson.getInt("cause");
                            actionMsg.code = code;
                        } else if (customJson.has("errorCode")) {
                            int code = customJson.getInt("errorCode");
                            actionMsg.code = code;
                        }
                    }
                }

            } else if (action == MeetingMsgDispatcher.VoiceMeetingCode.code307) {
                // 转换会议管理员
                if (isPushError(rawData)) {
                    return null;
                }
                msg = new ECVoiceMeetingTransformMemberMsg();
                JSONObject object = new JSONObject(rawData);
                ECVoiceMeetingTransformMemberMsg meetingMsg = ((ECVoiceMeetingTransformMemberMsg) msg);
                // 解析公共字段数据
                fillCommonFields(msg, object);

                if (object.has("who")) {
                    SipParser.WhoInfo whoInfo = SipParser.parseWho(object.getString("who"));
                    meetingMsg.setMember(whoInfo.number);
                    meetingMsg.setIsMobile(whoInfo.isMobile);

                }

                if (object.has("confRole")) {
                    meetingMsg.setConfRole(object.getString("confRole"));
                }
                if (object.has("userdate")) {
                    // The voice transform message uses differently named setters from the video
                    // one for the same userdate and mem_type keys.
                    meetingMsg.setUserdate(object.getString("userdate"));
                }

                if (object.has("mem_type")) {
                    meetingMsg.setMem_type(object.getString("mem_type"));
                }

            } else {
                // Action codes outside the handled set produce null without touching rawData.
                msg = null;
            }

            return msg;
        } catch (JSONException e) {
            // JSON failures are logged and are not passed to the caller, so the method returns
            // null.
            Logger2.error(logTag, e, "get JSONException");
        }
        return null;
    }
}
