/*
 * Writes a ConferenceDetailData into a Parcel and reads it back in the same layout as the
 * ConferenceData wrapper: an identity int, the text, the InfoType constant's name, then a nested
 * Info. The Info goes through ConferenceData$Info$$Parcelable with the shared IdentityCollection.
 * Any change to Info's fields therefore changes this parcel format as well. Its public fields are
 * accessed directly, and read must take the values in the order write sends them.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for ConferenceDetailData, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class ConferenceDetailData$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData> {

    private com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData value;

    public ConferenceDetailData$$Parcelable(com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means not yet written in this pass; any other key is written alone and read resolves
        // it to the earlier object.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // Registering before the nested Info keeps references back to this object resolvable.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.text);
        // The enum goes by name(), and null stays null; reading calls valueOf on that name.
        parcel.writeString(value.type == null ? null : value.type.name());
        // Shares identityMap with the Info wrapper, so an Info referenced twice in one pass is
        // written once.
        ConferenceData$Info$$Parcelable.write(value.cinfo, parcel, flags, identityMap);
    }

    @Override
    public com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key with no finished object ends the read with an exception instead of
            // returning a half-built object.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData) identityMap.get(identity);
        }
        // Reserved and bound to the new object before the nested Info is read.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData value = new com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData();
        identityMap.put(key, value);
        value.text = parcel.readString();
        String typeName = parcel.readString();
        // valueOf throws IllegalArgumentException when the name matches no InfoType constant.
        value.type = typeName == null ? null : com.drabera.doudou.bimworks.im.data.InfoType.valueOf(typeName);
        value.cinfo = ConferenceData$Info$$Parcelable.read(parcel, identityMap);
        // Registered under the parcel's identity too, so later references in this read get this
        // instance.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<ConferenceDetailData$$Parcelable> CREATOR = new Parcelable.Creator<ConferenceDetailData$$Parcelable>() {

        @Override
        public ConferenceDetailData$$Parcelable createFromParcel(Parcel parcel) {
            // A top-level read starts its own empty collection, mirroring writeToParcel.
            return new ConferenceDetailData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ConferenceDetailData$$Parcelable[] newArray(int size) {
            return new ConferenceDetailData$$Parcelable[size];
        }
    };
}
