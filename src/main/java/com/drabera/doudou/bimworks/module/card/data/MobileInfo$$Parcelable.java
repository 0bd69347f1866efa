/*
 * Writes a MobileInfo, a mobile number plus a signup flag, into an Android Parcel and rebuilds it.
 * An IdentityCollection numbers each instance, so a repeated object is written once and later only
 * by its number. writeToParcel and CREATOR each start a fresh collection, while the static write
 * and read accept a shared one from an enclosing wrapper. A record is the identity int, the mobile
 * string and the flag as an int, read back in that order.
 */
package com.drabera.doudou.bimworks.module.card.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for MobileInfo, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class MobileInfo$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.card.data.MobileInfo> {

    private com.drabera.doudou.bimworks.module.card.data.MobileInfo value;

    public MobileInfo$$Parcelable(com.drabera.doudou.bimworks.module.card.data.MobileInfo value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.card.data.MobileInfo value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance is not yet in the parcel. Any other number is written alone as a
        // back-reference, and the fields are skipped.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns and returns the instance's number, which precedes its fields so the reader
        // can tell a new record from a repeat.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.getMobile());
        // The boolean travels as an int: 1 for true, 0 for false.
        parcel.writeInt(value.isSignup() ? 1 : 0);
    }

    @Override
    public com.drabera.doudou.bimworks.module.card.data.MobileInfo getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.card.data.MobileInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known number means the writer emitted only a reference, so the instance already built
        // is returned and no fields are read.
        if (identityMap.containsKey(identity)) {
            // A number that is reserved but not yet bound points at an object still being built,
            // so the read fails instead of returning it half-filled.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.card.data.MobileInfo) identityMap.get(identity);
        }
        // The empty instance is stored under a reserved key before its fields are read.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.card.data.MobileInfo value = new com.drabera.doudou.bimworks.module.card.data.MobileInfo();
        identityMap.put(key, value);
        value.setMobile(parcel.readString());
        // Only exactly 1 reads as true. Both 0 and any other value give false.
        value.setSignup(parcel.readInt() == 1);
        // Binds the parcel's number to the finished object, so later references with that number
        // resolve to it.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<MobileInfo$$Parcelable> CREATOR = new Parcelable.Creator<MobileInfo$$Parcelable>() {

        @Override
        public MobileInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new MobileInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MobileInfo$$Parcelable[] newArray(int size) {
            return new MobileInfo$$Parcelable[size];
        }
    };
}
