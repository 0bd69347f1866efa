/*
 * Moves a Task through an Android Parcel. write emits an identity key, three strings, the int
 * reportNum, then reportPeople as a size followed by each PersonalData through
 * PersonalData$$Parcelable; read takes the same values in the same order into a new Task. The
 * IdentityCollection passed in is handed on to every PersonalData call.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for Task, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class Task$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.calendar.data.Task> {

    private com.drabera.doudou.bimworks.module.calendar.data.Task value;

    public Task$$Parcelable(com.drabera.doudou.bimworks.module.calendar.data.Task value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.calendar.data.Task value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already written gets only its existing key, and read returns the object it
        // built for that key.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(value));
        // read relies on this exact order, so moving or adding a field means changing both methods
        // at the same position.
        parcel.writeString(value.getContent());
        parcel.writeString(value.getTypeName());
        parcel.writeString(value.getUrl());
        parcel.writeInt(value.getReportNum());
        // Size -1 stands for a null list, so null survives as null; an empty list writes 0 and
        // comes back empty.
        if (value.getReportPeople() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getReportPeople().size());
            for (com.drabera.doudou.bimworks.module.workbench.data.PersonalData item : value.getReportPeople()) {
                com.drabera.doudou.bimworks.module.workbench.data.PersonalData$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
    }

    @Override
    public com.drabera.doudou.bimworks.module.calendar.data.Task getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.calendar.data.Task read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key yields the earlier instance, but a key still only reserved belongs to a Task
        // whose fields are being read, which is a loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.calendar.data.Task) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.calendar.data.Task value = new com.drabera.doudou.bimworks.module.calendar.data.Task();
        // The Task is registered under the reserved key before the list is read, so the table
        // holds it while the list items are read.
        identityMap.put(key, value);
        value.setContent(parcel.readString());
        value.setTypeName(parcel.readString());
        value.setUrl(parcel.readString());
        value.setReportNum(parcel.readInt());
        int reportPeopleSize = parcel.readInt();
        if (reportPeopleSize >= 0) {
            // Any list read back is an ArrayList sized from the count, whatever List type was
            // written. For example, size 3 reads three items in order.
            java.util.ArrayList<com.drabera.doudou.bimworks.module.workbench.data.PersonalData> reportPeople = new java.util.ArrayList<com.drabera.doudou.bimworks.module.workbench.data.PersonalData>(reportPeopleSize);
            for (int i = 0; i < reportPeopleSize; i++) {
                reportPeople.add(com.drabera.doudou.bimworks.module.workbench.data.PersonalData$$Parcelable.read(parcel, identityMap));
            }
            value.setReportPeople(reportPeople);
        }
        // Now that it is complete, the Task is filed under the identity key from the parcel.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<Task$$Parcelable> CREATOR = new Parcelable.Creator<Task$$Parcelable>() {

        @Override
        public Task$$Parcelable createFromParcel(Parcel parcel) {
            return new Task$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Task$$Parcelable[] newArray(int size) {
            return new Task$$Parcelable[size];
        }
    };
}
