/*
 * Writes a MeetFile into a Parcel and reads it back in the same fixed field order. It shares the
 * caller's identity collection, so a file met twice in one parcel is stored once. MeetData's
 * wrapper calls write and read directly for each file in its list. The creator User goes through
 * its own wrapper with the same collection. writeToParcel and CREATOR start a new collection, for
 * a MeetFile parcelled on its own.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for MeetFile, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class MeetFile$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.meet.data.MeetFile> {

    private com.drabera.doudou.bimworks.module.meet.data.MeetFile value;

    public MeetFile$$Parcelable(com.drabera.doudou.bimworks.module.meet.data.MeetFile value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.meet.data.MeetFile value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the file has not been written in this parcel yet. A repeat writes only its
        // number.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The order from here is the record layout and must match read field for field. Size and
        // the two timestamps are longs; the other values are strings.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.getId());
        parcel.writeString(value.getName());
        parcel.writeLong(value.getSize());
        // The creator is written inline as a nested record, or only as a number if the same User
        // object was already written, for example one uploader shared by several files.
        com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(value.getCreator(), parcel, flags, identityMap);
        parcel.writeString(value.getCategory());
        parcel.writeLong(value.getCreatedAt());
        parcel.writeLong(value.getUpdatedAt());
        parcel.writeString(value.getType());
        parcel.writeString(value.getUrl());
    }

    @Override
    public com.drabera.doudou.bimworks.module.meet.data.MeetFile getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.meet.data.MeetFile read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known number is a reference to a file already rebuilt from this parcel, and that
        // instance is returned.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                // Thrown when the number is reserved but no finished object is stored under it.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.meet.data.MeetFile) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.meet.data.MeetFile value = new com.drabera.doudou.bimworks.module.meet.data.MeetFile();
        // Registers the empty file before its nested creator is read.
        identityMap.put(key, value);
        value.setId(parcel.readString());
        value.setName(parcel.readString());
        value.setSize(parcel.readLong());
        // Reads the nested User with the same collection, so a repeated creator becomes one shared
        // instance.
        value.setCreator(com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityMap));
        value.setCategory(parcel.readString());
        value.setCreatedAt(parcel.readLong());
        value.setUpdatedAt(parcel.readLong());
        value.setType(parcel.readString());
        value.setUrl(parcel.readString());
        // Stores the finished file under the number read from the parcel, so later references with
        // that number return it.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<MeetFile$$Parcelable> CREATOR = new Parcelable.Creator<MeetFile$$Parcelable>() {

        @Override
        public MeetFile$$Parcelable createFromParcel(Parcel parcel) {
            return new MeetFile$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MeetFile$$Parcelable[] newArray(int size) {
            return new MeetFile$$Parcelable[size];
        }
    };
}
