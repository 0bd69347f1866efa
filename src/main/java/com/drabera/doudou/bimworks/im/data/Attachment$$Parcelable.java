/*
 * Wraps an Attachment as an Android Parcelable using Parceler's identity tracking, so an instance
 * met more than once in one pass is written in full only the first time. write and read must
 * handle the fields in the same order: converted data, then type enum name, then category string.
 * CREATOR and writeToParcel each start a fresh IdentityCollection, so sharing only spans one
 * top-level parcel.
 */
package com.drabera.doudou.bimworks.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.common.FieldValueConverter;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Attachment$$Parcelable implements Parcelable, ParcelWrapper<Attachment> {

    private Attachment attachment;

    public static final Parcelable.Creator<Attachment$$Parcelable> CREATOR = new Creator<Attachment$$Parcelable>() {
        @SuppressWarnings({
                "unchecked"
        })
        @Override
        public Attachment$$Parcelable createFromParcel(Parcel parcel) {
            return new Attachment$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Attachment$$Parcelable[] newArray(int size) {
            return new Attachment$$Parcelable[size];
        }
    };

    public Attachment$$Parcelable(Attachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(attachment, parcel, flags, new IdentityCollection());
    }

    public static void write(Attachment attachment, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key of -1 means this instance has not been written yet in this pass. Otherwise only
        // its earlier token is written, and the reader returns the object it already built.
        int mapToken = identityMap.getKey(attachment);
        if (mapToken != -1) {
            parcel.writeInt(mapToken);
        } else {
            parcel.writeInt(identityMap.put(attachment));
            new FieldValueConverter().toParcel(attachment.data, parcel);
            parcel.writeString(attachment.type != null ? (attachment.type).name() : null);
            parcel.writeString(attachment.category);
        }
    }

    @Override
    public Attachment getParcel() {
        return attachment;
    }

    @SuppressWarnings({
            "unchecked"
    })
    public static Attachment read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity that is still reserved means an object is being read while it is still
        // under construction, so the read throws instead of returning a half-built object.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Attachment) identityMap.get(identity);
        }
        // Registers the new object under a reserved token before reading its fields, so a nested
        // read that reaches it sees it as under construction.
        int reservedToken = identityMap.reserve();
        Attachment result = new Attachment();
        identityMap.put(reservedToken, result);
        result.data = new FieldValueConverter().fromParcel(parcel);
        String typeName = parcel.readString();
        // A null name means the type was null when written. An unknown name makes Enum.valueOf
        // throw IllegalArgumentException.
        result.type = typeName == null ? null : (Attachment.Category) Enum.valueOf(Attachment.Category.class, typeName);
        result.category = parcel.readString();
        // Stores the finished object under the identity read from the parcel, so later tokens
        // equal to it return this same instance.
        identityMap.put(identity, result);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
