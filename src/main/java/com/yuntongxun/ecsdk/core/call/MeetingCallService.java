/*
 * Bridges a native meeting library to Java callbacks. Static helpers normalize meeting numbers and
 * member accounts and call the native interface directly. Instance methods issue native requests
 * and store a PendingRequest under each successful request's serial number.
 * onMeetingServiceCallback, registered with the native layer in create, later takes that entry
 * back to recover the meeting type, meeting number, member or mic state the reply needs. Joining,
 * or auto-joining after a create, starts a call through the attached CallService; its call id is
 * kept until exitMeeting or a successful dismissal releases it, and reset clears every field and
 * quits the handler thread's looper.
 */
package com.yuntongxun.ecsdk.core.call;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.yuntongxun.ecsdk.ECMeetingManager.ECMeetingType;
import com.yuntongxun.ecsdk.ECVoIPCallManager.CallType;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.core.BaseCallService;
import com.yuntongxun.ecsdk.core.CallEncoder;
import com.yuntongxun.ecsdk.core.CallResult;
import com.yuntongxun.ecsdk.core.QueryResult;
import com.yuntongxun.ecsdk.core.SipParser;
import com.yuntongxun.ecsdk.core.network.AppHolder;
import com.yuntongxun.ecsdk.core.call.CallService.RunningType;
import com.yuntongxun.ecsdk.core.call.cache.CallCacheManager;
import com.yuntongxun.ecsdk.core.call.meeting.MeetingListParser;
import com.yuntongxun.ecsdk.core.call.meeting.MeetingMemberParser;
import com.yuntongxun.ecsdk.core.call.meeting.MeetingMsgDispatcher;
import com.yuntongxun.ecsdk.core.jni.IMeetingNativeInterface;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.setup.MeetingParams;
import com.yuntongxun.ecsdk.core.setup.SdkConfig;
import com.yuntongxun.ecsdk.core.util.StringUtils;
import com.yuntongxun.ecsdk.core.voip.MeetingCallback;
import com.yuntongxun.ecsdk.core.voip.MeetingEventListener;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会议请求最外层服务调用类 主要准备跟会议相关的调用 通过解析消息过来的json格式相关通知info数据给 UI
 * 监听接口 结束通话和接受消息事件
 */
public class MeetingCallService extends BaseCallService implements
		CallService.RatioListener, CallService.MeetingListener {
	
	static final String LOG_TAG = Logger2.getTag(MeetingCallService.class);
	
	/**
	 * callService服务实例
	 */
	CallService callService;
	
	/**
	 * 当前 CallService 运行模式， 用于标识
	 */
	CallService.RunningType runningType;
	/**
	 * 消息分发器
	 */
	MeetingMsgDispatcher messageProcessor;
	/**
	 * 当前正在进行的会议标识号
	 */
	String meetingName;
	/**
	 * 当前 会议服务内部通用 CallId
	 */
	private String serviceCallId;
	/**
	 * 请求的会议对象缓存， key = serialNumber
	 */
	private final LinkedHashMap<Integer, PendingRequest> pendingRequests = new LinkedHashMap<>();
	
	/**
	 * UI层接受通知base接口
	 */
	protected MeetingEventListener uiCallback;
	/**
	 * 三方回调
	 */
	protected MeetingCallback remoteCallback;

	/**
	 * UI层 Activity引用
	 */
	private final HashMap<String, Activity> activities = new HashMap<>();
	
	
	/**
	 * 是否自动加入已经创建的会议
	 */
	private boolean autoJoin = true;
	/**
	 * 统一维护会议API回调序列号
	 */
	int serialNumber = -1;


	
	/**
	 * 服务处理线程
	 */
	private ECHandlerHelper handler = new ECHandlerHelper();

	
	/**
	 * @param context
	 *            初始化构造
	 */
	private MeetingCallService(Context context) {
		// Private, so the only way to get an instance is create, which also registers the native
		// callback and builds the message dispatcher.
		super(context);
	}

	/**
	 * 重置视频会议窗口
	 */
	public static int resetVideoWindow(String strMemberAccount) {
		// An account without the configured prefix gets it prepended with a "$" separator, so
		// "alice" becomes prefix + "$alice"; an account that already has the prefix is passed
		// unchanged.
		if (!StringUtils.hasAccountPrefix(strMemberAccount)) {
			strMemberAccount = SdkConfig.getAccountPrefix() + "$"
					+ strMemberAccount;
		}
		// The window argument is null, so this call only tells the native layer to reset the
		// member's window and attaches no view.
		int nRet = IMeetingNativeInterface.resetVideoMeetingWindow(
				strMemberAccount, null);
		Logger2.debug(com.yuntongxun.ecsdk.core.call.MeetingCallService.LOG_TAG,
				"reset video meeting account %s , window %s  , ret %d",
				strMemberAccount, null, nRet);

		return nRet;
	}

	/**
	 * 请求成员Video
	 * 
	 * @param strMeetingNum
	 *            会议名称
	 * @param strMeetingPassword
	 *            会议密码
	 * @param strMemberAccount
	 *            成员账号
	 * @param strVideoSvrIP
	 *            视频会议流媒体服务器的地址
	 * @param nVideoSvrPort
	 *            视频会议流媒体服务器的端口
	 * @return 错误码
	 */
	public static int requestMemberVideo(String strMeetingNum,
			String strMeetingPassword, String strMemberAccount,
			String strVideoSvrIP, int nVideoSvrPort) {
		// The server address goes to the native layer before the request. The meeting number is
		// then cut down by shortenAccount, and the member account is prefixed the same way as in
		// resetVideoWindow.
		IMeetingNativeInterface.setVideoMeetingAddr(strVideoSvrIP);
		String strMeeting = shortenAccount(strMeetingNum);
		String strAccount = strMemberAccount;
		if (!StringUtils.hasAccountPrefix(strMemberAccount)) {
			strAccount = SdkConfig.getAccountPrefix()
					+ "$" + strMemberAccount;
		}
		// Passes both the prefixed account and the caller's raw account, and empty strings where
		// requestMemberVideoWithAuth sends its authorization and licence values.
		int nRet = IMeetingNativeInterface.requestMemberVideo(strMeeting,
				strMeetingPassword, strAccount, strMemberAccount,
				strVideoSvrIP, nVideoSvrPort,"","");
		// The password is always logged as "***", never as its real value.
		Logger2.debug(
				LOG_TAG,
				"request member Video frame , meetingNo %s , meetingPwd %s , account %s   displayView %s  ,ip %s , port %d ,ret %d ",
				strMeetingNum, "***", strAccount,
				strAccount, strVideoSvrIP, nVideoSvrPort, nRet);

		return nRet;
	}

	/**
	 * 带权限验证的请求成员Video api
	 * @return 错误码
	 */
	public static int requestMemberVideoWithAuth(String strMeetingNum,
												 String strMeetingPassword, String strMemberAccount,
												 String strVideoSvrIP, int nVideoSvrPort,String strAuthorization,String strLicenseId) {
		IMeetingNativeInterface.setVideoMeetingAddr(strVideoSvrIP);
		String strMeeting = shortenAccount(strMeetingNum);
		String strAccount = strMemberAccount;
		if (!StringUtils.hasAccountPrefix(strMemberAccount)) {
			strAccount = SdkConfig.getAccountPrefix()
					+ "$" + strMemberAccount;
		}
		// Null authorization or licence values become empty strings before the native call;
		// otherwise this matches requestMemberVideo.
		int nRet = IMeetingNativeInterface.requestMemberVideo(strMeeting,
				strMeetingPassword, strAccount, strMemberAccount,
				strVideoSvrIP, nVideoSvrPort, StringUtils.nullToEmpty(strAuthorization),StringUtils.nullToEmpty(strLicenseId));
		Logger2.debug(
				LOG_TAG,
				"request member Video frame , meetingNo %s , meetingPwd %s , account %s   displayView %s  ,ip %s , port %d ,ret %d ",
				strMeetingNum, "***", strAccount,
				strAccount, strVideoSvrIP, nVideoSvrPort, nRet);

		return nRet;
	}

	
	/**
	 * Polls the pending map up to 11 times, sleeping 300 ms each time (about 3.3 s at most),
	 * because a native reply can arrive before the requesting method has stored its entry. When
	 * the entry appears it is removed and returned; when it never appears the result is null. An
	 * interrupt during a sleep is only logged and the loop goes on.
	 */
	private PendingRequest takePendingRequest(int reqSerial) {
		int count = 0;
		while (count <= 10 && !pendingRequests.containsKey(reqSerial)) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				ThrowableExtension.printStackTrace(e);
			}
			count++;
			Logger2.warn(LOG_TAG, "[getServiceCallback] retry: " + count);
		}

		PendingRequest pendingRequest = pendingRequests.get(reqSerial);
		if (pendingRequest != null) {
			pendingRequests.remove(reqSerial);
			Logger2.warn(LOG_TAG, "Meeting entry size %d",
					pendingRequests.size());
		}

		return pendingRequest;
	}

	/**
	 * The native layer calls back by method name and JNI signature (int, String, int, int)
	 * returning void. Renaming onMeetingServiceCallback or changing its parameters stops every
	 * native reply from reaching this class.
	 */
	public static MeetingCallService create(Context context) {
		MeetingCallService meetingCallService = new MeetingCallService(context);
		IMeetingNativeInterface.setMeetingCallBackParams(meetingCallService,
				"onMeetingServiceCallback", "(ILjava/lang/String;II)V");
		meetingCallService.messageProcessor = new MeetingMsgDispatcher(meetingCallService);
		// The dispatcher is built with a reference to this service and gets its init callback
		// before the instance is returned, so it exists before any callback can dispatch to it.
		meetingCallService.messageProcessor.setCallback(new ServiceInitCallback(meetingCallService));
		return meetingCallService;
	}

	/**
	 * 设置会议成员监听
	 * 
	 * @param memberAccount
	 *            成员账号
	 * @param listenType
	 *            监听方式
	 * @param meetingNumber
	 *            会议标识号
	 * @param useracc
	 *            观察用户
	 * @param open
	 *            是否打开
	 */
	public static String setMemberSpeakListen(String memberAccount,
			int listenType, String meetingNumber, int useracc, boolean open) {
		Logger2.debug(LOG_TAG, "setMemberSpeakListen for account %s  ,state %d ,meetingNum %s",
				memberAccount, listenType, meetingNumber);
		// The native call takes its arguments in a different order from this method: observer id
		// first, then meeting, member, open flag and listen type.
		return IMeetingNativeInterface.setMemberSpeakListen(useracc,
				meetingNumber, memberAccount, open, listenType);
	}

	public static String inviteMembers(String meetingNo, String[] members,
			boolean voipFlag) {
		Logger2.debug(LOG_TAG, "inviteMembersJoinToMeeting meetingNo =%s,members =%s",
				meetingNo, members);
		// Plain invites always request both video and audio and send empty authorization, licence
		// and credential strings.
		String memJson = buildMembersJson(members, voipFlag);
		return IMeetingNativeInterface.inviteJoinMultiMediaMeeting(meetingNo,
				memJson, true, true, "", "", "");
	}

	/**
	 * 邀请成员时携带权限参数
	 */
	public static String inviteMembersWithAuth(String meetingNo, String[] members,
										 boolean voipFlag,String auth,String licence,String cred) {
		// Same as inviteMembers, but null auth, licence or cred values are sent as empty strings.
		String memJson = buildMembersJson(members, voipFlag);
		return IMeetingNativeInterface.inviteJoinMultiMediaMeeting(meetingNo,
				memJson, true, true, StringUtils.nullToEmpty(auth),StringUtils.nullToEmpty(licence),StringUtils.nullToEmpty(cred));
	}

	public static String inviteMembersWithOptions(String meetingNo,
			String[] members, boolean voipFlag, boolean isVideoMeeting,
			boolean isAudioMeeting,String auth,String licence,String cred) {
		Logger2.debug(LOG_TAG, "inviteMembersJoinToMeeting meetingNo =%s,members =%s",
				meetingNo, members);
		// Lets the caller choose the video and audio flags that inviteMembers fixes to true.
		String memJson = buildMembersJson(members, voipFlag);
		return IMeetingNativeInterface.inviteJoinMultiMediaMeeting(meetingNo,
				memJson, isVideoMeeting, isAudioMeeting, StringUtils.nullToEmpty(auth),StringUtils.nullToEmpty(licence),StringUtils.nullToEmpty(cred));
	}

	/**
	 * Builds {"members":[...]} with one {"useracc","isvoip"} object per id. isvoip is 0 when
	 * voipFlag is true and 1 when it is false; for example ["a"] with voipFlag true gives
	 * {"members":[{"useracc":"a","isvoip":0}]}. An empty array gives {"members":[]}, and a
	 * JSONException gives "".
	 */
	private static String buildMembersJson(String[] members, boolean voipFlag) {
		String result = "";
		JSONArray memberList;
		try {
			memberList = new JSONArray();
			for (String memberId : members) {
				JSONObject memberinfo = new JSONObject();
				memberinfo.put("useracc", memberId);
				memberinfo.put("isvoip", voipFlag ? 0 : 1);
				memberList.put(memberinfo);
			}
			JSONObject membersinfo = new JSONObject();
			membersinfo.put("members", memberList);

			result = membersinfo.toString();
			Logger2.debug(LOG_TAG, "result " + result);
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return result;
	}

	/**
	 * Reports a create or join outcome through onCreateOrJoinMeeting with whatever state it is
	 * given, then drops the pending entry. With no remote callback it only logs, and the entry
	 * stays in the map.
	 */
	private void notifyMultiMeetingError(int serialNumber, int state,
			String meetingNo) {
		if (remoteCallback == null) {
			Logger2.error(LOG_TAG, "notify remote error , IMeetingServiceCallback null");
			return;
		}
		try {
			remoteCallback.onCreateOrJoinMeeting(serialNumber, state,
					meetingNo);
			Logger2.debug(LOG_TAG, "onMultiMeetingCallback error %d meetingNo %s", state,
					meetingNo);
			pendingRequests.remove(serialNumber);
		} catch (RemoteException e1) {
			Logger2.exception(LOG_TAG, e1,
					"get RemoteException on onMultiMeetingCallback");
		}
	}
	
	/**
	 * Unlike requestMemberVideo, the meeting number is not shortened and the account is not
	 * prefixed; the same account is passed for both account arguments.
	 */
	public static int requestVideoFrame(String strMeeting, String strMeetingPasswork,
			String szVoipAccount, String ip, int port, String scImp, String slicenseid) {
		IMeetingNativeInterface.setVideoMeetingAddr(ip);
		return IMeetingNativeInterface.requestMemberVideo(strMeeting,
				strMeetingPasswork, szVoipAccount, szVoipAccount, ip, port, scImp, slicenseid);
	}
	
	/**
	 * Numbers shorter than 22 characters come back unchanged. Lengths 22 to 29 give characters 14
	 * through 21 (eight characters), and 30 or more give characters 14 through 29 (sixteen
	 * characters). For example, a 25-character number yields substring(14, 22).
	 */
	private static String shortenAccount(String strNo) {
		String strMeeting;

		if (strNo.length() < 30 && strNo.length() < 22) {
			strMeeting = strNo;
		} else {
			if (strNo.length() < 30) {
				strMeeting = strNo.substring(14, 22);
			} else {
				strMeeting = strNo.substring(14, 30);
			}
		}
		return strMeeting;
	}

	/**
	 * 获取视频流
	 * 
	 * @param bObtain
	 *            获取或停止获取视频流
	 * @param strMeetingNo
	 *            视频会议编号
	 */
	public static String obtainVideo(boolean bObtain, String strMeetingNo) {
		return IMeetingNativeInterface.obtainVideo(bObtain, strMeetingNo);
	}


	/**
	 * 设置当前会议类型
	 */
	private void setRunningType(ECMeetingType meetingType) {
		// Multi voice maps to chat room, intercom to intercom, and multi video or shared to video
		// conference. Any other value, including null, is only logged and leaves the current
		// runningType as it was.
		RunningType type = null;
		if (meetingType == ECMeetingType.MEETING_MULTI_VOICE) {
			type = RunningType.RUNNING_TYPE_CHAT_ROOM;
		} else if (meetingType == ECMeetingType.MEETING_INTERCOM) {
			type = RunningType.RUNNING_TYPE_INTERCOM;
		} else if (meetingType == ECMeetingType.MEETING_MULTI_VIDEO
				|| meetingType == ECMeetingType.MEETING_SHARED) {
			type = RunningType.RUNNING_TYPE_VIDEO_CONFERENCE;
		} else {
			Logger2
					.debug(LOG_TAG,
							"put call service running error , meetingType %s , running type %s",
							meetingType, runningType);
			return;
		}

		runningType = type;
		Logger2.debug(LOG_TAG, "put call service running type %s", runningType);
	}

	/**
	 * Returns false without side effects when there is no call service or the number is empty.
	 * Otherwise it makes this object the meeting listener and starts a VIDEO call for multi video
	 * or shared meetings and a VOICE call for the rest. The call is started with the current
	 * runningType, so setRunningType must run first; success means a non-empty call id is now
	 * stored in serviceCallId.
	 */
	private boolean startServiceCall(String number, String password,
			ECMeetingType termId) {
		if (callService == null || StringUtils.isEmpty(number)) {
			return false;
		}

		// The call cache is cleared on every start, and the password is cached only when it is
		// non-empty.
		CallCacheManager.clearCache();
		if (!StringUtils.isEmpty(password)) {
			CallCacheManager.cachePassword(password);
		}
		if (callService != null) {
			callService.setMeetingListener(this);
		}
		if (!StringUtils.isEmpty(number)) {
			// If MeetingListParser has a cached original id for this number, the call is placed to
			// that id instead of the number the caller passed.
			String originalId = MeetingListParser.getCachedValue(number);
			Logger2.debug(LOG_TAG,
					"query meeting original id from cache %s , after %s",
					number, originalId);
			if (!StringUtils.isEmpty(originalId)) {
				number = originalId;
			}
		}

		CallType callType = CallType.VOICE;
		if (termId != ECMeetingType.MEETING_MULTI_VIDEO
				&& termId != ECMeetingType.MEETING_SHARED) {
			callType = CallType.VOICE;
		} else {
			callType = CallType.VIDEO;
		}

		serviceCallId = callService.startCall(callType, number,
				runningType);
		if (!StringUtils.isEmpty(serviceCallId)) {
			return true;
		}
		return false;
	}

	/**
	 * The native type code is ordinal + 1, except MEETING_SHARED, which uses ordinal + 3; for
	 * example, the first constant maps to 1. Reordering the ECMeetingType constants changes the
	 * codes sent to the native layer.
	 */
	private static int toMeetingTypeCode(ECMeetingType meetingType) {
		return meetingType == ECMeetingType.MEETING_SHARED ? meetingType
				.ordinal() + 3 : meetingType.ordinal() + 1;
	}

	public static String getUserAccount() {
		return SdkConfig.getUserAccount();
	}

	/**
	 * Returns true only when a call id and a call service both exist. The id is cleared
	 * afterwards, so a second release returns false.
	 */
	final boolean releaseServiceCall() {
		if (StringUtils.isEmpty(serviceCallId) || callService == null) {
			return false;
		}
		callService.releaseCall(serviceCallId);
		serviceCallId = null;
		return true;
	}

	/**
	 * 取消会议监听
	 */
	final void clearMeetingListener() {
		if (callService != null) {
			callService.setMeetingListener(null);
		}
	}

	/**
	 * 按当前运行模式分发会议消息
	 */
	final void sendReceiveMeetingMsg() {
		if (messageProcessor == null) {
			Logger2.error(LOG_TAG, "send receive meeting msg error mMeetingMessageProcessor null");
			return;
		}
		ECMeetingType meetingType = null;
		if (runningType == RunningType.RUNNING_TYPE_INTERCOM) {
			meetingType = ECMeetingType.MEETING_INTERCOM;
		} else if (runningType == RunningType.RUNNING_TYPE_CHAT_ROOM) {
			meetingType = ECMeetingType.MEETING_MULTI_VOICE;
		} else if (runningType == RunningType.RUNNING_TYPE_VIDEO_CONFERENCE) {
			meetingType = ECMeetingType.MEETING_MULTI_VIDEO;
		}
		messageProcessor.notifyMeetingCut(meetingType, meetingName);
	}

	/**
	 * 通知UI层需要录音权限
	 */
	final void notifyRecordPermission() {
		MeetingEventListener callback = uiCallback;
		if (callback == null) {
			Logger2.error(LOG_TAG, "notify ui error , callback null ");
			return;
		}
		Logger2.info(LOG_TAG, "handleOnPermission ");
		try {
			// The UI is told that the record-audio permission is needed; a RemoteException from
			// the listener is logged and not rethrown.
			callback.onMeetingPermission("android.permission.RECORD_AUDIO");
		} catch (RemoteException e) {
			Logger2.exception(LOG_TAG, e, "get RemoteException on handleOnPermission");
		}
	}

	/**
	 * 请求当前底层创建一个新的会议
	 */
	public final String createMultiMeeting(MeetingParams params,
			ECMeetingType meetingType) {
		
		// Null parameter values are turned into empty strings. autoJoin is taken from params
		// before the busy check, so even a rejected request changes how a later create reply
		// (event 1 or 7) is handled.
		String szMeetingTitle = StringUtils.nullToEmpty(params.getMeetingTitle());
		String szMeetingPasswork = StringUtils.nullToEmpty(params
				.getPassword());
		String szMeetingFounder = StringUtils.nullToEmpty(params.getFounder());
		String szMeetingNotice = StringUtils.nullToEmpty(params.getNotice());
		String strRate = StringUtils.nullToEmpty(params.getRate());
		autoJoin = params.isAutoJoin();
		Logger2.debug(LOG_TAG, " createMultiMeetingByType isAutoJoin %b", autoJoin);
		// With no call service, or one already in use, the method returns the error result 170486
		// and sends no native request.
		if (callService == null || callService.isBusy()) {
			Logger2
					.error(LOG_TAG,
							"create multi meeting error , Call service in task %s",
							new Object[] { callService != null ? callService
									.getRunningTypeName() : null });
			return CallResult.buildError(170486);
		}
		setRunningType(meetingType);
		// Only multi-voice meetings pass their password through the cache, and the value sent to
		// the native layer is what cachePassword returns.
		if (!StringUtils.isEmpty(szMeetingPasswork) && meetingType == ECMeetingType.MEETING_MULTI_VOICE) {
			szMeetingPasswork = CallCacheManager.cachePassword(szMeetingPasswork);
		}
		// The voice mode is sent as its ordinal + 1, and the meeting type through
		// toMeetingTypeCode.
		String strRet = IMeetingNativeInterface.createMultimediaMeeting(
				toMeetingTypeCode(meetingType), szMeetingTitle,
				szMeetingPasswork, szMeetingFounder, 1 + params.getVoiceMode().ordinal(),
				params.getAutoClose(), params.getAutoDelete(), params.getBillInfoId(),
				szMeetingNotice, params.getKeywords(), strRate);

		CallResult callResult = CallResult.parse(strRet);
		if (callResult.isSuccess()) {
			// The stored type lets the event 1/7 reply start a call of the right kind when
			// autoJoin is on.
			pendingRequests.put(callResult.getSerialNumber(), new PendingRequest(meetingType));
		}
		return callResult.getResultString();
	}

	public final String queryMeetingMembers(String meetingNo,
			ECMeetingType meetingType) {
		String szMeetingNo = StringUtils.nullToEmpty(meetingNo);
		CallResult callResult = CallResult
				.parse(IMeetingNativeInterface
						.queryMeetingMembers(toMeetingTypeCode(meetingType),
								szMeetingNo));
		if (callResult.isSuccess()) {
			// Event 2 needs this type to parse the member list; without the entry the reply is
			// dropped.
			pendingRequests.put(callResult.getSerialNumber(), new PendingRequest(
					meetingType));
		}
		return callResult.getResultString();
	}

	public final String queryMultiMediaMeetings(String szVoipAccount,
			ECMeetingType meetingType, int nPageSize, int nPageNo,
			boolean bPageOrder) {
		CallResult callResult = CallResult
				.parse(IMeetingNativeInterface.queryMultiMediaMeetings(
						toMeetingTypeCode(meetingType), szVoipAccount,
						nPageSize, nPageNo, bPageOrder));
		if (callResult.isSuccess()) {
			// Event 4 parses the meeting list by this type and drops the reply if the entry is
			// missing.
			pendingRequests.put(callResult.getSerialNumber(), new PendingRequest(
					meetingType));
		}
		return callResult.getResultString();

	}

	public final String deleteMember(String meetingNo,
			ECMeetingType meetingType, String voipAccount, boolean keepMedia) {
		CallResult callResult = CallResult
				.parse(IMeetingNativeInterface.deleteMemberMultiMediaMeeting(
						toMeetingTypeCode(meetingType), meetingNo, voipAccount,
						!keepMedia));
		if (callResult.isSuccess()) {
			// The member stored here is what event 6 requires: a reply whose entry has no member
			// is dropped.
			pendingRequests.put(callResult.getSerialNumber(), new PendingRequest(
					meetingNo, voipAccount));
		}
		return callResult.getResultString();
	}

	public final String joinMeeting(String meetingNo, String password,
			ECMeetingType meetingType) {
		String idNo = StringUtils.nullToEmpty(meetingNo);
		String pwd = StringUtils.nullToEmpty(password);

		// Shared meetings are joined as multi-video meetings, which also makes startServiceCall
		// place a VIDEO call.
		if (meetingType == ECMeetingType.MEETING_SHARED) {
		    meetingType = ECMeetingType.MEETING_MULTI_VIDEO;
        }

        if (callService != null
				&& !callService.isBusy()) {
			setRunningType(meetingType);
			// Joining sends no native meeting request; starting the call is the join. meetingName
			// is set to the caller's meetingNo as given, not the null-safe copy.
			if (startServiceCall(idNo, pwd, meetingType)) {
				this.meetingName = meetingNo;
				// The serial is the call id's hash, so it can be any int, including a negative
				// one. It is wrapped in a "retvalue:0, serialNum:" string so the caller gets the
				// same result format as native requests.
				serialNumber = serviceCallId.hashCode();
				return CallResult.parse(
						"retvalue:0, serialNum:" + serialNumber)
						.getResultString();
			}
		}
		// Reached when the call service is missing, busy, or fails to start the call; all three
		// return the error result 170486.
		Logger2.error(LOG_TAG, "join meeting error , Call service in task %s",
				new Object[] { callService != null ? callService.getRunningTypeName() : callService });
		return CallResult.buildError(170486);
	}

	public final String controlInterphoneMic(boolean open, String strMemberAccount) {
		CallResult callResult = CallResult
				.parse(IMeetingNativeInterface.controlInterphoneMic(open,
						strMemberAccount));
		if (callResult.isSuccess()) {
			// Storing the requested state lets event 8 report it back. When no entry is found,
			// event 8 reports the mic as on.
			pendingRequests.put(callResult.getSerialNumber(), new PendingRequest(open));
		}
		return callResult.getResultString();
	}

	public final String createInterphoneMeeting(String[] members, int toneId) {
		if (callService == null || callService.isBusy()) {
			return CallResult.buildError(170486);
		}
		// The intercom running type is set before the native request, so a later auto-join starts
		// its call in intercom mode.
		setRunningType(ECMeetingType.MEETING_INTERCOM);
		CallResult callResult = CallResult
				.parse(IMeetingNativeInterface.createInterphoneMeeting(members,
						toneId));
		if (callResult.isSuccess()) {
			pendingRequests.put(callResult.getSerialNumber(), new PendingRequest(
					ECMeetingType.MEETING_INTERCOM));
		}
		return callResult.getResultString();
	}

	public final void reset() {
		// Drops every reference and restores the defaults: serial -1 and autoJoin true.
		callService = null;
		runningType = null;
		if (messageProcessor != null) {
			messageProcessor.reset();
			messageProcessor = null;
		}
		uiCallback = null;
		remoteCallback = null;
		if (pendingRequests != null) {
			pendingRequests.clear();
		}
		this.meetingName = null;
		serviceCallId = null;
		serialNumber = -1;
		autoJoin = true;
		// Quits the handler's looper and drops the handler, so logEvent no longer posts tasks
		// after a reset.
		if (handler != null) {
			Looper looper = handler.getLooper();
			if (looper != null)
				looper.quit();
		}
		handler = null;
	}

	public final void setCallService(CallService callService) {
		this.callService = callService;
		if (this.callService != null) {
			// Registering as ratio listener is what routes video ratio changes to onRatioChanged.
			this.callService.setRatioListener(this);
		}
	}

	public final void setUiCallback(MeetingEventListener callback) {
		uiCallback = callback;
		if (messageProcessor != null) {
			// The UI callback is also handed to the dispatcher so dispatched meeting messages
			// reach the UI. After reset the dispatcher is null and only the field is set.
			messageProcessor.setRemoteCallback(uiCallback);
		}
	}

	public final void setRemoteCallback(MeetingCallback callback) {
		remoteCallback = callback;
	}

	protected final void logEvent(String event, String callId) {
		if (handler != null) {
			// The log task runs on the handler thread when one exists; AppHolder records the call
			// event either way.
			handler.postRunnOnThead(new DelayedLogTask(this, callId, event));
		}
		AppHolder.recordCallEvent(callId);
	}

	@Override
	public final boolean onMeetingEvent(int event, int state) {
		// With no meeting mode active (null, none or VoIP) the event is not handled here and false
		// is returned. In that case event 6 still releases the native video conference.
		if (runningType == null
				|| runningType == RunningType.RUNNING_TYPE_NONE
				|| runningType == RunningType.RUNNING_TYPE_VoIP) {
			if (event == 6) {
				IMeetingNativeInterface.releaseVideoConference();
			}
			return false;
		} else {
			// In meeting mode the event is handled asynchronously on the handler thread, and true
			// is returned at once.
			handler.postRunnOnThead(new ReceiveEventTask(this, event,
					state));
			return true;
		}
	}

	public final boolean exitMeeting(ECMeetingType meetingType) {
		Logger2.debug(LOG_TAG, "exit meeting type %s ", meetingType);
		// The meeting type is only logged; exiting means releasing the current service call. In
		// the success log serviceCallId is already null.
		if (releaseServiceCall()) {
			Logger2.debug(LOG_TAG,
					"exit meeting success mServiceCallId %s , mInnerCallRunningType %s",
					serviceCallId, runningType);
			return true;
		}
		Logger2.error(LOG_TAG,
				"exit meeting error mServiceCallId %s , mCallServiceImpl %s ",
				serviceCallId, callService);
		return false;
	}

	/**
	 * Tags the ratio with the current meeting name as its call id before passing it to the UI.
	 * Returns true once the UI callback was called, even if it threw a RemoteException, and false
	 * for a null ratio or when no UI callback is set.
	 */
	@Override
	public final boolean onRatioChanged(VideoRatio ratio) {
		String errStr = null;
		if (ratio == null) {
			errStr = "handle video ration change fail , sRatio null";
		} else {
			if (uiCallback != null) {

				try {
					if(meetingName != null){
						ratio.setCallId(meetingName);
					}
					uiCallback.onVideoRatioChanged(ratio);
					Logger2.debug(LOG_TAG,"notify video ratio change success");
					return true;
				} catch (RemoteException e) {
					Logger2.exception(LOG_TAG, e,
							"get RemoteException on VideoRatioChanged");
					return true;
				}
			} else {
				errStr = "notify video ratio change fail callback null";
			}
		}

		Logger2.error(LOG_TAG, errStr);
		return false;
	}
	
	/**
	 * Stops the member's video using the same number shortening and account prefixing as
	 * requestMemberVideo. It then reports the native result to the remote callback with viewing
	 * set to false, and returns the native result whether or not a callback exists.
	 */
	public final int cancelMemberVideo(String strMeetingNum,
			String strMeetingPassword, String strMemberAccount,
			String strVideoSvrIP, int nVideoSvrPort) {
		String strMeeting = shortenAccount(strMeetingNum);
		if (!StringUtils.hasAccountPrefix(strMemberAccount)) {
			strMemberAccount = SdkConfig.getAccountPrefix()
					+ "$" + strMemberAccount;
		}
		int nRet = IMeetingNativeInterface.stopMemberVideo(strMeeting,
				strMeetingPassword, strMemberAccount, strVideoSvrIP,
				nVideoSvrPort);
		Logger2.debug(LOG_TAG,
				"cancel request member Video frame , meetingNo %s , meetingPwd %s , account %s  ,ret %d",
				strMeetingNum, "***", strMemberAccount, nRet);
		if (remoteCallback == null) {
			Logger2.error(LOG_TAG, "notify remote error , callback null");
			return nRet;
		}
		try {
			remoteCallback.onMemberVideoFrameChanged(nRet, false, strMeeting,
					strMemberAccount);
		} catch (RemoteException e) {
			Logger2.exception(LOG_TAG, e,
					"get RemoteException on onObtainMemberVideoFrameCallback");
			
		}
		return nRet;
	
	}

	@Override
	public final RunningType getMeetingRunningType() {
		// A type is reported only while a meeting name is also set, so before a join or an
		// auto-join sets meetingName the result is RUNNING_TYPE_NONE.
		if (runningType != null && !StringUtils.isEmpty(meetingName)) {
			return runningType;
		}
		return RunningType.RUNNING_TYPE_NONE;
	}

	public final String dismissMeeting(String meetingNo,
			ECMeetingType meetingType) {
		CallResult callResult = CallResult
				.parse(IMeetingNativeInterface.dismissMultiMediaMeeting(
						toMeetingTypeCode(meetingType), meetingNo));
		if (callResult.isSuccess()) {
			// The stored meeting number lets event 3 fill in the meeting when its reply message is
			// empty.
			pendingRequests.put(callResult.getSerialNumber(), new PendingRequest(
					meetingNo, null));
		}
		return callResult.getResultString();

	}

	/**
	 * Called from the native layer with an event code, a message (number or JSON), a state and the
	 * serial of the request it answers. Most cases need remoteCallback and return early without
	 * it. RemoteExceptions thrown by callbacks reach the outer catch, which logs failedCallLog.
	 */
	public void onMeetingServiceCallback(int event, String message,
			int state, int serialNumber) {
		Logger2
				.debug(
						LOG_TAG,
						"MeetingCoreService:: event %d , message %s , state %d , serialNumber %d ",
						event, message, state, serialNumber);
		// failedCallLog names the callback being invoked so the outer RemoteException catch logs
		// which one failed; each case sets it before its remote call.
		String failedCallLog = "get RemoteException on onMultiMeetingDismissCallback";
		String logStr;
		PendingRequest pendingRequest;
		try {
			switch (event) {
			case 10:
			case 11:
				// Event 10 reports the own video as obtained and event 11 as stopped.
				boolean bObtain = (event == 10);
				if (remoteCallback == null) {
					logStr = "notify ui error , callback null";
					Logger2.error(LOG_TAG, logStr);
					return;
				}
				failedCallLog = "get RemoteException on onObtainVideoFrameCallback";
				remoteCallback.onSelfVideoFrameChanged(serialNumber,
						state, bObtain);
				return;
			case 5:
				if (this.remoteCallback == null) {
					logStr = "notify remote error , callback null";
					Logger2.error(LOG_TAG, logStr);
					return;
				}
				failedCallLog = "get RemoteException on onInviteMemberCallback";
				remoteCallback
					.onInviteMembersJoin(serialNumber, state, message);
				return;
			// Create replies. Only state 200 with autoJoin on starts a call: the pending entry
			// gives the meeting type, meetingName is resolved from the message, and the message is
			// used as the number to call. A missing entry ends handling without any notification.
			// Every other outcome, including state 200 with autoJoin off, goes to
			// notifyMultiMeetingError, so the caller gets the creation state through
			// onCreateOrJoinMeeting.
			case 1:
			case 7:
				Logger2.debug(LOG_TAG, " onPrepareCallMeeting isAutoJoin %b", autoJoin);
				if (state == 200 && autoJoin) {
					if (callService == null) {
						notifyMultiMeetingError(serialNumber, state,
								message);
						return;
					}
					pendingRequest = takePendingRequest(serialNumber);
					if (pendingRequest == null) {
						Logger2.error(LOG_TAG, "onPrepareCallMeeting un know meeting type ");
						return;
					} else {
						pendingRequest.meetingNo = message;
					}
					ECMeetingType meetingType = pendingRequest.meetingType;
					this.meetingName = meetingType != null ? MeetingListParser
							.resolveMeetingNo(meetingType, message) : message;
					if (startServiceCall(message, null, pendingRequest.meetingType)) {
						this.serialNumber = serialNumber;
						// The entry, with its meetingNo now set to the message, is stored again
						// under this serial, and the serial becomes the service's current one.
						pendingRequests.put(this.serialNumber, pendingRequest);
						return;
					} else {
						Logger2.error(LOG_TAG, "fetch call error ");
					}
				}
				notifyMultiMeetingError(serialNumber, state, message);
				return;
			case 2:
				if (remoteCallback == null) {
					Logger2.error(LOG_TAG, "notify remote error , callback null");
					return;
				}
				pendingRequest = takePendingRequest(serialNumber);
				if (pendingRequest == null || pendingRequest.meetingType == null) {
					Logger2.error(LOG_TAG, "meeting type error on QueryMeetingMembers ");
					return;
				}

				ECMeetingType meetingType = pendingRequest.meetingType;
				List<ECMeetingMember> members = MeetingMemberParser
						.parseMembers(meetingType, message);
				
				// QueryResult.create may give null for a type; the null result is then passed to
				// onQueryMeetingMembers as is.
				QueryResult result = QueryResult
						.create(meetingType);
				if (result != null) {
					result.setMembers(members);
				}
				failedCallLog = "get RemoteException on onInviteMemberCallback";
				remoteCallback.onQueryMeetingMembers(serialNumber, state,
						result);
				return;

			// Dismiss reply. A 200 state releases the service call first, so the call is released
			// even when no remote callback exists. An empty message is filled from the pending
			// entry's meeting number, or from meetingName when there is no entry.
			case 3:
				if (state == 200) {
					releaseServiceCall();
				}
				if (remoteCallback == null) {
					logStr = "notify ui error , callback null";
					Logger2.error(LOG_TAG, logStr);
					return;
				}
				pendingRequest = takePendingRequest(serialNumber);
				if (StringUtils.isEmpty(message)) {
					if (pendingRequest != null) {
						message = pendingRequest.meetingNo;
					} else {
						message = meetingName;
					}
				}
				remoteCallback.onDeleteMeeting(serialNumber,
						state, message);
				pendingRequests.remove(serialNumber);
				return;
			case 4:
				MeetingCallback remote = remoteCallback;
				if (remote == null) {
					Logger2.error(LOG_TAG, "notify ui error , callback null ");
					return;
				}
				pendingRequest = takePendingRequest(serialNumber);
				if (pendingRequest == null || pendingRequest.meetingType == null) {
					
					Logger2.error(LOG_TAG, "handleQueryMeetings fail type null");
					return;
				}
				ECMeetingType meetingType2 = pendingRequest.meetingType;
				// The list is parsed only on state 200; any other state reports a null list. The
				// parse time is logged in milliseconds.
				boolean reqSuccess = (state == 200);
				List<ECMeeting> meetingList = null;
				long startParser = StringUtils.nowMillis(); 
				if (reqSuccess) {
					meetingList = MeetingListParser.parseMeetings(
							meetingType2, message);
				}
				Logger2.info(LOG_TAG, "end parser meeting and change meetingNo %d ", StringUtils.nowMillis() - startParser);
				failedCallLog = "get RemoteException on onQueryMeetingsCallback";
				remote.onListAllMeetings(serialNumber, state,
						meetingList);
				return;
			case 6:
				if (remoteCallback == null) {
					logStr = "notify ui error , callback null";
					Logger2.error(LOG_TAG, logStr);
					return;
				}

				// Remove-member reply. Only entries created by deleteMember carry a member, and
				// any other reply is dropped. An empty message is replaced by the stored meeting
				// number.
				pendingRequest = takePendingRequest(serialNumber);
				if (pendingRequest == null || pendingRequest.member == null) {
					Logger2.error(LOG_TAG, "onMultiMeetingRemoveMember remove meeting member fail");
					return;
				}

				if (StringUtils.isEmpty(message) && pendingRequest.meetingNo != null) {
					message = pendingRequest.meetingNo;
				}

				remoteCallback
					.onRemoveMember(serialNumber, state, message);
				return;
			case 8:
				if (remoteCallback == null) {
					Logger2.error(LOG_TAG, "notify remote error , callback null");
					return;
				}
				boolean micOn = true;
				// The mic state reported is the one stored by controlInterphoneMic, or true when
				// no entry is found.
				pendingRequest = takePendingRequest(serialNumber);
				if (pendingRequest != null) {
					micOn = pendingRequest.micOn;
				}
				failedCallLog = "get RemoteException on onInterPhoneControlMicCallback";
				remoteCallback.onControlMicInInterPhone(serialNumber,
						state, micOn, message);
				return;
			case 259:
				if (remoteCallback == null) {
					logStr = "notify ui error , callback null ";
					Logger2.error(LOG_TAG, logStr);
					return;
				}
				failedCallLog = "get RemoteException on handleSetMemberSpeak";
				remoteCallback.onSetMemberSpeakListen(serialNumber,
						state);
				return;
			case 9:
				if (messageProcessor == null) {
					logStr = "send receive meeting msg error mMeetingMessageProcessor null";
					Logger2.error(LOG_TAG, logStr);
					return;
				}
				// Meeting messages go to the dispatcher together with their serial.
				messageProcessor.dispatchMeetingMsg(serialNumber, message);
				return;
			case 12:
			case 13:
				// Member video replies. Event 12 reports the view as started and event 13 as
				// stopped. A serial of 0 is reported as 200.
				boolean bView = (event == 12);
				if (serialNumber == 0) {
					serialNumber = 200;
				}
				try {
					JSONObject obj = null;
					String meetingNo = null;
					String sip = null;
					// The message is JSON with optional "meetingId" and "sip" keys, and the sip
					// address is reduced to its number by SipParser.
					if (!StringUtils.isEmpty(message)) {
						obj = new JSONObject(message);
						if(obj.has("meetingId")){
							meetingNo = obj.getString("meetingId");
						}
						if(obj.has("sip")){
							sip = obj.getString("sip");
						}
						SipParser.SipAddress parser = SipParser.parse(sip);
						 sip = parser.number;
					}
					
					if (StringUtils.isEmpty(message)) {
						logStr = "obtain member video frame callback error .";
						Logger2.error(LOG_TAG, logStr);
					} else {
						MeetingCallback remoteCallback = this.remoteCallback;
						// 与三方消息中记录的成员一致时 视频回调路由到第三方回调接口
						if (sip.equalsIgnoreCase(CallEncoder
								.getValue("member"))) {
							if (remoteCallback != null) {
								try {
									remoteCallback.onResult(serialNumber);
									Logger2.debug(LOG_TAG,"cancel or request member video router to third callback");
								} catch (RemoteException e) {
									Logger2.exception(LOG_TAG, e,"get RemoteException on third ");
								}
							}
							return;
						}

						if (remoteCallback == null) {
							logStr = "notify remote error , callback null";
							Logger2.error(LOG_TAG, logStr);
							return;
						}
						failedCallLog = "get RemoteException on onObtainMemberVideoFrameCallback";
						remoteCallback.onMemberVideoFrameChanged(
								serialNumber, bView, meetingNo,
								sip);

					}
				} catch (JSONException e1) {
					logStr = "get JSONException";
					Logger2.exception(LOG_TAG, e1, logStr);
				} 

				return;
			// Handles the JSON message for event code 90025. For states 601 and 602 the account
			// after "$" in "who" is kept only when "$" sits at index 6 with more than 7
			// characters, or at index 8 with more than 9; for example "abcdef$bob" gives "bob".
			// Any other shape leaves who empty.
			case 90025:
				if (!StringUtils.isEmpty(message)) {
					String who = "";
					try {
						JSONObject thirdObj = new JSONObject(message);
						String whoStr;
						if (thirdObj.has("who")) {
							whoStr = thirdObj.getString("who");
						} else {
							whoStr = "";
						}
						if (state == 601 || state == 602) {
							int index = whoStr.indexOf("$");
							if (index == 6 && whoStr.length() > 7 || index == 8 && whoStr.length() > 9) {
								who = whoStr.substring(index + 1);
							}
						}
						// For state 601, every one of these keys must be present, because
						// getString throws when a key is missing; the catch below then also skips
						// handleThirdMessage.
						if (state == 601) {
							SdkConfig.setReceiverPrefix(StringUtils.nullToEmpty(thirdObj.getString("receiverprefix")));
							String roomId = StringUtils.nullToEmpty(thirdObj.getString("roomid"));
							String videoSource = StringUtils.nullToEmpty(thirdObj.getString("videosource"));
							String crypto = StringUtils.nullToEmpty(thirdObj.getString("crypto"));
							String cryptoKey = StringUtils.nullToEmpty(thirdObj.getString("cryptokey"));
							String receiverPrefix = StringUtils.nullToEmpty(thirdObj.getString("receiverprefix"));
							// videosource 格式为 地址:端口
							String[] sourceParts = videoSource.split("\\:");
							int port;
							if (sourceParts != null && sourceParts.length == 2) {
								videoSource = sourceParts[0];
								port = Integer.parseInt(sourceParts[1]);
							} else {
								port = 0;
							}
							// The room id is cut to 30 characters. "member" stored here is the
							// value events 12 and 13 compare sip numbers against.
							CallEncoder.putValue("roomid", roomId.length() > 30 ? roomId.substring(0, 30) : roomId);
							CallEncoder.putValue("crypto", crypto);
							CallEncoder.putValue("cryptokey", cryptoKey);
							CallEncoder.putValue("port", String.valueOf(port));
							CallEncoder.putValue("member", who);
							CallEncoder.putValue("videoSource", videoSource);
							CallEncoder.putValue("receiverprefix", receiverPrefix);
						}
						// The raw message is forwarded to the call service for every state, not
						// only 601.
						if (callService != null) {
							callService.handleThirdMessage(message, state);
						}
					} catch (JSONException e1) {
						Logger2.exception(LOG_TAG, e1, "get RemoteException on logicThirdMessage");
					}
				}
				return;

			// Event codes not listed above are ignored.
			default:
				return;
			}
		} catch (RemoteException e) {
			Logger2.exception(LOG_TAG, e, failedCallLog);
			return;
		}
	}

	/**
	 * Context kept between a native request and its reply. Each constructor fills only its own
	 * fields: the meeting type for create, query and intercom requests, the meeting number and
	 * member for delete and dismiss requests, and the mic state for mic control. Event 1/7 later
	 * overwrites meetingNo with the reply message.
	 */
	public static final class PendingRequest {

		String meetingNo;
		ECMeetingType meetingType;
		String member;
		boolean micOn;

		public PendingRequest(ECMeetingType meetingType) {
			this.meetingType = meetingType;
		}

		public PendingRequest(String meetingNo, String member) {
			this.meetingNo = meetingNo;
			this.member = member;
		}

		public PendingRequest(boolean micOn) {
			this.micOn = micOn;
		}
	}
}
