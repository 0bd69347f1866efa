/*
 * Flattens a BimbotReply.Template into a Parcel and rebuilds it, using the same key-then-fields
 * scheme as the reply wrapper. BimbotReply$$Parcelable calls the static write and read directly
 * with the reply's shared IdentityCollection, while writeToParcel and CREATOR start fresh maps
 * when a Template is parcelled alone. Only moveOff and moveOn are stored, in that order on both
 * sides; the String constants are static and are never written.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BimbotReply$Template$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply.Template> {

  private com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply.Template template$$0;

  public BimbotReply$Template$$Parcelable(com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply.Template template$$2) {
    template$$0 = template$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(template$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply.Template template$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    // -1 means this Template has not been written in the current pass; any other key means only
    // that key is written, and read will return the earlier instance.
    int identity$$0 = identityMap$$0.getKey(template$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      // Writes the newly assigned key before the two strings, so read can register the rebuilt
      // Template under it.
      parcel$$0.writeInt(identityMap$$0.put(template$$1));
      parcel$$0.writeString(template$$1.moveOff);
      parcel$$0.writeString(template$$1.moveOn);
    }
  }

  @Override
  public com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply.Template getParcel() {
    return template$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$Template$$Parcelable> CREATOR = new Parcelable.Creator<com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$Template$$Parcelable>() {

    public com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$Template$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$Template$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$Template$$Parcelable[] newArray(int size) {
      return new com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$Template$$Parcelable[size];
    }
  };

  public static com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply.Template read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply.Template template$$3;
    int identity$$1 = parcel$$1.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved but unfilled key means the Template is referenced again while still being
      // built, so reading fails rather than return a half-built object.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply.Template) identityMap$$1.get(identity$$1);
      }
    } else {
      // Registers the empty Template before reading its strings, the same order the reply wrapper
      // follows.
      int identity$$2 = identityMap$$1.reserve();
      template$$3 = new com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply.Template();
      identityMap$$1.put(identity$$2, template$$3);
      template$$3.moveOff = parcel$$1.readString();
      template$$3.moveOn = parcel$$1.readString();
      // Maps the key from the parcel to the finished Template, so repeat keys in this pass share
      // it.
      identityMap$$1.put(identity$$1, template$$3);
    }
    return template$$3;
  }
}
