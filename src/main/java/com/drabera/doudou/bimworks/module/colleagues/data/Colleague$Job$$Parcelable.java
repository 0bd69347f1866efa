/*
 * Writes a Colleague.Job, five strings describing one position of an employee, into an Android
 * Parcel and rebuilds it. Job has public fields and no setters, so this wrapper reads and assigns
 * those fields directly instead of going through accessors. An IdentityCollection numbers each
 * instance. The Colleague wrapper passes its own collection into the static write and read, so a
 * Job repeated in one parcel is written once and read back as one object. A record is the identity
 * int, then company, department, title, level and organizationId, in that order.
 */
package com.drabera.doudou.bimworks.module.colleagues.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for Colleague.Job, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class Colleague$Job$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.colleagues.data.Colleague.Job> {

    private com.drabera.doudou.bimworks.module.colleagues.data.Colleague.Job value;

    public Colleague$Job$$Parcelable(com.drabera.doudou.bimworks.module.colleagues.data.Colleague.Job value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.colleagues.data.Colleague.Job value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this job is not yet in the parcel. Any other number goes out alone as a
        // back-reference.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put gives the job its number, written before the fields so the reader knows a full
        // record follows.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.company);
        parcel.writeString(value.department);
        parcel.writeString(value.title);
        parcel.writeString(value.level);
        parcel.writeString(value.organizationId);
    }

    @Override
    public com.drabera.doudou.bimworks.module.colleagues.data.Colleague.Job getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.colleagues.data.Colleague.Job read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known number means only a reference was written, so the job built earlier is returned
        // and no fields are read.
        if (identityMap.containsKey(identity)) {
            // A reserved number whose object is still being filled cannot be returned, so the read
            // fails.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.colleagues.data.Colleague.Job) identityMap.get(identity);
        }
        // The empty job is stored under a reserved key before the field assignments below.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.colleagues.data.Colleague.Job value = new com.drabera.doudou.bimworks.module.colleagues.data.Colleague.Job();
        identityMap.put(key, value);
        // The fields are assigned in the order write emitted them. Swapping any two lines would
        // put each value into the wrong field.
        value.company = parcel.readString();
        value.department = parcel.readString();
        value.title = parcel.readString();
        value.level = parcel.readString();
        value.organizationId = parcel.readString();
        // Binds the parcel's number to the finished job so later references with that number
        // return it.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<Colleague$Job$$Parcelable> CREATOR = new Parcelable.Creator<Colleague$Job$$Parcelable>() {

        @Override
        public Colleague$Job$$Parcelable createFromParcel(Parcel parcel) {
            return new Colleague$Job$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Colleague$Job$$Parcelable[] newArray(int size) {
            return new Colleague$Job$$Parcelable[size];
        }
    };
}
