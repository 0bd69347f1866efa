/*
 * Flattens a TeamMember into a Parcel and rebuilds it. After the identity int come the ad list and
 * then the normal list, each through Android's string-list methods, and read takes them back in
 * that order. A TeamMember instance repeated within one IdentityCollection pass is written once
 * and comes back as the same object on read.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for TeamMember, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class TeamMember$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.team.data.TeamMember> {

    private com.drabera.doudou.bimworks.module.team.data.TeamMember value;

    public TeamMember$$Parcelable(com.drabera.doudou.bimworks.module.team.data.TeamMember value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.team.data.TeamMember value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 from getKey means the instance is not yet written in this pass; otherwise only the
        // earlier identity is written.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(value));
        // writeStringList writes -1 for a null list, so createStringArrayList gives null back, and
        // an empty list returns as an empty ArrayList.
        parcel.writeStringList(value.getAd());
        parcel.writeStringList(value.getNormal());
    }

    @Override
    public com.drabera.doudou.bimworks.module.team.data.TeamMember getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.team.data.TeamMember read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A reserved but unfilled identity means the stream refers to an object still being built,
        // so reading stops with ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.team.data.TeamMember) identityMap.get(identity);
        }
        // The new object is held under a reserved key while its lists are read, and is stored
        // under the stream's identity last.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.team.data.TeamMember value = new com.drabera.doudou.bimworks.module.team.data.TeamMember();
        identityMap.put(key, value);
        value.setAd(parcel.createStringArrayList());
        value.setNormal(parcel.createStringArrayList());
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<TeamMember$$Parcelable> CREATOR = new Parcelable.Creator<TeamMember$$Parcelable>() {

        @Override
        public TeamMember$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel is read with a new IdentityCollection, matching writeToParcel.
            return new TeamMember$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TeamMember$$Parcelable[] newArray(int size) {
            return new TeamMember$$Parcelable[size];
        }
    };
}
