/*
 * Moves a ProjectData across an Android Parcel as an identity key followed by its id, name and
 * description strings. write and read are static so another wrapper can nest a ProjectData in its
 * own parcel and share one IdentityCollection with it. writeToParcel and CREATOR each start a
 * fresh collection for a top-level value. read must take the fields in exactly the order write
 * puts them.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for ProjectData, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class ProjectData$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.team.data.ProjectData> {

    private com.drabera.doudou.bimworks.module.team.data.ProjectData value;

    public ProjectData$$Parcelable(com.drabera.doudou.bimworks.module.team.data.ProjectData value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.team.data.ProjectData value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An object already written in this pass is sent as its key alone, so a repeated reference
        // costs one int and reads back as the same instance.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the object and returns its new key, which is written first so read can
        // tell a new object from a back-reference.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.get_id());
        parcel.writeString(value.getName());
        parcel.writeString(value.getDescription());
    }

    @Override
    public com.drabera.doudou.bimworks.module.team.data.ProjectData getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.team.data.ProjectData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key already in the collection means the object was read earlier in this pass; a
        // reserved slot means it is still being built, which is treated as a loop and aborts the
        // read.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.team.data.ProjectData) identityMap.get(identity);
        }
        // The blank instance is placed at a reserved key before any string is read.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.team.data.ProjectData value = new com.drabera.doudou.bimworks.module.team.data.ProjectData();
        identityMap.put(key, value);
        // The three reads mirror write: id, then name, then description; swapping any pair would
        // put the wrong text into each field.
        value.set_id(parcel.readString());
        value.setName(parcel.readString());
        value.setDescription(parcel.readString());
        // Registering under the key read from the parcel lets later references to that key return
        // this same object.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<ProjectData$$Parcelable> CREATOR = new Parcelable.Creator<ProjectData$$Parcelable>() {

        @Override
        public ProjectData$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty collection, matching the fresh one that
            // writeToParcel uses.
            return new ProjectData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public ProjectData$$Parcelable[] newArray(int size) {
            return new ProjectData$$Parcelable[size];
        }
    };
}
