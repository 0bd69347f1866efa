/*
 * Moves a MessageUserData.Team through an Android Parcel as an identity key followed by its team
 * id string. The static write and read take the IdentityCollection of the enclosing pass, so a
 * Team shared by several objects is written in full once and restored as a single instance.
 */
package com.drabera.doudou.bimworks.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MessageUserData$Team$$Parcelable
    implements Parcelable, ParcelWrapper<MessageUserData.Team> {

  private MessageUserData.Team team;

  public MessageUserData$Team$$Parcelable(MessageUserData.Team data) {
    team = data;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // Starts its own IdentityCollection, so the keys here are independent of any other top-level
    // write.
    write(team, parcel, flags, new IdentityCollection());
  }

  public static void write(MessageUserData.Team data, Parcel parcel, int flags, IdentityCollection identityMap) {
    int identityKey = identityMap.getKey(data);
    if (identityKey != -1) {
      parcel.writeInt(identityKey);
    } else {
      // put assigns the next key to this instance, and that key, not any field value, is what the
      // reader uses to spot repeats.
      parcel.writeInt(identityMap.put(data));
      parcel.writeString(data.teamId);
    }
  }

  @Override
  public MessageUserData.Team getParcel() {
    return team;
  }

  public static final Creator<MessageUserData$Team$$Parcelable> CREATOR = new Creator<MessageUserData$Team$$Parcelable>() {

    @Override
    public MessageUserData$Team$$Parcelable[] newArray(int size) {
      return new MessageUserData$Team$$Parcelable[size];
    }

    @Override
    public MessageUserData$Team$$Parcelable createFromParcel(Parcel parcel) {
      return new MessageUserData$Team$$Parcelable(read(parcel, new IdentityCollection()));
    }
  };

  public static MessageUserData.Team read(Parcel parcel, IdentityCollection identityMap) {
    MessageUserData.Team team;
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (MessageUserData.Team) identityMap.get(key);
    }
    // The new Team is registered under the reserved slot before its field is read, and stored
    // again under the parcel's key once it is complete.
    int totalKeys = identityMap.reserve();
    team = new MessageUserData.Team();
    identityMap.put(totalKeys, team);
    team.teamId = parcel.readString();
    identityMap.put(key, team);
    return team;
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
