/*
 * Moves a RoomNotify through an Android Parcel as an identity key, then an int for the
 * quit-or-dismiss flag, then the group and member id strings. Its write and read take a shared
 * IdentityCollection, so the same RoomNotify instance reached twice in one pass is restored as one
 * object.
 */
package com.drabera.doudou.bimworks.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RoomNotify$$Parcelable
    implements Parcelable, ParcelWrapper<RoomNotify> {

  private RoomNotify roomNotify;

  public RoomNotify$$Parcelable(RoomNotify notify) {
    roomNotify = notify;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(roomNotify, parcel, flags, new IdentityCollection());
  }

  public static void write(RoomNotify notify, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identityKey = identityMap.getKey(notify);
    if (identityKey != -1) {
      parcel.writeInt(identityKey);
    } else {
      parcel.writeInt(identityMap.put(notify));
      // The boolean is sent as an int, 1 for true and 0 for false.
      parcel.writeInt(notify.quitOrDismiss ? 1 : 0);
      parcel.writeString(notify.groupId);
      parcel.writeString(notify.memberId);
    }
  }

  @Override
  public RoomNotify getParcel() {
    return roomNotify;
  }

  public static final Creator<RoomNotify$$Parcelable> CREATOR = new Creator<RoomNotify$$Parcelable>() {

    @Override
    public RoomNotify$$Parcelable[] newArray(int size) {
      return new RoomNotify$$Parcelable[size];
    }

    @Override
    public RoomNotify$$Parcelable createFromParcel(Parcel parcel) {
      return new RoomNotify$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static RoomNotify read(Parcel parcel, IdentityCollection identityMap) {
    RoomNotify roomNotify;
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (RoomNotify) identityMap.get(key);
    }
    // The new object is registered before its fields are read, and again under the parcel's key
    // once it is filled.
    int totalKeys = identityMap.reserve();
    roomNotify = new RoomNotify();
    identityMap.put(totalKeys, roomNotify);
    // Any value other than 1 reads back as false, and the default of true from RoomNotify's field
    // initializer is always overwritten here.
    roomNotify.quitOrDismiss = parcel.readInt() == 1;
    roomNotify.groupId = parcel.readString();
    roomNotify.memberId = parcel.readString();
    identityMap.put(key, roomNotify);
    return roomNotify;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
