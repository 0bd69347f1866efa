package com.yuntongxun.ecsdk.core.voip;

import android.os.RemoteException;

import com.yuntongxun.ecsdk.Logger;

// Payloads of 1 MB or more are sent in 512 KB chunks, followed by the remainder.
final class ChunkedDataSender implements VoipCallService.BroadcastAction {
	final CallEventBroadcaster broadcaster;
	final int length;
	final byte[] data;
	final String callId;
	final int first;
	final int second;
	ChunkedDataSender(CallEventBroadcaster callEventBroadcaster, int length, byte[] data, String callId, int first, int second) {
		broadcaster = callEventBroadcaster;
		this.length = length;
		this.data = data;
		this.callId = callId;
		this.first = first;
		this.second = second;
	}
	@Override
	public void invoke(VoIPServiceCallback callback)
			throws RemoteException {
		int chunkSize = 512*1024;
		if(length >= 1*1024*1024){
			Logger.i(VoipCallService.instance, "切分--------------准备");
			// With 512 KB chunks, a length of 1,310,720 gives n = 2 full chunks of 524,288 bytes
			// and remainder = 262,144 for the last call.
			int n = length/chunkSize;
			int remainder = length - (n*chunkSize);
			for (int i = 0; i < n; i++) {
				byte[] chunk = new byte[chunkSize];
				System.arraycopy(this.data, i*chunkSize, chunk, 0, chunkSize);
				// Every piece carries the total length, and true means more pieces follow.
				callback.onFrameData(this.callId, this.first, this.second, chunk, this.length, true);
				Logger.i(VoipCallService.instance, "切分--------------中");
			}
			// Sent even when remainder is 0, so an exact multiple still ends with an empty array
			// flagged false, which marks the end.
			byte[] chunk = new byte[remainder];
			System.arraycopy(this.data, n*chunkSize, chunk, 0, remainder);
			callback.onFrameData(this.callId, this.first, this.second, chunk, this.length, false);
			Logger.e(VoipCallService.instance, "切分--------------完毕"+data.toString()+"----"+data.length+"字节--"+data[100]);
		}else{
			Logger.i(VoipCallService.instance, "非切分--------------length " + length);
			callback.onFrameData(this.callId, this.first, this.second, this.data, this.length, false);
		}
	}
}
