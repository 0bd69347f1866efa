/*
 * Writes a Form and everything it holds into an Android Parcel and rebuilds it from one. write and
 * read walk the same fields in the same order. Nested Body, User and RouteOnToday objects go
 * through their own wrappers with the same IdentityCollection, so an object met twice in one
 * parcel is stored once and read back as one instance.
 */
package com.drabera.doudou.bimworks.module.formbot.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for Form, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class Form$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.formbot.data.Form> {

    private com.drabera.doudou.bimworks.module.formbot.data.Form value;

    public Form$$Parcelable(com.drabera.doudou.bimworks.module.formbot.data.Form value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.formbot.data.Form value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An object already written in this parcel goes out as its key alone. read then sees a
        // known key and returns the instance it built earlier.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // Otherwise a new key is assigned and written first, followed by the fields. A field added
        // here must be read at the same place in read, or every later value is taken from the
        // wrong offset.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.getId());
        parcel.writeString(value.getName());
        parcel.writeString(value.getTheme());
        parcel.writeString(value.getStatus());
        parcel.writeString(value.getRoute());
        parcel.writeLong(value.getCreatedAt());
        // The boolean is written as an int, 1 for true and 0 for false, and read maps only 1 back
        // to true.
        parcel.writeInt(value.isWorkday() ? 1 : 0);
        Form$Body$$Parcelable.write(value.getBody(), parcel, flags, identityMap);
        // A list is written as a count followed by its items, with -1 for null. A null list writes
        // just -1, an empty list writes 0, and two users write 2 followed by two user records.
        if (value.getTo() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getTo().size());
            for (com.drabera.doudou.bimworks.im.data.User item : value.getTo()) {
                com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        if (value.getShare() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getShare().size());
            for (com.drabera.doudou.bimworks.im.data.User item : value.getShare()) {
                com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        if (value.getAdmins() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getAdmins().size());
            for (com.drabera.doudou.bimworks.im.data.User item : value.getAdmins()) {
                com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        Form$RouteOnToday$$Parcelable.write(value.getRouteOnTody(), parcel, flags, identityMap);
    }

    @Override
    public com.drabera.doudou.bimworks.module.formbot.data.Form getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.formbot.data.Form read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key means this object was already rebuilt earlier in the parcel and is returned
        // as is. A key still marked as reserved throws a ParcelerRuntimeException and reading
        // stops.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.formbot.data.Form) identityMap.get(identity);
        }
        // The new, empty form is stored under a reserved key before its fields are read, so a
        // nested reference back to it resolves to this same instance.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.formbot.data.Form value = new com.drabera.doudou.bimworks.module.formbot.data.Form();
        identityMap.put(key, value);
        value.setId(parcel.readString());
        value.setName(parcel.readString());
        value.setTheme(parcel.readString());
        value.setStatus(parcel.readString());
        value.setRoute(parcel.readString());
        value.setCreatedAt(parcel.readLong());
        value.setWorkday(parcel.readInt() == 1);
        value.setBody(Form$Body$$Parcelable.read(parcel, identityMap));
        int toSize = parcel.readInt();
        // A negative count leaves the list null, as it was when written, while a count of zero
        // gives an empty ArrayList rather than null.
        if (toSize >= 0) {
            java.util.ArrayList<com.drabera.doudou.bimworks.im.data.User> to = new java.util.ArrayList<com.drabera.doudou.bimworks.im.data.User>(toSize);
            for (int i = 0; i < toSize; i++) {
                to.add(com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityMap));
            }
            value.setTo(to);
        }
        int shareSize = parcel.readInt();
        if (shareSize >= 0) {
            java.util.ArrayList<com.drabera.doudou.bimworks.im.data.User> share = new java.util.ArrayList<com.drabera.doudou.bimworks.im.data.User>(shareSize);
            for (int i = 0; i < shareSize; i++) {
                share.add(com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityMap));
            }
            value.setShare(share);
        }
        int adminsSize = parcel.readInt();
        if (adminsSize >= 0) {
            java.util.ArrayList<com.drabera.doudou.bimworks.im.data.User> admins = new java.util.ArrayList<com.drabera.doudou.bimworks.im.data.User>(adminsSize);
            for (int i = 0; i < adminsSize; i++) {
                admins.add(com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityMap));
            }
            value.setAdmins(admins);
        }
        value.setRouteOnTody(Form$RouteOnToday$$Parcelable.read(parcel, identityMap));
        // Registers the finished form under the key read from the parcel, which is the key that
        // later references to it carry.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        // Nothing in this parcel is a file descriptor.
        return 0;
    }

    public final static Parcelable.Creator<Form$$Parcelable> CREATOR = new Parcelable.Creator<Form$$Parcelable>() {

        @Override
        public Form$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcelling starts a fresh identity collection, so keys only link objects
            // within one parcel.
            return new Form$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Form$$Parcelable[] newArray(int size) {
            return new Form$$Parcelable[size];
        }
    };
}
