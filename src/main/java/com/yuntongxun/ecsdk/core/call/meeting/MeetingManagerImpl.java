/*
 * Connects the public meeting API to a remote IMeetingService. Each request method checks its
 * arguments, forwards the call across the binder, and passes the returned CallResult and a
 * CallResultCallback to CallBackRegistry.register, so the later answer reaches the caller's
 * listener. The constructor installs the MeetingUiCallback on the service, setOnMeetingListener
 * installs the MeetingNoticeHandler for meeting events, and release detaches both and clears the
 * stored listeners. Video requests first bind a display view through the VoIPCallManagerImpl taken
 * from the client context, then ask the service for frames, and keep the latest video listener in
 * fields that the handlers built with this instance can reach. After a successful release,
 * meetingService is null, so a later request throws NullPointerException.
 */
package com.yuntongxun.ecsdk.core.call.meeting;

import android.os.RemoteException;
import android.view.SurfaceView;
import android.view.View;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMeetingManager;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.ECVoipAccount;
import com.yuntongxun.ecsdk.OnMeetingListener;
import com.yuntongxun.ecsdk.core.call.VoIPCallManagerImpl;
import com.yuntongxun.ecsdk.core.UiListener;
import com.yuntongxun.ecsdk.core.CallBridge;
import com.yuntongxun.ecsdk.core.CallResult;
import com.yuntongxun.ecsdk.core.voip.MeetingEventListener;
import com.yuntongxun.ecsdk.core.voip.IMeetingService;
import com.yuntongxun.ecsdk.core.voip.MeetingCallback;
import com.yuntongxun.ecsdk.core.setup.MeetingParams;
import com.yuntongxun.ecsdk.core.ClientContext;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.util.StringUtils2;
import com.yuntongxun.ecsdk.core.callback.CallBackRegistry;
import com.yuntongxun.ecsdk.core.callback.CallBackRegistry.CallResultCallback;
import com.yuntongxun.ecsdk.meeting.ECMeeting;
import com.yuntongxun.ecsdk.meeting.ECMeetingMember;
import com.yuntongxun.ecsdk.meeting.ECMeetingPageMatch;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

/**
 * Every asynchronous request here follows one shape. Bad input is answered at once with error
 * 170002, a RemoteException with 170013, and any other refusal with the code from result.getCode(). When
 * CallBackRegistry.a returns true, the method returns without touching the listener. With a null
 * listener every failure ends as a log line only.
 */
public class MeetingManagerImpl implements ECMeetingManager, CallBridge {

	/**
	 * One log tag, derived from this class, used for every log line here.
	 */
	static final String TAG = Logger2.getTag(MeetingManagerImpl.class);
    /**
     * Set once in the constructor and set to null only by release. Every request method calls it
     * without a null check, so it must not be null when they run.
     */
    protected IMeetingService meetingService;
    /**
     * Holds the application's meeting-event listener. It is written by setOnMeetingListener and
     * cleared by release, while the handler at 46 receives this instance.
     */
    protected OnMeetingListener meetingListener;
    /**
     * Cast from context.getVoIPCallManager() in the constructor. If the context returns a manager
     * of another type, the constructor throws ClassCastException before the service argument is
     * checked.
     */
    private VoIPCallManagerImpl callController;



    /**
     * Created once and handed to the service by setOnMeetingListener. The same instance is
     * installed on every call, and release removes it by passing null instead.
     */
    protected final MeetingEventListener eventListener = new MeetingNoticeHandler(this);

    /**
     * Registered in the constructor and removed in release. release needs the identical reference
     * to unregister it, so it is kept in a final field rather than created per call.
     */
    protected final MeetingCallback callback = new MeetingUiCallback(this);

    /**
     * Each of these three fields keeps only the most recent listener. A second video request
     * overwrites the first request's listener before the first request has been answered.
     */
    OnMemberVideoFrameChangedListener memberVideoFrameListener;
    ECVoIPCallManager.OnThirdMemberVideoListener thirdMemberVideoListener;
    OnMemberVideoFrameChangedListener pendingMemberVideoListener;

    /**
     * The cast of the call manager runs before the null check, so a bad context fails first. A
     * null iCall throws IllegalArgumentException. If setRemoteCallback throws RemoteException, the
     * object is still built, but with no remote callback attached.
     */
    public MeetingManagerImpl(ClientContext context, IMeetingService iCall) {
        super();
        callController = (VoIPCallManagerImpl) context.getVoIPCallManager();
        if (null == iCall) {
            throw new IllegalArgumentException("IMeetingService null");
        }
        this.meetingService = iCall;
        try {
            this.meetingService.setRemoteCallback(callback);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException setCallback ");
        }
    }
	
	/**
	 * Asks for every meeting of one type by passing -1 for the page, -1 for the page size and true
	 * for ascending order to the query that the paged variant also uses. qualify is forwarded
	 * without any check, so null or empty values reach the service.
	 */
	@Override
    public void listAllMultiMeetingsByType(String qualify, ECMeetingType meetingType,
                                           OnListAllMeetingsListener<? extends ECMeeting> listener) {
	    ECError error = null;
	    int errorCode = -1;
        // A null type fails before any binder call, with 170002 and a message. Because the
        // listener is checked first, a null listener only produces log lines.
        if (meetingType == null) {
            Logger2.error(TAG, "query meetings error,meetingType null");
            if(!checkUiListener(listener)) {
                return;
            }
            error = StringUtils2.buildError(
                    170002,
                    "会议类型或者会议号为空");
        } else {
			try {
			    // The enum constant's name() is what the service receives as the type.
			    // CallResult.from wraps the raw reply so both the serial number and the error code
			    // can be read from it.
			    CallResult result = CallResult.from(meetingService.queryMultiMediaMeetings(qualify , meetingType.name() , -1 , -1 , true));
			    // True means the request is pending and the CallResultCallback will later deliver
			    // the list, so nothing more happens here. False leaves the refusal code in
			    // result.getCode().
			    if(CallBackRegistry.register(result, new CallResultCallback(meetingType , listener))) {
			        Logger2.d(TAG, "query multi meetings success serialNumber %d ", result.getSerialNumber());
			        return;
			    }
			    errorCode = result.getCode();
			} catch (RemoteException e) {
			    errorCode = 170013;
				Logger2.printException(TAG, e, "get RemoteException on listAllMultiMeetingsByType");
			}
			if(!checkUiListener(listener)) {
                return;
            }
			error = StringUtils2.buildError(errorCode);
		}
		// Reached only with a non-null listener and a built error. The meeting list is always null
		// on this path.
		listener.onListAllMeetings(error, null);
	}
	
	/**
	 * Same flow as the unpaged query. The page, page size and order come from pageQuery, and
	 * failures are reported through the three-argument onListAllMeetings.
	 */
	@Override
    public void listPageMultiMeetingsByType(String qualify,ECMeetingType meetingType, ECMeetingPageMatch pageQuery,
            OnListPageMeetingsListener<? extends ECMeeting> listener) {
        ECError error = null;
        int errorCode = -1;
        // A null pageQuery is rejected here together with a null type, because the next branch
        // reads its getters without a check.
        if (meetingType == null || pageQuery == null) {
            Logger2.error(TAG, "query meetings error,meetingType null");
            if(!checkUiListener(listener)) {
                return;
            }
            error = StringUtils2.buildError(
                    170002,
                    "会议类型或者会议号为空");
        } else {
            int page = pageQuery.getPage();
            int pageSize = pageQuery.getPageSize();
            boolean isAsc = pageQuery.isAsc();
            try {
                CallResult result = CallResult.from(meetingService.queryMultiMediaMeetings(qualify,
                        meetingType.name(), page, pageSize, isAsc));
                if (CallBackRegistry.register(result, new CallResultCallback(
                        meetingType, listener))) {
                    Logger2.d(TAG, "query multi meetings success serialNumber %d ",
                                    result.getSerialNumber());
                    return;
                }
                errorCode = result.getCode();
            } catch (RemoteException e) {
                errorCode = 170013;
                Logger2.printException(TAG, e,
                        "get RemoteException on listAllMultiMeetingsByType");
            }
            if (!checkUiListener(listener)) {
                return;
            }
            error = StringUtils2.buildError(errorCode);
        }
        listener.onListAllMeetings(error, null, null);
    }
	
	/**
	 * Looks up the members of one meeting. The callback carries meetingNo and the type, so the
	 * later answer can be tied to the meeting that was asked about.
	 */
	@Override
	public void queryMeetingMembersByType(String meetingNo , ECMeetingType meetingType, OnQueryMeetingMembersListener<? extends ECMeetingMember> listener) {
		ECError error = null;
		int errorCode  = -1;
		// An empty or null meetingNo, or a null type, gives 170002 with a message, and no binder
		// call is made.
		if(StringUtils2.isEmpty(meetingNo) || meetingType == null) {
			Logger2.error(TAG, "query meeting members error, meetingNo %s , meetingType %s", meetingNo , meetingType);
			if(!checkUiListener(listener)) {
                return;
            }
			error = StringUtils2.buildError(
                    170002,
                    "会议类型或者会议号为空");
		} else {
			try {
			    CallResult result = CallResult.from(meetingService.queryMeetingMembers(meetingNo, meetingType.name()));
			    if(CallBackRegistry.register(result, new CallResultCallback(meetingNo, meetingType, listener))) {
			        Logger2.d(TAG, "query meeting members success serialNumber %d ", result.getSerialNumber());
			        return;
			    }
			    errorCode = result.getCode();
			}catch(RemoteException e) {
			    errorCode = 170013;
				Logger2.printException(TAG, e,"get RemoteException on queryMeetingMembersByType");
			}
			if(!checkUiListener(listener)) {
                return;
            }
			error = StringUtils2.buildError(errorCode);
		}
		listener.onQueryMeetingMembers(error, null);
	}

	/**
	 * mode is not checked, so a null mode makes mode.ordinal() throw NullPointerException out of
	 * this method. Only a null members array is rejected; an empty array is forwarded.
	 */
	@Override
    public void createInterPhoneMeeting(String[] members,  ECCreateMeetingParams.ToneModeInterPhone mode, OnCreateOrJoinMeetingListener listener)  {
		ECError error = null;
        int errorCode = -1;
		if(members == null) {
            Logger2.error(TAG, "create Inter phone error ,members null ") ;
            if(!checkUiListener(listener)) {
                return;
            }
            error = StringUtils2.buildError(
                    170002, "会议成员为空");
		} else {
			try {
			    // The mode is sent as its ordinal plus one: the first constant sends 1 and the
			    // second sends 2.
			    CallResult result = CallResult.from(meetingService.createInterphoneMeeting(members, mode.ordinal() + 1));
			    // Intercom creation always tags its pending callback with MEETING_INTERCOM,
			    // whichever mode was chosen.
			    if(CallBackRegistry.register(result , new CallResultCallback(ECMeetingType.MEETING_INTERCOM, listener))) {
			        Logger2.d(TAG, "create inter phone success serialNumber %d " ,result.getSerialNumber());
			        return;
			    }
			    errorCode = result.getCode();
			} catch (RemoteException e) {
			    errorCode = 170013;
				Logger2.printException(TAG, e , "get RemoteException on createInterPhoneMeeting");
			}
			if(!checkUiListener(listener)) {
                return;
            }
			error = StringUtils2.buildError(errorCode);
		}
		listener.onCreateOrJoinMeeting(error, null);
	}

	@Override
    public void createInterPhoneMeeting(String[] members, OnCreateOrJoinMeetingListener listener)  {
		ECError error = null;
        int errorCode = -1;
		if(members == null) {
            Logger2.error(TAG, "create Inter phone error ,members null ") ;
            if(!checkUiListener(listener)) {
                return;
            }
            error = StringUtils2.buildError(
                    170002, "会议成员为空");
		} else {
			try {
			    // 未指定对讲模式时使用模式值 2
			    CallResult result = CallResult.from(meetingService.createInterphoneMeeting(members, 2));
			    if(CallBackRegistry.register(result , new CallResultCallback(ECMeetingType.MEETING_INTERCOM, listener))) {
			        Logger2.d(TAG, "create inter phone success serialNumber %d " ,result.getSerialNumber());
			        return;
			    }
			    errorCode = result.getCode();
			} catch (RemoteException e) {
			    errorCode = 170013;
				Logger2.printException(TAG, e , "get RemoteException on createInterPhoneMeeting");
			}
			if(!checkUiListener(listener)) {
                return;
            }
			error = StringUtils2.buildError(errorCode);
		}
		listener.onCreateOrJoinMeeting(error, null);
	}

	/**
	 * Carries only an int code, and one error built at 273 serves every failure. meetingType is
	 * not null-checked: a null type passes isVideoUnsupported and then throws at
	 * meetingType.name().
	 */
	@Override
    public void createMultiMeetingByType(ECCreateMeetingParams params, ECMeetingType meetingType, OnCreateOrJoinMeetingListener listener) {
        int errorCode = -1;
	    if(params == null) {
	        Logger2.error(TAG, "create meeting error, params null");
	        if(!checkUiListener(listener)) {
                return;
            }
	        errorCode = 170002;
	    } else {
	        // For the two video types, the request is refused locally with 171005 when the call
	        // manager reports no video support, and no binder call is made.
	        if(isVideoUnsupported(meetingType)) {
	            Logger2.error(TAG, "create meeting error, not support video");
	            if(!checkUiListener(listener)) { 
	                return;
	            }
	            errorCode = 171005;
	        } else {
	            // A tone mode left unset in the caller's params defaults to ONLY_BACKGROUND in the
	            // converted MeetingParams before it is sent.
	            MeetingParams meetingParams = MeetingParams.from(params);
	            if(meetingParams.getToneMode() == null) {
	                meetingParams.setToneMode(ECCreateMeetingParams.ToneMode.ONLY_BACKGROUND);
	            }
	            try {
                    CallResult result = CallResult.from(meetingService.createMultiMeeting(meetingParams, meetingType.name()));
                    if(CallBackRegistry.register(result, new CallResultCallback(meetingType, listener))) {
                        Logger2.d(TAG, "create multi success serialNumber %d ", result.getSerialNumber());
                        return;
                    }
                    errorCode = result.getCode();
                } catch (RemoteException e) {
                    errorCode = 170013;
                    Logger2.printException(TAG, e, "get RemoteException on createMultiMeetingByType");
                }
	            if(!checkUiListener(listener)) { 
                    return;
                }
	        }
		}
		// The early returns above guarantee a non-null listener here. errorCode is 170002, 171005,
		// 170013 or the service's code.
		listener.onCreateOrJoinMeeting(StringUtils2.buildError(errorCode), null);
	}
	
	/**
	 * meetingPwd is forwarded as given, with no check, so it may be null or empty. Argument
	 * failures give 170002 without the message text that the query methods add.
	 */
	@Override
    public void joinMeetingByType(String meetingNo,String meetingPwd, ECMeetingType meetingType, OnCreateOrJoinMeetingListener listener) {
		ECError error = null;
        int errorCode = -1;
		if(StringUtils2.isEmpty(meetingNo) || meetingType == null) {
			Logger2.error(TAG, "join meeting error, meetingNo %s , meetingType %s", meetingNo , meetingType);
            if(!checkUiListener(listener)) { 
                return;
            }
            error = StringUtils2.buildError(170002);
		} else {
		    // The same local video-support gate as meeting creation, also answering 171005.
		    if(isVideoUnsupported(meetingType)) {
		        Logger2.error(TAG, "join meeting error, not support video");
                if(!checkUiListener(listener)) { 
                    return;
                }
                error = StringUtils2.buildError(171005);
		    } else {
		        try {
		            CallResult result = CallResult.from(meetingService.joinMeeting(meetingNo, meetingPwd, meetingType.name()));
		            // The callback keeps meetingNo and the type, so the later join result can name
		            // the meeting.
		            if(CallBackRegistry.register(result, new CallResultCallback(meetingNo,  meetingType, listener))) {
		                Logger2.d(TAG, "join multi success serialNumber %d ", result.getSerialNumber());
		                return;
		            }
		            errorCode = result.getCode();
		        } catch(RemoteException e) {
		            errorCode = 170013;
		            Logger2.printException(TAG, e,"get RemoteException on joinMeetingByType");
		        }
		        if(!checkUiListener(listener)) { 
		            return;
		        }
		        error = StringUtils2.buildError(errorCode);
		    }
		}
		listener.onCreateOrJoinMeeting(error, null);
	}
	
	/**
	 * Sends only the voice-invitation flag. Every failure still reports meetingNo to the listener,
	 * even when meetingNo was the empty value that caused the failure.
	 */
	@Override
    public void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean voiceInvitation, OnInviteMembersJoinToMeetingListener listener) {
        int errorCode = -1;
		// A non-null empty members array passes this check and is sent to the service.
		if(StringUtils2.isEmpty(meetingNo) || members == null) {
			Logger2.error(TAG, "invite meeting member error, meetingNo %s , members %s", meetingNo , members);
			if(!checkUiListener(listener)) { 
                return;
            }
			errorCode = 170002;
		} else {
			try {
			    CallResult result = CallResult.from(meetingService.inviteMembers(meetingNo, members, voiceInvitation));
			    if(CallBackRegistry.register(result, new CallResultCallback(meetingNo,listener))) {
			        Logger2.d(TAG, "invite members success serialNumber %d ", result.getSerialNumber());
			        return;
			    }
			    errorCode = result.getCode();
			} catch(RemoteException e) {
			    errorCode = 170013;
				Logger2.printException(TAG, e,"get RemoteException on inviteMembersJoinToMeeting");
			}
			if(!checkUiListener(listener)) { 
                return;
            }
		}
		listener.onInviteMembersJoinToMeeting(StringUtils2.buildError(errorCode), meetingNo);
	}

	/**
	 * Forwards the three extra option strings, unchecked, to inviteMembersWithAuth.
	 */
	@Override
    public void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean voiceInvitation,
            String inviteOption, String inviteData, String inviteExtra,
            OnInviteMembersJoinToMeetingListener listener) {
		ECError error = null;
		if(StringUtils2.isEmpty(meetingNo) || members == null) {
			Logger2.error(TAG, "invite meeting member error, meetingNo %s , members %s", meetingNo , members);
			if(!checkUiListener(listener)) { 
                return;
            }
			error = StringUtils2.buildError(170002);
		} else {
			// Preset to 170013, so the RemoteException branch can leave it unchanged, while a
			// refusal replaces it with result.getCode().
			int errorCode = 170013;
			try {
			    CallResult result = CallResult.from(meetingService.inviteMembersWithAuth(meetingNo, members, voiceInvitation,
			            inviteOption, inviteData, inviteExtra));
			    if(CallBackRegistry.register(result, new CallResultCallback(meetingNo,listener))) {
			        Logger2.d(TAG, "invite members success serialNumber %d ", result.getSerialNumber());
			        return;
			    }
			    errorCode = result.getCode();
			} catch(RemoteException e) {
				Logger2.printException(TAG, e,"get RemoteException on inviteMembersJoinToMeeting");
			}
			if(!checkUiListener(listener)) { 
                return;
            }
			error = StringUtils2.buildError(errorCode);
		}
		listener.onInviteMembersJoinToMeeting(error, meetingNo);
	}

	/**
	 * Adds inviteFlag and notifyFlag to the extra strings and goes through
	 * inviteMembersWithOptions. Otherwise it follows the same failure rules as the overload above.
	 */
	@Override
    public void inviteMembersJoinToMeeting(String meetingNo, String[] members, boolean voiceInvitation,
            boolean inviteFlag, boolean notifyFlag, String inviteOption, String inviteData, String inviteExtra,
            OnInviteMembersJoinToMeetingListener listener) {
		ECError error = null;
		if(StringUtils2.isEmpty(meetingNo) || members == null) {
			Logger2.error(TAG, "invite meeting member error, meetingNo %s , members %s", meetingNo , members);
			if(!checkUiListener(listener)) { 
                return;
            }
			error = StringUtils2.buildError(170002);
		} else {
			int errorCode = 170013;
			try {
			    CallResult result = CallResult.from(meetingService.inviteMembersWithOptions(meetingNo, members, voiceInvitation,
			            inviteFlag, notifyFlag, inviteOption, inviteData, inviteExtra));
			    if(CallBackRegistry.register(result, new CallResultCallback(meetingNo,listener))) {
			        Logger2.d(TAG, "invite members success serialNumber %d ", result.getSerialNumber());
			        return;
			    }
			    errorCode = result.getCode();
			} catch(RemoteException e) {
				Logger2.printException(TAG, e,"get RemoteException on inviteMembersJoinToMeeting");
			}
			if(!checkUiListener(listener)) { 
                return;
            }
			error = StringUtils2.buildError(errorCode);
		}
		listener.onInviteMembersJoinToMeeting(error, meetingNo);
	}


    /**
     * The valid case comes first. The return at 427 stops a service failure from falling through
     * to the argument-error branch below.
     */
    @Override
	public void removeMemberFromMultiMeetingByType(ECMeetingType meetingType, String meetingNo, String removeMember, boolean isVoiceMeeting,
		                OnRemoveMemberFromMeetingListener listener) {
		if(meetingType != null && !StringUtils2.isEmpty(meetingNo) && !StringUtils2.isEmpty(removeMember)) {
		    int errorCode = -1;
		    try {
		        String type = meetingType.name();
		        CallResult result = CallResult.from(meetingService.deleteMember(type, meetingNo, removeMember , isVoiceMeeting));
		        // The pending callback keeps both the meeting and the removed member, so the later
		        // answer can identify the member.
		        if(CallBackRegistry.register(result , new CallResultCallback(meetingNo, removeMember , listener))) {
		            Logger2.d(TAG, "del multi meeting member success serialNumber %d " , result.getSerialNumber());
		            return;
		        }
		        errorCode = result.getCode();
		    } catch (RemoteException e) {
		        Logger2.printException(TAG, e, "get RemoteException on removeMemberFromMultiMeetingByType");
		        errorCode = 170013;
		    }
		    // The listener is checked only just before it is called, so a null listener turns
		    // every failure here into log lines only.
		    if(checkUiListener(listener)) {
		        listener.onRemoveMemberFromMeeting(StringUtils2.buildError(errorCode), meetingNo);
		    }
		    return;
		}
		Logger2.error(TAG, "query meetings error ,meetingNo %s , meetingType %s , removeMember %s ", meetingNo , meetingType ,removeMember);
		if(checkUiListener(listener)) {
		    listener.onRemoveMemberFromMeeting(
                    StringUtils2.buildError(170002,
                            "会议类型或者会议号为空"),
                    removeMember);
		}
	}

    /**
     * Dismisses a meeting. Both the argument error and a service failure reach onMeetingDismiss
     * together with meetingNo.
     */
    @Override
    public void deleteMultiMeetingByType(ECMeetingType meetingType, String meetingNo,
            OnDeleteMeetingListener listener) {
        ECError error = null;
        if(meetingType != null && !StringUtils2.isEmpty(meetingNo)) {
            int errorCode = -1 ;
            try {
                CallResult result = CallResult.from(meetingService.dismissMeeting(meetingType.name(), meetingNo));
                if(CallBackRegistry.register(result, new CallResultCallback(meetingNo, meetingType, listener))){
                    Logger2.d(TAG, "del multi meeting success serialNumber %d " , result.getSerialNumber());
                    return;
                }
                errorCode = result.getCode();
            } catch (RemoteException e) {
                errorCode = 170013;
                Logger2.printException(TAG, e, "get RemoteException on deleteMultiMeetingByType");
            }
            if(!checkUiListener(listener)) {
                return;
            }
            error = StringUtils2.buildError(errorCode);
        } else {
            Logger2.error(TAG, "query meetings error ,meetingNo %s , meetingType %s", meetingNo , meetingType);
            if(!checkUiListener(listener)) {
                return;
            }
            error = StringUtils2.buildError(170002,
                    "会议类型或者会议号为空");
        }
        listener.onMeetingDismiss(error, meetingNo);
    }
	
	/**
	 * Synchronous: it returns the service's boolean directly. A null type or a RemoteException
	 * also yields false, which the caller cannot tell apart from a refusal by the service.
	 */
	@Override
	public boolean exitMeeting(ECMeetingType meetingType) {
	    boolean result = false ;
		if(meetingType == null) {
			Logger2.error(TAG, "exit meeting error,meetingType null") ;
		} else {
			try {
			    result = meetingService.exitMeeting(meetingType.name());
			} catch (RemoteException e) {
				Logger2.printException(TAG, e, "get RemoteException on exitMeeting");
			}
		}
		return result;
	}

    /**
     * Stores the listener, then calls cancelMemberVideo with an empty password and remoteNumber as
     * the account. The returned int is discarded, and a RemoteException is only logged.
     */
    @Override
    public final void requestThirdMemberVideo(String meetingNo, String remoteNumber,
            ECVoIPCallManager.OnThirdMemberVideoListener listener) {
        try {
            this.thirdMemberVideoListener = listener;
            meetingService.cancelMemberVideo(meetingNo, "", remoteNumber);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on resetVideoMeetingWindow");
        }
    }

    /**
     * Only a null displayView is rejected, and that rejection returns without calling the
     * listener. The other strings and memberHeight go to the service unchecked.
     */
    @Override
    public final void requestCurrentThreePartMemberVideo(String meetingNo, String memberVoip,
                                                   String memberCallID, int memberHeight,
                                                   String memberHash, String meetingPwd,
                                                   SurfaceView displayView,
                                                   ECVoIPCallManager.OnThirdMemberVideoListener listener) {
        if(displayView == null) {
            Logger2.error(TAG, "request member video error para is null ");
            return;
        }
        try {
            this.thirdMemberVideoListener = listener;
            // The view is bound before frames are requested, so the render target exists when
            // video arrives. If callController is null, bindVideoView returns false, and the
            // request is still sent.
            bindVideoView(memberVoip, displayView);
            meetingService.requestVideoFrame(meetingNo, "",
                            memberVoip, memberCallID,
                            memberHeight, memberHash,
                            meetingPwd);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on requestCurrentThreePartMemberVideo");
        }
    }

    /**
     * Synchronous, returning an int code: -1 for bad arguments, 170013 on RemoteException, and
     * otherwise whatever requestMemberVideo returns. For example, port 0 with all strings present
     * returns -1 at once.
     */
    @Override
    public int requestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String userId, View displayView,
            String sip, int port, OnMemberVideoFrameChangedListener listener) {
		if(  StringUtils2.isEmpty(userId) ||displayView == null || StringUtils2.isEmpty(meetingNo)
                || StringUtils2.isEmpty(sip) || port <= 0) {
			// Only whether a password exists is logged: null stays null and any other value prints
			// as three asterisks.
			Logger2.error(TAG, "request member video error meetingNo %s ,meetingPwd %s ,account %s , displayView %s ,ip %s ,port %d" , meetingNo
					, meetingPwd == null ? null : "***"
					, userId
					, displayView
					, sip
					, port);
			return -1;
		}
		try {
		    // The view is bound and the listener stored before the service call. Both stay in
		    // place even when the call throws.
		    bindVideoView(userId, displayView);
		    this.memberVideoFrameListener = listener;
		    return meetingService.requestMemberVideo(meetingNo, meetingPwd, userId, sip ,port);
		} catch (RemoteException e) {
		    Logger2.printException(TAG, e, "get RemoteException on resetVideoMeetingWindow");
		    return 170013;
		}
	}


    /**
     * Same checks and return codes as the overload above. It adds uid and callId, unchecked, and
     * calls requestMemberVideoWithAuth.
     */
    @Override
    public int requestMemberVideoInVideoMeeting(String meetingNo, String meetingPwd, String userId,
            View displayView, String sip, int port, String uid, String callId,
            OnMemberVideoFrameChangedListener listener) {
        if(  StringUtils2.isEmpty(userId) ||displayView == null || StringUtils2.isEmpty(meetingNo)
                || StringUtils2.isEmpty(sip) || port <= 0) {
            Logger2.error(TAG, "request member video error meetingNo %s ,meetingPwd %s ,account %s , displayView %s ,ip %s ,port %d" , meetingNo
                    , meetingPwd == null ? null : "***"
                    , userId
                    , displayView
                    , sip
                    , port);
            return -1;
        }
        try {
            bindVideoView(userId, displayView);
            this.memberVideoFrameListener = listener;
            return meetingService.requestMemberVideoWithAuth(meetingNo, meetingPwd, userId, sip ,port, uid, callId);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on resetVideoMeetingWindow");
            return 170013;
        }
    }

	/**
	 * Moves a member's video to another view with no service call. It returns 0 even when
	 * bindVideoView fails because callController is null.
	 */
	@Override
	public int resetVideoMeetingWindow(String userId, View displayView) {
	    if(StringUtils2.isEmpty(userId) || displayView == null) {
	        Logger2.error(TAG, "reset video meeting window error account %s , displayView %s ", userId , displayView);
	        return -1;
	    }
	    bindVideoView(userId, displayView);
		return 0;
	}

	/**
	 * A view for which UseOpenGL2 is true is cast to ECOpenGlView and set as a GL view; any other
	 * view is set as a plain display view. bindRender then attaches the account's renderer.
	 * Returns false only when callController is null.
	 */
	private boolean bindVideoView(String account , View displayView) {
	    if(callController == null) {
	        Logger2.error(TAG, "CallController null") ;
	        return false;
	    }
	    if(ECOpenGlView.UseOpenGL2(displayView)) {
            callController.setGlDisplayView(account, (ECOpenGlView)displayView);
        } else {
            callController.setDisplayView(account, displayView);
        }
        callController.bindRender(account);
        return true;
	}
	
	/**
	 * Starts sending the local camera stream by passing true to the shared switch.
	 */
	@Override
    public void publishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener) {
		switchSelfVideoFrame(true , meetingNo, listener);
	}
	
	/**
	 * Stops sending the local camera stream by passing false to the same switch. The result
	 * arrives through the same listener type.
	 */
	@Override
	public void cancelPublishSelfVideoFrameInVideoMeeting(String meetingNo, OnSelfVideoFrameChangedListener listener) {
	    switchSelfVideoFrame(false , meetingNo, listener);
	}

    /**
     * 切换本地的视频的发送状态
     * @param publish 发送或者停止
     * @param meetingNo 会议号
     * @param listener 结果回调
     */
	private void switchSelfVideoFrame(boolean publish , String meetingNo, OnSelfVideoFrameChangedListener listener) {
		ECError error = null;
		if(StringUtils2.isEmpty(meetingNo) ) {
		    Logger2.error(TAG, "obtain self Video frame error , meetingNo %s " ,meetingNo );
	        if(!checkUiListener(listener)) {
	            return;
	        }
            error = StringUtils2.buildError(
                    170002, "会议类型或者会议号为空");
		}  else {
		    int errorCode = -1;
		    try {
		        // The publish flag goes straight to obtainVideo, which serves both start and stop.
		        CallResult result = CallResult.from(meetingService.obtainVideo(publish , meetingNo));
		        if(CallBackRegistry.register(result , new CallResultCallback(meetingNo, listener))) {
		            Logger2.d(TAG, "publish self video success serialNumber %d " , result.getSerialNumber());
		            return;
		        }
		        errorCode = result.getCode();
		    }catch(RemoteException e) {
		        errorCode = 170013;
		        Logger2.printException(TAG, e , "get RemoteException on obtainSelfVideoFrameInVideoMeeting");
		    }
		    if(!checkUiListener(listener)) {
                return;
            }
		    error = StringUtils2.buildError(errorCode);
		} 
		listener.onSelfVideoFrameChanged(true, error);
	}

	
	/**
	 * Plain delegation, so a voice-meeting invitation follows exactly the rules of the
	 * four-argument inviteMembersJoinToMeeting.
	 */
	@Override
	public void inviteMembersJoinToVoiceMeeting(String meetingNo, String[] members,
			boolean voiceInvitation, OnInviteMembersJoinToMeetingListener listener) {
		inviteMembersJoinToMeeting(meetingNo, members, voiceInvitation, listener);
	}

   
    /**
     * Every request calls this before building an error, so a null listener means no ECError is
     * ever built for it. The failure then appears only in the log.
     */
    private static boolean checkUiListener(UiListener listener) {
        if(listener == null) {
            Logger2.error(TAG, "notify ui error , listener null");
            return false;
        }
        return true;
    }

	 
	/**
	 * Requests the floor by passing true to controlInterphoneMic. The release method passes false
	 * to the same service call.
	 */
	@Override
	public void controlMicInInterPhoneMeeting(String meetingNo,
	        OnControlMicInInterPhoneListener listener) {
	    ECError error = null;
	    int errorCode = -1;
	    if(StringUtils2.isEmpty(meetingNo)) {
            Logger2.error(TAG, "control Inter phone mic error ,meetingNo null ");
            if(!checkUiListener(listener)) {
                return;
            }
            error = StringUtils2.buildError(170002);
            // An empty string is replaced by null, so on this path the listener always receives
            // null rather than "".
            meetingNo = null;
        } else {
	        try {
	            CallResult result = CallResult.from(meetingService.controlInterphoneMic(true , meetingNo));
	            if(CallBackRegistry.register(result , new CallResultCallback(meetingNo, listener))){
	                Logger2.d(TAG, "control inter phone mic success serialNumber %d ", result.getSerialNumber());
	                return;
	            }
	            errorCode = result.getCode();
	        } catch (RemoteException e) {
	            errorCode = 170013;
	            Logger2.printException(TAG, e , "get RemoteException on controlMicInInterPhoneMeeting");
	        }
	        if(!checkUiListener(listener)) {
                return;
            }
	        error = StringUtils2.buildError(errorCode);
	    }
	    listener.onControlMicState(error, meetingNo);
	}

	 
	/**
	 * Same flow as taking the mic, but onReleaseMicState receives only the error and no meeting
	 * number.
	 */
	@Override
	public void releaseMicInInterPhoneMeeting(String meetingNo,
	        OnReleaseMicInInterPhoneListener listener) {
	    ECError error = null;
	    int errorCode = -1;
	    if(StringUtils2.isEmpty(meetingNo)) {
            Logger2.error(TAG, "control Inter phone mic error ,meetingNo null ");
            if(!checkUiListener(listener)) {
                return;
            }
            error = StringUtils2.buildError(
                    170002,
                    "会议类型或者会议号为空");
        } else {
            try {
                CallResult result = CallResult.from(meetingService.controlInterphoneMic(false , meetingNo));
                if(CallBackRegistry.register(result , new CallResultCallback(meetingNo, listener))){
                    Logger2.d(TAG, "release inter phone mic success serialNumber %d ", result.getSerialNumber());
                    return;
                }
                errorCode = result.getCode();
            } catch (RemoteException e) {
                errorCode = 170013;
                Logger2.printException(TAG, e , "get RemoteException on releaseMicInInterPhoneMeeting");
            }
            if(!checkUiListener(listener)) {
                return;
            }
            error = StringUtils2.buildError(errorCode);
        }
        listener.onReleaseMicState(error);
	}

    /**
     * The listener is stored before the binder call, so it is kept even when setUiCallback throws.
     * A null listener still installs the event handler on the service.
     */
    @Override
    public void setOnMeetingListener(OnMeetingListener listener) {
        try {
            meetingListener = listener;
            meetingService.setUiCallback(eventListener);
        } catch (RemoteException e) {
            e.printStackTrace();
            Logger2.printException(TAG, e, "get RemoteException on set MeetingListener");
        }
    }
	

	/**
	 * The callback is removed before the service reference is cleared. meetingService becomes null
	 * only when both binder calls succeed, so after a RemoteException a later release tries again.
	 * The listener fields are cleared in every case.
	 */
	public final void release() {
        if(null != meetingService) {
            try {
                meetingService.removeRemoteCallback(this.callback);
                meetingService.setUiCallback((MeetingEventListener) null);
                this.meetingService = null;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        memberVideoFrameListener = null;
        pendingMemberVideoListener = null;
        meetingListener =null;
	}

    private boolean isVideoUnsupported(ECMeetingType meetingType) {
        // Only the two video types are checked. For any other type callController.isSupportVideo() is never
        // evaluated, so those types pass whatever a() would return. For the two video types
        // callController must be non-null here.
        return (meetingType == ECMeetingType.MEETING_MULTI_VIDEO
                || meetingType == ECMeetingType.MEETING_SHARED)
                && !(callController.isSupportVideo() );
    }

    /**
     * Returns -1 for an empty account or meetingNo, 170013 on RemoteException, and otherwise the
     * service's code. The listener goes into pendingMemberVideoListener, not
     * memberVideoFrameListener. The bound view is left as it is.
     */
    @Override
    public int cancelRequestMemberVideoInVideoMeeting(String meetingNo,
                                                      String         meetingPwd,
                                                      String         account,
                                                      OnMemberVideoFrameChangedListener listener) {
        if(StringUtils2.isEmpty(account) || StringUtils2.isEmpty(meetingNo)) {
            Logger2.error(TAG, "cancel member video error meetingNo %s ,meetingPwd %s ,account %s " ,
                    meetingNo,
                    meetingPwd == null ? null : "***",
                    account);
            return -1;
        }
        try {
            pendingMemberVideoListener = listener;
            return meetingService.cancelMemberVideo(meetingNo, meetingPwd , account);
        } catch (RemoteException e) {
            Logger2.printException(TAG, e, "get RemoteException on resetVideoMeetingWindow");
            return 170013;
        }
    }

    /**
     * Checks in order for a null account, an empty account id and an empty meetingNo, each giving
     * 170002. meetingType and listen are not null-checked, so a null value for either throws
     * NullPointerException when its ordinal is read.
     */
    @Override
    public void setMemberSpeakListen(ECVoipAccount memberAccount, ECSpeakListenType listen,
                                     String          meetingNo, ECMeetingType meetingType,
                                     OnSetMemberSpeakListenListener listener) {
       ECError eror = null;
		if(memberAccount == null) {
		    Logger2.error(TAG, "setMemberSpeakListen found account is null");
		    if(!checkUiListener(listener)) {
		        return;
		    }
            eror = StringUtils2.buildError(170002);
		} else {
			String userId = memberAccount.getAccount();
			if(StringUtils2.isEmpty(userId)) {
			     Logger2.error(TAG, "setMemberSpeakListen found userId is null");
			     if(!checkUiListener(listener)) {
			         return;
			     }
                eror = StringUtils2.buildError(170002);
			} else {
			    if(!StringUtils2.isEmpty(meetingNo)) {
			        int errorCode = -1;
			        // MEETING_SHARED is sent as 6. Every other type is sent as its ordinal plus
			        // one, so a type with ordinal 0 sends 1. listen is encoded the same way, as
			        // ordinal plus one.
			        int type = (meetingType == ECMeetingType.MEETING_SHARED)
			                ? 6 : meetingType.ordinal() + 1;
			        try {
                        CallResult result = CallResult.from(meetingService.setMemberSpeakListen(
                                                                    userId,
                                                                    listen.ordinal() + 1,
                                                                    meetingNo,
                                                                    type,
                                                                    memberAccount.isVoip()));
                        if(CallBackRegistry.register(result, new CallResultCallback(meetingNo, listener))) {
                            Logger2.d(TAG, "setMemberSpeakListen success serialNumber %d ", result.getSerialNumber());
                            return;
                        }
                        errorCode = result.getCode();
                    } catch (RemoteException e) {
                        errorCode = 170013;
                        Logger2.printException(TAG, e, "get RemoteException on setMemberSpeakListen");
                    }
			        if(!checkUiListener(listener)) {
		                return;
		            }
			        eror = StringUtils2.buildError(errorCode);
			    } else {
			        Logger2.error(TAG, "setMemberSpeakListen found meetingnum is null");
			        if(!checkUiListener(listener)) {
			            return;
			        }
			        eror = StringUtils2.buildError(170002);
			    }
			}
		}
		// Reached only with a non-null listener. meetingNo is passed as given, including null or
		// empty.
		listener.onSetMemberSpeakListenResult(eror, meetingNo);
    }

}
