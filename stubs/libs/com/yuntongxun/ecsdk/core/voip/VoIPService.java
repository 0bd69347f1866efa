/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the call
 * service that VoIPCallManagerImpl drives (implemented by VoipCallService). The SDK runs in the
 * app's process here, so the Stub is a local Binder and asInterface hands out the local object.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.app.PendingIntent;
import android.graphics.Rect;
import com.yuntongxun.ecsdk.core.setup.InnerCallBackEntity;

public interface VoIPService extends IInterface {

    void registerCallback(VoIPServiceCallback callback) throws RemoteException;

    void unregisterCallback(VoIPServiceCallback callback) throws RemoteException;

    String makeCall(String callType, String called) throws RemoteException;

    void acceptCall(String callId) throws RemoteException;

    int acceptCallForResult(String callId) throws RemoteException;

    void putValue(String callId, int reason) throws RemoteException;

    void releaseCall(String callId) throws RemoteException;

    void reset() throws RemoteException;

    String pauseCall(String callId) throws RemoteException;

    String resumeCall(String callId) throws RemoteException;

    String getCallRemoter() throws RemoteException;

    String getCallParam(String key) throws RemoteException;

    String getParameter(int what, String callId) throws RemoteException;

    void sendDTMF(String callId, char dtmf) throws RemoteException;

    void switchCallMediaType(String callId, String callType) throws RemoteException;

    void responseSwitchCallMediaType(String callId, String action) throws RemoteException;

    String makeCallBack(InnerCallBackEntity entity) throws RemoteException;

    void changeDestRect(String callId, Rect rect) throws RemoteException;

    int resetVideoView(String callId, String remoteView) throws RemoteException;

    int resetMicCapture(String callId, boolean capture) throws RemoteException;

    int setSoftSpeak(String callId, boolean enable) throws RemoteException;

    int setLocalCamera(String callId, boolean enable) throws RemoteException;

    int setLocalShareDevice(String callId, boolean enable) throws RemoteException;

    int setRequestKeyFrameMode(int mode) throws RemoteException;

    int setBeautyFilter(boolean enable) throws RemoteException;

    int queryAvailability(boolean red) throws RemoteException;

    int countItems(String callId) throws RemoteException;

    void setVideoType(int type) throws RemoteException;

    void setPendingIntent(PendingIntent intent) throws RemoteException;

    int setCaptureDataCallbackEnabled(boolean audio, boolean video) throws RemoteException;

    void setProcessDataEnabled(String callId, boolean process, boolean callback) throws RemoteException;

    abstract class Stub extends Binder implements VoIPService {

        private static final String DESCRIPTOR = "com.yuntongxun.ecsdk.core.voip.VoIPService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static VoIPService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder with no local VoIPService, such as one from another process, gives null in
            // this stub, whereas an AIDL-generated Stub wraps such a binder in a proxy; this Stub
            // also has no onTransact, so calls arriving over the binder reach none of these
            // methods.
            return local instanceof VoIPService ? (VoIPService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
