/*
 * Writes a CompanyInfo into an Android Parcel and rebuilds it. An IdentityCollection tracks
 * instances, so an object met twice is written in full once and afterwards only by its number.
 * writeToParcel and CREATOR each start a fresh collection. The static write and read take a
 * collection as a parameter, so an enclosing object's wrapper can share its own with this type.
 * Each record is an identity int followed by company, department and title, and read must consume
 * them in that order.
 */
package com.drabera.doudou.bimworks.module.card.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for CompanyInfo, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class CompanyInfo$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.card.data.CompanyInfo> {

    private com.drabera.doudou.bimworks.module.card.data.CompanyInfo value;

    public CompanyInfo$$Parcelable(com.drabera.doudou.bimworks.module.card.data.CompanyInfo value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.card.data.CompanyInfo value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written. Any other number means the instance is
        // already in this parcel, so only that number is written and the fields are skipped.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the instance and returns its new number. The number goes ahead of the
        // fields so read can tell a fresh record from a back-reference.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.getCompany());
        parcel.writeString(value.getDepartment());
        parcel.writeString(value.getTitle());
    }

    @Override
    public com.drabera.doudou.bimworks.module.card.data.CompanyInfo getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.card.data.CompanyInfo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A number already in the map is a back-reference. The writer emitted no fields for it, so
        // the instance built earlier is returned without reading anything more.
        if (identityMap.containsKey(identity)) {
            // A reserved number belongs to an object still being built, and returning it would
            // hand out a half-filled instance, so reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.card.data.CompanyInfo) identityMap.get(identity);
        }
        // Reserving a slot and storing the empty instance before the fields are read registers it
        // while it is still being filled.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.card.data.CompanyInfo value = new com.drabera.doudou.bimworks.module.card.data.CompanyInfo();
        identityMap.put(key, value);
        value.setCompany(parcel.readString());
        value.setDepartment(parcel.readString());
        value.setTitle(parcel.readString());
        // Binding the number read from the parcel to the finished object lets any later reference
        // carrying that number return this same instance.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<CompanyInfo$$Parcelable> CREATOR = new Parcelable.Creator<CompanyInfo$$Parcelable>() {

        @Override
        public CompanyInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new CompanyInfo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public CompanyInfo$$Parcelable[] newArray(int size) {
            return new CompanyInfo$$Parcelable[size];
        }
    };
}
