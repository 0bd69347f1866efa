/*
 * Receives the call engine's callbacks through the VoIPServiceCallback stub and turns them into
 * work on the shared VoIPCallManagerImpl. Listener events are wrapped in small Runnable notifiers
 * and posted through ECHandlerHelper.postRunnOnUI. Request results are matched by sequence number
 * to entries in CallBackRegistry. The engine's per-user view and render maps are filled, updated
 * and cleared here. Remote video frames of 1 MiB or more arrive in 512 KiB pieces and are
 * reassembled in a reused buffer before delivery.
 */
package com.yuntongxun.ecsdk.core.call;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Log;

import com.yuntongxun.ecsdk.ECVoIPCallManager;
import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;
import com.yuntongxun.ecsdk.core.CallDataConverter;
import com.yuntongxun.ecsdk.core.InnerCallBytes;
import com.yuntongxun.ecsdk.core.callback.CallBackRegistry;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.setup.CallEvents;
import com.yuntongxun.ecsdk.core.util.StringUtils2;
import com.yuntongxun.ecsdk.core.video.SurfaceRender;
import com.yuntongxun.ecsdk.core.video.VideoRender;
import com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback;
import com.yuntongxun.ecsdk.pcloud.VideoDataCB;
import com.yuntongxun.ecsdk.pcloud.VoiceDataCB;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlRender;
import com.yuntongxun.ecsdk.voip.video.ECOpenGlView;

final class CallEventHandler extends VoIPServiceCallback.Stub {

	/**
	 * Shared manager whose listeners, render and view maps and flags these callbacks read and
	 * change.
	 */
	final VoIPCallManagerImpl engine;

	CallEventHandler(VoIPCallManagerImpl engine) {
		this.engine = engine;
	}

	/**
	 * Maps a non-empty user to engine.mRemoteView, then builds a SurfaceRender on that user's view
	 * and stores it, replacing any earlier render for the same user. It returns the map size, so a
	 * repeated user leaves the count unchanged. For an empty user no view is stored, and the
	 * render gets whatever viewMap already holds for that key. It shares this handler's lock with
	 * onSnapshot.
	 */
	private synchronized int addRender(String user) {
		if (StringUtils2.isNotEmpty(user)) {
			engine.viewMap.put(user, engine.mRemoteView);
		}
		SurfaceRender videoRender = new SurfaceRender(user, engine);
		videoRender.initSurfaceView(engine.viewMap.get(user), engine.frameListener);
		engine.iRenderMap.put(user, videoRender);
		return engine.iRenderMap.size();
	}

	@Override
	public final void onReady() {
		// Drops every per-user render and view and resets engine state. The controller is then
		// detached by attaching null, and state is cleared again.
		engine.clearRenderMap();
		engine.clearViewMap();
		engine.reset();
		engine.clear();
		if (engine.iController != null) {
			engine.iController.attach(null, null);
		}
		engine.clear();
	}

	@Override
	public final void onVideoSize(int cmdId, int seq) {
		// The seq given when the request was registered finds its entry. Only an
		// OnThreeInviteListener entry is notified; no entry, or any other callback type, is only
		// logged.
		CallBackRegistry.CallResultCallback cbObj = CallBackRegistry.get(seq);
		if (cbObj != null && cbObj.callback instanceof ECVoIPCallManager.OnThreeInviteListener) {
			final ECVoIPCallManager.OnThreeInviteListener callback = (ECVoIPCallManager.OnThreeInviteListener) cbObj.callback;
			ECHandlerHelper.postRunnOnUI(new ThreeInviteNotifier(this, callback, cmdId, seq));
			return;
		}
		Logger2.e(VoIPCallManagerImpl.TAG, "notify UI error callback null");
	}

	@Override
	public final void onVideoRatio(VideoRatio videoRatio) {
		// The listener is checked here and again in the notifier, since it may be cleared before
		// the posted Runnable runs.
		if (engine.iVoIPCallListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG,
					"notify ui error ,callback null");
			return;
		}
		ECHandlerHelper.postRunnOnUI(new VideoRatioNotifier(this, videoRatio));
	}

	@Override
	public final void onMediaChanged(VoipMediaChangedInfo mediaInfo) {
		if (engine.iVoIPCallListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG,
					"notify ui error ,callback null");
			return;
		}

		ECHandlerHelper.postRunnOnUI(new MediaChangedNotifier(this, mediaInfo));
	}

	@Override
	public final void onStatusChanged(String sessionId, int status) {
		// Both arguments are ignored; any status change just clears the manager's static state.
		VoIPCallManagerImpl.clearStaticState();
	}

	@Override
	public final void onCallEvent(CallEvents recordInfo) {
		if (engine.iVoIPCallListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG, "notify ui error ,callback null");
			return;
		}
		if(null != recordInfo){
			// A released call drops the reassembly buffer, and onFrameData allocates a new one for
			// the next frame.
			if(recordInfo.getCallState() == ECVoIPCallManager.ECCallState.ECCALL_RELEASED){
				frameBuffer = null;
			}
		}
		// notifyUI
		ECHandlerHelper.postRunnOnUI(new CallEventsNotifier(this, recordInfo));
	}

	@Override
	public final void onNotify(String user) {
		// Registers a SurfaceRender for the user and logs how many renders now exist.
		int renderCount = addRender(user);
		Logger2.d(VoIPCallManagerImpl.TAG,
				"onInitSurfaceView capture account %s , size %d", user,
				renderCount);
	}

	@Override
	public final void onKeyPressed(String sessionId, char key) {
		if (engine.iVoIPCallListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG,
					"notify ui error ,callback null");
			return;
		}

		// notifyUI
		ECHandlerHelper.postRunnOnUI(new DtmfNotifier(this, sessionId, key));

	}

	@Override
	public final void onRegionChanged(String user, float sx, float sy,
			float width, float height) {
		// Only SurfaceRender entries take region coordinates; other render types are skipped
		// without a log.
		VideoRender videoRender = (VideoRender) engine.iRenderMap.get(user);
		if (videoRender != null) {
			if (videoRender instanceof SurfaceRender) {
				((SurfaceRender) videoRender).setCoordinates(sx, sy, width, height);
			}
		} else {
			Logger2.e(VoIPCallManagerImpl.TAG,
					"on SetCoordinates error , iRender null by %s", user);
		}
	}

	@Override
	public final void onSizeChanged(String user, int iWidth, int iHeight) {
	}

	/**
	 * Reassembly buffer for large remote frames, grown to fit iLength and reused across frames
	 * until a released call sets it to null.
	 */
	private byte[] frameBuffer;

	@Override
	public final void onFrameData(String user, int iWidth, int iHeight,
			byte[] data, int iLength, boolean isRotate) {
		if (!engine.isRemoteVideoEnabled) {
			return;
		}
		// The buffer is sized before the showRemoteView check, so it grows even while the remote
		// view is hidden.
		if (frameBuffer == null || frameBuffer.length < iLength) {
			frameBuffer = new byte[iLength];
		}
		if (!engine.showRemoteView) {
			return;
		}
		// Frames of 1 MiB or more come in pieces of 512 KiB. While isRotate is true, the piece is
		// copied to offset chunkIndex * 524288 and the method returns without delivering. The
		// piece with isRotate false completes the frame. Example: a 1,572,864-byte frame arrives
		// as pieces at offsets 0, 524288 and 1048576, and the last one delivers frameBuffer.
		if (iLength >= LIMIT_LENGTH) {
			// 分包传输
			int total = iLength / REDUCE_LENGTH;
			if (isRotate) {
				System.arraycopy(data, 0, frameBuffer, (chunkIndex * REDUCE_LENGTH),
						data.length);
				chunkIndex++;
				return;
			}
			System.arraycopy(data, 0, frameBuffer, (chunkIndex * REDUCE_LENGTH),
					data.length);
			// Resetting here lets the next large frame start writing at offset 0.
			chunkIndex = 0;
			// An app frame listener takes precedence. Only without one is the frame drawn, and
			// only by an ECOpenGlRender registered for the user.
			if (null != engine.iVideoFrameListener) {
				engine.iVideoFrameListener.onRemoteVideoFrameEvent(user,
						frameBuffer, iWidth, iHeight, iLength);
			}else{
				VideoRender iRender = engine.iRenderMap.get(user);
				if (iRender != null) {
					if (iRender instanceof ECOpenGlRender) {
						ECOpenGlRender openGlRender = (ECOpenGlRender) iRender;
						openGlRender.renderFrame(frameBuffer, iWidth, iHeight, iLength);
					}
				} else {
					Logger2.e(VoIPCallManagerImpl.TAG,
							"onReDraw error , iRender null by %s", user);
				}
			}
			
		} else {
			// Small frames bypass frameBuffer; the caller's array is passed on directly.
			if (null != engine.iVideoFrameListener) {
				engine.iVideoFrameListener.onRemoteVideoFrameEvent(user, data, iWidth,
						iHeight, iLength);
			}else{
				VideoRender iRender = engine.iRenderMap.get(user);
				if (iRender != null) {
					if (iRender instanceof ECOpenGlRender) {
						ECOpenGlRender openGlRender = (ECOpenGlRender) iRender;
						openGlRender.renderFrame(data, iWidth, iHeight, iLength);
					}
				} else {
					Logger2.e(VoIPCallManagerImpl.TAG,
							"onReDraw error , iRender null by %s", user);
				}
			}
		}
	}

	/**
	 * Index of the next piece to copy within the large frame being assembled.
	 */
	private int chunkIndex = 0;

	/** 1M */
	private static final int LIMIT_LENGTH = 1 << 20;
	/**
	 * Piece size used to compute each piece's offset, half of LIMIT_LENGTH.
	 */
	private static final int REDUCE_LENGTH = 1 << 19;

	@Override
	public final void onNamedValue(String sessionId, int key, String value) {
		if (engine.iVoIPCallListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG,
					"notify ui error ,callback null");
			return;
		}
	}

	@Override
	public final synchronized void onSnapshot(String user, Bitmap bitmap, Rect cords) {
		// A snapshot reaches the UI only for a user with a SurfaceRender, and only while
		// engine.pendingFlag is set; otherwise it is dropped.
		VideoRender videoRender = (VideoRender) engine.iRenderMap.get(user);
		if (videoRender == null || !(videoRender instanceof SurfaceRender)) {
			return;
		}
		SurfaceRender surfaceRender = (SurfaceRender) videoRender;
		if (!engine.pendingFlag) {
			return;
		}
		ECHandlerHelper.postRunnOnUI(new SnapshotNotifier(this, surfaceRender, bitmap, cords));
	}

	@Override
	public final void onPositionChanged(String user, int iWidth, int iHeight) {
	}

	@Override
	public final void onStringPair(String sessionId, String mediaType) {
		if (engine.iVoIPCallListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG,
					"notify ui error ,callback null");
			return;
		}

		// The session id is passed to the notifier as its account argument.
		ECHandlerHelper.postRunnOnUI(new SwitchCallTypeRequestNotifier(this, sessionId,
				mediaType));

	}

	@Override
	public final void onAlias(String sessionId, String mediaType) {
		if (engine.iVoIPCallListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG,
					"notify ui error ,callback null");
			return;
		}
		ECHandlerHelper.postRunnOnUI(new SwitchCallTypeResponseNotifier(this, sessionId,
				mediaType));
	}

	@Override
	public final void onDataReceived(String user, byte[] data) {
		// Audio bytes go to onAudioCallBack with a VoiceDataCB built from the user. A missing
		// listener, an empty user or null data is only logged.
		if (engine.mediaDataListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG,
					"onAudioDataCb error cb is null");
		} else if (StringUtils2.isNullOrEmpty(user) || data == null) {
			Logger2.e(VoIPCallManagerImpl.TAG,
					"onAudioDataCb error data is null");
		} else {
			VoiceDataCB voiceDataCB = CallDataConverter.toVoiceDataCB(user);
			engine.mediaDataListener.onAudioCallBack(data, voiceDataCB);
		}
	}

	@Override
	public final void onSendData(String user, byte[] data) {
		// Video bytes go to onVideoCallBack with a VideoDataCB built from the user, under the same
		// checks as onDataReceived.
		if (engine.mediaDataListener == null) {
			Logger2.e(VoIPCallManagerImpl.TAG,
					"onVideoDataCb error cb is null");
		} else if (StringUtils2.isNullOrEmpty(user) || data == null) {
			Logger2.e(VoIPCallManagerImpl.TAG,
					"onVideoDataCb error data is null");
		} else {
			VideoDataCB videoDataCB = CallDataConverter.toVideoDataCB(user);
			engine.mediaDataListener.onVideoCallBack(data, videoDataCB);
		}
	}

	@Override
	public final void onCallBytes(boolean isVideo, InnerCallBytes voIPCallbackBytes) {
		if (voIPCallbackBytes == null) {
			Logger2.e(VoIPCallManagerImpl.TAG,
					"onCallProcessData ERROR : InnerCallBytes NULL");
			return;
		}

		// The listener may replace the media bytes: its return value is written into
		// voIPCallbackBytes.result for the caller to read, and type 1 becomes the boolean flag.
		// Video needs an OnCallProcessMultiDataListener; any other listener, or no listener,
		// leaves result unchanged.
		if (null != engine.recordListener) {
			byte[] outBytes = null;
			if (!isVideo) {
				outBytes = engine.recordListener.onCallProcessData(voIPCallbackBytes.data,
						voIPCallbackBytes.type == 1);
			} else if (engine.recordListener instanceof ECVoIPCallManager.OnCallProcessMultiDataListener) {
				outBytes = ((ECVoIPCallManager.OnCallProcessMultiDataListener) (engine.recordListener))
						.onCallProcessVideoData(voIPCallbackBytes.data,
								voIPCallbackBytes.type == 1);
			} else {
				return;
			}
			voIPCallbackBytes.result = outBytes;
		}
	}

	@Override
	public final void onStatsUpdate(int seq, int cmdId) {
		// Unlike onVideoSize and onResolutionChanged, seq is the first parameter here.
		CallBackRegistry.CallResultCallback cbObj = CallBackRegistry.get(seq);
		if (cbObj != null && cbObj.callback instanceof ECVoIPCallManager.OnMakeCallBackListener) {
			final ECVoIPCallManager.OnMakeCallBackListener callback = (ECVoIPCallManager.OnMakeCallBackListener) cbObj.callback;
			// caller and called come from the CallBackEntity stored as the request, or stay null
			// when none was stored.
			String caller = ((ECVoIPCallManager.CallBackEntity) cbObj.request) != null ? ((ECVoIPCallManager.CallBackEntity) cbObj.request).caller : null;
			String called = ((ECVoIPCallManager.CallBackEntity) cbObj.request) != null ? ((ECVoIPCallManager.CallBackEntity) cbObj.request).called : null;
			ECHandlerHelper.postRunnOnUI(new MakeCallBackNotifier(this, callback, cmdId, caller, called, seq));
			return;
		}
		Logger2.e(VoIPCallManagerImpl.TAG, "notify UI error callback null");
	}

	@Override
	public final void onLogout(String user) {
		engine.delCaptureView(user);
		engine.delCaptureRender(user);
	}

	@Override
	public final void onResolutionChanged(int cmdId, int seq) {
		// Same lookup as onVideoSize, but for an OnSendCmdListener registered under seq.
		CallBackRegistry.CallResultCallback cbObj = CallBackRegistry.get(seq);
		if (cbObj != null && cbObj.callback instanceof ECVoIPCallManager.OnSendCmdListener) {
			final ECVoIPCallManager.OnSendCmdListener callback = (ECVoIPCallManager.OnSendCmdListener) cbObj.callback;
			ECHandlerHelper.postRunnOnUI(new SendCmdNotifier(this, callback, cmdId, seq));
			return;
		}
		Logger2.e(VoIPCallManagerImpl.TAG, "notify UI error callback null");
	}

	@Override
	public final boolean isSupported(String user) {
		// True only when a view is registered for the user, ECOpenGlView.UseOpenGL2 accepts that
		// view and the user's render is an ECOpenGlRender. Any failed step yields false.
		boolean isUseOpenGL2 = false;
		if (!engine.viewMap.containsKey(user)
				|| !ECOpenGlView.UseOpenGL2(engine.viewMap.get(user))) {
			Logger2.e(VoIPCallManagerImpl.TAG,
					"isUseOpenGL2 ----- , %b by %s", false, user);
		} else {
			VideoRender iRender = engine.iRenderMap.get(user);
			if (iRender != null) {
				isUseOpenGL2 = iRender instanceof ECOpenGlRender;
			} else {
				Logger2.e(VoIPCallManagerImpl.TAG,
						"isUseOpenGL2 error ----- , iRender null by %s", user);
				return false;
			}
		}
		Log.d(VoIPCallManagerImpl.TAG, "isUseOpenGL2--" + isUseOpenGL2);
		return isUseOpenGL2;
	}

}
