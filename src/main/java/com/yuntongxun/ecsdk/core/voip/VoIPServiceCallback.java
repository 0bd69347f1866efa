/*
 * Carries VoIP callback notifications from one process to another over Binder. A caller gets a
 * VoIPServiceCallback from Stub.asInterface. Inside the same process that is the Stub
 * implementation itself; otherwise it is a Proxy that packs each call's arguments into a Parcel
 * under a fixed transaction code. On the receiving side, Stub.onTransact checks the interface
 * token, unpacks the arguments in the same order and calls the matching method, which a subclass
 * of Stub implements. Most calls wait for a reply so that an exception thrown by the receiver is
 * rethrown to the caller. The four calls carrying frames, snapshots or byte payloads are one-way
 * and return without waiting.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.VideoRatio;
import com.yuntongxun.ecsdk.VoipMediaChangedInfo;
import com.yuntongxun.ecsdk.core.InnerCallBytes;
import com.yuntongxun.ecsdk.core.setup.CallEvents;

/**
 * Each method is one notification. Every method declared here throws RemoteException, because a
 * Proxy call can fail when the receiving process is gone or the transaction cannot be delivered.
 */
public interface VoIPServiceCallback extends IInterface {

    /**
     * The receiving half. Extend Stub, implement the callback methods and hand asBinder() to the
     * other process; incoming transactions reach the implementation through onTransact.
     */
    public static abstract class Stub extends Binder implements VoIPServiceCallback {

        /**
         * The sending half, used when the callback object lives in another process. It keeps no
         * state besides the remote binder, so each method builds fresh Parcels for every call.
         */
        private static final class Proxy implements VoIPServiceCallback {
            /**
             * Binder of the remote Stub. Every transact goes to it, and asBinder returns it
             * unchanged.
             */
            private IBinder remote;

            Proxy(IBinder remoteBinder) {
                this.remote = remoteBinder;
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onReady() throws RemoteException {
                // Each call takes two pooled parcels. data carries the arguments out, and reply
                // carries back the receiver's exception marker.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token goes first so the receiving Stub's enforceInterface can
                    // reject a parcel addressed to another interface; every method in this Proxy
                    // starts the same way.
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    // Code 20 selects the onReady case in Stub.onTransact, and the codes on both
                    // sides must stay paired. Flag 0 makes the call block until the receiver has
                    // returned.
                    this.remote.transact(20, data, reply, 0);
                    // If the receiver reported an exception in the reply, it is rethrown here.
                    // With no exception, this just consumes the no-exception marker.
                    reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // fails or readException throws. Neither parcel may be touched after this.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onVideoSize(int w, int h) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    // Width goes before height, and case 3 reads them back in that order, so
                    // swapping these writes would swap the values at the receiver.
                    data.writeInt(w);
                    data.writeInt(h);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onVideoRatio(VideoRatio videoSize) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    // Nullable Parcelable convention: a 1 flag followed by the object's fields, or
                    // a lone 0 for null. Case 5 reads the flag before deciding whether to call
                    // VideoRatio.CREATOR.
                    if (videoSize != null) {
                        data.writeInt(1);
                        videoSize.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onMediaChanged(VoipMediaChangedInfo event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    // Same flag convention as onVideoRatio; case 8 rebuilds the object with
                    // VoipMediaChangedInfo.CREATOR, or passes null.
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onCallEvent(CallEvents event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    if (event != null) {
                        data.writeInt(1);
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 2 maps to the case that rebuilds a CallEvents, so the receiver may be
                    // handed a null event when the caller passed null.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onNotify(String notify) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    // A null notify is written as null, and readString in case 15 gives null back,
                    // so the receiver has to cope with it.
                    data.writeString(notify);
                    this.remote.transact(15, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onKeyPressed(String keys, char key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeString(keys);
                    // The char travels as an int and case 1 casts it back to char. For example,
                    // '#' goes out as 35 and arrives as '#' again.
                    data.writeInt(key);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onRegionChanged(String event, float w, float h, float x, float y) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    // Order on the wire is event, w, h, x, y, with the four numbers as floats;
                    // case 17 reads five values in exactly this order.
                    data.writeString(event);
                    data.writeFloat(w);
                    data.writeFloat(h);
                    data.writeFloat(x);
                    data.writeFloat(y);
                    this.remote.transact(17, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onStatusChanged(String event, int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeString(event);
                    data.writeInt(status);
                    this.remote.transact(19, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onSizeChanged(String event, int w, int h) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeString(event);
                    data.writeInt(w);
                    data.writeInt(h);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onFrameData(String event, int w, int h, byte[] frame, int yuv, boolean hasDecodeSize) throws RemoteException {
                // Only a data parcel is obtained: this call is one-way, so there is no reply to
                // read.
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeString(event);
                    data.writeInt(w);
                    data.writeInt(h);
                    // writeByteArray records the length before the bytes, so a null frame is
                    // carried as well, and createByteArray in case 22 returns null for it.
                    data.writeByteArray(frame);
                    data.writeInt(yuv);
                    // Booleans travel as int 1 or 0, and the receiver treats any nonzero value as
                    // true.
                    data.writeInt(hasDecodeSize ? 1 : 0);
                    // FLAG_ONEWAY returns once the transaction is handed to Binder, without
                    // waiting for the receiver. An exception thrown in the receiver's onFrameData
                    // is therefore never reported back here.
                    this.remote.transact(22, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onNamedValue(String event, int key, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeString(event);
                    data.writeInt(key);
                    data.writeString(value);
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onSnapshot(String event, Bitmap snapshot, Rect rect) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeString(event);
                    // Each object gets its own null flag, so either one may be null. A null bitmap
                    // with a rect, for example, is sent as event, 0, 1, then the rect's fields.
                    if (snapshot != null) {
                        data.writeInt(1);
                        snapshot.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (rect != null) {
                        data.writeInt(1);
                        rect.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Sent one-way like onFrameData: no reply parcel and no exception check.
                    this.remote.transact(16, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onStringPair(String event, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeString(event);
                    data.writeString(value);
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onDataReceived(String type, byte[] payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeString(type);
                    data.writeByteArray(payload);
                    // One-way. The caller learns nothing about how the receiver handled the
                    // payload.
                    this.remote.transact(11, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onCallBytes(boolean isReceived, InnerCallBytes callBytes) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    // isReceived goes first as 1 or 0, and the object's null flag follows; case 21
                    // reads them in that order.
                    data.writeInt(isReceived ? 1 : 0);
                    if (callBytes != null) {
                        data.writeInt(1);
                        callBytes.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(21, data, reply, 0);
                    reply.readException();
                    // After the exception check, the reply holds the flag and fields written by
                    // case 21. readFromParcel overwrites the caller's callBytes in place rather
                    // than building a new object.
                    if (reply.readInt() != 0) {
                        callBytes.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                // Returning the remote binder lets it be passed on again; calling Stub.asInterface
                // on it in another process yields a new Proxy around it.
                return this.remote;
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onResolutionChanged(int w, int h) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeInt(w);
                    data.writeInt(h);
                    // Same int layout as onVideoSize, but code 4 routes it to onResolutionChanged
                    // on the receiver.
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onLogout(String account) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeString(account);
                    this.remote.transact(18, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onPositionChanged(String event, int w, int h) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeString(event);
                    data.writeInt(w);
                    data.writeInt(h);
                    // Same layout as onSizeChanged (event, w, h), told apart only by code 7.
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onAlias(String event, String value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeString(event);
                    data.writeString(value);
                    // Same two-string layout as onStringPair, told apart only by code 13.
                    this.remote.transact(13, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onSendData(String type, byte[] payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeString(type);
                    data.writeByteArray(payload);
                    // Same layout as onDataReceived and also one-way; code 12 makes the receiver
                    // dispatch to onSendData instead.
                    this.remote.transact(12, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final void onStatsUpdate(int type, int value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeInt(type);
                    data.writeInt(value);
                    this.remote.transact(14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.yuntongxun.ecsdk.core.voip.VoIPServiceCallback
            public final boolean isSupported(String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    data.writeString(type);
                    this.remote.transact(23, data, reply, 0);
                    reply.readException();
                    // The result is read before finally recycles reply, so returning from inside
                    // the try block still sees valid data.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Registers this object under the interface token, which lets queryLocalInterface find it
         * when the binder is used in this same process.
         */
        public Stub() {
            attachInterface(this, "com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
        }

        /**
         * Turns a binder into a callback. null gives null; a binder owned by a Stub in this
         * process gives that Stub itself, so calls run directly without marshaling; any other
         * binder is wrapped in a new Proxy.
         */
        public static VoIPServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
            // A local object registered under the same token but not implementing this interface
            // fails the instanceof test and falls through to a Proxy.
            if (iin != null && (iin instanceof VoIPServiceCallback)) {
                return (VoIPServiceCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // A Stub is itself the binder object that is handed to other processes.
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // These two are used only by case 21.
            InnerCallBytes callBytes;
            boolean received;
            switch (code) {
                case 1:
                    // enforceInterface reads the token and throws when it differs, so nothing
                    // after it runs for a parcel sent under another interface.
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String keys = data.readString();
                    // Reverses the Proxy's char-to-int widening; only the low 16 bits survive the
                    // cast.
                    char key = (char) data.readInt();
                    onKeyPressed(keys, key);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    // A 0 flag yields null, matching the Proxy's null branch, so onCallEvent
                    // implementations receive null rather than an empty object.
                    CallEvents callEvents = data.readInt() != 0 ? CallEvents.CREATOR.createFromParcel(data) : null;
                    onCallEvent(callEvents);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    int videoWidth = data.readInt();
                    int videoHeight = data.readInt();
                    onVideoSize(videoWidth, videoHeight);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    int resolutionWidth = data.readInt();
                    int resolutionHeight = data.readInt();
                    onResolutionChanged(resolutionWidth, resolutionHeight);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    // Same null-flag check as case 2, with VideoRatio.CREATOR reading the fields.
                    VideoRatio videoRatio = data.readInt() != 0 ? VideoRatio.CREATOR.createFromParcel(data) : null;
                    onVideoRatio(videoRatio);
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String sizeEvent = data.readString();
                    int sizeWidth = data.readInt();
                    int sizeHeight = data.readInt();
                    onSizeChanged(sizeEvent, sizeWidth, sizeHeight);
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String positionEvent = data.readString();
                    int positionWidth = data.readInt();
                    int positionHeight = data.readInt();
                    onPositionChanged(positionEvent, positionWidth, positionHeight);
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    // A nonzero flag means VoipMediaChangedInfo fields follow; a 0 flag means
                    // null.
                    VoipMediaChangedInfo mediaInfo = data.readInt() != 0 ? VoipMediaChangedInfo.CREATOR.createFromParcel(data) : null;
                    onMediaChanged(mediaInfo);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String namedEvent = data.readString();
                    int namedArg = data.readInt();
                    String namedValue = data.readString();
                    onNamedValue(namedEvent, namedArg, namedValue);
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String pairFirst = data.readString();
                    String pairSecond = data.readString();
                    onStringPair(pairFirst, pairSecond);
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String receivedType = data.readString();
                    // createByteArray returns null when the sender wrote a null array.
                    byte[] receivedData = data.createByteArray();
                    onDataReceived(receivedType, receivedData);
                    // One-way case: there is no writeNoException, because the caller reads no
                    // reply.
                    return true;
                case 12:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String sendType = data.readString();
                    byte[] sendData = data.createByteArray();
                    onSendData(sendType, sendData);
                    return true;
                case 13:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String aliasFirst = data.readString();
                    String aliasSecond = data.readString();
                    onAlias(aliasFirst, aliasSecond);
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    int statsType = data.readInt();
                    int statsValue = data.readInt();
                    onStatsUpdate(statsType, statsValue);
                    reply.writeNoException();
                    return true;
                case 15:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String notify = data.readString();
                    onNotify(notify);
                    reply.writeNoException();
                    return true;
                case 16:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String snapshotEvent = data.readString();
                    // The flags are read in the order the Proxy wrote them, bitmap first and then
                    // rect, and each is checked separately.
                    Bitmap snapshot = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                    Rect snapshotRect = data.readInt() != 0 ? Rect.CREATOR.createFromParcel(data) : null;
                    onSnapshot(snapshotEvent, snapshot, snapshotRect);
                    // One-way, so nothing is written to reply.
                    return true;
                case 17:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String regionEvent = data.readString();
                    float regionWidth = data.readFloat();
                    float regionHeight = data.readFloat();
                    float regionX = data.readFloat();
                    float regionY = data.readFloat();
                    onRegionChanged(regionEvent, regionWidth, regionHeight, regionX, regionY);
                    reply.writeNoException();
                    return true;
                case 18:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String account = data.readString();
                    onLogout(account);
                    reply.writeNoException();
                    return true;
                case 19:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String statusEvent = data.readString();
                    int status = data.readInt();
                    onStatusChanged(statusEvent, status);
                    reply.writeNoException();
                    return true;
                case 20:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    onReady();
                    reply.writeNoException();
                    return true;
                case 21:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    // Any nonzero int counts as true here, matching the Proxy's 1 or 0.
                    if (data.readInt() != 0) {
                        received = true;
                    } else {
                        received = false;
                    }
                    if (data.readInt() != 0) {
                        callBytes = InnerCallBytes.CREATOR.createFromParcel(data);
                    } else {
                        callBytes = null;
                    }
                    // The implementation may change callBytes; whatever state it leaves is what
                    // goes back to the caller.
                    onCallBytes(received, callBytes);
                    reply.writeNoException();
                    // the call bytes travel back to the caller (in-out parameter)
                    if (callBytes != null) {
                        // The object is written after the no-exception marker, because the Proxy
                        // reads this flag only after readException. PARCELABLE_WRITE_RETURN_VALUE
                        // tells writeToParcel that it is writing a return value.
                        reply.writeInt(1);
                        callBytes.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 22:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String frameEvent = data.readString();
                    int frameWidth = data.readInt();
                    int frameHeight = data.readInt();
                    // Fields are read in the Proxy's order: event, w, h, frame, yuv, then the
                    // boolean flag.
                    byte[] frame = data.createByteArray();
                    int frameYuv = data.readInt();
                    boolean frameHasDecodeSize = data.readInt() != 0;
                    onFrameData(frameEvent, frameWidth, frameHeight, frame, frameYuv, frameHasDecodeSize);
                    // One-way like cases 11, 12 and 16, so no reply is written.
                    return true;
                case 23:
                    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    String supportedType = data.readString();
                    boolean result = isSupported(supportedType);
                    reply.writeNoException();
                    // The result goes after the no-exception marker, in the order the Proxy reads
                    // it: 1 for true, 0 for false.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                // Binder's interface-query code (IBinder.INTERFACE_TRANSACTION). It answers with
                // the descriptor string and, unlike the other cases, checks no token.
                case 1598968902:
                    reply.writeString("com.yuntongxun.ecsdk.core.service.IVoIPServiceCallback");
                    return true;
                default:
                    // Codes not listed here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Implementations may modify callBytes, and for a remote caller the new state is copied back
     * into the caller's object. callBytes may be null.
     */
    void onCallBytes(boolean isReceived, InnerCallBytes callBytes) throws RemoteException;

    void onCallEvent(CallEvents event) throws RemoteException;

    /**
     * One-way across processes: a remote caller does not wait for this method, and exceptions
     * thrown here do not reach it.
     */
    void onDataReceived(String type, byte[] payload) throws RemoteException;

    /**
     * One-way across processes like onDataReceived. frame may be null when the sender passed null.
     */
    void onFrameData(String event, int w, int h, byte[] frame, int yuv, boolean hasDecodeSize) throws RemoteException;

    /**
     * key arrives through an int on the wire and is cast back to char.
     */
    void onKeyPressed(String keys, char key) throws RemoteException;

    void onLogout(String account) throws RemoteException;

    void onMediaChanged(VoipMediaChangedInfo info) throws RemoteException;

    void onNamedValue(String event, int key, String value) throws RemoteException;

    void onNotify(String notify) throws RemoteException;

    void onPositionChanged(String event, int w, int h) throws RemoteException;

    /**
     * Carries no arguments; a remote call sends only the interface token.
     */
    void onReady() throws RemoteException;

    void onRegionChanged(String event, float w, float h, float x, float y) throws RemoteException;

    void onResolutionChanged(int w, int h) throws RemoteException;

    /**
     * One-way across processes; the caller gets no result or exception from it.
     */
    void onSendData(String type, byte[] payload) throws RemoteException;

    void onSizeChanged(String event, int w, int h) throws RemoteException;

    /**
     * One-way across processes. snapshot and rect may each be null, independently of each other.
     */
    void onSnapshot(String event, Bitmap snapshot, Rect rect) throws RemoteException;

    void onStatsUpdate(int type, int value) throws RemoteException;

    void onStatusChanged(String event, int status) throws RemoteException;

    void onStringPair(String event, String value) throws RemoteException;

    void onVideoRatio(VideoRatio videoRatio) throws RemoteException;

    void onVideoSize(int w, int h) throws RemoteException;

    void onAlias(String event, String value) throws RemoteException;

    /**
     * The only method declared here that returns a value; a remote caller blocks until it returns.
     */
    boolean isSupported(String type) throws RemoteException;
}
