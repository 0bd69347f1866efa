/*
 * Defines a Binder interface for a chat service, with both ends of its wire protocol: Stub runs
 * where the methods are implemented, and Proxy2 runs in the caller, turning each method call into
 * a numbered transaction. asInterface picks between the two. It returns the local object when the
 * binder lives in the same process and wraps a remote binder in Proxy2 otherwise. Each proxy
 * method writes the interface token and then its arguments in a fixed order, and Stub.onTransact
 * reads them back in that same order, so the two sides must change together. Messages travel both
 * ways: the service's copy is written into the reply and read back into the caller's object.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.Parameters;

/**
 * Every method declares RemoteException, which a proxy call can throw when the transaction to the
 * other process fails or the service reports an exception.
 */
public abstract interface IChatService extends IInterface
{
	String sendMessage(ECMessage message) throws RemoteException;

	String configure(Parameters parameters) throws RemoteException;

	String queryValue(String paramString) throws RemoteException;

	String queryValueByType(String paramString, int type) throws RemoteException;

	String queryPair(String paramString1, String paramString2) throws RemoteException;

	String queryPairWithType(String paramString1, String paramString2, int type) throws RemoteException;

	String queryValueWithFlag(String paramString, boolean flag) throws RemoteException;

	String sendMessageWithFlag(boolean flag, ECMessage message) throws RemoteException;

	void setState(int state) throws RemoteException;

	void registerListener(RemoteUrlTarget remoteurlTarget) throws RemoteException;

	String queryByName(String name) throws RemoteException;

	void unregisterListener(RemoteUrlTarget remoteurlTarget) throws RemoteException;

	boolean isConnected() throws RemoteException;

	void disconnect() throws RemoteException;

	String getSessionId() throws RemoteException;

	String getUserId() throws RemoteException;

	/**
	 * Service-side base class: a subclass supplies the method bodies, and onTransact unpacks each
	 * incoming parcel, calls the matching method and packs the result.
	 */
	public static abstract class Stub extends Binder
			implements IChatService
	{
		public Stub()
		{
			// Registering this object under the descriptor lets queryLocalInterface on the same
			// binder return it, which asInterface relies on to skip marshalling for in-process
			// callers.
			attachInterface(this, "com.yuntongxun.ecsdk.core.service.IChatService");
		}

		/**
		 * Returns null for a null binder. A binder whose local interface is an IChatService is
		 * cast and used directly. Any other binder is wrapped in a Proxy2 that marshals every
		 * call.
		 */
		public static IChatService asInterface(IBinder binder)
		{
			IChatService local;
			if (binder == null)
				local = null;
			else {
				IInterface localIInterface = binder.queryLocalInterface("com.yuntongxun.ecsdk.core.service.IChatService");
				// The instanceof test keeps a local object registered under the same descriptor
				// but of another type from being cast; such a binder falls through to the proxy.
				if ((localIInterface != null) && ((localIInterface instanceof IChatService)))
					local = (IChatService)localIInterface;
				else
					local = new IChatService.Stub.Proxy2(binder);
			}
			return local;
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException
		{
			// i stays 0 unless case 4 finds the service connected, so the boolean goes over the
			// wire as the int 1 or 0.
			int i = 0;
			boolean flag;
			switch (code)
			{
				// Codes not listed here go to Binder's own handling, whose result is returned
				// unchanged.
				default:
					flag = super.onTransact(code, data, reply, flags);
					return flag;
				case 1:
				    // Rejects the parcel unless its leading token matches the descriptor the proxy
				    // writes, before any argument is read.
				    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
                    ECMessage message;
                    // A leading int 0 marks a null message; any other value means the message's
                    // fields follow in the parcel.
                    if (data.readInt() != 0)
                    {
                        message = ECMessage.CREATOR.createFromParcel(data);
                    }else message = null;
                    String str1 = this.sendMessage(message);
                    // The no-exception marker must precede the result, because the proxy calls
                    // readException before reading anything else.
                    reply.writeNoException();
                    reply.writeString(str1);
                    // After the result string, the message goes back prefixed by 1 and written
                    // with the return-value flag, so changes the service made reach the caller's
                    // object; 0 means nothing follows.
                    if (message != null)
                    {
                        reply.writeInt(1);
                        message.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }else reply.writeInt(0);
                    flag = true;
				    break;
				case 2:
					data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
					String str2 = queryValue(data.readString());
					reply.writeNoException();
					reply.writeString(str2);
					flag = true;
					break;
				case 3:
					data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
					String str3 = queryValueByType(data.readString(), data.readInt());
					reply.writeNoException();
					reply.writeString(str3);
					flag = true;
					break;
				case 4:
					data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
					boolean bool = isConnected();
					reply.writeNoException();
					if (bool)
						i = 1;
					reply.writeInt(i);
					flag = true;
					break;
				case 5:
					data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
					String str12 = queryByName(data.readString());
					reply.writeNoException();
					reply.writeString(str12);
					flag = true;
					break;
				case 6:
					data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
					disconnect();
					reply.writeNoException();
					flag = true;
					break;
				case 7:
					data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
					// The flag int comes before the message's presence marker, matching the write
					// order in the proxy's sendMessageWithFlag.
					boolean bool1 = data.readInt() != 0;
					ECMessage localSuperMessage;
					if (data.readInt() != 0)
					{
						localSuperMessage = ECMessage.CREATOR.createFromParcel(data);
					}else localSuperMessage = null;
					String str11 = this.sendMessageWithFlag(bool1, localSuperMessage);
					reply.writeNoException();
					reply.writeString(str11);
					if (localSuperMessage != null)
					{
						reply.writeInt(1);
						localSuperMessage.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					}else reply.writeInt(0);
					flag = true;
					break;
				// Unlike the other codes, this one checks no token in data; it only writes the
				// descriptor string into the reply.
				case 1598968902:
					// Interface transaction: reply with the descriptor
					reply.writeString("com.yuntongxun.ecsdk.core.service.IChatService");
					flag = true;
					break;
				case 8:
					String str10;
				    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
                    Parameters parameters;
                    // Same null-marker scheme as for messages, but configure sends nothing back
                    // besides the result string, so changes to parameters do not reach the caller.
                    if (data.readInt()!=0){
                        parameters = Parameters.CREATOR.createFromParcel(data);
                    }else {
                        parameters = null;
                    }
                    str10 = configure(parameters);
                    reply.writeNoException();
				    reply.writeString(str10);
				    flag = true;
				    break;
				case 9:
					data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
					// The listener arrives as a binder, and asInterface turns it into a
					// RemoteUrlTarget, so a listener from another process is called through its
					// own proxy; a null binder yields null.
					registerListener(RemoteUrlTarget.Stub.asInterface(data.readStrongBinder()));
					reply.writeNoException();
					flag = true;
					break;
				case 10:
				    data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
                    unregisterListener(RemoteUrlTarget.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    flag = true;
				    break;
				case 11:
					data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
                    String str9 = queryPair(data.readString(), data.readString());
                    reply.writeNoException();
				    reply.writeString(str9);
				    flag = true;
				    break;
				case 12:
					data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
					String str8 = queryPairWithType(data.readString(), data.readString(), data.readInt());
					reply.writeNoException();
					reply.writeString(str8);
					flag = true;
					break;
				case 13:
					data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
					String str7 = data.readString();
					// Any nonzero int is read as true, matching the 1 or 0 the proxy writes.
					boolean bool5 = data.readInt() != 0 ? true : false;
					String str6 = queryValueWithFlag(str7, bool5);
					reply.writeNoException();
					reply.writeString(str6);
					flag = true;
					break;
				case 14:
					data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
					String str5 = getSessionId();
					reply.writeNoException();
					reply.writeString(str5);
					flag = true;
					break;
				case 15:
					data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
					// The int is passed through as is; no range check happens on this side.
					setState(data.readInt());
					reply.writeNoException();
					flag = true;
					break;
				case 16:
					data.enforceInterface("com.yuntongxun.ecsdk.core.service.IChatService");
					String str4 = getUserId();
					reply.writeNoException();
					reply.writeString(str4);
					flag = true;
					break;
			}
			// Every listed code sets flag to true, telling Binder the transaction was handled.
			return flag;
		}

		/**
		 * Client side. For each call it obtains a request parcel and a reply parcel, transacts
		 * synchronously and recycles both in finally, even when the call throws.
		 */
		private static final class Proxy2
				implements IChatService
		{
			private IBinder remote;

			Proxy2(IBinder remote)
			{
				this.remote = remote;
			}

			@Override
			public final IBinder asBinder()
			{
				// Returning the remote binder lets this proxy be passed on to other calls as the
				// same service object.
				return this.remote;
			}

			@Override
			public final String sendMessage(ECMessage message)
					throws RemoteException
			{
				String str1;
				Parcel parcel1 = Parcel.obtain();
				Parcel parcel2 = Parcel.obtain();
				try {
					parcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					// Writes 1 followed by the message, or a lone 0 for null, which is the form
					// case 1 of onTransact expects.
					if (message != null) {
					    parcel1.writeInt(1);
					    message.writeToParcel(parcel1, 0);
					}else parcel1.writeInt(0);

					// Flags 0 make this a blocking call that waits for the reply. The code 1 must
					// match the case that reads these arguments in onTransact.
					this.remote.transact(1, parcel1, parcel2, 0);
					// Rethrows an exception the service reported in place of the no-exception
					// marker, before any result is read.
					parcel2.readException();
					str1 = parcel2.readString();
					// A nonzero marker means the service wrote its copy of the message back, and
					// readFromParcel overwrites the caller's object with it; the reads follow the
					// write order in case 1.
					int i = parcel2.readInt();
					if (i != 0)
					{
						message.readFromParcel(parcel2);
					}
				} finally {
					parcel2.recycle();
					parcel1.recycle();
				}
				return str1;
			}

			@Override
			public final String queryValue(String paramString)
					throws RemoteException
			{
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					localParcel1.writeString(paramString);
					this.remote.transact(2, localParcel1, localParcel2, 0);
					localParcel2.readException();
					String str = localParcel2.readString();
					return str;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public final String queryValueByType(String paramString, int type)
					throws RemoteException
			{
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					localParcel1.writeString(paramString);
					localParcel1.writeInt(type);
					this.remote.transact(3, localParcel1, localParcel2, 0);
					localParcel2.readException();
					String str = localParcel2.readString();
					return str;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public final boolean isConnected()
					throws RemoteException
			{
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					this.remote.transact(4, localParcel1, localParcel2, 0);
					localParcel2.readException();
					int i = localParcel2.readInt();
					// Any nonzero int counts as true, which covers the 1 the stub writes for a
					// connected service.
					return i != 0;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public final String queryByName(String name)
					throws RemoteException
			{
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					localParcel1.writeString(name);
					this.remote.transact(5, localParcel1, localParcel2, 0);
					localParcel2.readException();
					String str = localParcel2.readString();
					return str;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public final void disconnect()
					throws RemoteException
			{
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					// No result is read, but readException still surfaces any failure the service
					// reported.
					this.remote.transact(6, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public final String sendMessageWithFlag(boolean flag, ECMessage message)
					throws RemoteException
			{
				String str;
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					// The boolean goes first as 1 or 0, before the message marker, as case 7 reads
					// it.
					localParcel1.writeInt(flag ? 1 : 0);
					if (message != null) {
					    localParcel1.writeInt(1);
					    message.writeToParcel(localParcel1, 0);
					}else localParcel1.writeInt(0);

					this.remote.transact(7, localParcel1, localParcel2, 0);
					localParcel2.readException();
					str = localParcel2.readString();
					// Same write-back as sendMessage: after the string, a nonzero marker means the
					// message's fields follow and are read into the caller's object.
					int j = localParcel2.readInt();
					if (j != 0)
					{
						message.readFromParcel(localParcel2);
					}
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
				return str;
			}

			@Override
			public final String configure(Parameters parameters)
					throws RemoteException
			{
				String str;
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					// Parameters use the same 1-or-0 presence marker as messages. Only the result
					// string is read back, matching case 8.
					if (parameters != null) {
					    localParcel1.writeInt(1);
					    parameters.writeToParcel(localParcel1, 0);
					}else localParcel1.writeInt(0);

					this.remote.transact(8, localParcel1, localParcel2, 0);
					localParcel2.readException();
					str = localParcel2.readString();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
				return str;
			}

			@Override
			public final void registerListener(RemoteUrlTarget remoteurlTarget)
					throws RemoteException
			{
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					// A null listener is sent as a null binder, which the stub's asInterface turns
					// back into null before calling registerListener.
					IBinder localIBinder = remoteurlTarget != null ? remoteurlTarget.asBinder() : null;
					localParcel1.writeStrongBinder(localIBinder);
					this.remote.transact(9, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public final void unregisterListener(RemoteUrlTarget remoteurlTarget)
					throws RemoteException
			{
				Parcel localParcel1;
				localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					// The listener's binder is sent the same way as in registerListener, so the
					// service receives the binder of the listener object passed here.
					IBinder localIBinder = remoteurlTarget != null ? remoteurlTarget.asBinder() : null;
					localParcel1.writeStrongBinder(localIBinder);
					this.remote.transact(10, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public final String queryPair(String paramString1, String paramString2)
					throws RemoteException
			{
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					localParcel1.writeString(paramString1);
					localParcel1.writeString(paramString2);
					this.remote.transact(11, localParcel1, localParcel2, 0);
					localParcel2.readException();
					String str = localParcel2.readString();
					return str;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public final String queryPairWithType(String paramString1, String paramString2, int type)
					throws RemoteException
			{
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					localParcel1.writeString(paramString1);
					localParcel1.writeString(paramString2);
					// The order is string, string, int, matching the reads in case 12 of
					// onTransact; swapping the two strings here would swap them on the service
					// side.
					localParcel1.writeInt(type);
					this.remote.transact(12, localParcel1, localParcel2, 0);
					localParcel2.readException();
					String str = localParcel2.readString();
					return str;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public final String queryValueWithFlag(String paramString, boolean flag)
					throws RemoteException
			{
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					localParcel1.writeString(paramString);
					int i;
					// The boolean is sent as 1 or 0, which case 13 turns back into true or false.
					if (flag){
						i = 1;
					}else{
						i = 0;
					}
					localParcel1.writeInt(i);
					this.remote.transact(13, localParcel1, localParcel2, 0);
					localParcel2.readException();
					String str = localParcel2.readString();
					return str;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public final String getSessionId()
					throws RemoteException
			{
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					// No arguments follow the token; the reply holds only the exception marker and
					// the session string.
					this.remote.transact(14, localParcel1, localParcel2, 0);
					localParcel2.readException();
					String str = localParcel2.readString();
					return str;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public final void setState(int state)
					throws RemoteException
			{
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					localParcel1.writeInt(state);
					// The state int is the only argument and is read back by case 15 unchanged.
					this.remote.transact(15, localParcel1, localParcel2, 0);
					localParcel2.readException();
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}

			@Override
			public final String getUserId()
					throws RemoteException
			{
				Parcel localParcel1 = Parcel.obtain();
				Parcel localParcel2 = Parcel.obtain();
				try {
					localParcel1.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IChatService");
					// As with getSessionId, only the token is sent and a single string is read
					// after the exception check.
					this.remote.transact(16, localParcel1, localParcel2, 0);
					localParcel2.readException();
					String str = localParcel2.readString();
					return str;
				} finally {
					localParcel2.recycle();
					localParcel1.recycle();
				}
			}
		}
	}
}
