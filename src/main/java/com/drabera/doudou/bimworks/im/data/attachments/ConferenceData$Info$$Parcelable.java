/*
 * Writes a ConferenceData.Info into a Parcel and reads it back. The layout is an identity int
 * followed by fifteen strings: id, bid, cid, state, owner, ctype, conftp, site, stime, etime,
 * count, cause, updateStatus, cardid and cardtp. The static write and read are called by the
 * ConferenceData and ConferenceDetailData wrappers with their own collection. That way an Info
 * already seen in that pass is written once and read back as one instance. When an Info travels
 * alone, writeToParcel and CREATOR start a collection of their own.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for ConferenceData.Info, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class ConferenceData$Info$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.im.data.attachments.ConferenceData.Info> {

    private com.drabera.doudou.bimworks.im.data.attachments.ConferenceData.Info value;

    public ConferenceData$Info$$Parcelable(com.drabera.doudou.bimworks.im.data.attachments.ConferenceData.Info value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.im.data.attachments.ConferenceData.Info value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this Info has not been written in the current pass; otherwise only its key goes
        // out.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The key is written and stored before the fields, matching the position read expects it
        // in.
        parcel.writeInt(identityMap.put(value));
        // Every field, times and counts included, is a string, so nothing is converted here and a
        // null field stays a null string.
        parcel.writeString(value.id);
        parcel.writeString(value.bid);
        parcel.writeString(value.cid);
        parcel.writeString(value.state);
        parcel.writeString(value.owner);
        parcel.writeString(value.ctype);
        parcel.writeString(value.conftp);
        parcel.writeString(value.site);
        // stime and etime go through unparsed, in whichever of the two text forms Info holds.
        parcel.writeString(value.stime);
        parcel.writeString(value.etime);
        parcel.writeString(value.count);
        parcel.writeString(value.cause);
        parcel.writeString(value.updateStatus);
        parcel.writeString(value.cardid);
        parcel.writeString(value.cardtp);
    }

    @Override
    public com.drabera.doudou.bimworks.im.data.attachments.ConferenceData.Info getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.im.data.attachments.ConferenceData.Info read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key with no finished object is refused with an exception instead of
            // returning a half-built Info.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.im.data.attachments.ConferenceData.Info) identityMap.get(identity);
        }
        // The new Info is bound to a reserved key before any field is read.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.im.data.attachments.ConferenceData.Info value = new com.drabera.doudou.bimworks.im.data.attachments.ConferenceData.Info();
        identityMap.put(key, value);
        // Fields must be read in exactly the write order above; since all fifteen are strings,
        // swapping two would quietly exchange their values.
        value.id = parcel.readString();
        value.bid = parcel.readString();
        value.cid = parcel.readString();
        value.state = parcel.readString();
        value.owner = parcel.readString();
        value.ctype = parcel.readString();
        value.conftp = parcel.readString();
        value.site = parcel.readString();
        value.stime = parcel.readString();
        value.etime = parcel.readString();
        value.count = parcel.readString();
        value.cause = parcel.readString();
        value.updateStatus = parcel.readString();
        value.cardid = parcel.readString();
        value.cardtp = parcel.readString();
        // Also stored under the identity read from the parcel, so a repeat of that identity later
        // in the read returns this instance.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<ConferenceData$Info$$Parcelable> CREATOR = new Parcelable.Creator<ConferenceData$Info$$Parcelable>() {

        @Override
        public ConferenceData$Info$$Parcelable createFromParcel(Parcel parcel) {
            // A stand-alone Info read starts with an empty collection, matching writeToParcel.
            return new ConferenceData$Info$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ConferenceData$Info$$Parcelable[] newArray(int size) {
            return new ConferenceData$Info$$Parcelable[size];
        }
    };
}
