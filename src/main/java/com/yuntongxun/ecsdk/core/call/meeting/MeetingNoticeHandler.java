/*
 * Receives meeting notices from the call layer and forwards each one to the manager's meeting
 * listener on the UI thread. It does this by wrapping the notice in one of the notifier runnables
 * and posting it through ECHandlerHelper. Video ratio and permission events are posted without any
 * checks. onMeetingNotice first requires a listener and a non-empty meeting type name, then picks
 * the runnable from that type and casts the notice payload to the type's message class.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.NoticeEntry;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.util.StringUtils2;
import com.yuntongxun.ecsdk.core.voip.MeetingEventListener;
import com.yuntongxun.ecsdk.meeting.intercom.ECInterPhoneMeetingMsg;
import com.yuntongxun.ecsdk.meeting.video.ECVideoMeetingMsg;
import com.yuntongxun.ecsdk.meeting.voice.ECVoiceMeetingMsg;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

/**
 * 会议消息事件通知处理
 */
final class MeetingNoticeHandler extends MeetingEventListener.Stub {
    /*package*/ final MeetingManagerImpl manager;

    MeetingNoticeHandler(MeetingManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public final void onVideoRatioChanged(final VideoRatio videoRatio) {
        ECHandlerHelper.postRunnOnUI(new VideoRatioNotifier(this, videoRatio));
    }

    @Override
    public final void onMeetingPermission(final String meetingNumber) {
        ECHandlerHelper.postRunnOnUI(new PermissionNotifier(this, meetingNumber));
    }

    @Override
    public final void onMeetingNotice(final String meetingTypeValue, NoticeEntry noticeEntry) {
        // This early check avoids posting when nobody is listening. The posted runnable still
        // reads the listener again when it runs.
        if (manager.meetingListener == null) {
            Logger2.error(MeetingManagerImpl.TAG, "notify ui fail , cb null");
            return;
        }
        if (!StringUtils2.isEmpty(meetingTypeValue)) {
            // valueOf needs the exact enum constant name. Any other non-empty text throws
            // IllegalArgumentException.
            final ECMeetingManager.ECMeetingType meetingType = ECMeetingManager.ECMeetingType.valueOf
                    (meetingTypeValue);
            Runnable runnable = null;
            if (meetingType == ECMeetingManager.ECMeetingType.MEETING_INTERCOM) {
                // 对讲消息
                final ECInterPhoneMeetingMsg msg = (ECInterPhoneMeetingMsg) noticeEntry.getMsg();
                runnable = new InterPhoneMsgNotifier(this, msg);
            } else if (meetingType == ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE) {
                // 语音会议消息通知
                final ECVoiceMeetingMsg msg = (ECVoiceMeetingMsg) noticeEntry.getMsg();
                runnable = new VoiceMsgNotifier(this, msg);
            } else if (meetingType == ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO || meetingType == ECMeetingManager.ECMeetingType.MEETING_SHARED) {
                // 视频会议
                final ECVideoMeetingMsg msg = (ECVideoMeetingMsg) noticeEntry.getMsg();
                runnable = new VideoMsgNotifier(this, msg);
            }

            // A type without a branch leaves runnable null, and that notice is dropped without any
            // log.
            if (runnable != null) {
                ECHandlerHelper.postRunnOnUI(runnable);
            }
        } else {
            Logger2.error(MeetingManagerImpl.TAG, "meeting type null");
        }
    }

}
