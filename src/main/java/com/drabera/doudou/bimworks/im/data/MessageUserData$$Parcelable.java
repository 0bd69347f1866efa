/*
 * Wraps a MessageUserData so it can travel in an Android Parcel, writing and reading it as an
 * identity key followed by its attachment, team, user and room in that fixed order. The static
 * write and read methods take an IdentityCollection and pass it on to the nested wrappers, so
 * within one pass each instance is written in full once and any later occurrence carries only its
 * key. read must consume the parts in exactly the order write emits them.
 */
package com.drabera.doudou.bimworks.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageUserData$$Parcelable
    implements Parcelable, ParcelWrapper<MessageUserData> {

  private MessageUserData messageUserData;

  public MessageUserData$$Parcelable(MessageUserData data) {
    messageUserData = data;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh IdentityCollection per call means repeated instances are only recognised within this
    // one top-level write.
    write(messageUserData, parcel, flags, new IdentityCollection());
  }

  public static void write(MessageUserData data, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identityKey = identityMap.getKey(data);
    // An instance already written in this pass is sent as its key alone, and the reader maps that
    // key back to the same object.
    if (identityKey != -1) {
      parcel.writeInt(identityKey);
    } else {
      parcel.writeInt(identityMap.put(data));
      Attachment$$Parcelable.write(data.attachment, parcel, flags, identityMap);
      MessageUserData$Team$$Parcelable.write(data.team, parcel, flags, identityMap);
      MessageUserData$User$$Parcelable.write(data.user, parcel, flags, identityMap);
      MessageUserData$Room$$Parcelable.write(data.room, parcel, flags, identityMap);
    }
  }

  @Override
  public MessageUserData getParcel() {
    return messageUserData;
  }

  public static final Creator<MessageUserData$$Parcelable> CREATOR = new Creator<MessageUserData$$Parcelable>() {

    @Override
    public MessageUserData$$Parcelable[] newArray(int size) {
      return new MessageUserData$$Parcelable[size];
    }

    @Override
    public MessageUserData$$Parcelable createFromParcel(Parcel parcel) {
      return new MessageUserData$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static MessageUserData read(Parcel parcel, IdentityCollection identityMap) {
    MessageUserData messageUserData;
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (MessageUserData) identityMap.get(key);
    }
    // The new object is registered before its nested parts are read, then stored again under the
    // key read from the parcel once it is complete.
    int totalKeys = identityMap.reserve();
    messageUserData = new MessageUserData();
    identityMap.put(totalKeys, messageUserData);
    messageUserData.attachment = Attachment$$Parcelable.read(parcel, identityMap);
    messageUserData.team = MessageUserData$Team$$Parcelable.read(parcel, identityMap);
    messageUserData.user = MessageUserData$User$$Parcelable.read(parcel, identityMap);
    messageUserData.room = MessageUserData$Room$$Parcelable.read(parcel, identityMap);
    identityMap.put(key, messageUserData);
    return messageUserData;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
