/*
 * Writes a ConferenceData into a Parcel and reads it back. It sends the text, the InfoType as its
 * constant's name, and then the Info through ConferenceData$Info$$Parcelable. The Info goes
 * through the same IdentityCollection, so an Info already written in this pass goes out as its key
 * only. Fields are read and set directly because they are public. The layout is an identity int,
 * text, type name, then the nested Info block, and read must take them in that order.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for ConferenceData, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class ConferenceData$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.im.data.attachments.ConferenceData> {

    private com.drabera.doudou.bimworks.im.data.attachments.ConferenceData value;

    public ConferenceData$$Parcelable(com.drabera.doudou.bimworks.im.data.attachments.ConferenceData value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.im.data.attachments.ConferenceData value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means not yet written in this pass; any other key alone stands for the object.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The key is registered before the nested Info is written, so references back to this
        // object resolve to it.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.text);
        // The enum travels by name(), and null stays a null string; reading needs a constant of
        // exactly that name.
        parcel.writeString(value.type == null ? null : value.type.name());
        // Passes the same identityMap, so identities stay unique across both types within one
        // parcel.
        ConferenceData$Info$$Parcelable.write(value.cinfo, parcel, flags, identityMap);
    }

    @Override
    public com.drabera.doudou.bimworks.im.data.attachments.ConferenceData getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.im.data.attachments.ConferenceData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is only reserved has no finished object yet, so an exception is thrown
            // rather than returning it.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.im.data.attachments.ConferenceData) identityMap.get(identity);
        }
        // Reserved and bound to the new object before the nested Info is read through the same
        // map.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.im.data.attachments.ConferenceData value = new com.drabera.doudou.bimworks.im.data.attachments.ConferenceData();
        identityMap.put(key, value);
        value.text = parcel.readString();
        String typeName = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException for a name that matches no InfoType
        // constant.
        value.type = typeName == null ? null : com.drabera.doudou.bimworks.im.data.InfoType.valueOf(typeName);
        value.cinfo = ConferenceData$Info$$Parcelable.read(parcel, identityMap);
        // Registered under the parcel's identity too, so later references in this read return this
        // instance.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<ConferenceData$$Parcelable> CREATOR = new Parcelable.Creator<ConferenceData$$Parcelable>() {

        @Override
        public ConferenceData$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read uses a fresh collection, matching writeToParcel.
            return new ConferenceData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ConferenceData$$Parcelable[] newArray(int size) {
            return new ConferenceData$$Parcelable[size];
        }
    };
}
