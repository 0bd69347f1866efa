/*
 * Writes a Colleague and everything it holds into an Android Parcel and rebuilds it. The job list
 * is written as a count followed by each Job, and the app account follows through the BimUser
 * wrapper. The same IdentityCollection passes down to those nested wrappers, so an object
 * reachable twice is written once and read back as one instance. writeToParcel and CREATOR start a
 * fresh collection, while the static write and read take one from a caller. read must consume
 * exactly the sequence write produces: identity, eight strings, jobs, user, status, then the
 * showPhone int.
 */
package com.drabera.doudou.bimworks.module.colleagues.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for Colleague, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class Colleague$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.colleagues.data.Colleague> {

    private com.drabera.doudou.bimworks.module.colleagues.data.Colleague value;

    public Colleague$$Parcelable(com.drabera.doudou.bimworks.module.colleagues.data.Colleague value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.colleagues.data.Colleague value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this colleague is not yet in the parcel. Any other number is written alone as a
        // back-reference.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the instance's number, which goes ahead of its fields so the reader can
        // separate new records from repeats.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.get_id());
        parcel.writeString(value.getUsername());
        parcel.writeString(value.getNickname());
        parcel.writeString(value.getEmail());
        parcel.writeString(value.getPhone());
        parcel.writeString(value.getMobile());
        parcel.writeString(value.getAvatarUri());
        parcel.writeString(value.getEmployeeId());
        // A null list is marked with -1 so the reader can leave jobs null. An empty list writes 0,
        // which is a different result. For example, two jobs write 2 and then two Job records,
        // each its own identity int and five strings.
        if (value.getJobs() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getJobs().size());
            for (Colleague.Job item : value.getJobs()) {
                // Passing identityMap on lets a Job already written elsewhere in this parcel go
                // out as just its number.
                Colleague$Job$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        // The account goes through the same collection, so a BimUser shared by two colleagues is
        // written once.
        Colleague$BimUser$$Parcelable.write(value.getUser(), parcel, flags, identityMap);
        parcel.writeString(value.getStatus());
        // The boolean travels as an int: 1 for true, 0 for false.
        parcel.writeInt(value.isShowPhone() ? 1 : 0);
    }

    @Override
    public com.drabera.doudou.bimworks.module.colleagues.data.Colleague getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.colleagues.data.Colleague read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known number means only a reference was written, so the colleague built earlier is
        // returned as is.
        if (identityMap.containsKey(identity)) {
            // A reserved but unbound number is a colleague still being built higher up this read,
            // so the read fails rather than return it half-filled.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.colleagues.data.Colleague) identityMap.get(identity);
        }
        // The empty colleague is stored under a reserved key before nested records are read.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.colleagues.data.Colleague value = new com.drabera.doudou.bimworks.module.colleagues.data.Colleague();
        identityMap.put(key, value);
        value.set_id(parcel.readString());
        value.setUsername(parcel.readString());
        value.setNickname(parcel.readString());
        value.setEmail(parcel.readString());
        value.setPhone(parcel.readString());
        value.setMobile(parcel.readString());
        value.setAvatarUri(parcel.readString());
        value.setEmployeeId(parcel.readString());
        // The count decides the shape: -1 skips setJobs and leaves jobs null, 0 sets an empty
        // list, and n reads n Job records in order.
        int jobsSize = parcel.readInt();
        if (jobsSize >= 0) {
            // The count also serves as the initial capacity, so no growth happens while adding.
            java.util.ArrayList<Colleague.Job> jobs = new java.util.ArrayList<Colleague.Job>(jobsSize);
            for (int i = 0; i < jobsSize; i++) {
                jobs.add(Colleague$Job$$Parcelable.read(parcel, identityMap));
            }
            value.setJobs(jobs);
        }
        // Reads the user record that write placed right after the jobs. It shares identityMap so a
        // repeated account resolves to the same instance.
        value.setUser(Colleague$BimUser$$Parcelable.read(parcel, identityMap));
        value.setStatus(parcel.readString());
        // Only exactly 1 reads as true, and every other value gives false.
        value.setShowPhone(parcel.readInt() == 1);
        // Binds the parcel's number to the finished colleague so later references with that number
        // return this instance.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<Colleague$$Parcelable> CREATOR = new Parcelable.Creator<Colleague$$Parcelable>() {

        @Override
        public Colleague$$Parcelable createFromParcel(Parcel parcel) {
            return new Colleague$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Colleague$$Parcelable[] newArray(int size) {
            return new Colleague$$Parcelable[size];
        }
    };
}
