/*
 * Declares a VoIP setup and call-control contract that is called across process boundaries through
 * Android Binder. A caller turns an IBinder into this interface with Stub.asInterface. That
 * returns the service object directly when it lives in the same process, or wraps the binder in
 * Proxy otherwise. Each Proxy method writes an interface token and its arguments into a Parcel in
 * a fixed order, sends it under a numeric transaction code, then reads an exception marker and the
 * result. Stub.onTransact on the service side reads the same fields in the same order, calls the
 * concrete implementation and writes the reply. The descriptor string and the TRANSACTION_ codes
 * are the state both sides must agree on.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.CallStatisticsInfo;
import com.yuntongxun.ecsdk.CameraInfo;
import com.yuntongxun.ecsdk.NetworkStatistic;
import com.yuntongxun.ecsdk.VoIPCallUserInfo;

/**
 * Every method can throw RemoteException because a remote call can fail when the service process
 * dies or the transaction cannot be delivered. A local implementation reached through asInterface
 * is called as a plain Java method with no parceling.
 */
public interface IVoIPSetupService extends IInterface {

	/**
	 * On the wire this is an int flag (1 or 0) followed by two strings. removeConfig uses exactly
	 * the same layout, so the service tells the two apart only by transaction code.
	 */
	void applyConfig(boolean needSave, String key, String callName) throws RemoteException;

	void removeConfig(boolean needSave, String key, String callName) throws RemoteException;

	void setBoolParam(String key, boolean boolValue) throws RemoteException;

	/**
	 * The int result is whatever status the service implementation returns; the Proxy reads it
	 * from the reply only after readException has passed.
	 */
	int setFloatParam(String key, float floatValue) throws RemoteException;

	/**
	 * Same argument layout as setFloatParam (a string, then a float) but sent under its own
	 * transaction code.
	 */
	int adjustFloatParam(String key, float floatValue) throws RemoteException;

	int setStringParam(String key, String stringValue) throws RemoteException;

	/**
	 * Differs from setFlaggedParam only by the trailing count int, and each is sent under its own
	 * transaction code (3 here, 42 there).
	 */
	int setFlaggedParams(String key, boolean value, int level, int count) throws RemoteException;

	int setFlaggedParam(String key, boolean value, int level) throws RemoteException;

	int setFlaggedStringParam(String key, boolean value, String params) throws RemoteException;

	String queryWithArgs(String key, String value, String needCheckCmd) throws RemoteException;

	String queryByCode(int key, String code, String needCheckCmd) throws RemoteException;

	/**
	 * Both booleans travel as ints, contentValue first and then runItem; the service returns one
	 * string.
	 */
	String getStatusString(boolean contentValue, boolean runItem) throws RemoteException;

	int setSwitch(boolean switchVar) throws RemoteException;

	int setConfig(boolean isImp, String key, int type, String args) throws RemoteException;

	void setVolume(float fvolume) throws RemoteException;

	/**
	 * The six values are written and read in declaration order: three ints, a string, a boolean as
	 * an int, then a float.
	 */
	void startSession(int codec, int mobileConnectize, int maxConnectSize, String codeList, boolean autoDown, float defaultFector) throws RemoteException;

	/**
	 * A null callUserInfo is allowed: the Proxy sends a 0 presence marker, and the Stub then hands
	 * null to the implementation.
	 */
	void setCallUserInfo(VoIPCallUserInfo callUserInfo) throws RemoteException;

	String getState() throws RemoteException;

	boolean isInitialized() throws RemoteException;

	boolean isRunning() throws RemoteException;

	String getValueByKey(String key) throws RemoteException;

	int getIntByKey(String key) throws RemoteException;

	int checkStringParam(String key, String value) throws RemoteException;

	int releaseKey(String key) throws RemoteException;

	int releaseKeyPair(String key, String name) throws RemoteException;

	int getCodeByKey(String key) throws RemoteException;

	String getName() throws RemoteException;

	void stop() throws RemoteException;

	boolean hasFeature(String key) throws RemoteException;

	String getFeatureValue(String key) throws RemoteException;

	/**
	 * The array crosses the boundary as a typed array, so the caller can receive null, an empty
	 * array, or null elements if the service returned them.
	 */
	CameraInfo[] getCameraInfos() throws RemoteException;

	int getLevel() throws RemoteException;

	boolean isSupported(String key) throws RemoteException;

	int getCount() throws RemoteException;

	void setSize(int w, int h) throws RemoteException;

	/**
	 * Returns null when the service returns null, because the reply carries a presence int ahead
	 * of the object.
	 */
	NetworkStatistic getNetworkStatistic(String strNetType) throws RemoteException;

	int getMode() throws RemoteException;

	int setAudioEnabled(boolean flag) throws RemoteException;

	void setMode(int model) throws RemoteException;

	void setVideoEnabled(boolean flag) throws RemoteException;

	/**
	 * Like getNetworkStatistic, a null result survives the call through a leading 0 presence int.
	 */
	CallStatisticsInfo getCallStatistics(String args, boolean full) throws RemoteException;

	String getTag() throws RemoteException;

	/**
	 * Service-side base class: a concrete service extends Stub, implements the interface methods,
	 * and returns this object from its onBind so that clients receive a Binder whose onTransact
	 * routes incoming calls to those methods.
	 */
	abstract class Stub extends Binder implements IVoIPSetupService {
		public Stub() {
			// Registers this object under the descriptor so that queryLocalInterface in
			// asInterface can find it when client and service share a process.
			this.attachInterface(this, "com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
		}

		/**
		 * Client-side entry point: converts a binder received from bindService or elsewhere into a
		 * usable IVoIPSetupService.
		 */
		public static IVoIPSetupService asInterface(IBinder iBinder) {

			// A null binder gives a null result rather than a Proxy, so callers must check for
			// null before making calls.
			if (iBinder == null) {
				return null;
			}

			// Non-null only when the binder is this process's own Stub registered under the same
			// descriptor; calls then go straight to the implementation and arguments are passed by
			// reference, not copied through a Parcel.
			IInterface rInterface = iBinder.queryLocalInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
			if (rInterface != null && rInterface instanceof IVoIPSetupService) {
				return (IVoIPSetupService) rInterface;
			}
			// Remote case: a fresh Proxy is built on each call, and all Proxies for the same
			// binder share the same remote endpoint.
			return new IVoIPSetupService.Stub.Proxy(iBinder);
		}

		@Override
		public IBinder asBinder() {
			// The Stub is itself the Binder, so it returns itself as the transport object.
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

			switch (code) {

			// The built-in descriptor probe: it only writes the descriptor string and skips
			// enforceInterface because the request carries no token.
			case INTERFACE_TRANSACTION: {
				reply.writeString("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				return true;
			}

			case TRANSACTION_setSwitch: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				// Booleans travel as ints, and any nonzero value reads as true here; the Proxy
				// writes 1 or 0.
				int stateCode = this.setSwitch(data.readInt() != 0);
				// The no-exception marker must come before the result, because the Proxy's
				// readException consumes it first and only then reads the int.
				reply.writeNoException();
				reply.writeInt(stateCode);
				return true;
			}

			case TRANSACTION_setVolume: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				this.setVolume(data.readFloat());
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_setFlaggedParams: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				// Java evaluates arguments left to right, so the reads map to key, value, level,
				// count in the order the Proxy wrote them; for setFlaggedParams("k", true, 2, 5)
				// the parcel holds "k", 1, 2, 5.
				int stateCode = this.setFlaggedParams(data.readString(), data.readInt() != 0, data.readInt(), data.readInt());
				reply.writeNoException();
				reply.writeInt(stateCode);
				return true;
			}

			// This code is named setFloatParams but dispatches to setFloatParam; the Proxy uses
			// the same constant, so the two sides match.
			case TRANSACTION_setFloatParams: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				int mRet = this.setFloatParam(data.readString(), data.readFloat());
				reply.writeNoException();
				reply.writeInt(mRet);
				return true;
			}

			case TRANSACTION_adjustFloatParam: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				// Reads the same string-then-float layout as setFloatParam, and only the case
				// label decides which method runs.
				int mRet = this.adjustFloatParam(data.readString(), data.readFloat());
				reply.writeNoException();
				reply.writeInt(mRet);
				return true;
			}

			case TRANSACTION_setAudioEnabled: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				int stateCode = this.setAudioEnabled(data.readInt() != 0);
				reply.writeNoException();
				reply.writeInt(stateCode);
				return true;
			}

			case TRANSACTION_queryWithArgs: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				// The three readString calls fill key, value and needCheckCmd in order; a null
				// written by the Proxy comes back as null.
				String mResultValue = this.queryWithArgs(data.readString(), data.readString(), data.readString());
				reply.writeNoException();
				reply.writeString(mResultValue);
				return true;
			}

			case TRANSACTION_queryByCode: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				// The int comes first and then two strings, matching the order in which the
				// Proxy's queryByCode writes code, validateValue and needCheckCmd.
				String mStateString = this.queryByCode(data.readInt(), data.readString(), data.readString());
				reply.writeNoException();
				reply.writeString(mStateString);
				return true;
			}

			case TRANSACTION_getState: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				String mResultValue = this.getState();
				reply.writeNoException();
				reply.writeString(mResultValue);
				return true;
			}

			case TRANSACTION_setSize: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				// Width is read before height; swapping the reads on either side would transpose
				// the size.
				this.setSize(data.readInt(), data.readInt());
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_isInitialized: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				boolean initState = this.isInitialized();
				reply.writeNoException();
				// A boolean result is sent as 1 or 0, and the Proxy turns any nonzero int back
				// into true.
				reply.writeInt(initState ? 1 : 0);
				return true;
			}

			case TRANSACTION_isRunning: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				boolean initState = this.isRunning();
				reply.writeNoException();
				reply.writeInt(initState ? 1 : 0);
				return true;
			}

			case TRANSACTION_setConfig: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				// The layout is flag-as-int, string, int, string, matching setConfig's parameter
				// order.
				int stateCode = this.setConfig(data.readInt() != 0, data.readString(), data.readInt(), data.readString());
				reply.writeNoException();
				reply.writeInt(stateCode);
				return true;
			}

			case TRANSACTION_getName: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				String name = this.getName();
				reply.writeNoException();
				reply.writeString(name);
				return true;
			}

			case TRANSACTION_stop: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				this.stop();
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_getValueByKey: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				String configValue = this.getValueByKey(data.readString());
				reply.writeNoException();
				reply.writeString(configValue);
				return true;
			}

			case TRANSACTION_getCameraInfos: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				CameraInfo[] frameSizes = this.getCameraInfos();
				reply.writeNoException();
				// writeTypedArray writes the length (-1 for a null array) and then each element
				// behind a presence marker, which the Proxy's createTypedArray reverses. The flag
				// marks the elements as return values.
				reply.writeTypedArray(frameSizes, CameraInfo.PARCELABLE_WRITE_RETURN_VALUE);
				return true;
			}

			case TRANSACTION_setStringParam: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				int nStateCode = this.setStringParam(data.readString(), data.readString());
				reply.writeNoException();
				reply.writeInt(nStateCode);
				return true;
			}

			// The constant is named getIntParams but the case dispatches to getIntByKey, as the
			// Proxy's getIntByKey expects.
			case TRANSACTION_getIntParams: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				int stateCode = this.getIntByKey(data.readString());
				reply.writeNoException();
				reply.writeInt(stateCode);
				return true;
			}

			case TRANSACTION_releaseKey: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				int stateCode = this.releaseKey(data.readString());
				reply.writeNoException();
				reply.writeInt(stateCode);
				return true;
			}

			case TRANSACTION_getLevel: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				int stateCode = this.getLevel();
				reply.writeNoException();
				reply.writeInt(stateCode);
				return true;
			}

			case TRANSACTION_getCodeByKey: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				int stateCode = this.getCodeByKey(data.readString());
				reply.writeNoException();
				reply.writeInt(stateCode);
				return true;
			}

			case TRANSACTION_getCount: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				int stateCode = this.getCount();
				reply.writeNoException();
				reply.writeInt(stateCode);
				return true;
			}

			case TRANSACTION_startSession: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				// Six reads in a fixed order: codec, mobileConnectize, maxConnectSize, codeList,
				// autoDown as an int, defaultFector. Any change here must be matched in
				// Proxy.startSession.
				this.startSession(data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readInt() != 0, data.readFloat());
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_setCallUserInfo: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				// A leading presence int: 0 yields null, and any other value makes the CREATOR
				// read a VoIPCallUserInfo from the following bytes.
				VoIPCallUserInfo callUserInfo = data.readInt() != 0 ? VoIPCallUserInfo.CREATOR.createFromParcel(data) : null;

				this.setCallUserInfo(callUserInfo);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_applyConfig: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				// applyConfig and removeConfig below read identical layouts, so only the case
				// label picks the method.
				this.applyConfig(data.readInt() != 0, data.readString(), data.readString());
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_removeConfig: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				this.removeConfig(data.readInt() != 0, data.readString(), data.readString());
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_setFlaggedStringParam: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				// Reads a string, a boolean-as-int and a second string, matching the Proxy's write
				// order for key, value, params.
				int stateCode = this.setFlaggedStringParam(data.readString(), data.readInt() != 0, data.readString());
				reply.writeNoException();
				reply.writeInt(stateCode);
				return true;
			}

			case TRANSACTION_hasFeature: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				boolean exist = this.hasFeature(data.readString());
				reply.writeNoException();
				// The feature-existence result returns as 1 or 0 after the no-exception marker.
				reply.writeInt(exist ? 1 : 0);
				return true;
			}

			case TRANSACTION_getFeatureValue: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				String feautreValue = this.getFeatureValue(data.readString());
				reply.writeNoException();
				reply.writeString(feautreValue);
				return true;
			}

			case TRANSACTION_setMode: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				this.setMode(data.readInt());
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_setBoolParam: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				this.setBoolParam(data.readString(), data.readInt() != 0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_isSupported: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				boolean initState = this.isSupported(data.readString());
				reply.writeNoException();
				reply.writeInt(initState ? 1 : 0);
				return true;
			}

			case TRANSACTION_getCallStatistics: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				CallStatisticsInfo callStatisticsInfo = this.getCallStatistics(data.readString(), data.readInt() != 0);
				reply.writeNoException();
				// A presence marker precedes the object so that a null statistics result can be
				// sent; the Proxy checks this int before calling the CREATOR.
				if (callStatisticsInfo != null) {
					reply.writeInt(1);
					callStatisticsInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}

				return true;
			}

			case TRANSACTION_getNetworkStatistic: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				NetworkStatistic networkStatistic = this.getNetworkStatistic(data.readString());
				reply.writeNoException();
				if (networkStatistic != null) {
					reply.writeInt(1);
					// Same null-handling scheme as getCallStatistics: 1 then the object, or a lone
					// 0.
					networkStatistic.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}

				return true;
			}

			case TRANSACTION_getStatusString: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				// The first int read becomes contentValue and the second runItem, matching the
				// Proxy's write order.
				String infoString = this.getStatusString(data.readInt() != 0, data.readInt() != 0);
				reply.writeNoException();
				reply.writeString(infoString);
				return true;
			}

			case TRANSACTION_setVideoEnabled: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				this.setVideoEnabled(data.readInt() != 0);
				reply.writeNoException();
				return true;
			}

			case TRANSACTION_getMode: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				int mode = this.getMode();
				reply.writeNoException();
				reply.writeInt(mode);
				return true;
			}

			case TRANSACTION_checkStringParam: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				int stateCode = this.checkStringParam(data.readString(), data.readString());
				reply.writeNoException();
				reply.writeInt(stateCode);
				return true;
			}

			case TRANSACTION_releaseKeyPair: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				int stateCode = this.releaseKeyPair(data.readString(), data.readString());
				reply.writeNoException();
				reply.writeInt(stateCode);
				return true;
			}

			case TRANSACTION_getTag: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				String tagName = this.getTag();
				reply.writeNoException();
				reply.writeString(tagName);
				return true;
			}

			case TRANSACTION_setFlaggedParam: {
				data.enforceInterface("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
				int stateCode = this.setFlaggedParam(data.readString(), data.readInt() != 0, data.readInt());
				reply.writeNoException();
				reply.writeInt(stateCode);
				return true;
			}
			}

			// Codes that no case matches fall through to Binder's own handling instead of being
			// treated as handled here.
			return super.onTransact(code, data, reply, flags);

		}

		private static final class Proxy implements IVoIPSetupService {

			/**
			 * The remote endpoint handed to asInterface; it is set once in the constructor and
			 * every transaction goes through it.
			 */
			private IBinder binder;

			Proxy(IBinder iBinder) {
				this.binder = iBinder;
			}

			@Override
			public IBinder asBinder() {
				// Returns the remote binder rather than this Proxy, so identity checks and death
				// links act on the real endpoint.
				return this.binder;
			}

			@Override
			public int setSwitch(boolean switchVar) throws RemoteException {
				// Parcels come from a shared pool, which is why both are recycled in the finally
				// block even when transact or readException throws.
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					// The token must be the first thing written; the Stub's enforceInterface reads
					// it before any argument.
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeInt(switchVar ? 1 : 0);
					// Blocks the calling thread until the service's onTransact returns. A dead
					// remote process surfaces here as RemoteException.
					this.binder.transact(TRANSACTION_setSwitch, localParcel1, localParcel2, 0);
					// Rethrows any exception the service side recorded in the reply, so that it is
					// never misread as a result value.
					localParcel2.readException();
					return localParcel2.readInt();
				} finally {
					// Recycling in finally returns both parcels to the pool on every path; reading
					// either parcel after this point is not valid.
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public void setVolume(float volume) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					// The float volume is the only argument and is read back by the Stub with
					// readFloat.
					localParcel1.writeFloat(volume);
					this.binder.transact(TRANSACTION_setVolume, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public void setMode(int mode) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					// The mode int is sent unchanged; the method returns nothing but still waits
					// for the reply and checks it for an exception.
					localParcel1.writeInt(mode);
					this.binder.transact(TRANSACTION_setMode, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public void setVideoEnabled(boolean flag) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					// The boolean is sent as 1 or 0, which the Stub compares against zero.
					localParcel1.writeInt(flag ? 1 : 0);
					this.binder.transact(TRANSACTION_setVideoEnabled, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public void setSize(int w, int h) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeInt(w);
					// Height follows width, and the Stub reads them in that same order.
					localParcel1.writeInt(h);
					this.binder.transact(TRANSACTION_setSize, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public void startSession(int codec, int mobileConnectize, int maxConnectSize, String codeList, boolean autoDown, float defaultFector) throws RemoteException {

				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeInt(codec);
					localParcel1.writeInt(mobileConnectize);
					localParcel1.writeInt(maxConnectSize);
					localParcel1.writeString(codeList);
					localParcel1.writeInt(autoDown ? 1 : 0);
					// Example: startSession(1, 2, 3, "a", true, 0.5f) writes 1, 2, 3, "a", 1,
					// 0.5f, and the Stub's six reads consume them in that order.
					localParcel1.writeFloat(defaultFector);
					this.binder.transact(TRANSACTION_startSession, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public void setCallUserInfo(VoIPCallUserInfo callUserInfo) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					// A presence int of 1 or 0 lets null cross the boundary; the Stub only calls
					// the CREATOR when it sees a nonzero value.
					if (callUserInfo != null) {
						localParcel1.writeInt(1);
						// Flags 0 here, because this object is an argument and not a return value.
						callUserInfo.writeToParcel(localParcel1, 0);
					} else {
						localParcel1.writeInt(0);
					}

					this.binder.transact(TRANSACTION_setCallUserInfo, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public void setBoolParam(String key, boolean boolValue) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeString(key);
					// The key is written before the boolean, which the Stub reads with readString
					// then readInt.
					localParcel1.writeInt(boolValue ? 1 : 0);
					this.binder.transact(TRANSACTION_setBoolParam, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public int setFloatParam(String key, float floatValue) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeString(key);
					localParcel1.writeFloat(floatValue);
					// Uses the TRANSACTION_setFloatParams code; the Stub maps that code back to
					// setFloatParam.
					this.binder.transact(TRANSACTION_setFloatParams, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return localParcel2.readInt();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public int adjustFloatParam(String key, float floatValue) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeString(key);
					localParcel1.writeFloat(floatValue);
					// The same string-and-float payload as setFloatParam; only the transaction
					// code makes the service run adjustFloatParam.
					this.binder.transact(TRANSACTION_adjustFloatParam, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return localParcel2.readInt();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public int setStringParam(String key, String stringValue) throws RemoteException {

				// The names differ from the other methods, but the pattern is the same: request
				// parcel, reply parcel, token, arguments, transact, exception check, int result.
				Parcel form = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					form.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					form.writeString(key);
					form.writeString(stringValue);
					this.binder.transact(TRANSACTION_setStringParam, form, reply, 0);
					reply.readException();
					return reply.readInt();
				} finally {
					reply.recycle();
					form.recycle();
				}
			}

			@Override
			public int setFlaggedParams(String key, boolean value, int level, int count) throws RemoteException {
				Parcel regisstreForm = Parcel.obtain();
				Parcel regisstreReply = Parcel.obtain();
				try {
					regisstreForm.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					regisstreForm.writeString(key);
					regisstreForm.writeInt(value ? 1 : 0);
					regisstreForm.writeInt(level);
					// The extra count int is what separates this layout from setFlaggedParam,
					// which stops after level.
					regisstreForm.writeInt(count);
					this.binder.transact(TRANSACTION_setFlaggedParams, regisstreForm, regisstreReply, 0);
					regisstreReply.readException();
					return regisstreReply.readInt();
				} finally {
					regisstreReply.recycle();
					regisstreForm.recycle();
				}
			}

			@Override
			public int setFlaggedParam(String key, boolean value, int level) throws RemoteException {
				Parcel regisstreForm = Parcel.obtain();
				Parcel regisstreReply = Parcel.obtain();
				try {
					regisstreForm.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					regisstreForm.writeString(key);
					regisstreForm.writeInt(value ? 1 : 0);
					regisstreForm.writeInt(level);
					// Code 42, distinct from setFlaggedParams' code 3, even though the first three
					// fields match.
					this.binder.transact(TRANSACTION_setFlaggedParam, regisstreForm, regisstreReply, 0);
					regisstreReply.readException();
					return regisstreReply.readInt();
				} finally {
					regisstreReply.recycle();
					regisstreForm.recycle();
				}
			}

			@Override
			public int setFlaggedStringParam(String key, boolean value, String params) throws RemoteException {
				Parcel registreForm = Parcel.obtain();
				Parcel registreReply = Parcel.obtain();
				try {
					registreForm.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					registreForm.writeString(key);
					registreForm.writeInt(value ? 1 : 0);
					// params is written last, after the boolean int, mirroring the Stub's
					// readString, readInt, readString sequence.
					registreForm.writeString(params);
					this.binder.transact(TRANSACTION_setFlaggedStringParam, registreForm, registreReply, 0);
					registreReply.readException();
					return registreReply.readInt();
				} finally {
					registreReply.recycle();
					registreForm.recycle();
				}
			}

			@Override
			public int setAudioEnabled(boolean flag) throws RemoteException {
				Parcel registreForm = Parcel.obtain();
				Parcel registreReply = Parcel.obtain();
				try {
					registreForm.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					// Only the flag is sent, and the service's int status comes back in the reply.
					registreForm.writeInt(flag ? 1 : 0);
					this.binder.transact(TRANSACTION_setAudioEnabled, registreForm, registreReply, 0);
					registreReply.readException();
					return registreReply.readInt();
				} finally {
					registreReply.recycle();
					registreForm.recycle();
				}
			}

			@Override
			public int checkStringParam(String key, String value) throws RemoteException {
				Parcel registreForm = Parcel.obtain();
				Parcel registreReply = Parcel.obtain();
				try {
					registreForm.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					registreForm.writeString(key);
					registreForm.writeString(value);
					this.binder.transact(TRANSACTION_checkStringParam, registreForm, registreReply, 0);
					registreReply.readException();
					return registreReply.readInt();
				} finally {
					registreReply.recycle();
					registreForm.recycle();
				}
			}

			@Override
			public int getIntByKey(String key) throws RemoteException {
				Parcel registreForm = Parcel.obtain();
				Parcel registreReply = Parcel.obtain();
				try {
					registreForm.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					registreForm.writeString(key);
					// Sent under TRANSACTION_getIntParams, which the Stub dispatches to
					// getIntByKey.
					this.binder.transact(TRANSACTION_getIntParams, registreForm, registreReply, 0);
					registreReply.readException();
					return registreReply.readInt();
				} finally {
					registreReply.recycle();
					registreForm.recycle();
				}

			}

			@Override
			public int setConfig(boolean isImp, String key, int type, String args) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					// The boolean is written first, then key, type and args, matching the Stub's
					// read order for setConfig.
					localParcel1.writeInt(isImp ? 1 : 0);
					localParcel1.writeString(key);
					localParcel1.writeInt(type);
					localParcel1.writeString(args);
					this.binder.transact(TRANSACTION_setConfig, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return localParcel2.readInt();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public String queryWithArgs(String key, String value, String needCheckCmd) throws RemoteException {
				Parcel registreForm = Parcel.obtain();
				Parcel registreReply = Parcel.obtain();
				try {
					registreForm.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					registreForm.writeString(key);
					registreForm.writeString(value);
					registreForm.writeString(needCheckCmd);
					this.binder.transact(TRANSACTION_queryWithArgs, registreForm, registreReply, 0);
					registreReply.readException();
					// The string comes back exactly as the service wrote it, so null is a possible
					// result.
					return registreReply.readString();
				} finally {
					registreReply.recycle();
					registreForm.recycle();
				}
			}

			@Override
			public String queryByCode(int code, String validateValue, String needCheckCmd) throws RemoteException {

				Parcel registreForm = Parcel.obtain();
				Parcel registreReply = Parcel.obtain();
				try {
					registreForm.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					// The code is written as an int ahead of the two strings; the Stub's first
					// read is readInt.
					registreForm.writeInt(code);
					registreForm.writeString(validateValue);
					registreForm.writeString(needCheckCmd);
					this.binder.transact(TRANSACTION_queryByCode, registreForm, registreReply, 0);
					registreReply.readException();
					return registreReply.readString();
				} finally {
					registreReply.recycle();
					registreForm.recycle();
				}
			}

			@Override
			public String getState() throws RemoteException {
				Parcel registreForm = Parcel.obtain();
				Parcel registreReply = Parcel.obtain();
				try {
					registreForm.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					// No arguments beyond the token; the reply holds only the exception marker and
					// one string.
					this.binder.transact(TRANSACTION_getState, registreForm, registreReply, 0);
					registreReply.readException();
					return registreReply.readString();
				} finally {
					registreReply.recycle();
					registreForm.recycle();
				}
			}

			@Override
			public boolean isInitialized() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					this.binder.transact(TRANSACTION_isInitialized, localParcel1, localParcel2, 0);
					localParcel2.readException();
					// Any nonzero int from the reply counts as true.
					return localParcel2.readInt() != 0;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public String getValueByKey(String key) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeString(key);
					this.binder.transact(TRANSACTION_getValueByKey, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return localParcel2.readString();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public boolean isSupported(String key) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeString(key);
					this.binder.transact(TRANSACTION_isSupported, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return localParcel2.readInt() != 0;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public int getCount() throws RemoteException {
				Parcel registreForm = Parcel.obtain();
				Parcel registreReply = Parcel.obtain();
				try {
					registreForm.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					this.binder.transact(TRANSACTION_getCount, registreForm, registreReply, 0);
					registreReply.readException();
					return registreReply.readInt();
				} finally {
					registreReply.recycle();
					registreForm.recycle();
				}
			}

			@Override
			public int getCodeByKey(String key) throws RemoteException {
				Parcel registreForm = Parcel.obtain();
				Parcel registreReply = Parcel.obtain();
				try {
					registreForm.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					registreForm.writeString(key);
					this.binder.transact(TRANSACTION_getCodeByKey, registreForm, registreReply, 0);
					registreReply.readException();
					return registreReply.readInt();
				} finally {
					registreReply.recycle();
					registreForm.recycle();
				}
			}

			@Override
			public String getFeatureValue(String key) throws RemoteException {
				Parcel registreForm = Parcel.obtain();
				Parcel registreReply = Parcel.obtain();
				try {
					registreForm.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					registreForm.writeString(key);
					this.binder.transact(TRANSACTION_getFeatureValue, registreForm, registreReply, 0);
					registreReply.readException();
					return registreReply.readString();
				} finally {
					registreReply.recycle();
					registreForm.recycle();
				}
			}

			@Override
			public boolean hasFeature(String key) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeString(key);
					this.binder.transact(TRANSACTION_hasFeature, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return localParcel2.readInt() != 0;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}

			}

			@Override
			public boolean isRunning() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					this.binder.transact(TRANSACTION_isRunning, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return localParcel2.readInt() != 0;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public void stop() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					this.binder.transact(TRANSACTION_stop, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public String getName() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					this.binder.transact(TRANSACTION_getName, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return localParcel2.readString();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public int releaseKey(String key) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeString(key);
					this.binder.transact(TRANSACTION_releaseKey, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return localParcel2.readInt();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public int getLevel() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					this.binder.transact(TRANSACTION_getLevel, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return localParcel2.readInt();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public int releaseKeyPair(String key, String name) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeString(key);
					localParcel1.writeString(name);
					this.binder.transact(TRANSACTION_releaseKeyPair, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return localParcel2.readInt();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public String getTag() throws RemoteException {
				Parcel parcel = Parcel.obtain();
				Parcel localParcelReply = Parcel.obtain();
				try {
					parcel.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					this.binder.transact(TRANSACTION_getTag, parcel, localParcelReply, 0);
					localParcelReply.readException();
					return localParcelReply.readString();
				} finally {
					localParcelReply.recycle();
					parcel.recycle();
				}
			}

			@Override
			public void removeConfig(boolean needSave, String key, String callName) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeInt(needSave ? 1 : 0);
					localParcel1.writeString(key);
					localParcel1.writeString(callName);
					this.binder.transact(TRANSACTION_removeConfig, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}

			}

			@Override
			public void applyConfig(boolean needSave, String key, String callName) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeInt(needSave ? 1 : 0);
					localParcel1.writeString(key);
					localParcel1.writeString(callName);
					this.binder.transact(TRANSACTION_applyConfig, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}

			}

			@Override
			public CameraInfo[] getCameraInfos() throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					this.binder.transact(TRANSACTION_getCameraInfos, localParcel1, localParcel2, 0);
					localParcel2.readException();
					// createTypedArray rebuilds the array with CameraInfo.CREATOR and returns null
					// when the service sent a null array.
					return localParcel2.createTypedArray(CameraInfo.CREATOR);
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}

			}

			@Override
			public String getStatusString(boolean contentValue, boolean runItem) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeInt(contentValue ? 1 : 0);
					localParcel1.writeInt(runItem ? 1 : 0);
					this.binder.transact(TRANSACTION_getStatusString, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return localParcel2.readString();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}

			}

			@Override
			public NetworkStatistic getNetworkStatistic(String strNetType) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeString(strNetType);
					this.binder.transact(TRANSACTION_getNetworkStatistic, localParcel1, localParcel2, 0);
					localParcel2.readException();
					// Reads the presence int first; 0 means the service returned null, otherwise
					// the CREATOR builds the object from the rest of the reply.
					return localParcel2.readInt() != 0 ? NetworkStatistic.CREATOR.createFromParcel(localParcel2) : null;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public CallStatisticsInfo getCallStatistics(String args, boolean full) throws RemoteException {
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					localParcel1.writeString(args);
					localParcel1.writeInt(full ? 1 : 0);
					this.binder.transact(TRANSACTION_getCallStatistics, localParcel1, localParcel2, 0);
					localParcel2.readException();
					// Same presence-marker decoding as getNetworkStatistic, so a null result from
					// the service reaches the caller as null.
					return localParcel2.readInt() != 0 ? CallStatisticsInfo.CREATOR.createFromParcel(localParcel2) : null;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public int getMode() throws RemoteException {

				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IVoIPSetupService");
					this.binder.transact(TRANSACTION_getMode, localParcel1, localParcel2, 0);
					localParcel2.readException();
					return localParcel2.readInt();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

		}

		/**
		 * Transaction codes shared by the Proxy and onTransact; each value must be unique, and
		 * both sides must use the same number for a given method. The numbering starts at 1, the
		 * value of IBinder.FIRST_CALL_TRANSACTION, so these codes do not collide with Binder's
		 * reserved codes such as INTERFACE_TRANSACTION.
		 */
		private static final int TRANSACTION_setSwitch = 1;
		private static final int TRANSACTION_setVolume = 2;
		private static final int TRANSACTION_setFlaggedParams = 3;
		private static final int TRANSACTION_setFloatParams = 4;
		private static final int TRANSACTION_adjustFloatParam = 5;
		private static final int TRANSACTION_setAudioEnabled = 6;
		private static final int TRANSACTION_queryWithArgs = 7;
		private static final int TRANSACTION_queryByCode = 8;
		private static final int TRANSACTION_getState = 9;
		private static final int TRANSACTION_setSize = 10;
		private static final int TRANSACTION_isInitialized = 11;
		private static final int TRANSACTION_isRunning = 12;
		private static final int TRANSACTION_setConfig = 13;
		private static final int TRANSACTION_getName = 14;
		private static final int TRANSACTION_stop = 15;
		private static final int TRANSACTION_getValueByKey = 16;
		private static final int TRANSACTION_getCameraInfos = 17;
		private static final int TRANSACTION_setStringParam = 18;
		private static final int TRANSACTION_getIntParams = 19;
		private static final int TRANSACTION_releaseKey = 20;
		private static final int TRANSACTION_getLevel = 21;
		private static final int TRANSACTION_getCodeByKey = 22;
		private static final int TRANSACTION_getCount = 23;
		private static final int TRANSACTION_startSession = 24;
		private static final int TRANSACTION_setCallUserInfo = 25;
		private static final int TRANSACTION_applyConfig = 26;
		private static final int TRANSACTION_removeConfig = 27;
		private static final int TRANSACTION_setFlaggedStringParam = 28;
		private static final int TRANSACTION_hasFeature = 29;
		private static final int TRANSACTION_getFeatureValue = 30;
		private static final int TRANSACTION_setMode = 31;
		private static final int TRANSACTION_setBoolParam = 32;
		private static final int TRANSACTION_isSupported = 33;
		private static final int TRANSACTION_getCallStatistics = 34;
		private static final int TRANSACTION_getNetworkStatistic = 35;
		private static final int TRANSACTION_getStatusString = 36;
		private static final int TRANSACTION_setVideoEnabled = 37;
		private static final int TRANSACTION_getMode = 38;
		private static final int TRANSACTION_checkStringParam = 39;
		private static final int TRANSACTION_releaseKeyPair = 40;
		private static final int TRANSACTION_getTag = 41;
		private static final int TRANSACTION_setFlaggedParam = 42;

	}

}
