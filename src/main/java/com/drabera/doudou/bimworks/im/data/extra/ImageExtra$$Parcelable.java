/*
 * Lets an ImageExtra travel through an Android Parcel using Parceler's identity scheme.
 * writeToParcel and the CREATOR each start a fresh IdentityCollection and pass it to the static
 * write or read. Callers that already hold a collection can call those methods directly. Each
 * object is preceded by an int id: the first time an instance is met, its fields follow the id,
 * and later occurrences store only the id. This lets read rebuild shared references as a single
 * instance. The Parcel carries no field names, so write and read must agree on field order and
 * encodings.
 */
package com.drabera.doudou.bimworks.im.data.extra;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ImageExtra$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.im.data.extra.ImageExtra> {

    private com.drabera.doudou.bimworks.im.data.extra.ImageExtra imageExtra;

    public ImageExtra$$Parcelable(com.drabera.doudou.bimworks.im.data.extra.ImageExtra extra) {
        imageExtra = extra;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per call means identity sharing only spans this single write and the
        // calls nested inside it.
        ImageExtra$$Parcelable.write(imageExtra, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.im.data.extra.ImageExtra extra, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet recorded in this collection.
        int identity = identityMap.getKey(extra);
        if ((identity) != -1) {
            // Already written: only the reference id is stored
            parcel.writeInt(identity);
        } else {
            // put records the instance and returns its new id, which is written ahead of the
            // fields so read can register it under the same number.
            parcel.writeInt(identityMap.put(extra));
            // This sequence is the wire format: read consumes values in exactly this order, so
            // adding, removing or reordering a field needs the same change there. getFileUrl is
            // the resolving getter, so the stored URL is already absolute and unsuffixed, and a
            // null URL is written as an empty string.
            parcel.writeString(extra.getFileName());
            parcel.writeString(extra.getThumbnail());
            parcel.writeString(extra.getLocalPath());
            parcel.writeLong(extra.getLength());
            parcel.writeInt(extra.getWidth());
            parcel.writeString(extra.getFileUrl());
            parcel.writeLong(extra.getOriginFileLength());
            parcel.writeString(extra.getFileExt());
            parcel.writeInt(extra.getHeight());
            parcel.writeString(extra.getFileCategory());
            parcel.writeString(extra.getProgress());
            parcel.writeInt(extra.getProgressPercent());
            // Booleans become 1 or 0; read treats only 1 as true.
            parcel.writeInt(extra.isCompressed() ? 1 : 0);
        }
    }

    @Override
    public com.drabera.doudou.bimworks.im.data.extra.ImageExtra getParcel() {
        return imageExtra;
    }

    public static final Parcelable.Creator<com.drabera.doudou.bimworks.im.data.extra.ImageExtra$$Parcelable> CREATOR = new Parcelable.Creator<com.drabera.doudou.bimworks.im.data.extra.ImageExtra$$Parcelable>()
{
        @Override
        public com.drabera.doudou.bimworks.im.data.extra.ImageExtra$$Parcelable createFromParcel(Parcel parcel) {
            return new com.drabera.doudou.bimworks.im.data.extra.ImageExtra$$Parcelable(ImageExtra$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.drabera.doudou.bimworks.im.data.extra.ImageExtra$$Parcelable[] newArray(int size) {
            return new com.drabera.doudou.bimworks.im.data.extra.ImageExtra$$Parcelable[size];
        }
    }
;

    public static com.drabera.doudou.bimworks.im.data.extra.ImageExtra read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known id means this instance was already rebuilt earlier in the same parcel.
        if(identityMap.containsKey(identity)) {
            // A reserved id has no finished object yet, so the reference points back into an
            // object that is still being read.
            if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (com.drabera.doudou.bimworks.im.data.extra.ImageExtra) identityMap.get(identity);
        }
        // Registering under a reservation before reading fields lets nested references to this
        // object be detected as loops.
        int reservation = identityMap.reserve();
        com.drabera.doudou.bimworks.im.data.extra.ImageExtra extra = new com.drabera.doudou.bimworks.im.data.extra.ImageExtra();
        identityMap.put(reservation, extra);
        extra.setFileName(parcel.readString());
        extra.setThumbnail(parcel.readString());
        extra.setLocalPath(parcel.readString());
        extra.setLength(parcel.readLong());
        extra.setWidth(parcel.readInt());
        extra.setFileUrl(parcel.readString());
        extra.setOriginFileLength(parcel.readLong());
        extra.setFileExt(parcel.readString());
        extra.setHeight(parcel.readInt());
        extra.setFileCategory(parcel.readString());
        extra.setProgress(parcel.readString());
        extra.setProgressPercent(parcel.readInt());
        extra.setCompressed(parcel.readInt() == 1);
        // Also map the id taken from the parcel, so later entries carrying that id resolve to this
        // same object.
        identityMap.put(identity, extra);
        return extra;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
