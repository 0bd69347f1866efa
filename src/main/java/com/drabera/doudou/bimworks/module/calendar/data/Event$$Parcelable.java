/*
 * Moves an Event through an Android Parcel. write emits an identity key and then each field from
 * its getter, and read builds a new Event by passing the values to its setters in the same order.
 * The static pair takes an IdentityCollection from its caller, while writeToParcel and CREATOR
 * each start a fresh one.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for Event, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class Event$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.calendar.data.Event> {

    private com.drabera.doudou.bimworks.module.calendar.data.Event value;

    public Event$$Parcelable(com.drabera.doudou.bimworks.module.calendar.data.Event value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.calendar.data.Event value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written; any other key means this same object is
        // already in the parcel, so only that key is written.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(value));
        // read takes these values in the same order: long id, three strings, two longs, int
        // allDay, then the date string. A field added here must be added at the same place there.
        parcel.writeLong(value.getId());
        parcel.writeString(value.getTitle());
        parcel.writeString(value.getDesc());
        parcel.writeString(value.getLocation());
        parcel.writeLong(value.getBegin());
        parcel.writeLong(value.getEnd());
        parcel.writeInt(value.getAllDay());
        parcel.writeString(value.getDate());
    }

    @Override
    public com.drabera.doudou.bimworks.module.calendar.data.Event getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.calendar.data.Event read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key seen before resolves to the object already built for it; a key that is still only
        // reserved means that object is unfinished, which is a reference loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.calendar.data.Event) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.calendar.data.Event value = new com.drabera.doudou.bimworks.module.calendar.data.Event();
        // The Event is stored under the reserved slot first, then under the parcel's identity once
        // all its fields are set.
        identityMap.put(key, value);
        value.setId(parcel.readLong());
        value.setTitle(parcel.readString());
        value.setDesc(parcel.readString());
        value.setLocation(parcel.readString());
        value.setBegin(parcel.readLong());
        value.setEnd(parcel.readLong());
        value.setAllDay(parcel.readInt());
        value.setDate(parcel.readString());
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<Event$$Parcelable> CREATOR = new Parcelable.Creator<Event$$Parcelable>() {

        @Override
        public Event$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own identity table, matching the one writeToParcel
            // starts.
            return new Event$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Event$$Parcelable[] newArray(int size) {
            return new Event$$Parcelable[size];
        }
    };
}
