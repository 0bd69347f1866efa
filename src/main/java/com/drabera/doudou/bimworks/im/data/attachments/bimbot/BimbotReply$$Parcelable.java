/*
 * Flattens a BimbotReply into an Android Parcel and rebuilds it, wrapping the reply so it can be
 * passed where a Parcelable is needed while getParcel returns the plain object. write and read are
 * static so wrappers can nest them while sharing one IdentityCollection; the Template wrapper is
 * called this way for replyTemplate. Each object is preceded by an integer key: the first time an
 * object is seen its fields follow, and later sightings write only the key, so shared references
 * come back as one instance. Field order in write and read must match exactly, because a Parcel
 * carries values by position only.
 */
package com.drabera.doudou.bimworks.im.data.attachments.bimbot;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BimbotReply$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply> {

  private com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply bimbotReply$$0;

  public BimbotReply$$Parcelable(com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply bimbotReply$$2) {
    bimbotReply$$0 = bimbotReply$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Starts a fresh identity map, so instance sharing is tracked only within this one top-level
    // write.
    write(bimbotReply$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply bimbotReply$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    // getKey gives -1 for an object not yet written in this pass; any other value means it was
    // already written, so only its key goes out.
    int identity$$0 = identityMap$$0.getKey(bimbotReply$$1);
    if (identity$$0 != -1) {
      parcel$$0.writeInt(identity$$0);
    } else {
      // Registers the reply and writes its new key before the fields, so read can map that key to
      // the rebuilt object.
      parcel$$0.writeInt(identityMap$$0.put(bimbotReply$$1));
      // A null list is encoded as size -1 and an empty one as 0, and read tells them apart: -1
      // leaves medias null, while 0 yields an empty ArrayList.
      if (bimbotReply$$1.medias == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(bimbotReply$$1.medias.size());
        for (com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotMedia bimbotMedia$$0 : bimbotReply$$1.medias) {
          // writeParcelable also records each element's class name, so read can rebuild the
          // matching media subclass through that class's CREATOR.
          parcel$$0.writeParcelable(bimbotMedia$$0, flags);
        }
      }
      // Passes the same identity map, so a Template reached twice in this pass is written once and
      // read back as one instance.
      com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$Template$$Parcelable.write(bimbotReply$$1.replyTemplate, parcel$$0, flags, identityMap$$0);
      parcel$$0.writeParcelable(bimbotReply$$1.finalMedia, flags);
      parcel$$0.writeString(bimbotReply$$1.listUrl);
      parcel$$0.writeString(bimbotReply$$1.mediaType);
      parcel$$0.writeString(bimbotReply$$1.message);
    }
  }

  @Override
  public com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply getParcel() {
    return bimbotReply$$0;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Parcelable.Creator<com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$$Parcelable> CREATOR = new Parcelable.Creator<com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$$Parcelable>() {

    public com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Each unparcel starts its own identity map, matching the fresh map that writeToParcel uses.
      return new com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    public com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$$Parcelable[] newArray(int size) {
      return new com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$$Parcelable[size];
    }
  };

  public static com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
    com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply bimbotReply$$3;
    // The first int is the object's key; a key already present in the map means this object was
    // read earlier in the same pass.
    int identity$$1 = parcel$$1.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A key that is reserved but not yet filled belongs to an object still being built, so the
      // back-reference cannot be resolved and reading stops with an exception.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply) identityMap$$1.get(identity$$1);
      }
    } else {
      // Reserves a slot and stores the empty reply before reading any fields, so nested reads that
      // point back to this reply find it instead of recursing.
      int identity$$2 = identityMap$$1.reserve();
      bimbotReply$$3 = new com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply();
      identityMap$$1.put(identity$$2, bimbotReply$$3);
      java.util.ArrayList<com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotMedia> buffer$$0 = null;
      int size$$0 = parcel$$1.readInt();
      // A negative size is the null marker from write: for example, -1 leaves buffer null, while 3
      // reads three elements in order.
      if (size$$0 >= 0) {
        buffer$$0 = new ArrayList(size$$0);
        for (int i$$0 = 0; i$$0 < size$$0; i$$0++) {
          com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotMedia item$$0 = (com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotMedia) parcel$$1.readParcelable(com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$$Parcelable.class.getClassLoader());
          buffer$$0.add(item$$0);
        }
      }
      bimbotReply$$3.medias = buffer$$0;
      bimbotReply$$3.replyTemplate = com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$Template$$Parcelable.read(parcel$$1, identityMap$$1);
      bimbotReply$$3.finalMedia = (com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotMedia) parcel$$1.readParcelable(com.drabera.doudou.bimworks.im.data.attachments.bimbot.BimbotReply$$Parcelable.class.getClassLoader());
      bimbotReply$$3.listUrl = parcel$$1.readString();
      bimbotReply$$3.mediaType = parcel$$1.readString();
      bimbotReply$$3.message = parcel$$1.readString();
      // Maps the key read from the parcel to the finished reply, so later occurrences of that key
      // in this pass return this same object.
      identityMap$$1.put(identity$$1, bimbotReply$$3);
    }
    return bimbotReply$$3;
  }
}
