/*
 * Moves a MessageUserData.Room through an Android Parcel as an identity key followed by its name
 * and room id strings. write and read share an IdentityCollection with whichever wrapper calls
 * them, such as the MessageUserData wrapper, so a Room instance met twice in one pass is written
 * in full once and then by key only.
 */
package com.drabera.doudou.bimworks.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageUserData$Room$$Parcelable
    implements Parcelable, ParcelWrapper<MessageUserData.Room> {

  private MessageUserData.Room room;

  public MessageUserData$Room$$Parcelable(MessageUserData.Room data) {
    room = data;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(room, parcel, flags, new IdentityCollection());
  }

  public static void write(MessageUserData.Room data, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identityKey = identityMap.getKey(data);
    // Example: the same Room referenced twice in one write produces key, name and roomId the first
    // time and just the key the second time.
    if (identityKey != -1) {
      parcel.writeInt(identityKey);
    } else {
      parcel.writeInt(identityMap.put(data));
      parcel.writeString(data.name);
      parcel.writeString(data.roomId);
    }
  }

  @Override
  public MessageUserData.Room getParcel() {
    return room;
  }

  public static final Creator<MessageUserData$Room$$Parcelable> CREATOR = new Creator<MessageUserData$Room$$Parcelable>() {

    @Override
    public MessageUserData$Room$$Parcelable[] newArray(int size) {
      return new MessageUserData$Room$$Parcelable[size];
    }

    @Override
    public MessageUserData$Room$$Parcelable createFromParcel(Parcel parcel) {
      return new MessageUserData$Room$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static MessageUserData.Room read(Parcel parcel, IdentityCollection identityMap) {
    MessageUserData.Room room;
    int key = parcel.readInt();
    // A known key returns the instance built earlier in this pass, while a key whose slot is still
    // only reserved throws instead.
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (MessageUserData.Room) identityMap.get(key);
    }
    int totalKeys = identityMap.reserve();
    room = new MessageUserData.Room();
    identityMap.put(totalKeys, room);
    // Strings are read in the order they were written, name then roomId, and changing the order on
    // one side alone would swap the two fields.
    room.name = parcel.readString();
    room.roomId = parcel.readString();
    identityMap.put(key, room);
    return room;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
