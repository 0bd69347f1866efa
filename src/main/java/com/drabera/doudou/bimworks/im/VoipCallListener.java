/*
 * Turns VoIP SDK callbacks into meeting events. An answered call posts a success state with no
 * detail. A released call posts a failure state that carries the release reason as text. Every
 * other call state and every other callback does nothing, so meeting code learns of calls only
 * through these two EventManager.postMeetInfo posts.
 */
package com.drabera.doudou.bimworks.im;

import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;

public class VoipCallListener implements ECVoIPCallManager.OnVoIPListener {

    @Override
    public void onCallEvents(ECVoIPCallManager.VoIPCall voipCall) {
        //接收到VoIP呼叫回调
        if (voipCall == null) {
            return;
        }
        switch (voipCall.callState) {
            case ECCALL_ALERTING:
                //被叫通知主叫振铃，对应的是Alerting回调
                break;
            case ECCALL_ANSWERED:
                //被叫应答，主叫接收应答，对应的是ANSWER回调
                EventManager.postMeetInfo(MeetManager.State.ANSWER_CALL_SUCCESS, null);
                break;
            case ECCALL_FAILED:
                //主叫呼叫失败
                break;
            case ECCALL_RELEASED:
                //通话释放（被叫主叫均可接收）
                EventManager.postMeetInfo(MeetManager.State.ANSWER_CALL_FAIL, String.valueOf(voipCall.reason));
                break;
            case ECCALL_PAUSED:
                //通话暂停
                break;
            case ECCALL_PAUSED_BY_REMOTE:
                //对方暂停通话
                break;
            case ECCALL_CAMERA_PERMISSION:
                //无相机权限
                break;
            case ECCALL_AUDIO_PERMISSION:
                //无录音权限
                break;
            case ECCALL_PROCEEDING:
                //呼叫前回调已经解析服务器地址
                break;
            default:
                break;
        }
    }

    @Override
    public void onDtmfReceived(String s, char c) {

    }

    @Override
    public void onVideoRatioChanged(VideoRatio videoRatio) {
        //通话中分辨率改变时回调
    }

    @Override
    public void onSwitchCallMediaTypeRequest(String s, ECVoIPCallManager.CallType callType) {

    }

    @Override
    public void onSwitchCallMediaTypeResponse(String s, ECVoIPCallManager.CallType callType) {

    }

    @Override
    public void onMediaDestinationChanged(VoipMediaChangedInfo voipMediaChangedInfo) {

    }
}
