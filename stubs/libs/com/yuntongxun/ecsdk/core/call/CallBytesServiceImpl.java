/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: hands a
 * call's raw audio and video to the app when it asks for them
 * (ILZYun.OnMediaDataCallBackListener): the media stand-in (core.jni.ICallBytesNative) reports
 * blocks to it.
 */
package com.yuntongxun.ecsdk.core.call;

import android.content.Context;
import android.os.RemoteException;
import com.yuntongxun.ecsdk.core.jni.ICallBytesNative;
import com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback;

public final class CallBytesServiceImpl implements ICallBytesNative.Sink {

    private static CallBytesServiceImpl instance;

    private final VoIPServiceCallback callback;

    private CallBytesServiceImpl(VoIPServiceCallback callback) {
        this.callback = callback;
    }

    public static synchronized CallBytesServiceImpl getInstance(Context context, VoIPServiceCallback callback) {
        if (instance == null) {
            instance = new CallBytesServiceImpl(callback);
            ICallBytesNative.setSink(instance);
        }
        return instance;
    }

    @Override
    public void onAudioData(String callId, byte[] data) {
        try {
            callback.onDataReceived(callId, data);
        } catch (RemoteException ignored) {
            // the app's process is the SDK's process here
        }
    }

    @Override
    public void onVideoData(String callId, byte[] data) {
        try {
            callback.onSendData(callId, data);
        } catch (RemoteException ignored) {
            // the app's process is the SDK's process here
        }
    }
}
