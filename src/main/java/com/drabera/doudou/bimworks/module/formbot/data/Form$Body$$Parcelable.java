/*
 * Writes a Form.Body into a Parcel and rebuilds it, using the same IdentityCollection as its
 * enclosing form. A body shared by several forms in one parcel is therefore stored once. The
 * header list goes as an Android string list and the note as a string, and they are read back in
 * that order.
 */
package com.drabera.doudou.bimworks.module.formbot.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for Form.Body, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class Form$Body$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.formbot.data.Form.Body> {

    private com.drabera.doudou.bimworks.module.formbot.data.Form.Body value;

    public Form$Body$$Parcelable(com.drabera.doudou.bimworks.module.formbot.data.Form.Body value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.formbot.data.Form.Body value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A body already written in this parcel goes out as its key only.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(value));
        // writeStringList writes -1 for a null list, and createStringArrayList turns that back
        // into null, so null and empty header lists stay distinct after the round trip.
        parcel.writeStringList(value.getHeaders());
        parcel.writeString(value.getNote());
    }

    @Override
    public com.drabera.doudou.bimworks.module.formbot.data.Form.Body getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.formbot.data.Form.Body read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key that was already rebuilt returns that instance, while a key still only reserved
        // throws and stops reading.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.formbot.data.Form.Body) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        // Stored under a reserved key before its fields are read, so a reference back to it during
        // reading resolves to this instance.
        com.drabera.doudou.bimworks.module.formbot.data.Form.Body value = new com.drabera.doudou.bimworks.module.formbot.data.Form.Body();
        identityMap.put(key, value);
        value.setHeaders(parcel.createStringArrayList());
        value.setNote(parcel.readString());
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<Form$Body$$Parcelable> CREATOR = new Parcelable.Creator<Form$Body$$Parcelable>() {

        @Override
        public Form$Body$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh collection is used per top-level read, so keys never carry over between
            // parcels.
            return new Form$Body$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Form$Body$$Parcelable[] newArray(int size) {
            return new Form$Body$$Parcelable[size];
        }
    };
}
