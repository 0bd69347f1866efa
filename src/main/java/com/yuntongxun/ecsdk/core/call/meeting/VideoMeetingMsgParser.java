/*
 * Turns a pushed video-meeting payload into the ECVideoMeetingMsg subtype chosen by an action code
 * from MeetingMsgDispatcher.VideoMeetingCode. Each branch parses rawData as JSON, fills the common
 * sender, receiver and meeting number through fillCommonFields, then reads its own optional keys.
 * Join, exit, dissolution and removal also go through handleMeetingEvent, so the dispatcher's
 * callback hears of them before the message is returned. Empty input, an unknown code or a JSON
 * error yields null.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.core.SipParser;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.util.StringUtils2;
import com.yuntongxun.ecsdk.core.setup.SdkConfig;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingDeleteMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingExitMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingJoinMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMemberForbidOpt;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingRejectMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingRemoveMemberMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingTransformMemberMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingVideoFrameActionMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * Description: 解析视频会议消息
 * </pre>
 */
public class VideoMeetingMsgParser extends MeetingMsgParser {

    private static final String logTag = Logger2.tagOf(VideoMeetingMsgParser.class);

    protected VideoMeetingMsgParser(MeetingMsgDispatcher parent) {
        super(parent);
    }

    /**
     * Returns the filled message, or null when rawData is empty, when the action matches no
     * branch, or when the JSON cannot be read. A JSONException is logged here and is not passed to
     * the caller.
     */
    public final ECVideoMeetingMsg parseMeetingMsg(int action, String rawData) {

        // Empty payloads are rejected once here, before any branch builds a JSONObject.
        if (isPushError(rawData)) {
            return null;
        }

        try {
            ECVideoMeetingMsg msg = null;

            if (action == MeetingMsgDispatcher.VideoMeetingCode.code601) {
                msg = new ECVideoMeetingJoinMsg();
                ECVideoMeetingJoinMsg joinMsg = ((ECVideoMeetingJoinMsg) msg);
                JSONObject object = new JSONObject(rawData);
                // 解析公共字段数据
                fillCommonFields(msg, object);

                //加入者号码
                if (object.has("who")) {
                    // parseWho splits the raw who value into a number and a mobile flag. The join
                    // message stores the number as a one-element array, and the later own-account
                    // check reads element 0.
                    SipParser.WhoInfo whoInfo = SipParser.parseWho(object.getString("who"));
                    joinMsg.setWhos(new String[]{whoInfo.number});
                    joinMsg.setIsMobile(whoInfo.isMobile);

                }

                if (object.has("videoState".toLowerCase())) {
                    String videoState = object.getString("videoState".toLowerCase());
                    // Only the exact string 1 marks the video as published; any other value sets
                    // it to false.
                    joinMsg.setIsPublish("1".equals(videoState));
                }

                if (object.has("crypto")) {
                    joinMsg.setVideoCryptoType(object.getString("crypto"));
                }

                if (object.has("cryptokey")) {
                    joinMsg.setVideoCryptoKey(object.getString("cryptokey"));
                }

                if (object.has("videoSource".toLowerCase())) {
                    String ip = object.getString("videoSource".toLowerCase());

                    if (!StringUtils2.isEmpty(ip)) {
                        String[] ips = StringUtils2.split(ip, ":");
                        if (ips != null) {
                            if (ips.length > 0) {
                                joinMsg.setIp(ips[0]);
                            }
                            if (ips.length > 1) {
                                joinMsg.setPort(StringUtils2.toInt(ips[1], 0));
                            }
                        }
                    }
                }

                // 会议邀请者
                if (object.has("inviter")) {
                    joinMsg.setInviter(object.getString("inviter"));
                }

                if (object.has("datastate")) {
                    joinMsg.setDataState(object.getString("datastate"));
                }

                if (object.has("datasource")) {
                    joinMsg.setDataSource(object.getString("datasource"));
                }

                // 不是自己
                if (joinMsg.getWhos() != null && !SdkConfig.getAccount().equals(joinMsg.getWhos()[0])) {
                    // Reached only when a who key was present and names someone other than the
                    // local account. The local user's own join is not reported, and other joins
                    // reach onMeetingUpdate through handleMeetingEvent.
                    handleMeetingEvent("meeting_join", joinMsg.getWhos()[0], joinMsg.getMeetingNo(),
                            ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO);
                }

            } else if (action == MeetingMsgDispatcher.VideoMeetingCode.code602) {
                // 成员退出会议
                msg = new ECVideoMeetingExitMsg();
                JSONObject object = new JSONObject(rawData);
                ECVideoMeetingExitMsg exitMsg = ((ECVideoMeetingExitMsg) msg);
                // 解析公共字段数据
                fillCommonFields(msg, object);

                if (object.has("who")) {
                    SipParser.WhoInfo whoInfo = SipParser.parseWho(object.getString("who"));
                    exitMsg.setWhos(new String[]{whoInfo.number});
                    exitMsg.setIsMobile(whoInfo.isMobile);
                }

                if (object.has("datastate")) {
                    exitMsg.setDataState(object.getString("datastate"));
                }

                if (object.has("datasource")) {
                    exitMsg.setDataSource(object.getString("datasource"));
                }
                // 不是自己
                if (exitMsg.getWhos() != null && !SdkConfig.getAccount().equals(exitMsg.getWhos()[0])) {
                    // Exits by other members reach onMeetingNotify. The local account's own exit,
                    // or a payload without who, fires nothing.
                    handleMeetingEvent("meeting_exit", exitMsg.getWhos()[0], exitMsg.getMeetingNo(),
                            ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO);
                }

            } else if (action == MeetingMsgDispatcher.VideoMeetingCode.code603) {
                // 会议解散
                msg = new ECVideoMeetingDeleteMsg();
                JSONObject object = new JSONObject(rawData);
                ECVideoMeetingDeleteMsg exitMsg = ((ECVideoMeetingDeleteMsg) msg);
                // 解析公共字段数据
                fillCommonFields(msg, object);
                if (object.has("datastate")) {
                    exitMsg.setDataState(object.getString("datastate"));
                }

                if (object.has("datasource")) {
                    exitMsg.setDataSource(object.getString("datasource"));
                }
                // The sponsor is null because handleMeetingEvent replaces it with the meeting_over
                // marker, which routes the event to onMeetingEvent whoever sent it.
                handleMeetingEvent("meeting_over", null, exitMsg.getMeetingNo(),
                        ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO);

            } else if (action == MeetingMsgDispatcher.VideoMeetingCode.code604) {
                // 成员被移出会议
                msg = new ECVideoMeetingRemoveMemberMsg();
                JSONObject object = new JSONObject(rawData);
                ECVideoMeetingRemoveMemberMsg removeMemberMsg = ((ECVideoMeetingRemoveMemberMsg) msg);
                // 解析公共字段数据
                fillCommonFields(msg, object);

                if (object.has("who")) {
                    SipParser.WhoInfo whoInfo = SipParser.parseWho(object.getString("who"));
                    removeMemberMsg.setWho(whoInfo.number);
                    removeMemberMsg.setIsMobile(whoInfo.isMobile);
                }

                if (object.has("datastate")) {
                    removeMemberMsg.setDataState(object.getString("datastate"));
                }

                if (object.has("datasource")) {
                    removeMemberMsg.setDataSource(object.getString("datasource"));
                }
                // Removals of a mobile member are not reported. For other members
                // handleMeetingEvent compares the removed number with the local number to choose
                // between onMeetingNotify and onMeetingEvent, so no own-account filter is applied
                // here.
                if (!removeMemberMsg.isMobile()) {
                    handleMeetingEvent("meeting_remove",
                            removeMemberMsg.getWho(), removeMemberMsg.getMeetingNo(),
                            ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO);
                }

            } else if (action == MeetingMsgDispatcher.VideoMeetingCode.code606) {
                // 会议成员禁言禁听设置
                if (isPushError(rawData)) {
                    return null;
                }
                msg = new ECVideoMeetingMemberForbidOpt();
                JSONObject object = new JSONObject(rawData);
                ECVideoMeetingMemberForbidOpt forbidMsg = ((ECVideoMeetingMemberForbidOpt) msg);
                // 解析公共字段数据
                fillCommonFields(msg, object);

                if (object.has("who")) {
                    SipParser.WhoInfo whoInfo = SipParser.parseWho(object.getString("who"));
                    forbidMsg.setMember(whoInfo.number);
                    forbidMsg.setIsMobile(whoInfo.isMobile);
                }

                if (object.has("forbid")) {
                    // parseForbidOptions reads the same forbid key again and splits it into listen
                    // and speak digits.
                    forbidMsg.setForbid(parseForbidOptions(object));
                }

                if (object.has("datastate")) {
                    forbidMsg.setDataState(object.getString("datastate"));
                }

                if (object.has("datasource")) {
                    forbidMsg.setDataSource(object.getString("datasource"));
                }


            } else if (action == MeetingMsgDispatcher.VideoMeetingCode.code607
                    || action == MeetingMsgDispatcher.VideoMeetingCode.code608) {
                // 成员视频画面动作
                msg = new ECVideoMeetingVideoFrameActionMsg();
                // Both frame-action codes produce the same message type and fill it the same way.
                // This branch does not record which of the two codes arrived.
                JSONObject object = new JSONObject(rawData);
                ECVideoMeetingVideoFrameActionMsg actionMsg = ((ECVideoMeetingVideoFrameActionMsg) msg);

                // 解析公共字段数据
                fillCommonFields(msg, object);

                if (object.has("who")) {
                    SipParser.WhoInfo whoInfo = SipParser.parseWho(object.getString("who"));
                    actionMsg.setMember(whoInfo.number);
                    actionMsg.setIsMobile(whoInfo.isMobile);
                }

                if (object.has("videoState".toLowerCase())) {
                    actionMsg.setIsPublish("1".equals(object.getString("videoState".toLowerCase())));
                }

                if (object.has("videoSource".toLowerCase())) {
                    String ip = object.getString("videoSource".toLowerCase());
                    // Same host:port split as in the join branch: the ip comes from the first
                    // part, and the port comes from the second part, or 0 if that part is not a
                    // number.
                    String[] ips = StringUtils2.split(ip, ":");
                    if (ips != null) {
                        if (ips.length > 0) {
                            actionMsg.setIp(ips[0]);
                        }
                        if (ips.length > 1) {
                            actionMsg.setPort(StringUtils2.toInt(ips[1], 0));
                        }
                    }
                }

                if (object.has("datastate")) {
                    actionMsg.setDataState(object.getString("datastate"));
                }

                if (object.has("datasource")) {
                    actionMsg.setDataSource(object.getString("datasource"));
                }

            } else if (action == MeetingMsgDispatcher.VideoMeetingCode.code609) {
                //会议拒绝消息处理
                msg = new ECVideoMeetingRejectMsg();
                JSONObject object = new JSONObject(rawData);
                ECVideoMeetingRejectMsg actionMsg = ((ECVideoMeetingRejectMsg) msg);

                // 解析公共字段数据
                fillCommonFields(msg, object);

                if (object.has("who")) {
                    SipParser.WhoInfo whoInfo = SipParser.parseWho(object.getString("who"));
                    actionMsg.setWho(whoInfo.number);
                    actionMsg.setIsMobile(whoInfo.isMobile);
                }

                // custom holds a nested JSON string. cause takes precedence over errorCode, and
                // when neither is present code keeps its initial value. A custom string that is
                // not valid JSON throws, so the whole method returns null.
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

                if (object.has("datastate")) {
                    actionMsg.setDataState(object.getString("datastate"));
                }

                if (object.has("datasource")) {
                    actionMsg.setDataSource(object.getString("datasource"));
                }

            } else if (action == MeetingMsgDispatcher.VideoMeetingCode.code610) {
                // 转换会议管理员
                if (isPushError(rawData)) {
                    return null;
                }
                msg = new ECVideoMeetingTransformMemberMsg();
                JSONObject object = new JSONObject(rawData);
                ECVideoMeetingTransformMemberMsg meetingMsg = ((ECVideoMeetingTransformMemberMsg) msg);
                // 解析公共字段数据
                fillCommonFields(msg, object);

                if (object.has("who")) {
                    SipParser.WhoInfo whoInfo = SipParser.parseWho(object.getString("who"));
                    meetingMsg.setMember(whoInfo.number);
                    meetingMsg.setIsMobile(whoInfo.isMobile);
                }

                // confRole, userdate and mem_type are copied as raw strings and are not
                // interpreted here.
                if (object.has("confRole")) {
                    meetingMsg.setConfRole(object.getString("confRole"));
                }
                if (object.has("userdate")) {
                    meetingMsg.setUserDate(object.getString("userdate"));
                }

                if (object.has("mem_type")) {
                    meetingMsg.setMemType(object.getString("mem_type"));
                }

                if (object.has("datastate")) {
                    meetingMsg.setDataState(object.getString("datastate"));
                }

                if (object.has("datasource")) {
                    meetingMsg.setDataSource(object.getString("datasource"));
                }

            } else {
                // Any other action code returns null without parsing rawData.
                msg = null;
            }

            return msg;
        } catch (JSONException e) {
            // The failure is logged and control falls through to return null. No partly filled
            // message is handed out.
            Logger2.error(logTag, e, "get JSONException");
        }
        return null;
    }
}
