/*
 * Moves a Matter through an Android Parcel. write emits an identity key, the scalar fields, the
 * creator through User$$Parcelable, then the shareUsers array as a length followed by its items;
 * read rebuilds the Matter from the same sequence. One IdentityCollection is passed down to every
 * User write and read, so nested users draw keys from the same table as the Matter.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for Matter, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class Matter$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.calendar.data.Matter> {

    private com.drabera.doudou.bimworks.module.calendar.data.Matter value;

    public Matter$$Parcelable(com.drabera.doudou.bimworks.module.calendar.data.Matter value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.calendar.data.Matter value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this Matter has not been written yet; any other key means it has, and the key
        // alone stands for it.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.getId());
        parcel.writeString(value.getContent());
        parcel.writeLong(value.getTipAt());
        parcel.writeInt(value.getType());
        // The creator comes before the array length, so read must take it at the same point or the
        // stream falls out of step.
        com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(value.getCreator(), parcel, flags, identityMap);
        // A null array is marked by length -1 and an empty one by 0, so read can tell them apart:
        // null stays null, while 0 gives a new empty array.
        if (value.getShareUsers() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getShareUsers().length);
            for (com.drabera.doudou.bimworks.im.data.User item : value.getShareUsers()) {
                com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
    }

    @Override
    public com.drabera.doudou.bimworks.module.calendar.data.Matter getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.calendar.data.Matter read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A repeated key returns the instance already read; a key that is reserved but not yet
        // completed marks a reference loop and is rejected.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.calendar.data.Matter) identityMap.get(identity);
        }
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.calendar.data.Matter value = new com.drabera.doudou.bimworks.module.calendar.data.Matter();
        // The empty Matter takes the reserved slot before the nested users are read, so the table
        // already holds it while they are built.
        identityMap.put(key, value);
        value.setId(parcel.readString());
        value.setContent(parcel.readString());
        value.setTipAt(parcel.readLong());
        value.setType(parcel.readInt());
        value.setCreator(com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityMap));
        int shareUsersSize = parcel.readInt();
        // A negative size skips the setter, so shareUsers stays null as it was written. For
        // example, size 2 reads two users into a two-slot array.
        if (shareUsersSize >= 0) {
            com.drabera.doudou.bimworks.im.data.User[] shareUsers = new com.drabera.doudou.bimworks.im.data.User[shareUsersSize];
            for (int i = 0; i < shareUsersSize; i++) {
                shareUsers[i] = com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityMap);
            }
            value.setShareUsers(shareUsers);
        }
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<Matter$$Parcelable> CREATOR = new Parcelable.Creator<Matter$$Parcelable>() {

        @Override
        public Matter$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty identity table of its own.
            return new Matter$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Matter$$Parcelable[] newArray(int size) {
            return new Matter$$Parcelable[size];
        }
    };
}
