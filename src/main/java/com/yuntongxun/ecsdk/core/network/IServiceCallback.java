/*
 * Defines a callback contract that one process calls on another through Android Binder. Stub is
 * the receiving side: incoming transactions reach onTransact, which checks the interface token,
 * reads the arguments and calls the matching abstract method. Proxy is the sending side: each
 * method writes the token and arguments into a parcel and sends it under a fixed transaction code.
 * Stub and Proxy must agree on every code and on the order of every written value, or the receiver
 * reads garbage. A nullable parcelable travels as a presence int, 1 followed by its fields or 0
 * alone. Every Proxy call passes flags 0, so the caller blocks until the reply arrives.
 */
package com.yuntongxun.ecsdk.core.network;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMultiDeviceState;
import com.yuntongxun.ecsdk.ECUserState;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.core.NoticeEntry;

import java.util.List;

/**
 * Each method is bound to one transaction code shared by Stub and Proxy, and each declares
 * RemoteException because a caller may hold a Proxy whose call crosses processes.
 */
public abstract interface IServiceCallback extends IInterface
{
  /**
   * Transaction 20: the message goes out with a presence int (1 then its parcel, or 0 for null),
   * and the boolean comes back as an int where any nonzero value reads as true.
   */
  public abstract boolean onMessageAcked(ECMessage message)
    throws RemoteException;
  
  /**
   * Transaction 12, encoded like onMessageAcked: a presence flag plus the parcel go out, and an
   * int-coded boolean comes back.
   */
  public abstract boolean onMessageReceived(ECMessage message)
    throws RemoteException;
  
  /**
   * The only method that returns an int; transaction 16 sends nothing beyond the interface token.
   */
  public abstract int getStatus()
    throws RemoteException;
  
  /**
   * Transaction 1, with no arguments; the caller still waits for the reply, so an exception
   * reported by the Stub reaches it.
   */
  public abstract void onConnected()
    throws RemoteException;
  
  /**
   * Transaction 19, carrying a single int.
   */
  public abstract void onDeviceEvent(int event)
    throws RemoteException;
  
  /**
   * Transaction 6, with no arguments.
   */
  public abstract void onDisconnected()
    throws RemoteException;
  
  /**
   * Transaction 21: each boolean is written as int 1 or 0, and the Stub treats any nonzero int as
   * true.
   */
  public abstract void onFlagsChanged(boolean first, boolean second)
    throws RemoteException;
  
  /**
   * Transaction 17: the list is written with writeTypedList and rebuilt with createTypedArrayList
   * through ECMessage.CREATOR, so a null list arrives as null.
   */
  public abstract void onMessagesReceived(List<ECMessage> messages)
    throws RemoteException;
  
  /**
   * Transaction 11: the two ints are written first, then the typed list, and the Stub reads them
   * in the same order.
   */
  public abstract void onMultiDeviceStates(int first, int second, List<ECMultiDeviceState> states)
    throws RemoteException;
  
  /**
   * Transaction 13: the entry may be null and travels behind a presence int.
   */
  public abstract void onNoticeAdded(NoticeEntry entry)
    throws RemoteException;
  
  /**
   * Transaction 14, with the same nullable encoding as onNoticeAdded.
   */
  public abstract void onNoticeRemoved(NoticeEntry entry)
    throws RemoteException;
  
  /**
   * Transaction 5: first is written before second, and the Stub passes them back in that order.
   */
  public abstract void onPairChanged(int first, int second)
    throws RemoteException;
  
  /**
   * Transaction 10, with the same payload shape as onPairChanged; only the code tells the Stub
   * which method to call.
   */
  public abstract void onPairUpdated(int first, int second)
    throws RemoteException;
  
  /**
   * Transaction 9: the three ints are written before the presence flag for info, which may be
   * null.
   */
  public abstract void onPersonInfoUpdate(int first, int second, int third, PersonInfo info)
    throws RemoteException;
  
  /**
   * Transaction 18, with no arguments.
   */
  public abstract void onRefresh()
    throws RemoteException;
  
  /**
   * Transaction 2: the int is written before the string, and the string may be null.
   */
  public abstract void onResult(int value, String text)
    throws RemoteException;
  
  /**
   * Transaction 15, carrying a single int.
   */
  public abstract void onStatusChanged(int status)
    throws RemoteException;
  
  /**
   * Transaction 3, carrying a single string.
   */
  public abstract void onStringReceived(String text)
    throws RemoteException;
  
  /**
   * Transaction 4, with the same payload as onStringReceived but a different code.
   */
  public abstract void onStringUpdated(String text)
    throws RemoteException;
  
  /**
   * Transaction 7: two ints followed by a string.
   */
  public abstract void onTextResult(int first, int second, String text)
    throws RemoteException;
  
  /**
   * Transaction 8: two ints, then the array written as a length followed by each element.
   */
  public abstract void onUserStates(int first, int second, ECUserState[] states)
    throws RemoteException;
  
  /**
   * Subclasses implement the callbacks, and Binder hands incoming transactions to onTransact,
   * which decodes them in the order Proxy wrote them.
   */
  public abstract static class Stub
    extends Binder
    implements IServiceCallback
  {
    public Stub()
    {
      // Registering this object under the descriptor lets queryLocalInterface on this binder
      // return it, which is how asInterface skips the Proxy within one process.
      attachInterface(this, "com.yuntongxun.ecsdk.core.network.IServiceCallback");
    }
    
    /**
     * Turns a raw binder into a callback. A null binder gives null, a binder backed by a local
     * Stub gives that Stub directly, and any other binder is wrapped in a Proxy that marshals each
     * call.
     */
    public static IServiceCallback asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
      // The instanceof check keeps a local object registered under the same descriptor but of
      // another type from being cast; such a binder falls through to a Proxy.
      if ((localInterface != null) && ((localInterface instanceof IServiceCallback)))
        return (IServiceCallback)localInterface;
      return new Proxy(binder);
    }
    
    public IBinder asBinder()
    {
      return this;
    }
    
    /**
     * Dispatches by transaction code. Each handled case checks the token, reads arguments in the
     * order the matching Proxy method wrote them, calls the abstract method, and writes the
     * no-exception header before any result. Returning true marks the code as handled.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // Declared ahead of the switch because every case label shares one scope; result is reused
      // by cases 12 and 20.
      boolean firstFlag;
      boolean secondFlag;
      int result;
      switch (code)
      {
      default: 
        // Codes not listed here go to Binder's own handler, which covers the system's codes and
        // returns false for the rest.
        return super.onTransact(code, data, reply, flags);
      case 1: 
        // enforceInterface throws SecurityException when the caller's token differs from this
        // descriptor, so a parcel meant for another interface is rejected before any argument is
        // read.
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        onConnected();
        // Proxy's readException consumes this header first; leaving it out would shift every later
        // read in the reply.
        reply.writeNoException();
        return true;
      case 2: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        onResult(data.readInt(), data.readString());
        reply.writeNoException();
        return true;
      case 3: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        onStringReceived(data.readString());
        reply.writeNoException();
        return true;
      case 4: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        onStringUpdated(data.readString());
        reply.writeNoException();
        return true;
      case 5: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        onPairChanged(data.readInt(), data.readInt());
        reply.writeNoException();
        return true;
      case 6: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        onDisconnected();
        reply.writeNoException();
        return true;
      case 7: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        onTextResult(data.readInt(), data.readInt(), data.readString());
        reply.writeNoException();
        return true;
      case 8: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        // createTypedArray reads the length first and returns null when it is negative, so a null
        // array from the sender stays null.
        onUserStates(data.readInt(), data.readInt(), data.createTypedArray(ECUserState.CREATOR));
        reply.writeNoException();
        return true;
      case 9: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        // The three ints are pulled into locals before the presence flag is read, matching Proxy's
        // write order of ints first, then flag, then fields.
        int first = data.readInt();
        int second = data.readInt();
        int third = data.readInt();
        PersonInfo info = null;
        // A zero flag means the sender passed null, so info stays null and no PersonInfo bytes are
        // read.
        if (data.readInt() != 0)
          info = PersonInfo.CREATOR.createFromParcel(data);
        onPersonInfoUpdate(first, second, third, info);
        reply.writeNoException();
        return true;
      case 10: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        onPairUpdated(data.readInt(), data.readInt());
        reply.writeNoException();
        return true;
      case 11: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        onMultiDeviceStates(data.readInt(), data.readInt(), data.createTypedArrayList(ECMultiDeviceState.CREATOR));
        reply.writeNoException();
        return true;
      case 12: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        ECMessage receivedMessage = null;
        if (data.readInt() != 0)
          receivedMessage = ECMessage.CREATOR.createFromParcel(data);
        boolean received = onMessageReceived(receivedMessage);
        reply.writeNoException();
        // The boolean goes back as int 1 or 0 after the header; for example, true from
        // onMessageReceived becomes 1, which Proxy turns back into true.
        result = 0;
        if (received)
          result = 1;
        reply.writeInt(result);
        return true;
      case 13: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        NoticeEntry addedEntry = null;
        if (data.readInt() != 0)
          addedEntry = NoticeEntry.CREATOR.createFromParcel(data);
        onNoticeAdded(addedEntry);
        reply.writeNoException();
        return true;
      case 14: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        NoticeEntry removedEntry = null;
        if (data.readInt() != 0)
          removedEntry = NoticeEntry.CREATOR.createFromParcel(data);
        onNoticeRemoved(removedEntry);
        reply.writeNoException();
        return true;
      case 15: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        onStatusChanged(data.readInt());
        reply.writeNoException();
        return true;
      case 16: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        // The status is computed first and written after the header; Proxy reads the header and
        // then the int, so swapping the two writes would corrupt the reply.
        int status = getStatus();
        reply.writeNoException();
        reply.writeInt(status);
        return true;
      case 17: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        // A null list from the sender arrives here as null, not as an empty list.
        onMessagesReceived(data.createTypedArrayList(ECMessage.CREATOR));
        reply.writeNoException();
        return true;
      case 18: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        onRefresh();
        reply.writeNoException();
        return true;
      case 19: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        onDeviceEvent(data.readInt());
        reply.writeNoException();
        return true;
      case 20: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        ECMessage ackedMessage = null;
        if (data.readInt() != 0)
          ackedMessage = ECMessage.CREATOR.createFromParcel(data);
        boolean acked = onMessageAcked(ackedMessage);
        reply.writeNoException();
        result = 0;
        if (acked)
          result = 1;
        reply.writeInt(result);
        return true;
      case 21: 
        data.enforceInterface("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        // Any nonzero int counts as true, although Proxy only ever sends 1 or 0.
        if (data.readInt() != 0)
          firstFlag = true;
        else
          firstFlag = false;
        if (data.readInt() != 0)
          secondFlag = true;
        else
          secondFlag = false;
        onFlagsChanged(firstFlag, secondFlag);
        reply.writeNoException();
        return true;
      // This value equals IBinder.INTERFACE_TRANSACTION; the case skips enforceInterface because
      // the caller is asking for the descriptor and sends no token.
      case 1598968902: 
        // interface descriptor query
        reply.writeString("com.yuntongxun.ecsdk.core.network.IServiceCallback");
        return true;
      }
    }
    
    /**
     * Each method obtains a data parcel and a reply parcel, writes the token and then the
     * arguments, calls transact with the method's code and flags 0 so the caller blocks, and
     * recycles both parcels in finally.
     */
    private static final class Proxy
      implements IServiceCallback
    {
      /**
       * The binder every call goes through, assigned only in the constructor.
       */
      private IBinder mRemote;
      
      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }
      
      /**
       * Returns the wrapped remote binder rather than the Proxy, so passing this callback onward
       * hands over the original binder.
       */
      public IBinder asBinder()
      {
        return this.mRemote;
      }
      
      public int getStatus()
        throws RemoteException
      {
        // Both parcels come from Android's pool and are returned in finally even when transact or
        // readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          this.mRemote.transact(16, data, reply, 0);
          // readException rethrows an exception the Stub reported; it must run before readInt
          // because the header comes before the result.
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
      
      public boolean onMessageAcked(ECMessage message)
        throws RemoteException
      {
        boolean acked = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          // The presence int lets the Stub skip reading message fields when it is 0 and hand null
          // to onMessageAcked.
          if (message != null)
          {
            data.writeInt(1);
            message.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // With flags 0 this is a two-way call: the thread waits until the Stub has run
          // onMessageAcked and written its reply.
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          // Any nonzero reply counts as acknowledged; the Stub writes 1 for true and 0 for false.
          if (result != 0)
            acked = true;
          return acked;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public boolean onMessageReceived(ECMessage message)
        throws RemoteException
      {
        boolean received = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          if (message != null)
          {
            data.writeInt(1);
            message.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 12 routes to onMessageReceived on the Stub; apart from the code, the encoding
          // matches onMessageAcked.
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
          int result = reply.readInt();
          if (result != 0)
            received = true;
          return received;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onConnected()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          // Even with no arguments, the reply is awaited and checked, so a failure inside the Stub
          // reaches the caller as an exception.
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onDeviceEvent(int event)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          data.writeInt(event);
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onDisconnected()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onFlagsChanged(boolean first, boolean second)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          // Booleans are written as 1 or 0 because the Stub reads each one back with readInt.
          data.writeInt(first ? 1 : 0);
          data.writeInt(second ? 1 : 0);
          this.mRemote.transact(21, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onMessagesReceived(List<ECMessage> messages)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          // writeTypedList writes the size and then each element; a null list is written as size
          // -1, which the Stub turns back into null.
          data.writeTypedList(messages);
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onMultiDeviceStates(int first, int second, List<ECMultiDeviceState> states)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          data.writeInt(first);
          data.writeInt(second);
          // The list follows the two ints, matching the Stub's readInt, readInt,
          // createTypedArrayList sequence.
          data.writeTypedList(states);
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onNoticeAdded(NoticeEntry entry)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          // A 1 followed by the entry's fields, or a lone 0, tells the Stub whether to read a
          // NoticeEntry at all.
          if (entry != null)
          {
            data.writeInt(1);
            entry.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onNoticeRemoved(NoticeEntry entry)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          if (entry != null)
          {
            data.writeInt(1);
            entry.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 14 is all that separates this call from onNoticeAdded, which sends the same
          // payload under code 13.
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onPairChanged(int first, int second)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          // The order first, then second must match the Stub's two readInt calls, or the values
          // swap.
          data.writeInt(first);
          data.writeInt(second);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onPairUpdated(int first, int second)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          data.writeInt(first);
          data.writeInt(second);
          // Same payload as onPairChanged; only code 10 tells the Stub to call onPairUpdated.
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onPersonInfoUpdate(int first, int second, int third, PersonInfo info)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          // The three ints come before the presence flag, and the Stub reads them in this order
          // before checking the flag.
          data.writeInt(first);
          data.writeInt(second);
          data.writeInt(third);
          if (info != null)
          {
            data.writeInt(1);
            info.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onRefresh()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onResult(int value, String text)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          data.writeInt(value);
          // writeString accepts null, and the Stub's readString gives null back.
          data.writeString(text);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onStatusChanged(int status)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          data.writeInt(status);
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onStringReceived(String text)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          data.writeString(text);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onStringUpdated(String text)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          data.writeString(text);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onTextResult(int first, int second, String text)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          data.writeInt(first);
          data.writeInt(second);
          data.writeString(text);
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
      
      public void onUserStates(int first, int second, ECUserState[] states)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.yuntongxun.ecsdk.core.network.IServiceCallback");
          data.writeInt(first);
          data.writeInt(second);
          // writeTypedArray with flags 0 writes the length and then each element; a null array is
          // written as length -1, which the Stub's createTypedArray turns into null.
          data.writeTypedArray(states, 0);
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          return;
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
