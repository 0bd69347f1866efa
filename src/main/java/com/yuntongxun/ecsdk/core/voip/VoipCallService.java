/*
 * Binder service that clients bind to. Commands are handed to `CallService` (the `callManager`
 * instance or its static methods), `MediaManager` statics or `ICallBytesNative`. Events from the
 * `CallService.CallEventListener` methods and from the static helpers all go out through the
 * shared static `callbackStub`, which fans them out to the clients in `callbacks`. The constructor
 * sets the static `current` that the broadcaster reads to find that list; `release` kills the list
 * and clears `current`, after which every broadcast is a no-op. `setManagers` must run before any
 * method that uses `callManager`.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;
import com.yuntongxun.ecsdk.core.CallEncoder;
import com.yuntongxun.ecsdk.core.CallResult;
import com.yuntongxun.ecsdk.core.call.CallBytesServiceImpl;
import com.yuntongxun.ecsdk.core.call.CallService;
import com.yuntongxun.ecsdk.core.call.MediaManager;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.util.StringUtils2;
import com.yuntongxun.ecsdk.core.jni.ICallBytesNative;
import com.yuntongxun.ecsdk.core.network.AppHolder;
import com.yuntongxun.ecsdk.core.setup.CallEvents;
import com.yuntongxun.ecsdk.core.setup.InnerCallBackEntity;
import com.yuntongxun.ecsdk.core.voip.OnPermissionCallback;
import com.yuntongxun.ecsdk.core.voip.ViESurfaceRenderer;

public class VoipCallService extends VoIPService.Stub implements
		CallService.CallEventListener {
	/**
	 * Logging tag, also used by `CallEventBroadcaster` and `ChunkedDataSender`.
	 */
	static final String instance = Logger2.getTag(VoipCallService.class);

	/**
	 * Set by each constructor and cleared by `release`. Broadcasts only reach clients of the most
	 * recently constructed instance.
	 */
	static VoipCallService current;
	/**
	 * Clients added through `registerCallback`. `RemoteCallbackList` drops a client on its own
	 * when that client's process dies.
	 */
	final RemoteCallbackList<VoIPServiceCallback> callbacks = new RemoteCallbackList<VoIPServiceCallback>();

	/**
	 * One static broadcaster serves every instance. Calls on it stay in-process, so the catch
	 * blocks around them only handle the declared `RemoteException`.
	 */
	private static final VoIPServiceCallback callbackStub = new CallEventBroadcaster();

	private CallService callManager;
	private MediaManager mediaManager;
	private CallBytesServiceImpl bytesService;


	public VoipCallService() {
		current = this;
		try{
			// If the native library cannot load, the error is logged, `bytesService` stays null,
			// and construction still succeeds.
			bytesService = CallBytesServiceImpl.getInstance(AppHolder.getAppContext(), callbackStub);
		}catch (UnsatisfiedLinkError ex) {
			Logger2.printErrStackTrace(instance, ex, "get UnsatisfiedLinkError on CallBytesServiceImpl init");
		}
	}

	/**
	 * Until this is called, `callManager` is null, and `acceptCall`, `reset`, `releaseCall`,
	 * `putValue`, `getCallRemoter`, `resetVideoView`, `acceptCallForResult` and `makeCall` would
	 * throw `NullPointerException`.
	 */
	public final void setManagers(CallService callMgr, MediaManager mediaMgr) {

		this.callManager = callMgr;
		this.mediaManager = mediaMgr;
	}

	@Override
	public final void registerCallback(VoIPServiceCallback cb) {
		callbacks.register(cb);
	}


	@Override
	public final void unregisterCallback(VoIPServiceCallback cb) {
		callbacks.unregister(cb);
	}

	/**
	 * Returns null before `setManagers` has been called.
	 */
	public final OnPermissionCallback getPermissionCallback() {
		return callManager;
	}


	/**
	 * Each listener method below relays to one broadcaster method, and the names do not always
	 * match. For example, `onCallPaused` arrives as `onSizeChanged`, `onCallResumed` as
	 * `onPositionChanged`, `onBandwidthChanged` as `onVideoSize`, and `onQualityChanged` as
	 * `onResolutionChanged`. Clients must listen on the target name.
	 */
	@Override
	public final void onCallEvent(CallEvents event) {
		try {
			callbackStub.onCallEvent(event);
		} catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}




	@Override
	public final void onCallStateChanged(String callID, int callState) {
		try {
			callbackStub.onStatusChanged(callID, callState);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public final void onCallPaused(String callID, int paused, int reason) {
		try{
			callbackStub.onSizeChanged(callID, paused, reason);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public final void onCallResumed(String callID, int paused, int reason) {
		try{
			callbackStub.onPositionChanged(callID, paused, reason);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * `width` and `height` reach clients as `onStatsUpdate`'s `receiveBitrate` and `sendBitrate`.
	 */
	@Override
	public final void onRemoteError(int width, int height) {
		try{
			callbackStub.onStatsUpdate(width, height);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public final void onDtmf(String callID, char value) {
		try{
			callbackStub.onKeyPressed(callID, value);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public final void onBandwidthChanged(int kbitsg, int ts) {
		try{
			callbackStub.onVideoSize(kbitsg, ts);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	
	@Override
	public final void onQualityChanged(int quality, int kbits) {
		try{
			callbackStub.onResolutionChanged(quality, kbits);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public final void onVideoRatioChanged(VideoRatio ratio) {
		try{
			callbackStub.onVideoRatio(ratio);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public final void onMediaChanged(VoipMediaChangedInfo mediaInfo) {
		try{
			callbackStub.onMediaChanged(mediaInfo);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Static, so callers need no instance. Like every relay here, it is dropped when `current` is
	 * null.
	 */
	public static void setVideoRegion(String callid, float x, float y, float width,
	                                  float height){
		try{
			callbackStub.onRegionChanged(callid, x, y, width, height);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}


	public static void sendBitmap(String callid, Bitmap bitmap, Rect rect) {
		try{
			callbackStub.onSnapshot(callid, bitmap, rect);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	/**
	 * For example, `type` = 2,000,000 sets the flag to true. `ChunkedDataSender` then sends 3
	 * chunks of 524,288 bytes (1,572,864 in total), followed by the remaining 427,136 bytes
	 * flagged false.
	 */
	public static void sendDataChunks(String callid, int width, int height,
	                                  byte[] data, int type) {
		try{
			// payloads of 1 MB or more are flagged as chunked
			callbackStub.onFrameData(callid, width, height, data, type, type >= 1*1024*1024);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Sends `onReady` to every client.
	 */
	public static void clearCallState(){
		try {
			callbackStub.onReady();
		} catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Yields the answer of the first client that responds without throwing. It yields false when
	 * `current` is null, no client is registered, or every client throws.
	 */
	public static boolean checkCallState(String callId) {
		boolean support = false;
		try {
			support = callbackStub.isSupported(callId);
		} catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
		return support;
	}

	public static void startVideoCapture(String callId) {
		try {
			callbackStub.onNotify(callId);
		} catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}
	public static void removeSession(String callId) {
		try {
			callbackStub.onLogout(callId);
		} catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public final void onMediaTypeSwitched(String callId,
                                    String mediaType) {
		try{
			callbackStub.onAlias(callId, mediaType);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}

	@Override
	public final void onMediaTypeSwitchRequested(String callId,
                                           String action) {
		try{
			callbackStub.onStringPair(callId, action);
		}catch (RemoteException e) {
			ThrowableExtension.printStackTrace(e);
		}
	}




	/**
	 * `valueOf` throws `IllegalArgumentException` for a name that is not a `CallType` constant,
	 * and `NullPointerException` for null.
	 */
	@Override
	public final void switchCallMediaType(String callId, String type) {
		MediaManager.applyCallType(callId, ECVoIPCallManager.CallType.valueOf(type));
	}

	@Override
	public final void acceptCall(String callId) {
		callManager.acceptCall(callId);
	}

	@Override
	public final void reset() {
		callManager.releaseCurrentCall();
	}

	@Override
	public final void releaseCall(String callId) {
		callManager.releaseCall(callId);
	}

	@Override
	public final void sendDTMF(String callId, char value) {
		MediaManager.sendDtmf(callId, value);
	}

	/**
	 * `value` is passed to `rejectCall` as its second argument.
	 */
	@Override
	public final void putValue(String callId, int value) {
		callManager.rejectCall(callId, value);
	}

	@Override
	public final int setLocalShareDevice(String callId, boolean on) {
		return CallService.setLocalShareDevice(callId, on);
	}

	@Override
	public final int resetMicCapture(String callId, boolean on) {
		Logger2.debug(instance, "resetMicCapture " + callId + " on " + on);
		return CallService.resetMicCapture(callId, on);
	}

	@Override
	public final String getCallRemoter() {
		return callManager.getRemoteUser();
	}

	@Override
	public final String pauseCall(String callId) {
		return CallService.pauseCall(callId);
	}

	@Override
	public final String resumeCall(String callId) {
		return CallService.resumeCall(callId);
	}

	/**
	 * Returns the same constant for every `callId`.
	 */
	@Override
	public final int countItems(String callId) {
		return 999999;
	}

	@Override
	public final int resetVideoView(String callid, String surfaceView) {
		Logger2.debug(instance, "resetVideoView " + callid + " remoteView " + surfaceView);
		return callManager.resetVideoView(callid);
	}

	@Override
	public final int setSoftSpeak(String callId, boolean on) {
		Logger2.debug(instance, "setSoftSpeak " + callId + " on " + on);
		return CallService.setSoftSpeak(callId, on);
	}

	@Override
	public final int queryAvailability(boolean need) {
		return CallService.setCodecRed(need);
	}

	@Override
	public final void setPendingIntent(PendingIntent intent) {
		Logger2.debug(instance, "set IncomingCall Intent");
		AppHolder.setIncomingCallIntent(intent);
	}

	@Override
	public final void setVideoType(int type) {
		Logger2.debug(instance, "setVideoType " + type);
		CallService.setVideoType(type);
	}

	/**
	 * `kill` unregisters every client, and later `register` calls on this list are ignored.
	 * Clearing `current` makes any further broadcasts no-ops.
	 */
	public final void release() {
		if (callbacks != null) {

			callbacks.kill();
		}
		if (callManager != null) {
			callManager.reset();
		}
		current = null;
	}

	/**
	 * `CallEventBroadcaster.broadcast` hands one such object to each client in turn. A
	 * `RemoteException` thrown for one client is logged and the loop moves on to the next.
	 */
	interface BroadcastAction {

		void invoke(VoIPServiceCallback callback) throws RemoteException;
	}

	@Override
	public final String getParameter(int i, String s) {
		return CallService.getUserData(i, s);
	}

	@Override
	public final int setBeautyFilter(boolean enable){
		return CallService.setBeautyFilter(enable);
	}

	@Override
	public final String getCallParam(String s) {
		return CallEncoder.encode(s);
	}

	@Override
	public final int setRequestKeyFrameMode(int i) {
		return CallService.setRequestKeyFrameMode(i);
	}

	@Override
	public final int setLocalCamera(String s, boolean b) {
		Logger2.debug(instance, "setLocalCamera " + s + " on " + b);
		return CallService.setLocalCamera(s, b);
	}

	/**
	 * A null rect, or a callId with no surface renderer, is ignored without any error.
	 */
	@Override
	public final void changeDestRect(String callId, Rect rect) {
		if (rect == null) {
			return;
		}
		ViESurfaceRenderer sr = AppHolder.getSurfaceRenderer(callId);
		if (sr != null) {
			sr.setDisplayRect(rect);
		}
	}

	@Override
	public final void responseSwitchCallMediaType(String callId, String action) {
		MediaManager.applySwitchMediaTypeAction(callId, ECVoIPCallManager.SwitchMediaTypeAction.valueOf(action));
	}

	/**
	 * A null item or an empty called number returns the result built from code 170012 instead of
	 * starting a call.
	 */
	@Override
	public final String makeCallBack(InnerCallBackEntity item) {
		if (item == null || StringUtils2.isEmpty(item.getCalled())) {
			Logger2.error(instance, "call params error callBackEntity " + item);
			return CallResult.build(170012);
		}
		return CallService.makeCallBack(item);
	}

	@Override
	public final int acceptCallForResult(String s) {
		return callManager.acceptCall(s);
	}

	@Override
	public final int setCaptureDataCallbackEnabled(boolean bytes, boolean audio) {
		return ICallBytesNative.setCaptureDataCallbackEnabled(bytes, audio);
	}

	/**
	 * `s` is ignored. The native result is only logged and is not returned.
	 */
	@Override
	public final void setProcessDataEnabled(String s, boolean bytes, boolean audio) {
		int ret = ICallBytesNative.setProcessDataEnabled(bytes, audio);
		Logger2.debug(instance, "setProcessDataEnabled ret %d ", ret);
	}

	/**
	 * Unlike `makeCallBack`, bad input here throws `IllegalArgumentException` rather than
	 * returning an error result. `valueOf` then throws the same exception for a type name that is
	 * not a `CallType` constant.
	 */
	@Override
	public final String makeCall(String type, String remoteNumber) {
		if (StringUtils2.isEmpty(type)
				|| StringUtils2.isEmpty(remoteNumber)) {
			throw new IllegalArgumentException("call params error callType "
					+ type + " called " + remoteNumber);
		}
		return callManager.makeCall(ECVoIPCallManager.CallType.valueOf(type), remoteNumber);
	}


}
