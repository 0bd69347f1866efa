/*
 * Wraps an Attachment.Category enum constant as a Parcelable, in the same identity-token format
 * that Attachment$$Parcelable uses. It writes an int token and, only the first time a constant is
 * seen in a pass, the constant's name as a string. read reverses this, turning the name back into
 * the constant.
 */
package com.drabera.doudou.bimworks.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Attachment$Category$$Parcelable implements Parcelable, ParcelWrapper<Attachment.Category> {

    private Attachment.Category category;

    public static final Parcelable.Creator<Attachment$Category$$Parcelable> CREATOR = new Creator<Attachment$Category$$Parcelable>() {
        @SuppressWarnings({
                "unchecked"
        })
        @Override
        public Attachment$Category$$Parcelable createFromParcel(Parcel parcel) {
            return new Attachment$Category$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Attachment$Category$$Parcelable[] newArray(int size) {
            return new Attachment$Category$$Parcelable[size];
        }
    };

    public Attachment$Category$$Parcelable(Attachment.Category category) {
        this.category = category;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(category, parcel, flags, new IdentityCollection());
    }

    public static void write(Attachment.Category category, Parcel parcel, int flags, IdentityCollection identityMap) {
        // For a constant already written in this pass, only the token is sent. Otherwise a new
        // token is written plus the name, and null is written as a null string.
        int mapToken = identityMap.getKey(category);
        if (mapToken != -1) {
            parcel.writeInt(mapToken);
        } else {
            parcel.writeInt(identityMap.put(category));
            parcel.writeString(category != null ? category.name() : null);
        }
    }

    @Override
    public Attachment.Category getParcel() {
        return category;
    }

    @SuppressWarnings({
            "unchecked"
    })
    public static Attachment.Category read(Parcel parcel, IdentityCollection identityMap) {
        // The token is read first. If it is already known and fully built, the earlier result is
        // returned without reading a name.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Attachment.Category) identityMap.get(identity);
        }
        // Unlike the Attachment reader there is no reserve step: the constant is looked up by name
        // rather than built field by field. A null name reads back as null, and an unknown name
        // makes Enum.valueOf throw.
        Attachment.Category result;
        String name = parcel.readString();
        result = name == null ? null : (Attachment.Category) Enum.valueOf(Attachment.Category.class, name);
        identityMap.put(identity, result);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
