/*
 * Each incoming callback is wrapped in a small action object and delivered to every client in the
 * callback list of `VoipCallService.current`. That field is read on every call, so events are
 * dropped silently while no service exists, for example after `release` clears it. `broadcast` and
 * `isSupported` are both synchronized on this object. `RemoteCallbackList` allows only one
 * `beginBroadcast`/`finishBroadcast` pair at a time, so overlapping deliveries from different
 * threads would otherwise collide. A client that throws is logged and skipped, and the remaining
 * clients still receive the event.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;
import com.yuntongxun.ecsdk.core.InnerCallBytes;
import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.setup.CallEvents;

//----------------------------------------------VoIPService回调分发---------------------------
final class CallEventBroadcaster extends VoIPServiceCallback.Stub {

	//--------------------------------------------VoIPService回调-------------------------------------
	@Override
	public void onReady() {
		broadcast(new ReadyAction(this));
	}

	@Override
	public void onVideoSize(final int width, final int height) {
		broadcast(new VideoSizeAction(this, width, height));
	}

	@Override
	public void onVideoRatio(final VideoRatio videoRatio) {
		broadcast(new VideoRatioAction(this, videoRatio));
	}

	@Override
	public void onMediaChanged(final VoipMediaChangedInfo mediaInfo) {
		broadcast(new MediaChangedAction(this, mediaInfo));
	}

	@Override
	public void onCallEvent(final CallEvents event) {
		broadcast(new CallEventAction(this, event));
	}

	@Override
	public void onNotify(final String streamID) {
		broadcast(new NotifyAction(this, streamID));
	}

	@Override
	public void onKeyPressed(final String callId, final char value) {
		broadcast(new KeyPressedAction(this, callId, value));
	}

	@Override
	public void onRegionChanged(final String callId, final float x, final float y,
								final float width, final float height) {
		broadcast(new RegionChangedAction(this, callId, x, y, width, height));
	}

	@Override
	public void onStatusChanged(final String callId, final int event) {
		broadcast(new StatusChangedAction(this, callId, event));
	}

	@Override
	public void onSizeChanged(final String callId, final int event, final int data) {
		broadcast(new SizeChangedAction(this, callId, event, data));
	}

	@Override
	public void onFrameData(final String callId, final int cx, final int cy,
							final byte[] data, final int type, final boolean roughly) {
		// Here `type` becomes `ChunkedDataSender`'s length and `cx`/`cy` its first and second
		// values. `ChunkedDataSender` sets the chunk flag on each delivered piece itself, rather
		// than passing on `roughly`. When `type` is at least 1 MB, `data` must hold at least
		// `type` bytes, because the chunks are copied at offsets derived from it.
		broadcast(new ChunkedDataSender(this, type, data, callId, cx, cy));
	}

	@Override
	public void onNamedValue(final String callId, final int des, final String act) {
		broadcast(new NamedValueAction(this, callId, des, act));
	}


	@Override
	public void onSnapshot(final String callid, final Bitmap bitmap, final Rect rect) {
		broadcast(new SnapshotAction(this, callid, bitmap, rect));
	}

	@Override
	public void onStringPair(final String callid, final String originator) {
		broadcast(new StringPairAction(this, callid, originator));
	}

	@Override
	public void onDataReceived(final String method, final byte[] data) {
		broadcast(new StringByteArrayAction(this, method, data));
	}
	@Override
	public void onCallBytes(final boolean callin, final InnerCallBytes startCallNotify) {
		broadcast(new CallBytesAction(this, callin, startCallNotify));
	}

	@Override
	public void onResolutionChanged(final int width, final int height) {
		broadcast(new ResolutionChangedAction(this, width, height));
	}

	@Override
	public void onLogout(final String wiselyID) {
		broadcast(new LogoutAction(this, wiselyID));
	}

	@Override
	public void onPositionChanged(final String callId, final int event, final int data) {
		// Delivered through `StringIntIntAction`, which calls each client's `onPositionChanged`
		// with the same three values.
		broadcast(new StringIntIntAction(this, callId, event, data));
	}

	@Override
	public void onAlias(final String callId, final String act) {
		broadcast(new AliasAction(this, callId, act));
	}

	@Override
	public void onSendData(final String callid, final byte[] data) {
		broadcast(new SendDataAction(this, callid, data));
	}

	@Override
	public void onStatsUpdate(final int receiveBitrate, final int sendBitrate) {
		broadcast(new StatsUpdateAction(this, receiveBitrate, sendBitrate));
	}

	// The first callback that answers without an exception decides the result.
	@Override
	public synchronized boolean isSupported(String callid) {
		// Returns false when there is no service, and also when no client is registered or every
		// client throws, since `support` is then never set.
		final RemoteCallbackList<VoIPServiceCallback> list =
				VoipCallService.current != null ? VoipCallService.current.callbacks : null;
		if (list == null) return false;
		final int N = list.beginBroadcast();
		boolean support = false;
		try {
			for (int i = 0; i < N; ++i) {
				try {
					support = list.getBroadcastItem(i).isSupported(callid);
					// Returning from inside the try still runs the finally block, so the list is
					// closed even on this early exit.
					return support;
				} catch (RemoteException e) {
					Logger2.printErrStackTrace(VoipCallService.instance, e, "Caught RemoteException in broadcast");
				} catch (RuntimeException e) {
					Logger2.printErrStackTrace(VoipCallService.instance, e, "Caught RuntimeException in broadcast");
				}
			}
		} finally {
			// Every `beginBroadcast` must be matched by `finishBroadcast`; otherwise the next
			// broadcast on this list throws `IllegalStateException`.
			list.finishBroadcast();
		}
		return support;
	}

	private synchronized void broadcast(final VoipCallService.BroadcastAction action) {
		final RemoteCallbackList<VoIPServiceCallback> list =
				VoipCallService.current != null ? VoipCallService.current.callbacks : null;
		if (list == null) return;

		// `beginBroadcast` takes a snapshot of the registered clients, so a client registered
		// during the loop is not reached until the next event.
		final int N = list.beginBroadcast();
		try {
			for (int i = 0; i < N; ++i) {
				try {
					// The same action object is handed to every client in turn, so `invoke` must
					// not consume or change its state between calls.
					action.invoke(list.getBroadcastItem(i));
				} catch (RemoteException e) {
					Logger2.printErrStackTrace(VoipCallService.instance, e, "Caught RemoteException in broadcast");
				} catch (RuntimeException e) {
					Logger2.printErrStackTrace(VoipCallService.instance, e, "Caught RuntimeException in broadcast");
				}
			}
		} finally {
			list.finishBroadcast();
		}
	}
}
