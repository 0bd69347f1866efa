/*
 * Moves a MessageUserData.User through an Android Parcel as an identity key followed by four
 * strings: avatar URL, name, id and account. It shares its IdentityCollection with the caller's
 * pass, so a repeated User instance costs only a key after its first appearance, and reading gives
 * back the same object for both places.
 */
package com.drabera.doudou.bimworks.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageUserData$User$$Parcelable
    implements Parcelable, ParcelWrapper<MessageUserData.User> {

  private MessageUserData.User user;

  public MessageUserData$User$$Parcelable(MessageUserData.User data) {
    user = data;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(user, parcel, flags, new IdentityCollection());
  }

  public static void write(MessageUserData.User data, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identityKey = identityMap.getKey(data);
    if (identityKey != -1) {
      parcel.writeInt(identityKey);
    } else {
      // The write order here (avatarUrl, name, id, account) differs from the declaration order in
      // User and must stay in step with read below.
      parcel.writeInt(identityMap.put(data));
      parcel.writeString(data.avatarUrl);
      parcel.writeString(data.name);
      parcel.writeString(data.id);
      parcel.writeString(data.account);
    }
  }

  @Override
  public MessageUserData.User getParcel() {
    return user;
  }

  public static final Creator<MessageUserData$User$$Parcelable> CREATOR = new Creator<MessageUserData$User$$Parcelable>() {

    @Override
    public MessageUserData$User$$Parcelable[] newArray(int size) {
      return new MessageUserData$User$$Parcelable[size];
    }

    @Override
    public MessageUserData$User$$Parcelable createFromParcel(Parcel parcel) {
      return new MessageUserData$User$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static MessageUserData.User read(Parcel parcel, IdentityCollection identityMap) {
    MessageUserData.User user;
    int key = parcel.readInt();
    // A key seen before returns the instance already restored, and a still-reserved one throws
    // ParcelerRuntimeException.
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (MessageUserData.User) identityMap.get(key);
    }
    int totalKeys = identityMap.reserve();
    user = new MessageUserData.User();
    identityMap.put(totalKeys, user);
    user.avatarUrl = parcel.readString();
    user.name = parcel.readString();
    user.id = parcel.readString();
    user.account = parcel.readString();
    // Re-registers the finished User under the key read at the start of this call.
    identityMap.put(key, user);
    return user;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
