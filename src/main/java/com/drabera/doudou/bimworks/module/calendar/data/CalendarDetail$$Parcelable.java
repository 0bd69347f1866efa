/*
 * Moves a CalendarDetail through a Parcel in the Parceler scheme. writeToParcel and CREATOR each
 * start a fresh IdentityCollection, and the static write and read walk the object and its
 * MeetData, Task and Matter children, passing that collection down. Each object is written once; a
 * repeat reference is written as its integer key alone, and read returns the instance already
 * built for it.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for CalendarDetail, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class CalendarDetail$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail> {

    private com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail value;

    public CalendarDetail$$Parcelable(com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written. Any other value means this instance was
        // already written in this pass, so only its key is emitted.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the object and returns its new key. The fields then follow in the order
        // type, date, ivr, task, matter, which read must repeat.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.getType());
        parcel.writeLong(value.getDate());
        com.drabera.doudou.bimworks.module.meet.data.MeetData$$Parcelable.write(value.getIvr(), parcel, flags, identityMap);
        Task$$Parcelable.write(value.getTask(), parcel, flags, identityMap);
        Matter$$Parcelable.write(value.getMatter(), parcel, flags, identityMap);
    }

    @Override
    public com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key means a shared reference. A key that is still reserved means the object is
        // only part-built, and this is reported as a ParcelerRuntimeException instead of returning
        // an unfinished object.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail) identityMap.get(identity);
        }
        // The new, empty instance is registered before its children are read, so a child that
        // refers back to it gets this object instead of starting a second copy.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail value = new com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail();
        identityMap.put(key, value);
        value.setType(parcel.readString());
        value.setDate(parcel.readLong());
        value.setIvr(com.drabera.doudou.bimworks.module.meet.data.MeetData$$Parcelable.read(parcel, identityMap));
        value.setTask(Task$$Parcelable.read(parcel, identityMap));
        value.setMatter(Matter$$Parcelable.read(parcel, identityMap));
        // Also registers the object under the key read from the parcel, so later references with
        // that key return this instance.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<CalendarDetail$$Parcelable> CREATOR = new Parcelable.Creator<CalendarDetail$$Parcelable>() {

        @Override
        public CalendarDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new CalendarDetail$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CalendarDetail$$Parcelable[] newArray(int size) {
            return new CalendarDetail$$Parcelable[size];
        }
    };
}
