/*
 * Routes native meeting notifications, identified by numeric action codes, to per-family parsers
 * and forwards the parsed messages to a remote listener. dispatchMeetingMsg picks the voice, video
 * or intercom parser by the code's range. notifyMeetingMsg wraps the result in a NoticeEntry
 * tagged with the message's runtime class and sends it, with the meeting type's name, to the
 * MeetingEventListener set through setRemoteCallback. notifyMeetingCut builds a type-specific cut
 * message and sends it the same way. The three parsers are created in the constructor with a
 * reference back to this dispatcher, and reset drops them together with both callbacks.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType;
import com.yuntongxun.ecsdk.core.NoticeEntry;
import com.yuntongxun.ecsdk.core.call.MeetingCallService;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.voip.MeetingEventListener;
import com.yuntongxun.ecsdk.meeting.ECMeetingMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneCutMsg;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingCutMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingCutMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;

public class MeetingMsgDispatcher {


    /**
     * Intercom action codes; dispatchMeetingMsg treats code201 through code206 as one inclusive
     * range.
     */
    public static final class InterPhoneMeetingCode {

        public static int code201 = 201;

        public static int code202 = 202;

        public static int code203 = 203;

        public static int code204 = 204;

        public static int code205 = 205;

        public static int code206 = 206;
    }
    
    /**
     * Voice action codes; dispatchMeetingMsg routes code301 through code306 to the voice parser.
     */
    public static final class VoiceMeetingCode {

        public static int code301 = 301;

        public static int code302 = 302;

        public static int code303 = 303;

        public static int code304 = 304;

        public static int code305 = 305;

        public static int code306 = 306;
        
        public static int code307 = 307;
    }
    
    /**
     * Video action codes; dispatchMeetingMsg routes code601 through code609 to the video parser,
     * and no constant is defined for 605.
     */
    public static final class VideoMeetingCode {

        public static int code601 = 601;

        public static int code602 = 602;

        public static int code603 = 603;

        public static int code604 = 604;

        public static int code606 = 606;

        public static int code607 = 607;

        public static int code608 = 608;

        public static int code609 = 609;
        
        public static int code610 = 610;
    }
    
    /**
     * getLocalNumber only checks this for null; the account itself comes from a static method of
     * MeetingCallService.
     */
    protected MeetingCallService callManager;
    
    private static final String TAG = Logger2.getTag(MeetingMsgDispatcher.class);
    
    /**
     * Receiver of every parsed and cut message; while it is null, notifyMeetingMsg logs and
     * returns false, so setRemoteCallback has to be called before messages are dispatched.
     */
    private MeetingEventListener remoteCallback;

    /**
     * Stored by setCallback and cleared by reset; it is protected, so subclasses and classes in
     * this package can reach it.
     */
    protected MeetingCallback callback;

    private VideoMeetingMsgParser videoParser;
    
    private VoiceMeetingMsgParser voiceParser ;
    
    private InterPhoneMsgParser interPhoneParser;

    public MeetingMsgDispatcher(MeetingCallService callService) {
        this.videoParser = new VideoMeetingMsgParser(this);
        this.voiceParser = new VoiceMeetingMsgParser(this);
        this.interPhoneParser = new InterPhoneMsgParser(this);
        this.callManager = callService;
    }

    /**
     * Returns true only when the remote listener accepted the notice; a null type, a missing
     * listener or a RemoteException returns false after logging.
     */
    private boolean notifyMeetingMsg(ECMeetingType meetingType, ECMeetingMsg msg) {
        if (meetingType == null) {
            Logger2.e(TAG, "notify meeting msg fail , meetingType null");
            return false;
        }
        if(remoteCallback != null) {
            try {
                NoticeEntry<ECMeetingMsg> entry = new NoticeEntry<ECMeetingMsg>(msg.getClass() , msg);
                remoteCallback.onMeetingNotice(meetingType.name(), entry);
                Logger2.d(TAG, "notify meeting msg success.");
                return true;
            } catch (RemoteException e) {
                Logger2.printError(TAG, e, "get RemoteException on notify meeting msg");
            }
            
        }
        Logger2.e(TAG, "notify meeting msg fail , callback null");
        return false;
    }
 
    /**
     * Returns an empty string when no call service was passed to the constructor.
     */
    protected final String getLocalNumber() {
        if(callManager != null) {
            return MeetingCallService.getUserAccount();
        }
        return "";
    }

    /**
     * The three ranges are tried in the order voice, video, intercom, and the first message that
     * parses ends the call. A parsed message counts as handled even when notifying fails. A null
     * parse result falls through, but the later ranges do not overlap it, so it ends as unknown,
     * just like a code outside every range such as 500.
     */
    public final void dispatchMeetingMsg(int action , String data) {
        boolean success = false;
        // After reset every parser is null, so each family logs an error and the action ends in
        // the unknown-message log.
        if(voiceParser == null) {
            Logger2.e(TAG, "parser voice meeting msg error VoiceMeetingParser null");
        } else if(action >= VoiceMeetingCode.code301 && action <= VoiceMeetingCode.code306) {
            ECVoiceMeetingMsg msg = voiceParser.parseVoiceMeetingMsg(action, data);
            if(msg != null) {
                if(notifyMeetingMsg(ECMeetingType.MEETING_MULTI_VOICE, msg)) {
                    Logger2.d(TAG, "notify receive voice meeting msg success.");
                }
                success = true;
            } else {
                Logger2.d(TAG, "parse receive voice meeting msg error.");
                success = false;
            }
        }
        
        if(success) {
            Logger2.d(TAG, "voice meeting msg var %d", action);
            return;
        }
        
        if(videoParser == null) {
            Logger2.e(TAG, "parser video meeting msg error VideoMeetingParser null");
        } else if(action >= VideoMeetingCode.code601 && action <= VideoMeetingCode.code609) {
            ECVideoMeetingMsg msg = videoParser.parseMeetingMsg(action, data);
            if(msg != null) {
                if(notifyMeetingMsg(ECMeetingType.MEETING_MULTI_VIDEO, msg)) {
                    Logger2.d(TAG, "notify video meeting msg success.");
                }
                success = true;
            } else {
                Logger2.d(TAG, "parse receive video meeting msg error.");
                success = false;
            }
        }
        
        if(success) {
            Logger2.d(TAG, "video meeting msg var %d", action);
            return;
        }
        
        if(interPhoneParser == null) {
            Logger2.e(TAG, "parser inter phone meeting msg error InterPhoneMeetingParser null");
        } else if(action >= InterPhoneMeetingCode.code201 && action <= InterPhoneMeetingCode.code206) {
            ECInterPhoneMeetingMsg msg = interPhoneParser.parseMeetingMsg(action, data);
            if(msg != null) {
                if(notifyMeetingMsg(ECMeetingType.MEETING_INTERCOM, msg)) {
                    Logger2.d(TAG, "notify intercom meeting msg success.");
                }
                success = true;
            } else {
                Logger2.d(TAG, "parse receive intercom meeting msg error.");
                success = false;
            }
        }
        
        if(!success) {
            Logger2.e(TAG, "find new msg var %d", action);
        } else {
            Logger2.d(TAG, "inter phone meeting msg var %d", action);
        }
        
    }
    
    /**
     * Shared meetings reuse the video cut message; for any other type, including null, nothing is
     * sent.
     */
    public final void notifyMeetingCut(ECMeetingType meetingType, String meetingNo) {
        ECMeetingMsg meetingMsg = null;
        if(meetingType == ECMeetingType.MEETING_INTERCOM) {
            meetingMsg = new ECInterPhoneCutMsg();
        } else if (meetingType == ECMeetingType.MEETING_MULTI_VOICE) {
            meetingMsg = new ECVoiceMeetingCutMsg();
        } else if (meetingType == ECMeetingType.MEETING_MULTI_VIDEO ||
                meetingType == ECMeetingType.MEETING_SHARED) {
            meetingMsg = new ECVideoMeetingCutMsg();
        }
        
        if(meetingMsg == null) {
            Logger2.e(TAG, "onReceiveMeetingCut has an error , msg is null");
            return;
        }
        meetingMsg.setMeetingNo(meetingNo);
        notifyMeetingMsg(meetingType ,meetingMsg);
    }

    public final void setCallback(MeetingCallback callback) {
        this.callback = callback;
    }

    public final void setRemoteCallback(MeetingEventListener callback) {
        this.remoteCallback = callback;
    }

    /**
     * After this the dispatcher has no parsers or listener, so later dispatches and cut notices
     * only log.
     */
    public final void reset() {
        this.interPhoneParser = null;
        this.voiceParser = null;
        this.videoParser = null;
        this.remoteCallback = null;
        this.callback = null;
    }

    /**
     * Callback contract that passes action, data and meeting type for notifications and updates,
     * and meeting number with type for events; this class only stores the implementation.
     */
    public interface MeetingCallback {

        public void onMeetingNotify(String action
                , String data , ECMeetingType meetingType);

        public void onMeetingUpdate(String action,
                                    String data, ECMeetingType meetingType);
        
        public void onMeetingEvent(String meetingNo, ECMeetingType meetingType);
    }
}
