/*
 * Writes a User into a Parcel and reads it back field by field through its getters and setters. An
 * IdentityCollection is shared across one pass, so an object met again goes out as its key alone.
 * writeToParcel and CREATOR each start a fresh collection. The static write and read take a
 * caller's collection, for when a User is nested in a bigger object. The two sides must agree
 * exactly: an identity int, fifteen strings and two ints for the booleans, in the same order.
 */
package com.drabera.doudou.bimworks.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for User, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class User$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.im.data.User> {

    /**
     * The user to be written, or the one CREATOR just read; getParcel returns it.
     */
    private com.drabera.doudou.bimworks.im.data.User value;

    public User$$Parcelable(com.drabera.doudou.bimworks.im.data.User value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.im.data.User value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // Any key other than -1 means this very object was already written in this pass, so only
        // its key is written and read later resolves it to the earlier instance.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The new key goes out first and is stored before any field, so later references to this
        // user in the same pass become that key.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.getId());
        parcel.writeString(value.getAccount());
        parcel.writeString(value.getName());
        parcel.writeString(value.getEmail());
        parcel.writeString(value.getPhone());
        parcel.writeString(value.getTelephone());
        parcel.writeString(value.getType());
        parcel.writeString(value.getAvatarUrl());
        parcel.writeString(value.getInitializeId());
        // Booleans travel as 1 or 0; read treats only 1 as true.
        parcel.writeInt(value.isRobot() ? 1 : 0);
        parcel.writeString(value.getService());
        parcel.writeString(value.getCompany());
        parcel.writeString(value.getDepartment());
        parcel.writeString(value.getTitle());
        parcel.writeString(value.getStuffNo());
        parcel.writeString(value.getSex());
        parcel.writeInt(value.isActivated() ? 1 : 0);
    }

    @Override
    public com.drabera.doudou.bimworks.im.data.User getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.im.data.User read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is only reserved has no finished object behind it, so it is refused with
            // an exception instead of being handed back.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.im.data.User) identityMap.get(identity);
        }
        // The empty user is registered under a fresh reserved key before any field is read.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.im.data.User value = new com.drabera.doudou.bimworks.im.data.User();
        identityMap.put(key, value);
        // Each read must mirror the write order above; all but two fields are strings, so a swap
        // would go unnoticed and put values into the wrong fields.
        value.setId(parcel.readString());
        value.setAccount(parcel.readString());
        value.setName(parcel.readString());
        value.setEmail(parcel.readString());
        value.setPhone(parcel.readString());
        value.setTelephone(parcel.readString());
        value.setType(parcel.readString());
        value.setAvatarUrl(parcel.readString());
        value.setInitializeId(parcel.readString());
        value.setRobot(parcel.readInt() == 1);
        value.setService(parcel.readString());
        value.setCompany(parcel.readString());
        value.setDepartment(parcel.readString());
        value.setTitle(parcel.readString());
        value.setStuffNo(parcel.readString());
        value.setSex(parcel.readString());
        // fromColleagueToUser is neither written nor read, so a user read back always has it
        // false.
        value.setActivated(parcel.readInt() == 1);
        // Also stored under the identity taken from the parcel, so a later occurrence of that
        // identity in this read returns this same instance.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<User$$Parcelable> CREATOR = new Parcelable.Creator<User$$Parcelable>() {

        @Override
        public User$$Parcelable createFromParcel(Parcel parcel) {
            // Every top-level read starts an empty collection, matching writeToParcel.
            return new User$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public User$$Parcelable[] newArray(int size) {
            return new User$$Parcelable[size];
        }
    };
}
