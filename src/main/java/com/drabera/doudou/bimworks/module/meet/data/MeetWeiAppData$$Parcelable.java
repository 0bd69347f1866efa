/*
 * Carries a MeetWeiAppData through a Parcel as an identity key followed by meetId. writeToParcel
 * and CREATOR each start a fresh IdentityCollection and call the static write and read. Another
 * wrapper can call those same methods with its own shared collection when this object is nested
 * inside it.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for MeetWeiAppData, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class MeetWeiAppData$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.meet.data.MeetWeiAppData> {

    private com.drabera.doudou.bimworks.module.meet.data.MeetWeiAppData value;

    public MeetWeiAppData$$Parcelable(com.drabera.doudou.bimworks.module.meet.data.MeetWeiAppData value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.meet.data.MeetWeiAppData value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means first sighting in this pass, so the key and meetId follow. Any other key is
        // written alone, and the reader maps it back to the instance it already built.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(value));
        // meetId may be null; Parcel's writeString and readString carry null through as null.
        parcel.writeString(value.getMeetId());
    }

    @Override
    public com.drabera.doudou.bimworks.module.meet.data.MeetWeiAppData getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.meet.data.MeetWeiAppData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.meet.data.MeetWeiAppData) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.meet.data.MeetWeiAppData value = new com.drabera.doudou.bimworks.module.meet.data.MeetWeiAppData();
        identityMap.put(key, value);
        // Read at the same position write put it, right after the identity key. A field added to
        // write must be read here at the same point, or every later value shifts.
        value.setMeetId(parcel.readString());
        // Storing under the parcel's identity lets a later reference to this key return this
        // instance instead of a second copy.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<MeetWeiAppData$$Parcelable> CREATOR = new Parcelable.Creator<MeetWeiAppData$$Parcelable>() {

        @Override
        public MeetWeiAppData$$Parcelable createFromParcel(Parcel parcel) {
            // One collection per parcel, so keys written into one parcel mean nothing when reading
            // another.
            return new MeetWeiAppData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MeetWeiAppData$$Parcelable[] newArray(int size) {
            return new MeetWeiAppData$$Parcelable[size];
        }
    };
}
