/*
 * Moves a RoomMeta across an Android Parcel as an identity key, its platform and type strings, and
 * then its nested RoomMetaData. The static write and read let Room$$Parcelable nest a RoomMeta
 * while sharing its IdentityCollection, and the data object passes that same collection on to
 * RoomMetaData$$Parcelable. writeToParcel and CREATOR start a fresh collection for a top-level
 * RoomMeta. read must take values in exactly the order write gives them.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for RoomMeta, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class RoomMeta$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.team.data.RoomMeta> {

    private com.drabera.doudou.bimworks.module.team.data.RoomMeta value;

    public RoomMeta$$Parcelable(com.drabera.doudou.bimworks.module.team.data.RoomMeta value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.team.data.RoomMeta value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A RoomMeta already written in this pass is sent as its key alone, so two rooms holding
        // one RoomMeta object share it after reading.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the object and returns its key, written ahead of the fields so read knows
        // a full object follows.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.getPlatform());
        parcel.writeString(value.getType());
        // The nested data shares identityMap, so an object it reaches again is written once as a
        // key.
        RoomMetaData$$Parcelable.write(value.getData(), parcel, flags, identityMap);
    }

    @Override
    public com.drabera.doudou.bimworks.module.team.data.RoomMeta getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.team.data.RoomMeta read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the instance read earlier; a reserved one means it is still under
        // construction, treated as a loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.team.data.RoomMeta) identityMap.get(identity);
        }
        // The blank RoomMeta is placed at a reserved key before its strings and data are read.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.team.data.RoomMeta value = new com.drabera.doudou.bimworks.module.team.data.RoomMeta();
        identityMap.put(key, value);
        // Platform, type, then data: the same order as write, or each value lands in the wrong
        // field.
        value.setPlatform(parcel.readString());
        value.setType(parcel.readString());
        value.setData(RoomMetaData$$Parcelable.read(parcel, identityMap));
        // Registering under the key from the parcel lets later references to it return this
        // RoomMeta.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<RoomMeta$$Parcelable> CREATOR = new Parcelable.Creator<RoomMeta$$Parcelable>() {

        @Override
        public RoomMeta$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty collection, matching the fresh one
            // writeToParcel creates.
            return new RoomMeta$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public RoomMeta$$Parcelable[] newArray(int size) {
            return new RoomMeta$$Parcelable[size];
        }
    };
}
