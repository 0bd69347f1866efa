/*
 * Writes a Submiter into an Android Parcel and rebuilds it. Account, name, avatar uri and
 * createdAt go as plain values, then the jobs list goes through Colleague$Job$$Parcelable. All
 * nested writes and reads share one IdentityCollection per parcel, so a job object met twice is
 * stored once and read back as one instance.
 */
package com.drabera.doudou.bimworks.module.formbot.result.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for Submiter, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class Submiter$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.formbot.result.data.Submiter> {

    private com.drabera.doudou.bimworks.module.formbot.result.data.Submiter value;

    public Submiter$$Parcelable(com.drabera.doudou.bimworks.module.formbot.result.data.Submiter value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.formbot.result.data.Submiter value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 from getKey means the object has not been written yet. Otherwise only its existing
        // key goes out, and read returns the earlier instance for it.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The new key comes first, then the fields. read consumes them in this same order, so a
        // new field must be added to both methods at matching places.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.getAccount());
        parcel.writeString(value.getName());
        parcel.writeString(value.getAvatarUri());
        parcel.writeLong(value.getCreatedAt());
        // jobs goes as a count followed by each job, with -1 standing for null, so three jobs
        // write 3 and then three job records.
        if (value.getJobs() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getJobs().size());
            for (com.drabera.doudou.bimworks.module.colleagues.data.Colleague.Job item : value.getJobs()) {
                com.drabera.doudou.bimworks.module.colleagues.data.Colleague$Job$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
    }

    @Override
    public com.drabera.doudou.bimworks.module.formbot.result.data.Submiter getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.formbot.result.data.Submiter read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key already stored returns that instance. A key still only reserved throws a
        // ParcelerRuntimeException and reading stops.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.formbot.result.data.Submiter) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.formbot.result.data.Submiter value = new com.drabera.doudou.bimworks.module.formbot.result.data.Submiter();
        // Registered under a reserved key before the fields are read, so a nested reference back
        // to it resolves to this instance.
        identityMap.put(key, value);
        value.setAccount(parcel.readString());
        value.setName(parcel.readString());
        value.setAvatarUri(parcel.readString());
        value.setCreatedAt(parcel.readLong());
        int jobsSize = parcel.readInt();
        // A count below zero leaves jobs null, while a count of zero gives an empty list.
        if (jobsSize >= 0) {
            java.util.ArrayList<com.drabera.doudou.bimworks.module.colleagues.data.Colleague.Job> jobs = new java.util.ArrayList<com.drabera.doudou.bimworks.module.colleagues.data.Colleague.Job>(jobsSize);
            for (int i = 0; i < jobsSize; i++) {
                jobs.add(com.drabera.doudou.bimworks.module.colleagues.data.Colleague$Job$$Parcelable.read(parcel, identityMap));
            }
            value.setJobs(jobs);
        }
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<Submiter$$Parcelable> CREATOR = new Parcelable.Creator<Submiter$$Parcelable>() {

        @Override
        public Submiter$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a new collection, so keys mean something only inside one
            // parcel.
            return new Submiter$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Submiter$$Parcelable[] newArray(int size) {
            return new Submiter$$Parcelable[size];
        }
    };
}
