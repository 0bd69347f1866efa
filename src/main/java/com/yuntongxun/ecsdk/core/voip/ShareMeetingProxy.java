/*
 * Defines a cross-process interface of string and int queries, plus listener registration and a
 * timeout setter, and carries each call over Android Binder. A caller turns an IBinder into the
 * interface with Stub.asInterface, which returns either a local implementation or a Proxy wrapping
 * the binder. The Proxy writes an interface token and the arguments into a Parcel, sends them
 * under a fixed transaction code, then reads back an exception marker and the result. On the
 * receiving side, Stub.onTransact checks the token, reads the arguments back in the same order,
 * calls the abstract method a subclass supplies and writes the reply. Parcels carry no field names
 * or types, so each transaction code and argument order must match exactly on both sides.
 */
package com.yuntongxun.ecsdk.core.voip;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Contract shared by the receiving Stub subclass and the caller-side Proxy. Every method declares
 * RemoteException because on the Proxy path the call crosses a process boundary and can fail in
 * transport.
 */
public interface ShareMeetingProxy extends IInterface
{
  /**
   * Sent as transaction 35 with two strings then three ints. The reply carries an int rather than
   * a string.
   */
  public abstract int checkMeetingState(String text1, String text2, int number1, int number2, int number3)
    throws RemoteException;
  
  /**
   * Transaction 34: two strings and an int, answered with an int.
   */
  public abstract int checkRoomAccess(String text1, String text2, int number)
    throws RemoteException;
  
  /**
   * Transaction 33. The wire layout is the same as checkMeetingState, so only the code tells the
   * two apart.
   */
  public abstract int checkShareAccess(String text1, String text2, int number1, int number2, int number3)
    throws RemoteException;
  
  /**
   * Transaction 36. The int sits between the second and third strings, and the reply is an int.
   */
  public abstract int checkShareQuota(String text1, String text2, int number, String text3)
    throws RemoteException;
  
  /**
   * Transaction 37, the highest method code. It has the same layout as checkRoomAccess.
   */
  public abstract int checkUserRight(String text1, String text2, int number)
    throws RemoteException;
  
  /**
   * Transaction 24: one string in, one string out.
   */
  public abstract String getDeviceInfo(String text)
    throws RemoteException;
  
  /**
   * Transaction 23: one string in, one string out.
   */
  public abstract String getMeetingInfo(String text)
    throws RemoteException;
  
  /**
   * Transaction 8. Only the interface token is sent, with no arguments.
   */
  public abstract String getMeetingStatus()
    throws RemoteException;
  
  /**
   * Transaction 7: two strings.
   */
  public abstract String getMemberList(String text1, String text2)
    throws RemoteException;
  
  /**
   * Transaction 28: three strings.
   */
  public abstract String getMemberRole(String text1, String text2, String text3)
    throws RemoteException;
  
  /**
   * Transaction 22: two strings and an int, answered with a string.
   */
  public abstract String getMemberState(String text1, String text2, int number)
    throws RemoteException;
  
  /**
   * Transaction 31: three strings then an int.
   */
  public abstract String getMemberStatus(String text1, String text2, String text3, int number)
    throws RemoteException;
  
  /**
   * Transaction 16: a string, two ints, then a string.
   */
  public abstract String getPageImage(String text1, int number1, int number2, String text2)
    throws RemoteException;
  
  /**
   * Transaction 29: one string.
   */
  public abstract String getRemoteUrl(String text)
    throws RemoteException;
  
  /**
   * Transaction 25: one string.
   */
  public abstract String getRoomInfo(String text)
    throws RemoteException;
  
  /**
   * Transaction 32: two strings and an int.
   */
  public abstract String getRoomMembers(String text1, String text2, int number)
    throws RemoteException;
  
  /**
   * Transaction 13: two strings.
   */
  public abstract String getRoomState(String text1, String text2)
    throws RemoteException;
  
  /**
   * Transaction 9. The boolean travels as an int.
   */
  public abstract String getShareAccess(String text, boolean flag)
    throws RemoteException;
  
  /**
   * Transaction 19: two strings and three ints, the same layout as the check calls but answered
   * with a string.
   */
  public abstract String getShareCount(String text1, String text2, int number1, int number2, int number3)
    throws RemoteException;
  
  /**
   * Transaction 4: eighteen arguments, seven strings and eleven ints interleaved in a fixed order.
   */
  public abstract String getShareDetail(String text1, String text2, String text3, int number1, int number2, int number3, String text4, int number4, int number5, String text5, String text6, String text7, int number6, int number7, int number8, int number9, int number10, int number11)
    throws RemoteException;
  
  /**
   * Transaction 12: four strings, an int, a string, then an int.
   */
  public abstract String getShareExtra(String text1, String text2, String text3, String text4, int number1, String text5, int number2)
    throws RemoteException;
  
  /**
   * Transaction 14: three strings, an int, then a string.
   */
  public abstract String getShareHistory(String text1, String text2, String text3, int number, String text4)
    throws RemoteException;
  
  /**
   * Transaction 30: three strings then an int.
   */
  public abstract String getShareLevel(String text1, String text2, String text3, int number)
    throws RemoteException;
  
  /**
   * Transaction 15: two strings, an int, then a string.
   */
  public abstract String getShareNotice(String text1, String text2, int number, String text3)
    throws RemoteException;
  
  /**
   * Transaction 18: three strings.
   */
  public abstract String getShareOwner(String text1, String text2, String text3)
    throws RemoteException;
  
  /**
   * Transaction 11: two strings then four ints.
   */
  public abstract String getShareRange(String text1, String text2, int number1, int number2, int number3, int number4)
    throws RemoteException;
  
  /**
   * Transaction 6: nineteen arguments. It differs from getShareDetail's layout only by one extra
   * string in the leading group.
   */
  public abstract String getShareRecord(String text1, String text2, String text3, String text4, int number1, int number2, int number3, String text5, int number4, int number5, String text6, String text7, String text8, int number6, int number7, int number8, int number9, int number10, int number11)
    throws RemoteException;
  
  /**
   * Transaction 10: three strings, five ints, then a string.
   */
  public abstract String getShareSnapshot(String text1, String text2, String text3, int number1, int number2, int number3, int number4, int number5, String text4)
    throws RemoteException;
  
  /**
   * Transaction 20: two strings then two ints.
   */
  public abstract String getShareStatus(String text1, String text2, int number1, int number2)
    throws RemoteException;
  
  /**
   * Transaction 17: four strings.
   */
  public abstract String getShareTicket(String text1, String text2, String text3, String text4)
    throws RemoteException;
  
  /**
   * Transaction 5: two strings.
   */
  public abstract String getShareToken(String text1, String text2)
    throws RemoteException;
  
  /**
   * Transaction 21: two strings and an int.
   */
  public abstract String getShareUrl(String text1, String text2, int number)
    throws RemoteException;
  
  /**
   * Transaction 26: one string.
   */
  public abstract String getUserInfo(String text)
    throws RemoteException;
  
  /**
   * Transaction 27: one string.
   */
  public abstract String getUserStatus(String text)
    throws RemoteException;
  
  /**
   * Transaction 1. The listener is sent as its binder, and nothing comes back but the exception
   * marker.
   */
  public abstract void registerListener(ShareMeetingListener listener)
    throws RemoteException;
  
  /**
   * Transaction 3: a string and a long, with no result.
   */
  public abstract void setShareTimeout(String text, long timeout)
    throws RemoteException;
  
  /**
   * Transaction 2. It is encoded exactly like registerListener.
   */
  public abstract void unregisterListener(ShareMeetingListener listener)
    throws RemoteException;

  /**
   * Receiving-side base class. A subclass supplies the interface methods, and onTransact unpacks
   * each incoming Parcel and dispatches to them. The static factory here decides whether callers
   * get a local object or a Proxy.
   */
  public static abstract class Stub extends Binder
  implements ShareMeetingProxy
  {
    /**
     * Converts a binder received from elsewhere into a usable interface object. The caller does
     * not need to know whether the implementation lives in its own process.
     */
    public static ShareMeetingProxy asInterface(IBinder binder)
    {
      // A null binder yields null rather than a Proxy, so callers must handle a null interface.
      if (binder == null)
        return null;
      // Asks the binder for a local object registered under this descriptor. When one exists and
      // implements the interface, calls go straight to that Java object with no Parcel
      // marshalling.
      IInterface localInterface = binder.queryLocalInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
      if ((localInterface != null) && ((localInterface instanceof ShareMeetingProxy)))
        return (ShareMeetingProxy)localInterface;
      // Otherwise every call is marshalled through a Proxy. A new wrapper is built on each
      // asInterface call; none is cached.
      return new Proxy(binder);
    }

    /**
     * Handles each incoming transaction. The code selects the method, data holds the token and
     * arguments in the Proxy's write order, and reply receives the exception marker followed by
     * any result. It returns true for every code it handles.
     */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
    {
      // Holds the string result for the cases that break out of the switch. All of them share the
      // single writeString after it.
      String result;
      // Holds the int result for the check transactions, codes 33 to 37. Those cases write their
      // own reply and return inside the switch.
      int intResult;
      switch (code)
      {
      case 1:
        // Reads the token the Proxy wrote first and throws on a mismatched descriptor, so a Parcel
        // meant for another interface is rejected before any argument is read. It must come before
        // the argument reads because it consumes the head of the Parcel.
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        // The listener arrives as a raw binder and is wrapped by the listener's own
        // Stub.asInterface before being passed on. Void calls write only the no-exception marker.
        registerListener(com.yuntongxun.ecsdk.core.voip.ShareMeetingListener.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case 2:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        unregisterListener(com.yuntongxun.ecsdk.core.voip.ShareMeetingListener.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
      case 3:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        // Parcel fields are untyped, so the reads must mirror the Proxy's writes one for one. Here
        // that means a string then a long, since a long occupies a different width than an int.
        setShareTimeout(data.readString(), data.readLong());
        reply.writeNoException();
        return true;
      case 4:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        // Java evaluates arguments left to right, so these eighteen reads consume the Parcel in
        // exactly the order the Proxy wrote text1 through number11. Reordering either side shifts
        // every later value into the wrong parameter.
        result = getShareDetail(data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt());
        // The no-exception marker must precede the result, because the Proxy calls readException
        // first and only then reads the string.
        reply.writeNoException();
        // This case uses break rather than return, so the string is written once after the switch.
        break;
      case 5:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getShareToken(data.readString(), data.readString());
        reply.writeNoException();
        break;
      case 6:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getShareRecord(data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readString(), data.readInt(), data.readInt(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt());
        reply.writeNoException();
        break;
      case 7:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getMemberList(data.readString(), data.readString());
        reply.writeNoException();
        break;
      case 8:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getMeetingStatus();
        reply.writeNoException();
        break;
      case 9:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        // Any nonzero int reads as true, while the Proxy only ever sends 1 or 0. For example,
        // getShareAccess("a", true) arrives as "a", 1 and is dispatched with flag true.
        result = getShareAccess(data.readString(), data.readInt() != 0);
        reply.writeNoException();
        break;
      case 10:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getShareSnapshot(data.readString(), data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readString());
        reply.writeNoException();
        break;
      case 11:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getShareRange(data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt(), data.readInt());
        reply.writeNoException();
        break;
      case 12:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getShareExtra(data.readString(), data.readString(), data.readString(), data.readString(), data.readInt(), data.readString(), data.readInt());
        reply.writeNoException();
        break;
      case 13:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getRoomState(data.readString(), data.readString());
        reply.writeNoException();
        break;
      case 14:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getShareHistory(data.readString(), data.readString(), data.readString(), data.readInt(), data.readString());
        reply.writeNoException();
        break;
      case 15:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getShareNotice(data.readString(), data.readString(), data.readInt(), data.readString());
        reply.writeNoException();
        break;
      case 16:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getPageImage(data.readString(), data.readInt(), data.readInt(), data.readString());
        reply.writeNoException();
        break;
      case 17:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getShareTicket(data.readString(), data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        break;
      case 18:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getShareOwner(data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        break;
      case 19:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getShareCount(data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt());
        reply.writeNoException();
        break;
      case 20:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getShareStatus(data.readString(), data.readString(), data.readInt(), data.readInt());
        reply.writeNoException();
        break;
      case 21:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getShareUrl(data.readString(), data.readString(), data.readInt());
        reply.writeNoException();
        break;
      case 22:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getMemberState(data.readString(), data.readString(), data.readInt());
        reply.writeNoException();
        break;
      case 23:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getMeetingInfo(data.readString());
        reply.writeNoException();
        break;
      case 24:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getDeviceInfo(data.readString());
        reply.writeNoException();
        break;
      case 25:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getRoomInfo(data.readString());
        reply.writeNoException();
        break;
      case 26:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getUserInfo(data.readString());
        reply.writeNoException();
        break;
      case 27:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getUserStatus(data.readString());
        reply.writeNoException();
        break;
      case 28:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getMemberRole(data.readString(), data.readString(), data.readString());
        reply.writeNoException();
        break;
      case 29:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getRemoteUrl(data.readString());
        reply.writeNoException();
        break;
      case 30:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getShareLevel(data.readString(), data.readString(), data.readString(), data.readInt());
        reply.writeNoException();
        break;
      case 31:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getMemberStatus(data.readString(), data.readString(), data.readString(), data.readInt());
        reply.writeNoException();
        break;
      case 32:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        result = getRoomMembers(data.readString(), data.readString(), data.readInt());
        reply.writeNoException();
        break;
      case 33:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        // Unlike the string cases, the check cases write the int themselves and return, so the
        // shared writeString after the switch never runs for them.
        intResult = checkShareAccess(data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt());
        reply.writeNoException();
        reply.writeInt(intResult);
        return true;
      case 34:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        intResult = checkRoomAccess(data.readString(), data.readString(), data.readInt());
        reply.writeNoException();
        reply.writeInt(intResult);
        return true;
      case 35:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        intResult = checkMeetingState(data.readString(), data.readString(), data.readInt(), data.readInt(), data.readInt());
        reply.writeNoException();
        reply.writeInt(intResult);
        return true;
      case 36:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        intResult = checkShareQuota(data.readString(), data.readString(), data.readInt(), data.readString());
        reply.writeNoException();
        reply.writeInt(intResult);
        return true;
      case 37:
        data.enforceInterface("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
        intResult = checkUserRight(data.readString(), data.readString(), data.readInt());
        reply.writeNoException();
        reply.writeInt(intResult);
        return true;
      // Answered without enforceInterface or writeNoException. The reply holds only the descriptor
      // string, written by the shared writeString below.
      case 1598968902:
        // INTERFACE_TRANSACTION: reply with the interface descriptor
        result = "com.yuntongxun.ecsdk.core.service.IShareMeetingProxy";
        break;
      default:
        // Any code not listed here goes to the Binder base class rather than being treated as an
        // error.
        return super.onTransact(code, data, reply, flags);
      }
      // Reached only from the string-returning cases and the descriptor query. A null result is
      // written as a null string and reads back as null in the Proxy.
      reply.writeString(result);
      return true;
    }

    /**
     * Caller-side implementation used when the binder is not local. Each method packs its
     * arguments into a Parcel, makes a synchronous transact with its fixed code and unpacks the
     * reply. It holds no state beyond the binder.
     */
    private static final class Proxy
    implements ShareMeetingProxy
    {
      /**
       * The binder every call goes through, set once in the constructor and never replaced.
       */
      private IBinder remote;

      /**
       * Stores the binder without contacting it, so a binder that no longer answers is only
       * noticed on the first call.
       */
      Proxy(IBinder binder)
      {
        this.remote = binder;
      }

      /**
       * Returns the binder this Proxy was built from, so handing the Proxy on passes the same
       * remote object.
       */
      @Override
      public final IBinder asBinder()
      {
        return this.remote;
      }

      /**
       * Shows the pattern every method below follows. It obtains two pooled Parcels, writes the
       * token then the arguments, and transacts with this method's code. It then lets
       * readException rethrow anything the far side recorded, reads the result, and recycles both
       * Parcels in finally.
       */
      @Override
      public final int checkMeetingState(String text1, String text2, int number1, int number2, int number3)
      throws RemoteException
      {
        // Parcels come from a shared pool. The finally block returns both even when transact or
        // readException throws, so no path keeps them.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          // The token must be the first thing written, because enforceInterface in onTransact
          // reads it before any argument.
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeInt(number1);
          data.writeInt(number2);
          data.writeInt(number3);
          // Code 35 pairs with the checkMeetingState case in onTransact. Flag 0 makes the call
          // synchronous, so it blocks until the reply Parcel is filled.
          this.remote.transact(35, data, reply, 0);
          // Throws the exception recorded in the reply, if any. Otherwise it consumes the
          // no-exception marker and leaves the read position at the result.
          reply.readException();
          // Read with readInt because the check cases in onTransact write the result with
          // writeInt, not writeString.
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Sends two strings and an int under code 34 and returns the int the stub writes after its
       * marker.
       */
      @Override
      public final int checkRoomAccess(String text1, String text2, int number)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeInt(number);
          this.remote.transact(34, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Same layout as checkMeetingState but under code 33. Because the argument lists match,
       * swapping the two codes would silently call the other method instead of failing.
       */
      @Override
      public final int checkShareAccess(String text1, String text2, int number1, int number2, int number3)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeInt(number1);
          data.writeInt(number2);
          data.writeInt(number3);
          this.remote.transact(33, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 36. For example, ("a", "b", 5, "c") is written as string, string, int, string, and
       * case 36 reads them back in that order.
       */
      @Override
      public final int checkShareQuota(String text1, String text2, int number, String text3)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeInt(number);
          data.writeString(text3);
          this.remote.transact(36, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 37. The wire shape matches checkRoomAccess, so only the code separates them.
       */
      @Override
      public final int checkUserRight(String text1, String text2, int number)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeInt(number);
          this.remote.transact(37, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * The single-string queries under codes 23 to 27 and 29 all share this shape. The stub's
       * string reply is read back with readString, and a null comes back as null.
       */
      @Override
      public final String getDeviceInfo(String text)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text);
          this.remote.transact(24, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 23. The wire layout is identical to getDeviceInfo except for the code.
       */
      @Override
      public final String getMeetingInfo(String text)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text);
          this.remote.transact(23, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Only the token is written. Case 8 in onTransact reads nothing after enforceInterface, so
       * adding an argument here would require changing both sides.
       */
      @Override
      public final String getMeetingStatus()
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          this.remote.transact(8, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 7. Two strings is also the layout of getRoomState (code 13) and getShareToken (code
       * 5).
       */
      @Override
      public final String getMemberList(String text1, String text2)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          this.remote.transact(7, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 28. Three strings, the same layout getShareOwner sends under code 18.
       */
      @Override
      public final String getMemberRole(String text1, String text2, String text3)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeString(text3);
          this.remote.transact(28, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 22. Two strings and an int, the layout shared with getShareUrl, getRoomMembers,
       * checkRoomAccess and checkUserRight.
       */
      @Override
      public final String getMemberState(String text1, String text2, int number)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeInt(number);
          this.remote.transact(22, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 31. Three strings then an int, the same as getShareLevel under code 30.
       */
      @Override
      public final String getMemberStatus(String text1, String text2, String text3, int number)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeString(text3);
          data.writeInt(number);
          this.remote.transact(31, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 16. The two ints sit between the strings, and case 16 reads string, int, int, string.
       */
      @Override
      public final String getPageImage(String text1, int number1, int number2, String text2)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeInt(number1);
          data.writeInt(number2);
          data.writeString(text2);
          this.remote.transact(16, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 29, one string argument, string result.
       */
      @Override
      public final String getRemoteUrl(String text)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text);
          this.remote.transact(29, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 25, one string argument, string result.
       */
      @Override
      public final String getRoomInfo(String text)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text);
          this.remote.transact(25, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 32. Two strings and an int, answered with a string.
       */
      @Override
      public final String getRoomMembers(String text1, String text2, int number)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeInt(number);
          this.remote.transact(32, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 13, two strings.
       */
      @Override
      public final String getRoomState(String text1, String text2)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          this.remote.transact(13, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 9. It is the only method that sends a boolean.
       */
      @Override
      public final String getShareAccess(String text, boolean flag)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text);
          // The boolean is written as an int: true becomes 1 and false becomes 0. The stub
          // converts it back with a comparison to zero.
          data.writeInt(flag ? 1 : 0);
          this.remote.transact(9, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 19. The layout matches checkShareAccess, but the reply is read as a string.
       */
      @Override
      public final String getShareCount(String text1, String text2, int number1, int number2, int number3)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeInt(number1);
          data.writeInt(number2);
          data.writeInt(number3);
          this.remote.transact(19, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 4. These eighteen writes must stay in step with the eighteen reads in case 4.
       * Dropping or inserting one field shifts every later value and can make the stub read an int
       * slot as a string.
       */
      @Override
      public final String getShareDetail(String text1, String text2, String text3, int number1, int number2, int number3, String text4, int number4, int number5, String text5, String text6, String text7, int number6, int number7, int number8, int number9, int number10, int number11)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeString(text3);
          data.writeInt(number1);
          data.writeInt(number2);
          data.writeInt(number3);
          data.writeString(text4);
          data.writeInt(number4);
          data.writeInt(number5);
          data.writeString(text5);
          data.writeString(text6);
          data.writeString(text7);
          data.writeInt(number6);
          data.writeInt(number7);
          data.writeInt(number8);
          data.writeInt(number9);
          data.writeInt(number10);
          data.writeInt(number11);
          this.remote.transact(4, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 12. Four strings, an int, a string, then an int, mirrored by case 12.
       */
      @Override
      public final String getShareExtra(String text1, String text2, String text3, String text4, int number1, String text5, int number2)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeString(text3);
          data.writeString(text4);
          data.writeInt(number1);
          data.writeString(text5);
          data.writeInt(number2);
          this.remote.transact(12, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 14. Three strings, an int, then a string.
       */
      @Override
      public final String getShareHistory(String text1, String text2, String text3, int number, String text4)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeString(text3);
          data.writeInt(number);
          data.writeString(text4);
          this.remote.transact(14, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 30. Three strings then an int.
       */
      @Override
      public final String getShareLevel(String text1, String text2, String text3, int number)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeString(text3);
          data.writeInt(number);
          this.remote.transact(30, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 15. The same shape as checkShareQuota, but the reply is read as a string.
       */
      @Override
      public final String getShareNotice(String text1, String text2, int number, String text3)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeInt(number);
          data.writeString(text3);
          this.remote.transact(15, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 18, three strings.
       */
      @Override
      public final String getShareOwner(String text1, String text2, String text3)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeString(text3);
          this.remote.transact(18, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 11. Two strings followed by four ints.
       */
      @Override
      public final String getShareRange(String text1, String text2, int number1, int number2, int number3, int number4)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeInt(number1);
          data.writeInt(number2);
          data.writeInt(number3);
          data.writeInt(number4);
          this.remote.transact(11, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 6. Nineteen writes, eight strings and eleven ints. Compared with getShareDetail there
       * is one extra string before the first int, so the two layouts are not interchangeable.
       */
      @Override
      public final String getShareRecord(String text1, String text2, String text3, String text4, int number1, int number2, int number3, String text5, int number4, int number5, String text6, String text7, String text8, int number6, int number7, int number8, int number9, int number10, int number11)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeString(text3);
          data.writeString(text4);
          data.writeInt(number1);
          data.writeInt(number2);
          data.writeInt(number3);
          data.writeString(text5);
          data.writeInt(number4);
          data.writeInt(number5);
          data.writeString(text6);
          data.writeString(text7);
          data.writeString(text8);
          data.writeInt(number6);
          data.writeInt(number7);
          data.writeInt(number8);
          data.writeInt(number9);
          data.writeInt(number10);
          data.writeInt(number11);
          this.remote.transact(6, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 10. Three strings, five ints, then a closing string.
       */
      @Override
      public final String getShareSnapshot(String text1, String text2, String text3, int number1, int number2, int number3, int number4, int number5, String text4)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeString(text3);
          data.writeInt(number1);
          data.writeInt(number2);
          data.writeInt(number3);
          data.writeInt(number4);
          data.writeInt(number5);
          data.writeString(text4);
          this.remote.transact(10, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 20. Two strings then two ints.
       */
      @Override
      public final String getShareStatus(String text1, String text2, int number1, int number2)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeInt(number1);
          data.writeInt(number2);
          this.remote.transact(20, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 17, four strings.
       */
      @Override
      public final String getShareTicket(String text1, String text2, String text3, String text4)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeString(text3);
          data.writeString(text4);
          this.remote.transact(17, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 5, two strings.
       */
      @Override
      public final String getShareToken(String text1, String text2)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          this.remote.transact(5, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 21. Two strings and an int.
       */
      @Override
      public final String getShareUrl(String text1, String text2, int number)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text1);
          data.writeString(text2);
          data.writeInt(number);
          this.remote.transact(21, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 26, one string.
       */
      @Override
      public final String getUserInfo(String text)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text);
          this.remote.transact(26, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 27, one string.
       */
      @Override
      public final String getUserStatus(String text)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text);
          this.remote.transact(27, data, reply, 0);
          reply.readException();
          String result = reply.readString();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 1. Although nothing is returned, the reply is still read so that an exception thrown
       * by the implementation surfaces here.
       */
      @Override
      public final void registerListener(ShareMeetingListener listener)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          // A null listener is sent as a null binder instead of failing here. Otherwise the
          // listener's binder is passed so the far side can call back through it.
          data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          this.remote.transact(1, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 3. There is no result, but readException is still called for the marker.
       */
      @Override
      public final void setShareTimeout(String text, long timeout)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeString(text);
          // Written as a long to match readLong in case 3. Writing an int here would misalign the
          // value the stub reads.
          data.writeLong(timeout);
          this.remote.transact(3, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Code 2. It mirrors registerListener, including sending a null binder when the listener is
       * null.
       */
      @Override
      public final void unregisterListener(ShareMeetingListener listener)
      throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.service.IShareMeetingProxy");
          data.writeStrongBinder(listener != null ? listener.asBinder() : null);
          this.remote.transact(2, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
