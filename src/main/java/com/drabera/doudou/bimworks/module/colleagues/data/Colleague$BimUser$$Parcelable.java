/*
 * Writes a Colleague.BimUser, the four account strings of an employee, into an Android Parcel and
 * rebuilds it. An IdentityCollection numbers instances so a repeated account is written once. The
 * Colleague wrapper passes its own collection into the static write and read, which lets an
 * account shared within one parcel come back as a single object. writeToParcel and CREATOR start a
 * fresh collection when a BimUser is parcelled alone. A record is the identity int followed by
 * _id, initializeId, account and name, read in that order.
 */
package com.drabera.doudou.bimworks.module.colleagues.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for Colleague.BimUser, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class Colleague$BimUser$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.colleagues.data.Colleague.BimUser> {

    private com.drabera.doudou.bimworks.module.colleagues.data.Colleague.BimUser value;

    public Colleague$BimUser$$Parcelable(com.drabera.doudou.bimworks.module.colleagues.data.Colleague.BimUser value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.colleagues.data.Colleague.BimUser value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this account is not yet in the parcel. Any other number is written alone, and
        // the fields are skipped.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the number that precedes the fields, telling the reader this is a full
        // record.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.get_id());
        parcel.writeString(value.getInitializeId());
        parcel.writeString(value.getAccount());
        parcel.writeString(value.getName());
    }

    @Override
    public com.drabera.doudou.bimworks.module.colleagues.data.Colleague.BimUser getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.colleagues.data.Colleague.BimUser read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known number means only a reference was written, so the instance built earlier is
        // returned.
        if (identityMap.containsKey(identity)) {
            // A reserved number whose object is still being filled cannot be handed out, so the
            // read stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.colleagues.data.Colleague.BimUser) identityMap.get(identity);
        }
        // The empty instance is registered under a reserved key before its fields are read.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.colleagues.data.Colleague.BimUser value = new com.drabera.doudou.bimworks.module.colleagues.data.Colleague.BimUser();
        identityMap.put(key, value);
        value.set_id(parcel.readString());
        value.setInitializeId(parcel.readString());
        value.setAccount(parcel.readString());
        value.setName(parcel.readString());
        // Binds the parcel's number to the finished account so later references with it resolve to
        // this same object.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<Colleague$BimUser$$Parcelable> CREATOR = new Parcelable.Creator<Colleague$BimUser$$Parcelable>() {

        @Override
        public Colleague$BimUser$$Parcelable createFromParcel(Parcel parcel) {
            return new Colleague$BimUser$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Colleague$BimUser$$Parcelable[] newArray(int size) {
            return new Colleague$BimUser$$Parcelable[size];
        }
    };
}
