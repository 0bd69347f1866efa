/*
 * Runs the app's multiparty meeting session as an Android started service. Callers use the static
 * helpers at the bottom, and each one sends an intent whose action string onStartCommand
 * dispatches to a handler. The current meeting record, the incoming-call data and a set of flags
 * (incoming, PSTN, quitting, rejoining and others) are shared by several sources: MeetPresenter
 * results through the MeetContract.View callbacks, SDK results through the
 * MeetManager.MeetListener callbacks, IM conference messages routed in as "meetReceive", EventBus
 * connection and phone events, and a Handler's delayed messages. Outcomes reach the UI as
 * EventManager posts and through the ongoing notification. Many actions need a meeting record set
 * first by a create, join or incoming-call path, and return quietly without one; clearMeetState
 * tears everything down and stops the service.
 */
package com.drabera.doudou.bimworks.module.videoconferencing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.event.ConnectEvent;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.event.PhoneEvent;
import com.drabera.doudou.bimworks.im.data.Attachment;
import com.drabera.doudou.bimworks.im.data.InfoType;
import com.drabera.doudou.bimworks.im.data.MessageUserData;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceData;
import com.drabera.doudou.bimworks.module.meet.MeetMinView;
import com.drabera.doudou.bimworks.module.meet.MeetUtil;
import com.drabera.doudou.bimworks.module.meet.data.MeetAddRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetComeData;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.data.MeetDropRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetInviteRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.meet.data.MeetRequestData;
import com.drabera.doudou.bimworks.module.meet.data.MeetType;
import com.drabera.doudou.bimworks.module.meet.data.MeetVideoData;
import com.drabera.doudou.bimworks.module.meet.meetIncome.MeetComeActivity;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetContract;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetPresenter;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetNotice;
import com.drabera.doudou.bimworks.module.meet.order.OrderMeetNoticeActivity;
import com.drabera.doudou.bimworks.util.CollectionApiUtil;
import com.drabera.doudou.bimworks.util.ToastUtil;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

/**
 * Binding is not offered, so every interaction with this instance is a started-service intent. One
 * instance keeps the meeting fields between intents, so consecutive actions see each other's state
 * until clearMeetState resets it.
 */
public class ConferenceService extends Service implements MeetMinView.ServiceListener, MeetContract.View, MeetManager.MeetListener {


    /**
     * Incremented for every conference message about the current meeting in
     * handleConferenceMessage and on each successful load in onMeetListLoaded, then stamped on
     * meetData, so each stamped record carries a larger number than the one before. Because the
     * field is static, the count keeps rising across service instances in the same process.
     */
    private static long serialVersion;

    public interface MeetCallback{

    }

    /**
     * Returns null, so the service cannot be bound; clients reach it only through startService
     * with the action intents built by the static helpers.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Wall-clock milliseconds from System.currentTimeMillis. It stays -1 until the first
     * onMeetStarted, onJoined or a non-voice, non-video onMeetCreated sets it. reportJoinTime
     * posts it as a string, so a query before any join answers "-1".
     */
    private Long joinTime = -1L; //开会时间

    /**
     * Fetched in onCreate. requestAudioFocus checks it for null because onCreate returns before
     * this assignment when no account is logged in.
     */
    private AudioManager audioManager;
    /**
     * Built in onCreate with this service as its view, so every server request made through it
     * reports back through the MeetContract.View callbacks in this class, such as onRoomCreated,
     * onMeetListLoaded and onMemberQuit.
     */
    private MeetPresenter meetPresenter;

    //会议数据信息
    private MeetData meetData;
    /**
     * Holds the first incoming-call bundle seen by handleIncome. Later bundles are compared with
     * its call id to decide whether to reject them. It is set to null on "meetIncome" and by
     * clearMeetState.
     */
    private MeetComeData comeData;
    /**
     * Rolling status text for the meeting screen. addStatusInfo keeps at most one entry, and
     * buildVideoData hands the list to each MeetVideoData it builds.
     */
    private List<String> meetStatusInfos;

    private List<MeetMember> inviteMembers;

    /**
     * Captured in onMeetStarted. "meetClose" uses it to choose the identifier to quit with: the
     * phone number for PSTN meetings and the initialize id otherwise. It skips the quit request
     * while this field is null.
     */
    private User currentUser;

    /**
     * Video surfaces indexed by MeetMember.getViewIndex(). requestMemberVideo reads them and skips
     * a member whose index falls outside the array or lands on a null slot. Because the field is
     * static, the array is shared by every instance of this service in the process.
     */
    private static ECOpenGlView[] videoViews;


    /**
     * True while this service holds audio focus. requestAudioFocus asks only when it is false and
     * abandonAudioFocus releases only when it is true, so repeated calls from the many start paths
     * do not stack requests.
     */
    private boolean audioFocused;

    //是否已加载会议数据
    private boolean meetDataLoaded = false;
    //是否是来电
    private boolean incoming = false;
    //是否是pstn连接
    private boolean pstnCall = false;
    //pstn是否已经接通
    private boolean pstnJoined = false;
    //是否是打开会议
    private boolean firstStart = true;
    //为重新加入会议而退出自己
    private boolean quitting = false;
    //通过电话重新加入会议
    private boolean rejoining = false;
    //是否是开启自带外放模式
    private boolean autoSpeaker = false;
    //是否是重复加入（收到来电时已在会议中加入多人视频会议）
    private boolean alreadyInMeet = false;

    /**
     * Non-null while the minimized floating view is on screen. onMeetStarted and clearMeetState
     * remove it from the window, onStateChanged drops the reference, and "meetIsMinView" answers
     * from whether it is null.
     */
    private MeetMinView meetMinView;

    //会议开始的时间
    private long meetStartTime = -1;
    /**
     * Starts true and follows the local video publish state. onPublished and onPublishCancelled
     * flip it, onMembersQueried copies it from the self member's isPublish, and buildVideoData
     * forwards it.
     */
    private boolean publishing = true;

    /**
     * The pattern "a hh:mm" gives the AM/PM marker and a 12-hour time in the default locale, for
     * example "PM 03:07". handleConferenceMessage starts each status line with it.
     */
    private SimpleDateFormat timeFormat;

    /**
     * With no logged-in account the service stops before it registers as the MeetManager listener
     * or builds the presenter and audio manager. Otherwise it registers first, so SDK callbacks
     * reach this instance before any intent is handled.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if(TextUtils.isEmpty(AppManager.getInstance().getAccount())) {
            stopSelf();
            return;
        }

        //监听会议状态
        MeetManager.getInstance().setListener(this);
        initPresenter();
        audioManager = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));
        timeFormat = new SimpleDateFormat("a hh:mm");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without an account every action is dropped and any leftover meeting state is cleared,
        // which also stops the service.
        if(TextUtils.isEmpty(AppManager.getInstance().getAccount())){
            clearMeetState();
            return START_NOT_STICKY;
        }
        // A null intent carries no action, so nothing is dispatched.
        if(intent == null) return START_NOT_STICKY;
        String action = intent.getAction();
         // Action strings must match the ones set by the static helpers at the end of the class.
         // An unknown action falls through every branch and simply returns.
         if(TextUtils.equals("meetActivityVideoMake",action)){
             //视频会议创建
             startVideoConference(Parcels.unwrap(intent.getParcelableExtra("com.drabera.doudou.bimworks.module.videoconferencing.MEET_VIDEO_DATA"))
                     ,intent.getIntExtra("scene", -1));
         }else if(TextUtils.equals("meetActivityVideoRecord",action)){
            openVideoRecord(Parcels.unwrap(intent.getParcelableExtra("com.drabera.doudou.bimworks.module.videoconferencing.MEET_VIDEO_DATA")));
        }else if(TextUtils.equals("meetMake",action)){
            makeMeetRequest(Parcels.unwrap(intent.getParcelableExtra("meetRequest")));
        }else if(TextUtils.equals("meetContinue",action)){
            continueMeetRequest(Parcels.unwrap(intent.getParcelableExtra("meetRequest")));
        }else if(TextUtils.equals("meetJoin",action)){
             joinVoipMeet();
        }else if(TextUtils.equals("meetJoinByConfID",action)){
            joinMeetByConfId(intent.getStringExtra("confId"));
        }else if(TextUtils.equals("meetOngoingJoin",action)){
            joinOngoing(Parcels.unwrap(intent.getParcelableExtra("com.drabera.doudou.bimworks.module.videoconferencing.MEET_VIDEO_DATA")));
        }else if(TextUtils.equals("meetTalk",action)){
             onMeetStarted();
        }else if(TextUtils.equals("meetActivityVideoTalk",action)){
            openVideoTalk();
        }else if(TextUtils.equals("meetActivityVideoCome",action)){
            openVideoCome(intent.getIntExtra("meetType",0));
        }else if(TextUtils.equals("meetActivityIncome",action)){
            handleIncome(intent.getExtras());
        }else if(TextUtils.equals("meetSetIncome",action)){
            // Marks the session as incoming. If no meeting record exists yet it creates an empty
            // one, so checks that only test meetData for null now see a meeting; an existing
            // record is kept.
            this.incoming = true;
            if(meetData == null) meetData = new MeetData();
        }else if(TextUtils.equals("meetIncome",action)){
            // Forgets the stored incoming-call data before accepting. Once incoming is true,
            // handleIncome compares later bundles against null and rejects every further call.
            comeData = null;
            this.incomeCall(intent.getStringExtra("confId"),intent.getStringExtra("callId"));
        }else if(TextUtils.equals("meetReject",action)){
            // Rejecting ends the session: the SDK rejects the call id from the extra, the
            // notification goes away and clearMeetState stops the service.
            MeetManager.getInstance().rejectCall(intent.getStringExtra("callId"));
            ConferenceNotification.cancelMeetNotification(this);
            clearMeetState();
        }else if(TextUtils.equals("meetSwitchToPhone",action)){
            switchToPhone();
        }else if(TextUtils.equals("meetSpeaker",action)){
            // Reads the SDK's current speaker state rather than a local flag, so the new value is
            // the opposite of whatever the SDK reports at that moment.
            if(isSpeaker()) setSpeaker(false);
            else setSpeaker(true);
        }else if(TextUtils.equals("meetMember",action)){
            // Toggles one member. isMemberMuted reads the mute flag from the local member record
            // with this number, and a number that is not found counts as unmuted, so the request
            // becomes a mute.
            String num = intent.getStringExtra("initializeId");
            if(isMemberMuted(num)){
                unmuteMember(num);
            }else{
                muteMember(num);
            }
        }else if(TextUtils.equals("meetAll",action)){
            // A missing extra reads as false and therefore unmutes everyone.
            boolean isAllMute = intent.getBooleanExtra("isAllMute",false);
            if(isAllMute){
                muteAll();
            }else {
                unmuteAll();
            }
        }else if(TextUtils.equals("meetQuit",action)){
            String num = intent.getStringExtra("initializeId");
            quitMember(num);
        }else if(TextUtils.equals("meetExit",action)){
            exitMeetType(intent.getIntExtra("meetType",-1));
        }else if(TextUtils.equals("meetDrop",action)){
            List<MeetMember> members = Parcels.unwrap(intent.getParcelableExtra("meetMember"));
            dropMeetMembers(members);
        }else if(TextUtils.equals("meetInvite",action)){
            List<MeetMember> members = Parcels.unwrap(intent.getParcelableExtra("meetMember"));
            inviteMeetMembers(members);
        }else if(TextUtils.equals("meetInvitePhone",action)){
            //邀请pstn成员
            MeetMember member = Parcels.unwrap(intent.getParcelableExtra("meetMember"));
            invitePhoneMember(member);
        }else if(TextUtils.equals("meetMin",action)){
            showMinView();
        }else if(TextUtils.equals("meetIsInTalk",action)){
            // A meeting counts as in talk when the record has a non-empty VoIP conference id. The
            // answer goes out as the string "true" or "false".
            if(meetData != null && !TextUtils.isEmpty(meetData.getVoiptoconfid())) EventManager.postMeetInfo(MeetManager.State.MEET_IS_INTALK,String.valueOf(true));
            else EventManager.postMeetInfo(MeetManager.State.MEET_IS_INTALK,String.valueOf(false));
        }else if(TextUtils.equals("meetIsMinView",action)){
            // Answers only while in a meeting. With no record or no conference id nothing is
            // posted, so a caller waiting for MEET_IS_MINVIEW gets no reply.
            if(meetData != null && !TextUtils.isEmpty(meetData.getVoiptoconfid())){
                if(meetMinView == null) EventManager.postMeetInfo(MeetManager.State.MEET_IS_MINVIEW,String.valueOf(false));
                else EventManager.postMeetInfo(MeetManager.State.MEET_IS_MINVIEW,String.valueOf(true));
            }
        }else if(TextUtils.equals("meetJoinTime",action)){
            reportJoinTime();
        }else if(TextUtils.equals("meetReceive",action)){
            handleConferenceMessage(Parcels.unwrap(intent.getParcelableExtra("conference_data")));
        }else if(TextUtils.equals("meetClose",action)){
            // Quits on the server first, using the phone number for PSTN meetings, then exits the
            // SDK meeting and clears. leaveMeet returns at once when meetData is null, so the
            // separate clearMeetState still resets state and stops the service in that case.
            if(currentUser != null) quitMember(pstnCall?currentUser.getPhone():currentUser.getInitializeId());
            leaveMeet(true,true);
            clearMeetState();
        }else if(TextUtils.equals("meetQueryEcMeet",action)){
            syncMeetMembers();
        }else if(TextUtils.equals("meetRequestAllVideo",action)) {
            requestAllVideo();
        }else if(TextUtils.equals("meetRequestVideo",action)) {
            requestMemberVideo(Parcels.unwrap(intent.getParcelableExtra("meetMember")));
        }else if(TextUtils.equals("meetPublish",action)) {
            publishMember(Parcels.unwrap(intent.getParcelableExtra("meetMember")));
        }
        return START_NOT_STICKY;
    }

    /**
     * Resets the session and ends the service. It drops the meeting, incoming-call and status
     * data, removes the floating view, cancels every pending handler message (the 60-second PSTN
     * check, the 10-second quit timeout and any queued query), resets the PSTN, quit and speaker
     * flags, releases audio focus, cancels the notification and calls stopSelf. incoming,
     * firstStart, rejoining, joinRetried, publishing and joinTime are not touched here.
     */
    private void clearMeetState(){
        meetData = null;
        comeData = null;
        if(meetStatusInfos != null){
            meetStatusInfos.clear();
            meetStatusInfos = null;
        }
        if(meetMinView != null){
            meetMinView.removeFromWindow();
            meetMinView = null;
        }
        currentUser = null;
        meetStartTime = 0L;
        // A null token matches everything, so all pending callbacks and messages on this handler
        // are removed.
        handler.removeCallbacksAndMessages(null);
        meetDataLoaded = false;
        autoSpeaker = false;
        pstnCall = false;
        pstnJoined = false;
        alreadyInMeet = false;
        selfQuit = false;
        quitting = false;
        abandonAudioFocus();
        ConferenceNotification.cancelMeetNotification(ConferenceService.this);
        stopSelf();
    }



    private void initPresenter(){
        meetPresenter = new MeetPresenter(this);
    }

    //客户端，打开视频会议
    public void startVideoConference(MeetVideoData videoData, int scene){
        // The notification flag is true only around the notification call and is set back to false
        // before the same object is handed to the activity.
        videoData.setNotification(true);
        Bundle b = new Bundle();
        b.putParcelable("com.drabera.doudou.bimworks.module.videoconferencing.MEET_VIDEO_DATA", Parcels.wrap(videoData));
        // The third argument is 1 here; the incoming-call path passes 0 and buildVideoData passes
        // 2.
        ConferenceNotification.showMeetNotification(this, b, 1);
        videoData.setNotification(false);
        // Scene -1 (the default from openVideoMeet or a missing extra) and scene 2 report an
        // analytics event named after the meeting type. Any other scene reports nothing.
        switch (scene){
            case -1:
            case 2:
                if(videoData.getMeetType() == MeetType.MEET_TYPE_AUDIO) {
                    CollectionApiUtil.reportEvent("voice instant conference");
                }else if(videoData.getMeetType() == MeetType.MEET_TYPE_VIDEO){
                    CollectionApiUtil.reportEvent("video instant conference");
                }else if(videoData.getMeetType() == MeetType.MEET_TYPE_PHONE){
                    CollectionApiUtil.reportEvent("newdocall instant conference");
                }
                break;
        }
        // Focus is requested before the activity starts. If the request is denied, audioFocused
        // stays false and the next requestAudioFocus call tries again.
        requestAudioFocus();
        VideoConferencingActivity.start(ConferenceService.this,videoData);
    }

    //客户端，会议录制
    public void openVideoRecord(MeetData meetData){
        // Opens the conference screen in state 5 for the record passed in, but only when no
        // meeting is active; otherwise the meet_repeat toast is shown. The parameter shadows the
        // field and is not stored. Integer.parseInt throws NumberFormatException if the ctype is
        // not a decimal number.
        if(this.meetData == null) {
            MeetVideoData videoData = new MeetVideoData();
            videoData.setMeetState(5);
            videoData.setNotification(false);
            videoData.setMeetType(Integer.parseInt(meetData.getCtype()));
            videoData.setUsers(MeetUtil.extractUsers(meetData.getMembers()));
            videoData.setMeetMembers(meetData.getMembers());
            videoData.setMeetRoomId(meetData.getMeetroomId());
            VideoConferencingActivity.start(ConferenceService.this,videoData);
        }else{
            ToastUtil.show(this,R.string.meet_repeat);
        }
    }


    //会议来电
    public void handleIncome(Bundle bundle){
        // The first bundle sets incoming and is kept in comeData. Bundles that arrive while
        // incoming is already true go to the else branch below.
        if(!incoming){
            incoming = true;
            comeData = new MeetComeData(bundle);
            //已在会议中时拒接来电
            if(meetData != null ){
                // With a meeting already active the call is rejected either way. alreadyInMeet is
                // set only when the call is for the same conference, and the CONF_INVITE,
                // CONF_INVITE_FAIL and onMemberQuitFailed paths read that flag later.
                if(!TextUtils.equals(meetData.getVoiptoconfid(),comeData.getMeetingNo())){
                    MeetManager.getInstance().rejectCall(comeData.getCallId());
                }else{
                    alreadyInMeet = true;
                    MeetManager.getInstance().rejectCall(comeData.getCallId());
                }
                return;
            }
            // The incoming screen and notification appear only for a meeting call that names its
            // inviter by number or name, has a meeting number and has a call id. Otherwise nothing
            // is shown and nothing is rejected.
            if (comeData.isMeeting() && (!TextUtils.isEmpty(comeData.getInviteNumber())
                    || !TextUtils.isEmpty(comeData.getInviteName())
                    ) && !TextUtils.isEmpty(comeData.getMeetingNo())) {
                if(!TextUtils.isEmpty(comeData.getCallId())) {
                //通知栏
                    requestAudioFocus();
                    ConferenceNotification.showMeetNotification(ConferenceService.this, bundle, 0);
                //会议来电
                    MeetComeActivity.start(this,bundle);
                }
            }
        }else {
            //来电消息
            MeetComeData data = new MeetComeData(bundle);
            // A later call with a different call id, or any call after comeData was cleared, is
            // rejected. A repeat of the stored call id is ignored.
            if(comeData == null || !TextUtils.equals(comeData.getCallId(),data.getCallId())) {
                MeetManager.getInstance().rejectCall(data.getCallId());
            }
        }
    }

    //开始会议/已经加入了多人会议
    public void onMeetStarted(){
        // Runs when the session reaches the talking state. currentUser is refreshed each time,
        // while the start time and the join time are taken only once.
        currentUser = AppManager.getInstance().getUser();
        // elapsedRealtime counts from boot and does not jump when the wall clock changes, which
        // suits a duration display. Only the initial -1 is replaced.
        if(meetStartTime == -1) meetStartTime = SystemClock.elapsedRealtime();
        if(meetMinView != null){
            meetMinView.removeFromWindow();
            meetMinView = null;
        }
        if(firstStart){
            joinTime = System.currentTimeMillis();
            firstStart = false;
        }
        // The returned data is discarded; the call is made for its side effect of refreshing the
        // notification.
        buildVideoData();
        // checkMeetData either tears down a session that has no conference id, or schedules the
        // server query whose answer arrives in onMeetListLoaded.
        checkMeetData();
    }


    //会议中
    public void openVideoTalk() {
        // buildVideoData posts the notification with the flag true, and the object passed to the
        // activity then has it false. Member, creator and type details are filled in only when the
        // record has a member list.
        MeetVideoData videoData = buildVideoData();
        videoData.setNotification(false);
        if(meetData != null && meetData.getMembers() != null) {
            videoData.setUsers(MeetUtil.extractUsers(meetData.getMembers()));
            videoData.setMeetMembers(meetData.getMembers());
            videoData.setCreator(meetData.getCreator());
            videoData.setMeetType(Integer.parseInt(meetData.getCtype()));
        }
        VideoConferencingActivity.start(ConferenceService.this, videoData);
    }

    //会议来电
    public void openVideoCome(int type) {
            // Opens the incoming meeting screen in state 0. Analytics fire for the voice and video
            // types; the phone type reports nothing here.
            MeetVideoData videoData = buildVideoData();
            videoData.setMeetType(type);
            videoData.setNotification(false);
            videoData.setMeetState(0);
            if (videoData.getMeetType() == MeetType.MEET_TYPE_AUDIO) {
                CollectionApiUtil.reportEvent("voice instant conference");
            } else if (videoData.getMeetType() == MeetType.MEET_TYPE_VIDEO) {
                CollectionApiUtil.reportEvent("video instant conference");
            }
        VideoConferencingActivity.start(ConferenceService.this,videoData);
    }

    //视频会议数据构造
    public MeetVideoData buildVideoData(){
        // Every call also refreshes the ongoing notification with the current state, which is why
        // several methods call this and ignore the result. The returned object carries state 2 and
        // the notification flag true, and callers change fields afterwards for their own launch.
        MeetVideoData videoData = new MeetVideoData();
        videoData.setMeetState(2);
        videoData.setNotification(true);
        videoData.setTime(meetStartTime);
        videoData.setSwitch(pstnCall);
        videoData.setMeetStatusInfos(meetStatusInfos);
        videoData.setSpeaker(isSpeaker());
        videoData.setPublish(publishing);

        Bundle b = new Bundle();
        b.putParcelable("com.drabera.doudou.bimworks.module.videoconferencing.MEET_VIDEO_DATA", Parcels.wrap(videoData));
        ConferenceNotification.showMeetNotification(ConferenceService.this,b,2);

        return videoData;
    }

    //拉起会议
    public void makeMeetRequest(MeetRequestData data){
        // For a phone meeting, any text returned by MeetUtil.removeUnconvertibleMembers is shown
        // as a toast and pstnCall is set. Message 3 is queued for 60 * 1000 = 60000 ms; if the
        // self member has not reached call state 2 by then, the session is cleared.
        if(data.getCtype() == MeetType.MEET_TYPE_PHONE){
            String users = MeetUtil.removeUnconvertibleMembers(data.getMembers());
            if(!TextUtils.isEmpty(users)) ToastUtil.showText(this,getString(R.string.no_phone_pstn_user,users));
            pstnCall = true;
            handler.sendEmptyMessageDelayed(3,60*1000);
        }
        // The size check runs after removeUnconvertibleMembers has had the list. At least two
        // members are needed, for example the creator plus one invitee. With one or none the
        // failure is posted and the session cleared, which also cancels the 60-second check queued
        // above.
        if(data.getMembers().size() > 1){
            meetPresenter.makeMeet(data);
        }else{
            EventManager.postMeetInfo(MeetManager.State.MAKE_ROOM_FAIL,getString(R.string.meet_no_member_hint));
            ConferenceNotification.cancelMeetNotification(ConferenceService.this);
            clearMeetState();
        }
    }

    //继续会议
    public void continueMeetRequest(MeetRequestData data) {
        // Follows the same flow as makeMeetRequest, except that audio focus is requested first and
        // the presenter continues an existing room instead of creating one. A failure here also
        // releases that focus through clearMeetState.
        requestAudioFocus();
        if(data.getCtype() == MeetType.MEET_TYPE_PHONE){
            String users = MeetUtil.removeUnconvertibleMembers(data.getMembers());
            if(!TextUtils.isEmpty(users)) ToastUtil.showText(this,getString(R.string.no_phone_pstn_user,users));
            pstnCall = true;
            handler.sendEmptyMessageDelayed(3,60*1000);
        }
        if(data.getMembers().size() > 1){
            meetPresenter.continueMeet(data);
        }else{
            EventManager.postMeetInfo(MeetManager.State.MAKE_ROOM_FAIL,getString(R.string.meet_no_member_hint));
            ConferenceNotification.cancelMeetNotification(ConferenceService.this);
            clearMeetState();
        }
    }

    //加入已有会议
    public void joinVoipMeet(){
        // Needs a record with a VoIP conference id. The type string is compared with the decimal
        // text of the video constant, so only a video record joins as a multi-video meeting; every
        // other type uses the default join. onJoinFailed calls this again for its single retry.
        if(meetData != null && !TextUtils.isEmpty(meetData.getVoiptoconfid())){
            if(TextUtils.equals(meetData.getCtype(),String.valueOf(MeetType.MEET_TYPE_VIDEO))){
                MeetManager.getInstance().joinMeetingByType(meetData.getVoiptoconfid(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO);
            }else {
                MeetManager.getInstance().joinMeeting(meetData.getVoiptoconfid());
            }
        }
    }

    //凭confid查询会议信息并加入会议
    public void joinMeetByConfId(String voipConfId){
        // Does nothing while a record exists. The placeholder holding only the conference id turns
        // repeats of this intent into no-ops until onMeetQueriedForJoin replaces it or
        // onMeetQueryForJoinFailed clears it.
        if(meetData == null) {
            meetData = new MeetData();
            meetData.setVoiptoconfid(voipConfId);
            meetPresenter.queryMeetForJoin(null,voipConfId);
        }
    }

    //来电加入后加入ec会议
    public void incomeCall(String confId,String callId) {
        // An empty call id is ignored. The call is accepted only when no meeting is active, and a
        // placeholder holding the conference id is created first so checkMeetData finds a
        // conference id once the meeting starts. With a meeting active the call is rejected.
        if(!TextUtils.isEmpty(callId)) {
            if (meetData == null) {
                meetData = new MeetData();
                meetData.setVoiptoconfid(confId);
                MeetManager.getInstance().acceptCall(callId);
            } else {
                MeetManager.getInstance().rejectCall(callId);
            }
        }
    }

    //在线会议代入
    public void joinOngoing(MeetData meetData){
        // The parameter shadows the field and is not stored, so buildVideoData and later actions
        // still see this.meetData unchanged. The record passed in only fills the screen data in
        // state 6. A null record does nothing.
        if(meetData != null) {
            MeetVideoData videoData = buildVideoData();
            videoData.setMeetState(6);
            videoData.setNotification(false);
            videoData.setMeetType(Integer.parseInt(meetData.getCtype()));
            videoData.setUsers(MeetUtil.extractUsers(meetData.getMembers()));
            videoData.setMeetMembers(meetData.getMembers());
            videoData.setVoiptoconfid(meetData.getVoiptoconfid());
            videoData.setCreator(meetData.getCreator());
            if (videoData.getMeetType() == MeetType.MEET_TYPE_AUDIO) {
                CollectionApiUtil.reportEvent("voice instant conference");
            } else if (videoData.getMeetType() == MeetType.MEET_TYPE_VIDEO) {
                CollectionApiUtil.reportEvent("video instant conference");
            }

            requestAudioFocus();
            VideoConferencingActivity.start(ConferenceService.this,videoData);
        }
    }

    public void checkMeetData(){
        // A missing record or conference id ends the session: it is cleared, the SDK leaves its
        // default meeting and MEET_DATA_FAIL is posted.
        if(meetData == null || TextUtils.isEmpty(meetData.getVoiptoconfid())){
            clearMeetState();
            ConferenceNotification.cancelMeetNotification(this);
            MeetManager.getInstance().exitDefaultMeeting();
            EventManager.postMeetInfo(MeetManager.State.MEET_DATA_FAIL, getString(R.string.meet_meta_error_hint));
            return;
        }
        // The hasMessages check merges bursts. If three member updates arrive within 500 ms, only
        // the first queues message 2 and a single queryMeet runs.
        if(!handler.hasMessages(2)) handler.sendEmptyMessageDelayed(2,500);
    }

    //退出会议
    public void quitMember(String uid){
        // Membership passes when uid matches any member's number. It also passes when uid is the
        // user's own initialize id or phone and the list has at least one entry. With an empty
        // list the quit fails with meet_not_member, and without a record id nothing happens.
        if(TextUtils.isEmpty(uid)) EventManager.postMeetInfo(MeetManager.State.QUIT_MEET_FAIL,getString(R.string.meet_para_null_hint));
        if(meetData != null && !TextUtils.isEmpty(meetData.getId())){
            boolean isMember = false;
            for(MeetMember meetMember : meetData.getMembers()){
                if(TextUtils.equals(uid,meetMember.getNumber()) ||  TextUtils.equals(AppManager.getInstance().getInitializeId(),uid) || TextUtils.equals(AppManager.getInstance().getUser(). getPhone(),uid)){
                    isMember = true;
                    break;
                }
            }
            if(isMember){
                // Marks a quit of the user's own entry, so the CONF_QUIT message that follows does
                // not show the kicked toast.
                if(AppManager.isInitializeIdOfUser(uid) || TextUtils.equals(uid,AppManager.getInstance().getUser().getPhone())) selfQuit = true;
                meetPresenter.quitMember(meetData.getId(),meetData.getGroupId(),uid);
            }else{
                EventManager.postMeetInfo(MeetManager.State.QUIT_MEET_FAIL,getString(R.string.meet_not_member));
            }
        }
    }

    /**
     * Set when this user asked to quit themselves. It is read by the CONF_QUIT branch of
     * handleConferenceMessage and reset by clearMeetState.
     */
    private boolean selfQuit = false;

    //加入失败后是否已重试
    private boolean joinRetried = false;

    //强制退出会议
    public void exitMeetType(int type){
        // Any type other than the video constant, including the -1 default for a missing extra,
        // exits as a voice meeting. The local session is cleared even when no meeting record
        // exists.
        ECMeetingManager.ECMeetingType meetType;
        if(type == MeetType.MEET_TYPE_VIDEO){
            meetType = ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO;
        }else{
            meetType = ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE;
        }
        MeetManager.getInstance().exitMeeting(meetType);
        ConferenceNotification.cancelMeetNotification(ConferenceService.this);
        clearMeetState();
    }

    /**
     * Video meetings always leave the video stream. exitSdk also exits the SDK meeting, and clear also
     * drops all local state and the notification.
     */
    public void leaveMeet(boolean exitSdk, boolean clear){
        // With no meeting record nothing happens at all, including the clear that the clear
        // argument asks for.
        if(meetData == null) return;
        ECMeetingManager.ECMeetingType meetType;
        if(TextUtils.equals(meetData.getCtype(),String.valueOf(MeetType.MEET_TYPE_VIDEO))){
            meetType = ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO;
            MeetManager.getInstance().cancelAllRequests(meetData);
        }else{
            meetType = ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE;
        }
        if(exitSdk){
            MeetManager.getInstance().exitMeeting(meetType);
        }
        if(clear){
            ConferenceNotification.cancelMeetNotification(ConferenceService.this);
            clearMeetState();
        }
    }

    //踢人
    public void dropMeetMembers(List<MeetMember> meetMembers){
        // A null or empty list, or no meeting, is ignored. The outcome arrives in onMembersDropped
        // or onMembersDropFailed; the local list changes only when a CONF_DROP message names the
        // member.
        if(meetMembers == null || meetMembers.size() <= 0 || meetData == null) return;
        MeetDropRequestData data = new MeetDropRequestData();
        data.setMeetingId(meetData.getId());
        data.setMembers(meetMembers);
        meetPresenter.dropMembers(data);
    }

    //切换到pstn
    public void switchToPhone(){
        if(meetData != null && !TextUtils.isEmpty(meetData.getId())){
            // The server result arrives in onSwitchedToPhone or onSwitchToPhoneFailed. The local
            // pstnCall flag changes only after success.
            meetPresenter.switchToPhone(meetData.getId(),meetData.getGroupId());
        }
    }

    //全员静音
    public void muteAll(){
        if(meetData != null && !TextUtils.isEmpty(meetData.getId())){
            // A null number with 1 as the last argument addresses the whole meeting; the
            // per-member calls pass a number and 0.
            meetPresenter.mute(meetData.getId(),meetData.getGroupId(),null,1);
        }
    }

    //取消全员静音
    public void unmuteAll(){
        if(meetData != null && !TextUtils.isEmpty(meetData.getId())){
            meetPresenter.unmute(meetData.getId(),meetData.getGroupId(),null,1);
        }
    }

    //静音
    public void muteMember(String number){
        // Membership is checked against member numbers in the local record before the server is
        // asked. A number that is not found posts MUTE_MEET_FAIL and sends nothing. The answer
        // arrives in onMemberMuted or onMuteFailed, and the local mute flag changes only when the
        // CONF_MUTE message arrives.
        if(TextUtils.isEmpty(number)) EventManager.postMeetInfo(MeetManager.State.MUTE_MEET_FAIL,getString(R.string.meet_para_null_hint));
        if(meetData != null && !TextUtils.isEmpty(meetData.getId())){
            boolean isMember = false;
            for(MeetMember meetMember : meetData.getMembers()){
                if(number.equals(meetMember.getNumber())){
                    isMember = true;
                    break;
                }
            }
            if(isMember){
                meetPresenter.mute(meetData.getId(),meetData.getGroupId(),number,0);
            }else{
                EventManager.postMeetInfo(MeetManager.State.MUTE_MEET_FAIL,getString(R.string.meet_not_member));
            }
        }
    }

    //取消静音
    public void unmuteMember(String number){
        // Mirrors muteMember with the unmute states. The local flag changes when the CONF_UNMUTE
        // message arrives.
        if(TextUtils.isEmpty(number)) EventManager.postMeetInfo(MeetManager.State.UNMUTE_MEET_FAIL,getString(R.string.meet_para_null_hint));
        if(meetData != null && !TextUtils.isEmpty(meetData.getId())){
            boolean isMember = false;
            for(MeetMember meetMember : meetData.getMembers()){
                if(number.equals(meetMember.getNumber())){
                    isMember = true;
                    break;
                }
            }
            if(isMember){
                meetPresenter.unmute(meetData.getId(),meetData.getGroupId(),number,0);
            }else{
                EventManager.postMeetInfo(MeetManager.State.UNMUTE_MEET_FAIL,getString(R.string.meet_not_member));
            }
        }
    }

    //邀请会议成员
    public void inviteMeetMembers(List<MeetMember> meetMembers){
        if(meetData != null && !TextUtils.isEmpty(meetData.getId())){
            //成员提示
            String memberStr = "";
            // Builds the display text for the result. A VoIP member adds its user name, or its
            // account when it has no user, followed by a space. A PSTN member adds its number with
            // no separator. The calltype match ignores case, and other calltypes add nothing.
            for (MeetMember member : meetMembers){
                if(TextUtils.equals(member.getCalltype().toLowerCase(),"voip")) {
                    memberStr = memberStr + (member.getUser() == null ? member.getAccount(): member.getUser().getName()) + " ";
                }else if(TextUtils.equals(member.getCalltype().toLowerCase(),"pstn")){
                    memberStr = memberStr + member.getNumber();
                }
                // Each member's user object is cleared before the request is built. This also
                // changes the caller's objects, since that same list is sent and kept in
                // inviteMembers.
                member.setUser(null);
            }
            MeetInviteRequestData inviteRequestData = MeetInviteRequestData.newBuilder()
            .id(meetData.getId())
            .groupId(meetData.getGroupId())
            .meetMembers(meetMembers)
            .build();

            // Kept so that onMembersInvited can add these members to the meeting record after the
            // invite succeeds. Cleared by onMembersAdded and onMembersAddFailed.
            inviteMembers = meetMembers;
            // The trimmed name text comes back as the name argument of onMembersInvited.
            meetPresenter.inviteMembers(inviteRequestData,memberStr.trim());
        }
    }

    //邀请电话
    public void invitePhoneMember(MeetMember meetMember){
        // A member without a user, or whose user has no phone, cannot be called by phone, so
        // INVITE_IN_MEET_FAIL is posted without a request.
        if(meetMember.getUser() == null || TextUtils.isEmpty(meetMember.getUser().getPhone())) {
            EventManager.postMeetInfo(MeetManager.State.INVITE_IN_MEET_FAIL,getString(R.string.meet_no_phone_number));
            return;
        }
        if(meetData != null && !TextUtils.isEmpty(meetData.getId())){
            List<MeetMember> meetMemberList = new ArrayList<>();
            // Turns the member into a PSTN entry dialled at the user's phone. The name is read
            // before setUser(null) because the user is gone afterwards. Unlike inviteMeetMembers,
            // this path does not set inviteMembers.
            meetMember.setNumber(meetMember.getUser().getPhone());
            meetMember.setCalltype("pstn");
            String name = meetMember.getUser().getName();
            meetMember.setUser(null);
            meetMemberList.add(meetMember);
            MeetInviteRequestData inviteRequestData = MeetInviteRequestData.newBuilder()
                    .id(meetData.getId())
                    .groupId(meetData.getGroupId())
                    .meetMembers(meetMemberList)
                    .build();
            meetPresenter.inviteMembers(inviteRequestData,name);
        }
    }

    //是否静音
    public boolean isMemberMuted(String number){
        // Looks up the first member whose number equals the given one. No meeting or no match
        // counts as unmuted.
        if(meetData == null) return false;
        for(MeetMember meetMember : meetData.getMembers()){
            if(TextUtils.equals(meetMember.getNumber(),number)) return meetMember.isMute();
        }
        return false;
    }

    //外放模式
    public boolean isSpeaker(){
        // Reads the SDK's loudspeaker state each time, so there is no local copy to keep in step.
        return MeetManager.getInstance().isLoudSpeakerOn();
    }

    /**
     * buildVideoData is called so the notification shows the new speaker state. The posted value
     * is read back from the SDK rather than taken from the argument.
     */
    public void setSpeaker(boolean speakerOn){
        MeetManager.getInstance().setLoudSpeaker(speakerOn);
        buildVideoData();
        EventManager.postMeetInfo(MeetManager.State.SPEAKER_MEET, String.valueOf(isSpeaker()));
    }

    private void addStatusInfo(String info){
        // Empty text is ignored. Once the list exceeds one entry, the oldest is dropped: ["a"]
        // plus "b" gives ["a","b"], then remove(0) leaves ["b"].
        if(!TextUtils.isEmpty(info)) {
            if (meetStatusInfos == null) meetStatusInfos = new ArrayList<>();
            meetStatusInfos.add(info);
            if (meetStatusInfos.size() > 1) {
                meetStatusInfos.remove(0);
            }
        }
    }

    private void reportJoinTime(){
        // Answers a "meetJoinTime" request with joinTime as a string, which is "-1" before any
        // join.
        EventManager.postMeetInfo(MeetManager.State.QUERY_JOIN_TIME, String.valueOf(joinTime));
    }
    //处理会议通知消息
    private void handleConferenceMessage(com.drabera.doudou.bimworks.im.data.Message message){
        // Only messages whose conference id equals the current record's id change meeting state.
        // They update the local member list, add a status line of time, name and action, and post
        // a state event. Other messages, and every message when no meeting exists, may open an
        // order notice instead.
        MessageUserData messageUserData = message.getMessageUserData();
        if(meetData != null){
            ConferenceData data = (ConferenceData) messageUserData.getAttachment().data;
            if(TextUtils.equals(data.cinfo.getId(),meetData.getId())) {
                // Runs before the switch, so the branches below already see the member list with
                // this message applied. For invite, join, update and switch messages it also
                // queues a re-query through checkMeetData.
                updateMemberState(messageUserData.getUserId(), data);
                MeetUtil.moveSelfToFront(meetData.getMembers());
                boolean isMe = false;
                // The status line starts with the time, then either the localized "me" text or the
                // sender's name cut by MeetUtil.ellipsize to 8, for example "PM 03:07 Ann ". Each
                // branch then appends its action text.
                String msg = timeFormat.format(new Date()) + " ";
                if(AppManager.isUserId(messageUserData.getUserId())){
                    msg = msg + getString(R.string.team_member_me) + " ";
                    isMe = true;
                }else {
                    msg = msg + MeetUtil.ellipsize(messageUserData.getName(), 8) + " ";
                }

                // Incremented for every matching message, whatever its type.
                serialVersion ++;
                meetData.setSerialVersion(serialVersion);
                switch (data.type){
                    case CONF_INVITE:
                        // Applies when the message is about this user and the call was not
                        // incoming. For a VoIP or video meeting, the echo of the user's own invite
                        // sets alreadyInMeet, which suppresses the notice below. For a phone
                        // meeting the flag is cleared, so the notice is posted.
                        if(!incoming && isMe && meetData != null){
                            if(TextUtils.equals(meetData.getCtype(),String.valueOf(MeetType.MEET_TYPE_PHONE))){
                                alreadyInMeet = false;
                            }else {
                                alreadyInMeet = true;
                            }
                        }
                        if(!alreadyInMeet) {
                            msg = msg + getString(R.string.meet_invited_in_meet);
                            notifyState(MeetManager.State.COME_INVITE_IN_MEET_SUCCESS, msg,meetData);
                        }
                        break;
                    case CONF_INVITE_FAIL:
                        msg = msg + getString(R.string.meet_invite_fail);
                        // For this user's own failed invite, the status text drops the time and
                        // name prefix. Unless alreadyInMeet is set, the failure is posted and the
                        // session ends; when it is set, the failure goes unreported.
                        if(isMe){

                            msg = getString(R.string.meet_invite_fail);
                            if(!alreadyInMeet) {
                                EventManager.postMeetInfo(MeetManager.State.COME_ME_INVITE_IN_MEET_FAIL, msg);
                                ConferenceNotification.cancelMeetNotification(ConferenceService.this);
                                clearMeetState();
                            }
                        }else {
                            notifyState(MeetManager.State.COME_INVITE_IN_MEET_FAIL, msg,meetData);
                        }
                        break;
                    case CONF_JOIN:
                        msg = msg + getString(R.string.meet_join);
                        // In a PSTN meeting, this user's own join sets pstnJoined, which lets a
                        // later CONF_QUIT about this user end the session.
                        if(pstnCall && isMe) pstnJoined = true;
                        notifyState(MeetManager.State.COME_JOIN_MEET, msg, null);
                        break;
                    case CONF_QUIT:
                        msg = msg + getString(R.string.meet_quit);
                        if(isMe){
                            // Covers this user leaving outside the quit-and-rejoin cycle. A VoIP
                            // meeting, or a PSTN meeting already joined by phone, ends locally
                            // without exiting the SDK meeting; a PSTN quit before the phone leg
                            // joined is ignored. The kicked toast shows only when this user
                            // neither asked to quit nor is the host.
                            if(!quitting){
                                if (!pstnCall || (pstnCall && pstnJoined)) {
                                    if(!selfQuit && !AppManager.isUserId( meetData.getHost())){
                                        ToastUtil.show(this, R.string.meet_me_kicked);
                                    }
                                    EventManager.postMeetInfo(MeetManager.State.COME_ME_QUIT_MEET, msg);
                                    leaveMeet(false, true);
                                }
                            }else{
                                // This is the quit started by joinAsSelfMember. Its 10-second
                                // timeout is cancelled, the flag reset, audio focus requested
                                // again and rejoinMeet called, so the user joins again right after
                                // being removed.
                                handler.removeMessages(1);
                                quitting = false;
                                requestAudioFocus();
                                rejoinMeet(meetData);
                            }
                        }else {
                            notifyState(MeetManager.State.COME_QUIT_MEET, msg,meetData);
                        }
                        break;
                    case CONF_MUTE:
                        msg = msg + getString(R.string.meet_muted);
                        notifyState(MeetManager.State.COME_MUTE_MEET, msg,meetData);
                        break;
                    case CONF_UNMUTE:
                        msg = msg + getString(R.string.meet_unmuted);
                        notifyState(MeetManager.State.COME_UNMUTE_MEET, msg,meetData);
                        break;
                    case CONF_CANCEL:
                        msg = msg + getString(R.string.meet_cancel);
                        // Posted with no data because the record is about to be cleared.
                        notifyState(MeetManager.State.COME_CANCEL_MEET, msg, null);
                        ConferenceNotification.cancelMeetNotification(ConferenceService.this);
                        clearMeetState();
                        break;
                    case CONF_UPDATE:
                        msg = msg + getString(R.string.meet_update_data);
                        // updateMemberState has already queued a re-query for update messages. So
                        // meetData here is still the record from before the update, and the file
                        // count posted comes from it.
                        notifyState(MeetManager.State.COME_UPDATE_MEET, msg,meetData);
                        if(meetData.getFiles() != null) {
                            int filesSize = meetData.getFiles().size();
                            EventManager.postMeetInfo(MeetManager.State.COME_UPDATE_FILE_NUMBER, String.valueOf(filesSize));
                        }
                        break;
                    case CONF_SWITCH:
                        // A switch to phone marks the session as PSTN and refreshes the
                        // notification. It then calls leaveMeet(false, false), which for a video
                        // record cancels stream requests but neither exits the SDK meeting nor
                        // clears state. The sender's member entry, matched by member id, is
                        // relabelled pstn.
                        pstnCall = true;
                        msg = msg + getString(R.string.meet_switching);
                        buildVideoData();
                        leaveMeet(false, false);

                        if(meetData.getMembers() != null) {
                            for (MeetMember member : meetData.getMembers()) {
                                if (TextUtils.equals(messageUserData.getUserId(), member.getMember())) {
                                    member.setCalltype("pstn");
                                    break;
                                }
                            }
                        }
                        notifyState(MeetManager.State.COME_SWITCH_MEET,msg,meetData);    //视频会议切到pstn
                        break;
                    case CONF_CAMERA_STATE:
                        // State "1" reads as camera on and anything else as off, the same values
                        // onPublished and onPublishCancelled send through updateCameraState. A
                        // change made by this user is not posted.
                        if(TextUtils.equals(data.cinfo.getState(),"1")) {
                            msg = msg + getString(R.string.turn_on_camera);
                        }else{
                            msg = msg + getString(R.string.turn_off_camera);
                        }
                        if(!isMe){
                            notifyState(MeetManager.State.COME_CAMERA_STATE,msg, meetData);
                        }
                        break;
                    case CONF_DROP:
                        // For this user, the status line keeps only the time and name, and the
                        // session ends after the notice. For another member, updateMemberState has
                        // already removed the entry, so the posted record no longer holds it.
                        if(isMe) {
                            ConferenceNotification.cancelMeetNotification(ConferenceService.this);
                            ToastUtil.show(this, R.string.meet_me_kicked);
                            notifyState(MeetManager.State.COME_ME_KICKED, msg, null);
                            clearMeetState();
                        }else{
                            msg = msg + getString(R.string.meet_member_kicked);
                            notifyState(MeetManager.State.COME_KICKED,msg, meetData);
                        }
                        break;
                }
                // Every matching message adds its status line. This includes branches that cleared
                // the session, where the list is created anew, and types the switch does not list,
                // which add just the prefix.
                addStatusInfo(msg);
            }else{
                // A message for another meeting opens an order notice only when its bid also
                // differs from the current record's id.
                if(!TextUtils.equals(data.cinfo.getBid(),meetData.getId())) showOrderNotice(messageUserData);
            }
        }else {
            showOrderNotice(messageUserData);
        }
    }

    /**
     * Opens the order notice screen for card, modify, order-other, order-status and cancel
     * messages that carry conference info, launched from the application context. Any other
     * attachment or type is ignored.
     */
    private void showOrderNotice(MessageUserData messageUserData){
        Attachment attachment = messageUserData.getAttachment();
        if(attachment != null) {
            Object object = attachment.data;
            if(object != null && object instanceof ConferenceData) {
                ConferenceData data = (ConferenceData) object;

                InfoType infoType = data.type;
                if(data.cinfo != null && data.type != null && (infoType == InfoType.CONF_CARD
                        || infoType == InfoType.CONF_MODIFY
                        || infoType == InfoType.CONF_ORDER_OTHER
                        || infoType == InfoType.CONF_ORDER_STATUS
                        || infoType == InfoType.CONF_CANCEL)
                        ){

                    OrderMeetNoticeActivity.launch(getApplication(), new OrderMeetNotice(data.cinfo,data.type));
                }

            }

        }
    }

    /**
     * Decides whether a conference message needs a fresh server query. Invite, join, update and
     * switch messages always do. Invite-fail, mute, unmute and quit patch the sender's entry in
     * place, and query only when that member is missing from a non-empty list. Drop removes the
     * first matching entry and camera-state sets the publish flag; neither queries. Other types do
     * nothing.
     */
    private void updateMemberState(String userId, ConferenceData data){
        boolean changed = true;
        switch(data.type){
            case CONF_INVITE:
            case CONF_JOIN:
            case CONF_UPDATE:
            case CONF_SWITCH:
                break;
            case CONF_INVITE_FAIL:
            case CONF_MUTE:
            case CONF_UNMUTE:
            case CONF_QUIT:
                changed = updateMemberCallState(userId, data);
                break;
            case CONF_DROP:
                if(meetData.getMembers() != null && meetData.getMembers().size()>0){
                    for(int i = 0; i < meetData.getMembers().size(); i++){
                        // Matching is by member id, not by number. The loop breaks right after the
                        // removal, so no index is visited after the list shifts.
                        if(TextUtils.equals(meetData.getMembers().get(i).getMember(),userId)){
                            meetData.getMembers().remove(i);
                            break;
                        }
                    }
                }
                changed = false;
                break;
            case CONF_CAMERA_STATE:
                if(meetData.getMembers() != null && meetData.getMembers().size()>0){
                    for(int i = 0; i < meetData.getMembers().size(); i++){
                        MeetMember member = meetData.getMembers().get(i);
                        if(TextUtils.equals(member.getMember(),userId)){
                            member.setPublish(TextUtils.equals(data.cinfo.getState(),"1"));
                            // A new camera change resets the request state that
                            // onRequestVideoFailed sets to -1 after a failed stream request.
                            member.setRequestState(0);
                            break;
                        }
                    }
                }
                changed = false;
                break;
            default:
                changed = false;
                break;
        }
        if(changed) checkMeetData();
    }

    /**
     * Returns true, asking for a re-query, only when the list is non-empty and no member id
     * matches. A found member is patched in place and returns false, and an empty or null list
     * also returns false. Example: mute for "u1" with "u1" listed sets mute and returns false;
     * with only "u2" listed it returns true.
     */
    private boolean updateMemberCallState(String userId, ConferenceData data){
        if(meetData.getMembers() != null && meetData.getMembers().size()>0) {
            for (MeetMember member : meetData.getMembers()) {
                if (TextUtils.equals(member.getMember(), userId)) {
                    switch (data.type) {
                        case CONF_INVITE:
                            member.setCallState(1);
                            return false;
                        case CONF_INVITE_FAIL:
                            member.setCallState(0);
                            return false;
                        case CONF_JOIN:
                            member.setCallState(2);
                            return false;
                        case CONF_MUTE:
                            member.setMute(true);
                            return false;
                        case CONF_UNMUTE:
                            member.setMute(false);
                            return false;
                        case CONF_QUIT:
                            member.setCallState(0);
                            return false;
                        default:
                            return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    //发送会议状态通知
    private void notifyState(MeetManager.State s, String meetTip, MeetData getData){
        // Data is attached only after the meeting record has been loaded from the server. Before
        // that, or when null is passed, the event carries no data. A clone() of the record is sent
        // rather than the live object; if cloning throws, nothing is posted at all.
        if(meetDataLoaded && getData != null){
            try {
                EventManager.postMeetData(s, meetTip, getData.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }else{
            EventManager.postMeetData(s, meetTip,null);
        }
    }

    //将rest会议成员的各个状态和ec会议状态同步
    private void syncMeetMembers(){
        // Asks the SDK for the live member states of this conference. The answer arrives in
        // onMembersQueried.
        if(meetData != null && meetData.getVoiptoconfid() != null && meetData.getMembers() != null ){
            MeetManager.getInstance().queryMembers(meetData.getVoiptoconfid(), meetData.getMembers());
        }
    }

    //发布本端视频流
    private void publishMember(MeetMember meetMember){
        // Publishes this device's camera. The result comes back in onPublished or onPublishFailed.
        if(meetData != null && meetData.getVoiptoconfid() != null && meetMember != null){
            MeetManager.getInstance().publishSelfVideo(meetData.getVoiptoconfid(), meetMember);
        }
    }

    //请求所有视频流
    private void requestAllVideo(){
        // Returns at once when there is no meeting or the list is empty. Each member then goes
        // through requestMemberVideo, which skips members without a valid view slot.
        List<MeetMember> meetMembers = new ArrayList<>();
        if(meetData != null){
            meetMembers = meetData.getMembers();
        }
        if(meetMembers == null || meetMembers.size() < 1){
            return;
        }
        for(MeetMember member : meetMembers){
            requestMemberVideo(member);
        }
    }

    //获取会议成员视频流信息
    private void requestMemberVideo(MeetMember meetMember){
        // The view index must satisfy 0 <= index < videoViews.length and point to a non-null view.
        // With four views, an index of 4 or -1 sends nothing.
        if(meetData != null && meetData.getVoiptoconfid() != null && meetMember != null && meetMember.getViewIndex() > -1 && videoViews != null && meetMember.getViewIndex() < videoViews.length && videoViews[meetMember.getViewIndex()] != null){
            MeetManager.getInstance().requestMemberVideo(meetData.getVoiptoconfid(),"", meetMember, videoViews[meetMember.getViewIndex()]);
        }
    }

    @Override
    public void onRoomCreated(MeetRequestData data) {
        // Second stage of makeMeetRequest: once the room exists, the same phone handling and
        // two-member rule apply before the presenter continues the meeting. Success then arrives
        // in onMeetCreated.
        if(data.getCtype() == MeetType.MEET_TYPE_PHONE){
            String users = MeetUtil.removeUnconvertibleMembers(data.getMembers());
            if(!TextUtils.isEmpty(users)) ToastUtil.showText(this,getString(R.string.no_phone_pstn_user,users));
        }
        if(data.getMembers().size() > 1){
            meetPresenter.continueMeet(data);
        }else{
            EventManager.postMeetInfo(MeetManager.State.MAKE_ROOM_FAIL,getString(R.string.meet_no_member_hint));
            ConferenceNotification.cancelMeetNotification(ConferenceService.this);
            clearMeetState();
        }
    }

    @Override
    public void onRoomCreateFailed(String msg) {
        EventManager.postMeetInfo(MeetManager.State.MAKE_ROOM_FAIL,msg);
        ConferenceNotification.cancelMeetNotification(ConferenceService.this);
        clearMeetState();
    }

    @Override
    public void onMeetCreated(MeetData meetData) {
        // Keeps the server record as the current meeting. A type other than voice or video only
        // shows the meet_rejoin_pstn toast and stamps the join time, without posting
        // MAKE_MEET_SUCCESS. An empty type posts success with no type check.
        this.meetData = meetData;
        if(!TextUtils.isEmpty(this.meetData.getCtype())){
            int type = Integer.parseInt(this.meetData.getCtype());
            if(type != MeetType.MEET_TYPE_AUDIO && type != MeetType.MEET_TYPE_VIDEO){
                ToastUtil.show(this,R.string.meet_rejoin_pstn);
                joinTime = System.currentTimeMillis();
                return;
            }
        }
        EventManager.postMeetInfo(MeetManager.State.MAKE_MEET_SUCCESS,null);
    }

    @Override
    public void onMeetCreateFailed(String msg) {
        EventManager.postMeetInfo(MeetManager.State.MAKE_MEET_FAIL,msg);
        ConferenceNotification.cancelMeetNotification(ConferenceService.this);
        clearMeetState();
    }

    @Override
    public void onMeetListLoaded(List<MeetData> meetDatas) {
        // Handles the answer to queryMeet, which checkMeetData schedules. The first record
        // replaces the current one. An empty answer posts QUERY_MEET_FAIL and keeps the old
        // record.
        if(meetDatas != null && meetDatas.size() > 0){
            this.meetData = meetDatas.get(0);
            // On the first load of a video meeting the loudspeaker is switched on once.
            // autoSpeaker may also have been set earlier by onMeetQueriedForJoin, and it is
            // consumed here either way.
            if(!meetDataLoaded && TextUtils.equals(meetData.getCtype(),String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
                autoSpeaker = true;
            }
            if (autoSpeaker) {
                autoSpeaker = false;
                setSpeaker(true);
            }
            MeetUtil.moveSelfToFront(this.meetData.getMembers());
            // A phone-type record switches the session to PSTN mode. meetDataLoaded is set before
            // the membership check, so notifyState includes data from this point on.
            if(TextUtils.equals(meetData.getCtype().toLowerCase(),String.valueOf(MeetType.MEET_TYPE_PHONE)))pstnCall = true;
            meetDataLoaded = true;
            boolean isMember = false;
            if(meetData.getMembers() != null && meetData.getMembers().size() > 0){
                for(MeetMember member : meetData.getMembers()){
                    // Call state 2 is set for the self member only in non-phone meetings. For
                    // phone meetings the server's value stands, and the 60-second handler check
                    // reads it.
                    if(member.isMe()){
                        isMember = true;
                        if(!TextUtils.equals(meetData.getCtype(),String.valueOf(MeetType.MEET_TYPE_PHONE)))member.setCallState(2);
                        break;
                    }
                }
            }
            // A record that does not include this user ends the session, and the SDK is told to
            // exit a multi-voice meeting.
            if(!isMember){
                EventManager.postMeetInfo(MeetManager.State.JOIN_MEET_FAIL,"");
                MeetManager.getInstance().exitMeeting(ECMeetingManager.ECMeetingType.MEETING_MULTI_VOICE);
                clearMeetState();
                return;
            }

            serialVersion ++;
            meetData.setSerialVersion(serialVersion);
            // A video meeting needs the SDK member query first, and onMembersQueried posts
            // QUERY_MEET_SUCCESS when it answers. Other types post it here.
            if(TextUtils.equals(meetData.getCtype(),String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
                //视频会议成员需要会议成员信息
                MeetManager.getInstance().queryMembers(this.meetData.getVoiptoconfid(), this.meetData.getMembers());
            }else{
                notifyState(MeetManager.State.QUERY_MEET_SUCCESS, "",meetData);
            }
        }else{
            EventManager.postMeetInfo(MeetManager.State.QUERY_MEET_FAIL,getString(R.string.meet_meta_null));
        }
    }

    @Override
    public void onMeetListLoadFailed(String msg) {
        EventManager.postMeetInfo(MeetManager.State.QUERY_MEET_FAIL,msg);
    }

    @Override
    public void onMemberQuit(String number) {
        // While quitting is set, the quit belongs to joinAsSelfMember's rejoin cycle and the
        // CONF_QUIT message drives what follows, so this callback does nothing. Otherwise a quit
        // of the user's own entry ends the session, SDK meeting included.
        if(!quitting) {
            if (AppManager.isInitializeIdOfUser(number) || TextUtils.equals(number, AppManager.getInstance().getUser().getPhone())) {
                EventManager.postMeetInfo(MeetManager.State.QUIT_ME_MEET_SUCCESS, number);
                leaveMeet(true, true);
            } else {
                EventManager.postMeetInfo(MeetManager.State.QUIT_MEET_SUCCESS, number);
            }
        }
    }

    @Override
    public void onMemberQuitFailed(String number, String msg) {
        if(!quitting) {
            if (AppManager.isInitializeIdOfUser(number) || TextUtils.equals(number, AppManager.getInstance().getUser().getPhone())) {
                // A failure whose message contains "101021" is reported as a successful quit when
                // alreadyInMeet is set. Either way, a failed self quit still ends the local
                // session.
                if(msg.contains("101021") && alreadyInMeet){
                    EventManager.postMeetInfo(MeetManager.State.QUIT_ME_MEET_SUCCESS, number);
                }else {
                    EventManager.postMeetInfo(MeetManager.State.QUIT_ME_MEET_FAIL, msg);
                }
                leaveMeet(true, true);
            } else {
                EventManager.postMeetInfo(MeetManager.State.QUIT_MEET_FAIL, msg);
            }
        }else {
            // A failed quit during the rejoin cycle ends the session with the meet_has_in_meet
            // toast. clearMeetState also removes the 10-second timeout.
            ToastUtil.show(this, R.string.meet_has_in_meet);
            EventManager.postMeetInfo(MeetManager.State.COME_ME_QUIT_MEET, "");
            clearMeetState();
        }
    }

    @Override
    public void onSwitchedToPhone() {
        // The server has confirmed the switch, and the notification is rebuilt so it shows the
        // PSTN state.
        pstnCall = true;
        buildVideoData();
        EventManager.postMeetInfo(MeetManager.State.SWITCH_MEET_SUCCESS,"");
    }

    @Override
    public void onMembersDropped() {
        EventManager.postMeetInfo(MeetManager.State.DROP,"");
    }

    @Override
    public void onCameraStateUpdated() {

    }

    @Override
    public void onSwitchToPhoneFailed(String msg) {
        EventManager.postMeetInfo(MeetManager.State.SWITCH_MEET_FAIL,msg);
    }

    @Override
    public void onMemberMuted(String number) {
        EventManager.postMeetInfo(MeetManager.State.MUTE_MEET_SUCCESS,number);


    }

    @Override
    public void onMuteFailed(String number, String msg) {
        EventManager.postMeetInfo(MeetManager.State.MUTE_MEET_FAIL,msg);


    }

    @Override
    public void onMemberUnmuted(String number) {
        EventManager.postMeetInfo(MeetManager.State.UNMUTE_MEET_SUCCESS,number);
    }

    @Override
    public void onUnmuteFailed(String number, String msg) {
        EventManager.postMeetInfo(MeetManager.State.UNMUTE_MEET_FAIL,msg);
    }

    @Override
    public void onMembersInvited(String name, List<MeetMember> members) {
        // A non-empty list from the server means some invitees were already in the meeting. Only
        // an empty or null list posts INVITE_IN_MEET_SUCCESS with the invited names.
        if(members != null && members.size() > 0) {
            ToastUtil.show(this,R.string.meet_invitee_already_in_meet);
        }else {
            EventManager.postMeetInfo(MeetManager.State.INVITE_IN_MEET_SUCCESS,name);
        }

        //重加入会议
        if(rejoining){
            // A successful invite of the user's own phone, started by rejoinMeet, sends the
            // meet_rejoin_pstn toast and a COME_ME_QUIT_MEET post. The session state is kept.
            rejoining = false;
            ToastUtil.show(this,R.string.meet_rejoin_pstn);
            EventManager.postMeetInfo(MeetManager.State.COME_ME_QUIT_MEET, "");
        }

        // Members stored by inviteMeetMembers are then added to the meeting record as new members.
        // onMembersAdded or onMembersAddFailed clears the field afterwards.
        if(inviteMembers != null) {
            MeetAddRequestData data = new MeetAddRequestData();
            data.setMeetingId(meetData.getId());
            data.setMembers(null);
            data.setNewMembers(inviteMembers);
            meetPresenter.addMembers(data);
        }
    }

    @Override
    public void onMembersInviteFailed(String number) {
        // Only the rejoin flag is reset; the failure is posted with the number.
        if(rejoining){
            rejoining = false;
        }
        EventManager.postMeetInfo(MeetManager.State.INVITE_IN_MEET_FAIL,number);
    }

    @Override
    public void onMeetQueryForJoinFailed(String number) {
        // clearMeetState drops the placeholder from joinMeetByConfId, so a later join by id can
        // run again.
        EventManager.postMeetInfo(MeetManager.State.MEET_HAS_FINISH,"");
        clearMeetState();
    }

    @Override
    public void onMembersDropFailed(String number) {
        EventManager.postMeetInfo(MeetManager.State.DROP_FAIL,number);
    }

    @Override
    public void onMeetQueriedForJoin(List<MeetData> meetDatas) {
        if(meetDatas != null && meetDatas.size() > 0){
            // Answers joinMeetByConfId. Only state "1" is handled as a live meeting; any other
            // state posts MEET_HAS_FINISH and clears. In a live meeting the user must appear among
            // the members, or the meet_invalid toast is shown and the session cleared.
            this.meetData = meetDatas.get(0);
            // The speaker flag is only set here for a first-loaded video meeting (ctype "3"). It
            // stays set until onMeetListLoaded applies and clears it.
            if(!meetDataLoaded && TextUtils.equals(meetData.getCtype(),String.valueOf(MeetType.MEET_TYPE_VIDEO)))autoSpeaker = true;
            meetDataLoaded = true;
            MeetUtil.moveSelfToFront(this.meetData.getMembers());
            if(TextUtils.equals(meetData.getState(),"1")){
                boolean contains = false;
                for(MeetMember member : meetData.getMembers()){
                    if(member.isMe()){
                        contains = true;
                        break;
                    }
                }
                if(!contains){
                    //已经不再会议中
                    ToastUtil.show(this,R.string.meet_invalid);
                    EventManager.postMeetInfo(MeetManager.State.COME_ME_QUIT_MEET, "");
                    clearMeetState();
                    return;
                }
                // If this user's entry is neither in the meeting nor calling, rejoinMeet joins
                // directly. Otherwise the record still shows the user connected or being called,
                // so joinAsSelfMember first quits that entry and the rejoin happens when the
                // CONF_QUIT message arrives.
                boolean notInGroup = true;
                for(MeetMember member : meetData.getMembers()){
                    if(member.isMe() && (member.getState().isInMeeting() || member.getState().isCalling())) {
                        notInGroup = false;
                        break;
                    }
                }
                if(notInGroup) {
                    rejoinMeet(meetData);
                }else{
                    joinAsSelfMember();
                }
            }else{
                EventManager.postMeetInfo(MeetManager.State.MEET_HAS_FINISH,"");
                clearMeetState();
            }
        }else{
            EventManager.postMeetInfo(MeetManager.State.QUERY_MEET_FAIL,getString(R.string.meet_meta_null));
        }
    }

    /**
     * ctype "0" rejoins by voice and "3" by video. ctype "1" invites the user's own phone through
     * the meetInvite intent and sets rejoining for onMembersInvited. Any other type does nothing.
     */
    private void rejoinMeet(MeetData data){
        if(data != null) {
            if (TextUtils.equals(data.getCtype(), String.valueOf(MeetType.MEET_TYPE_AUDIO))) {
                MeetManager.getInstance().joinMeeting(data.getVoiptoconfid());
            } else if (TextUtils.equals(data.getCtype(), String.valueOf(MeetType.MEET_TYPE_VIDEO))) {
                MeetManager.getInstance().joinMeetingByType(data.getVoiptoconfid(), ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO);
            } else if (TextUtils.equals(data.getCtype(), String.valueOf(MeetType.MEET_TYPE_PHONE))) {
                // A phone-type rejoin needs the user's phone number. Without one, a toast is shown
                // and the session cleared.
                if(AppManager.getInstance().getUser().getPhone() != null) {
                    List<MeetMember> members = new ArrayList<>();
                    members.add(MeetUtil.toPstnMember(AppManager.getInstance().getUser()));
                    // rejoining is set before the invite intent is sent. The intent is handled
                    // later in onStartCommand, and its result in onMembersInvited reads the flag.
                    rejoining = true;
                    inviteMembers(ConferenceService.this,members);
                }else{
                    ToastUtil.show(this,R.string.meet_cant_rejoin_pstn);
                    clearMeetState();
                }
            }
        }
    }

    private void joinAsSelfMember(){
        // Finds this user's entry by initialize id or phone. The entry is quit on the server with
        // quitting set, so the CONF_QUIT message that follows rejoins instead of ending the
        // session. Message 1 fires after 10 * 1000 = 10000 ms if that message never comes.
        if(meetData != null && !TextUtils.isEmpty(meetData.getId())){
            MeetMember self = null;
            for(MeetMember m : meetData.getMembers()){
                if(TextUtils.equals(AppManager.getInstance().getInitializeId(),m.getNumber()) || TextUtils.equals(AppManager.getInstance().getUser().getPhone(),m.getNumber())){
                    self = m;
                    break;
                }
            }
            if(self != null){
                quitting = true;
                handler.sendEmptyMessageDelayed(1, 10*1000);
                meetPresenter.quitMember(meetData.getId(),meetData.getGroupId(),self.getNumber());
            }else{ //无自己的成员信息，退出
                ToastUtil.show(this,R.string.meet_invalid);
                EventManager.postMeetInfo(MeetManager.State.COME_ME_QUIT_MEET, "");
                clearMeetState();
            }
        }
    }

    @Override
    public void onMembersAdded() {
        // Either result clears the stored invitees, so a later successful invite does not add them
        // again.
        inviteMembers = null;
    }

    @Override
    public void onMembersAddFailed(String number) {
        inviteMembers = null;
    }

    /**
     * Created when the service object is built on the main thread, so timer work runs on the same
     * thread as the service callbacks. Each message first removes any other pending message with
     * the same what, so repeats collapse into one.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            handler.removeMessages(message.what);
            switch (message.what){
                case 0: //重新登录成功
                    checkMeetData();
                    break;
                case 1: //退会超时
                    // The quit-and-rejoin cycle produced no CONF_QUIT within 10 seconds, so the
                    // join is reported as failed and the session ends.
                    quitting = false;
                    ToastUtil.show(ConferenceService.this,R.string.meet_join_fail_plain);
                    EventManager.postMeetInfo(MeetManager.State.COME_ME_QUIT_MEET, "");
                    clearMeetState();
                    break;
                case 2://查询会议数据
                    // meetData is non-null here. clearMeetState is the only place that sets it to
                    // null, and it removes this message at the same time.
                    meetPresenter.queryMeet(null,meetData.getVoiptoconfid());
                    break;
                case 3: //pstn呼出60秒没接通则清除会议数据
                    // Fires 60 seconds after a PSTN meeting request. The session continues only if
                    // the self member has reached call state 2 in the local record.
                    boolean isMember = false;
                    if(meetData != null && meetData.getMembers() != null && meetData.getMembers().size() > 0){
                        for(MeetMember member : meetData.getMembers()){
                            if(member.getCallState() == 2 && member.isMe()){
                                isMember = true;
                                break;
                            }
                        }
                    }
                    if(!isMember){
                        EventManager.postMeetInfo(MeetManager.State.COME_ME_QUIT_MEET, "");
                        clearMeetState();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onJoined() {
        // A successful join resets the retry allowance and stamps the join time.
        joinRetried = false;
        joinTime = System.currentTimeMillis();
        EventManager.postMeetInfo(MeetManager.State.JOIN_MEET_SUCCESS,null);
    }

    @Override
    public void onJoinFailed(int reason, String errorMsg) {
        // The notification is cancelled on any failure. Error 170486 gets one retry when a record
        // exists: the SDK exits the video meeting for a video record, or the default meeting
        // otherwise, and joinVoipMeet joins again. If the retry fails with the same code,
        // joinRetried is already true, so JOIN_MEET_FAIL is posted, the flag reset and the session
        // cleared.
        ConferenceNotification.cancelMeetNotification(this);
        if(reason == 170486 && !joinRetried){
            if(meetData != null){
                if(TextUtils.equals(meetData.getCtype(),String.valueOf(MeetType.MEET_TYPE_VIDEO))){
                    MeetManager.getInstance().exitMeeting(ECMeetingManager.ECMeetingType.MEETING_MULTI_VIDEO);
                }else{
                    MeetManager.getInstance().exitDefaultMeeting();
                }
                joinRetried = true;
                joinVoipMeet();
            }else {
                EventManager.postMeetInfo(MeetManager.State.JOIN_MEET_FAIL, errorMsg);
                joinRetried = false;
                clearMeetState();
            }
        }else {
            EventManager.postMeetInfo(MeetManager.State.JOIN_MEET_FAIL, errorMsg);
            joinRetried = false;
            clearMeetState();
        }

    }

    @Override
    public void onMembersQueried() {
        // Takes the publish state from this user's entry when it is in the list, then posts
        // QUERY_MEET_SUCCESS for the load started in onMeetListLoaded.
        if (meetData != null && meetData.getMembers() != null) {
            MeetMember self = MeetUtil.findSelf(meetData.getMembers());
            if (self != null) {
                if (MeetUtil.indexOfMember(self, meetData.getMembers()) > -1) {
                    publishing = self.isPublish();
                }
            }
        }
        notifyState(MeetManager.State.QUERY_MEET_SUCCESS, "", meetData);
    }

    @Override
    public void onExitFailed(int reason,String errorMsg) {
        // An SDK exit failure is posted as QUERY_EC_MEET_FAIL, with the SDK's error text appended
        // to a fixed prefix.
        EventManager.postMeetInfo(MeetManager.State.QUERY_EC_MEET_FAIL, "查询视频会议数据失败: " + errorMsg);
    }

    @Override
    public void onCancelRequestFailed(int reason, String meetId, String number) {

    }

    public void onMeetMessage(String message) {

    }

    @Override
    public void onPublished() {
        // The server's camera state is set to "1" on publish and "0" on cancel, the values read by
        // the CONF_CAMERA_STATE branch.
        publishing = true;
        if(meetData != null && meetData.getId() != null) meetPresenter.updateCameraState(meetData.getId(),"1");

        EventManager.postMeetInfo(MeetManager.State.PUBLISH_SUCCESS, "推流成功");
    }

    @Override
    public void onPublishFailed(int reason, String errorMsg) {
        EventManager.postMeetInfo(MeetManager.State.PUBLISH_FAIL, "推流失败: " + errorMsg);
    }

    @Override
    public void onPublishCancelled() {
        publishing = false;
        if(meetData != null && meetData.getId() != null) meetPresenter.updateCameraState(meetData.getId(),"0");
        EventManager.postMeetInfo(MeetManager.State.CANCEL_PUBLISH_SUCCESS, "取消推流成功");
    }

    @Override
    public void onCancelPublishFailed(int reason, String errorMsg) {
        EventManager.postMeetInfo(MeetManager.State.CANCEL_PUBLISH_FAIL, "");
    }

    @Override
    public void onVideoRequested(String meetId,String number) {
        EventManager.postMeetInfo(MeetManager.State.REQUEST_VIDEO_SUCCESS, "获取视频流成功");
    }

    @Override
    public void onRequestVideoFailed(int reason, String voipId, String number) {
        // Applies only when the failed request's id equals the record's confid, not its VoIP
        // conference id. The member with that number gets request state -1, and the record is
        // posted with the failure text.
        if(meetData != null && TextUtils.equals(meetData.getConfid(),voipId) && meetData.getMembers() != null && meetData.getMembers().size() > 0){
            for(MeetMember member : meetData.getMembers()){
                if(TextUtils.equals(member.getNumber(),number)){
                    member.setRequestState(-1);
                    break;
                }
            }
            notifyState(MeetManager.State.REQUEST_VIDEO_FAIL, getString(R.string.meet_request_member_failed,number), meetData);
        }
    }

    @Override
    public void onCancelRequested(String meetId,String number) {
        EventManager.postMeetInfo(MeetManager.State.CANCEL_REQUEST_SUCCESS, "取消视频流成功");
    }

    @Override
    public void onHint(String hint) {
        // Any hint from MeetManager is posted as a connection failure and ends the session.
        EventManager.postMeetInfo(MeetManager.State.ECONNECT_FAIL, hint);
        ConferenceNotification.cancelMeetNotification(this);
        clearMeetState();
    }

    public void showMinView(){
        // Passes this service as the view's listener, so the view calls back into onStateChanged.
        meetMinView = new MeetMinView(this,this);
        meetMinView.show();
    }

    @Override
    public void onStateChanged(boolean active) {
        // The active argument is not used. The reference is dropped and the full conference screen
        // reopens with the current state.
        meetMinView = null;
        openVideoTalk();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onStartCommand.
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the app's task is removed, the meeting is closed through the "meetClose" intent,
        // which quits on the server, exits the SDK meeting and clears state.
        super.onTaskRemoved(rootIntent);
        ConferenceService.closeMeet(BimApp.getInstance().getApplicationContext());
        ConferenceNotification.cancelMeetNotification(BimApp.getInstance().getApplicationContext());
    }

    @Subscribe
    public void onConnectEvent(ConnectEvent event){
        // A lost connection only posts NET_ERROR. After a reconnect during a started meeting,
        // message 0 waits 1000 ms and runs checkMeetData, whose query follows 500 ms later, about
        // 1.5 s after the reconnect. The firstStart check leaves out sessions that never reached
        // onMeetStarted.
        switch(event.state){
            case CONNECT_FAILED:
                EventManager.postMeetInfo(MeetManager.State.NET_ERROR, "");
                break;
            case CONNECT_SUCCESS:
                if(!firstStart && meetData != null) handler.sendEmptyMessageDelayed(0,1000);
                break;
        }
    }

    @Subscribe
    public void onPhoneInfoEvent(PhoneEvent event){
        switch(event.state){
            // A system phone call during a VoIP meeting mutes this user on the server if the local
            // record shows them unmuted. PSTN meetings are left alone.
            case SYSTEM_PHONE://系统电话来电
                if(!pstnCall && !isMemberMuted(AppManager.getInstance().getInitializeId())) muteMember(AppManager.getInstance().getInitializeId());
                break;
            case SYSTEM_PHONE_OUT:
                // After the call ends, the user is unmuted again if muted, and setSpeaker
                // reapplies the current speaker state and refreshes the notification. In a PSTN
                // meeting, an event whose meetId equals the literal checked here ends the session.
                if(!pstnCall && isMemberMuted(AppManager.getInstance().getInitializeId())) unmuteMember(AppManager.getInstance().getInitializeId());
                setSpeaker(isSpeaker());
                if(pstnCall && TextUtils.equals(event.meetId,"055500000000")) {
                    EventManager.postMeetInfo(MeetManager.State.COME_ME_QUIT_MEET, "");
                    clearMeetState();
                }
                break;
        }
    }

    public static void receiveConference(@Nullable com.drabera.doudou.bimworks.im.data.Message m){
        // Null messages and messages without user data are dropped. Others are wrapped with
        // Parceler and sent to the service as "meetReceive", which reaches
        // handleConferenceMessage.
        if(m != null) {
            if(m.getMessageUserData() == null) return;
            Intent intent = new Intent(BimApp.getInstance(), ConferenceService.class);
            intent.setAction("meetReceive");
            intent.putExtra("conference_data", Parcels.wrap(m));
            BimApp.getInstance().startService(intent);
        }
    }

    /**
     * Used by onTaskRemoved. The service then quits on the server, leaves the SDK meeting and
     * clears its state.
     */
    public static void closeMeet(Context context){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetClose");
        context.startService(intent);
    }

    public static void openVideoMeet(Context context,MeetVideoData data ){
        // Scene -1 makes startVideoConference report the instant-meeting analytics event.
        openVideoMeetWithScene(context,data,-1);
    }

    public static void openVideoMeetWithScene(Context context,MeetVideoData data,int scene){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetActivityVideoMake");
        intent.putExtra("com.drabera.doudou.bimworks.module.videoconferencing.MEET_VIDEO_DATA", Parcels.wrap(data));
        intent.putExtra("scene", scene);
        context.startService(intent);
    }

    public static void returnToVideoTalk(Context context){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetActivityVideoTalk");
        context.startService(intent);
    }

    public static void comeVideoMeet(Context context,int type ){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetActivityVideoCome");
        intent.putExtra("meetType",type);
        context.startService(intent);
    }

    /**
     * All bundle extras are copied onto the intent, and onStartCommand passes intent.getExtras()
     * back to handleIncome, which builds MeetComeData from them.
     */
    public static void incomeMeet(Context context,Bundle bundle ){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetActivityIncome");
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * The answer comes as a MEET_IS_INTALK post through EventManager, not as a return value.
     */
    public static void checkMeetInTalk(Context context){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetIsInTalk");
        context.startService(intent);
    }

    /**
     * Answered with MEET_IS_MINVIEW, and only while a meeting with a conference id is active.
     */
    public static void checkMinView(Context context){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetIsMinView");
        context.startService(intent);
    }

    public static void makeMeet(Context context,MeetRequestData data){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetMake");
        intent.putExtra("meetRequest", Parcels.wrap(data));
        context.startService(intent);
    }

    public static void continueMeet(Context context,MeetRequestData data){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetContinue");
        intent.putExtra("meetRequest", Parcels.wrap(data));
        context.startService(intent);
    }

    public static void joinMeet(Context context){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetJoin");
        context.startService(intent);
    }

    public static void joinMeetById(Context context,String confId){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetJoinByConfID");
        intent.putExtra("confId",confId);
        context.startService(intent);
    }

    public static void talkMeet(Context context){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetTalk");
        context.startService(intent);
    }

    /**
     * The service accepts this call only when no meeting is active and the call id is non-empty;
     * with a meeting active it rejects the call.
     */
    public static void incomeMeetCall(Context context,String voipId,String callId){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetIncome");
        intent.putExtra("confId",voipId);
        intent.putExtra("callId",callId);
        context.startService(intent);
    }

    public static void joinOngoingMeet(Context context,MeetData meetData){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetOngoingJoin");
        intent.putExtra("com.drabera.doudou.bimworks.module.videoconferencing.MEET_VIDEO_DATA", Parcels.wrap(meetData));
        context.startService(intent);
    }

    public static void rejectMeet(Context context,String callId){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetReject");
        intent.putExtra("callId",callId);
        context.startService(intent);
    }

    public static void switchSpeaker(Context context){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetSpeaker");
        context.startService(intent);
    }

    /**
     * Toggle: the service mutes the member when its local record shows it unmuted, and unmutes it
     * otherwise.
     */
    public static void toggleMemberMute(Context context,String initId){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetMember");
        intent.putExtra("initializeId",initId);
        context.startService(intent);
    }

    /**
     * true mutes everyone and false unmutes everyone.
     */
    public static void muteAllMeet(Context context,boolean mute){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetAll");
        intent.putExtra("isAllMute",mute);
        context.startService(intent);
    }

    public static void quitMeetMember(Context context,String initId){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetQuit");
        intent.putExtra("initializeId",initId);
        context.startService(intent);
    }

    public static void exitMeet(Context context,int type){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetExit");
        intent.putExtra("meetType",type);
        context.startService(intent);
    }

    public static void dropMembers(Context context,List<MeetMember> meetMembers){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetDrop");
        intent.putExtra("meetMember", Parcels.wrap(meetMembers));
        context.startService(intent);
    }

    /**
     * Also used by rejoinMeet to invite the user's own phone back into a PSTN meeting.
     */
    public static void inviteMembers(Context context,List<MeetMember> meetMembers){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetInvite");
        intent.putExtra("meetMember", Parcels.wrap(meetMembers));
        context.startService(intent);
    }

    public static void invitePhoneMember(Context context,MeetMember meetMember){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetInvitePhone");
        intent.putExtra("meetMember", Parcels.wrap(meetMember));
        context.startService(intent);
    }

    public static void minimizeMeet(Context context){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetMin");
        context.startService(intent);
    }

    public static void queryJoinTime(Context context){
        Intent intent = new Intent(context,ConferenceService.class);
        intent.setAction("meetJoinTime");
        context.startService(intent);
    }

    private void requestAudioFocus(){
        // Asks for transient focus on the music stream. audioFocused is set only on
        // AUDIOFOCUS_REQUEST_GRANTED, so a denied request is tried again on the next call.
        if(!audioFocused && audioManager != null) {
            if (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                audioFocused = true;
            }
        }
    }

    private void abandonAudioFocus(){
        // Releases focus only when it is held; clearMeetState calls this on every teardown.
        if(audioFocused){
            audioManager.abandonAudioFocus(audioFocusListener);
            audioFocused = false;
        }
    }

    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Tracks focus changes from other audio users. Any gain marks focus as held and any
            // loss marks it as released, so the next start path that calls requestAudioFocus asks
            // again.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    audioFocused = true;
                    requestAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                audioFocused = false;
                    abandonAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                audioFocused = false;
                    abandonAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    audioFocused = false;
                    abandonAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                    audioFocused = true;
                    requestAudioFocus();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                    audioFocused = true;
                    requestAudioFocus();
                    break;

            }
        }
    };
}
