/*
 * Writes a Form.RouteOnToday, which carries only a data set id, into a Parcel and rebuilds it,
 * sharing the IdentityCollection of the form being parcelled. On write the object gets a key,
 * which is written before its field. An object seen before in the same parcel is written as that
 * key alone, and read returns the instance built for it.
 */
package com.drabera.doudou.bimworks.module.formbot.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for Form.RouteOnToday, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class Form$RouteOnToday$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.formbot.data.Form.RouteOnToday> {

    private com.drabera.doudou.bimworks.module.formbot.data.Form.RouteOnToday value;

    public Form$RouteOnToday$$Parcelable(com.drabera.doudou.bimworks.module.formbot.data.Form.RouteOnToday value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Only writeToParcel starts a new collection, so keys from other parcels never apply here.
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.formbot.data.Form.RouteOnToday value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written in this parcel.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(value));
        // The id may be null, since writeString and readString carry null through.
        parcel.writeString(value.getDataSetId());
    }

    @Override
    public com.drabera.doudou.bimworks.module.formbot.data.Form.RouteOnToday getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.formbot.data.Form.RouteOnToday read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key either returns the earlier instance or, if it is still only reserved, throws
        // a ParcelerRuntimeException instead of going on.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.formbot.data.Form.RouteOnToday) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.formbot.data.Form.RouteOnToday value = new com.drabera.doudou.bimworks.module.formbot.data.Form.RouteOnToday();
        // Registered before its field is read, then stored under the key read from the parcel,
        // which is what later references in this parcel carry.
        identityMap.put(key, value);
        value.setDataSetId(parcel.readString());
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<Form$RouteOnToday$$Parcelable> CREATOR = new Parcelable.Creator<Form$RouteOnToday$$Parcelable>() {

        @Override
        public Form$RouteOnToday$$Parcelable createFromParcel(Parcel parcel) {
            return new Form$RouteOnToday$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Form$RouteOnToday$$Parcelable[] newArray(int size) {
            return new Form$RouteOnToday$$Parcelable[size];
        }
    };
}
