/*
 * Lets a BusinessData travel through an Android Parcel by wrapping it in a Parcelable.
 * writeToParcel and CREATOR each start a new Parceler IdentityCollection and hand off to the
 * static write and read methods. Other wrappers can also call those methods with a collection they
 * share. On the wire there is an int key and then, only the first time an instance is seen,
 * description followed by _id. read must take the fields in that same order.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BusinessData$$Parcelable
        implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.team.data.BusinessData>
{

    /**
     * The wrapped object: writeToParcel serializes it and getParcel returns it as is.
     */
    private com.drabera.doudou.bimworks.module.team.data.BusinessData businessData$$0;
    public final static Creator<BusinessData$$Parcelable> CREATOR = new Creator<BusinessData$$Parcelable>() {


        public BusinessData$$Parcelable createFromParcel(Parcel parcel$$2) {
            // A new collection for each top-level read means back-references resolve only inside
            // this one parcel.
            return new BusinessData$$Parcelable(BusinessData$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public BusinessData$$Parcelable[] newArray(int size) {
            return new BusinessData$$Parcelable[size] ;
        }

    }
    ;

    public BusinessData$$Parcelable(com.drabera.doudou.bimworks.module.team.data.BusinessData businessData$$2) {
        super();
        this.businessData$$0 = businessData$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        BusinessData$$Parcelable.write(businessData$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * An instance already in the collection costs one int. For example, the first write of an
     * object gives key 0, description, _id; writing the same object again with the same collection
     * gives only 0.
     */
    public static void write(com.drabera.doudou.bimworks.module.team.data.BusinessData businessData$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        int key$$0 = identityCollection$$0 .getKey(businessData$$1);
        // getKey returns -1 for an instance the collection has not seen.
        if (key$$0 != -1) {
            parcel$$1 .writeInt(key$$0);
        } else {
            int _key$$0 = identityCollection$$0 .put(businessData$$1);
            parcel$$1 .writeInt(_key$$0);
            parcel$$1 .writeString(businessData$$1 .getDescription());
            parcel$$1 .writeString(businessData$$1 .get_id());
        }
    }

    public com.drabera.doudou.bimworks.module.team.data.BusinessData getParcel() {
        return businessData$$0;
    }

    /**
     * Mirrors write: it either returns the instance already filed under the key it reads, or
     * builds a new one from the two strings that follow.
     */
    public static com.drabera.doudou.bimworks.module.team.data.BusinessData read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        com.drabera.doudou.bimworks.module.team.data.BusinessData businessData$$3;
        int key$$1 = parcel$$3 .readInt();
        boolean isInFlatMap$$0 = identityCollection$$1 .containsKey(key$$1);
        if (isInFlatMap$$0) {
            // A key that is still reserved belongs to an instance that is only half built, so
            // meeting it again means a cycle.
            boolean isBusy$$0 = identityCollection$$1 .isReserved(key$$1);
            if (isBusy$$0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                businessData$$3 = ((com.drabera.doudou.bimworks.module.team.data.BusinessData) identityCollection$$1 .get(key$$1));
            }
        } else {
            // The placeholder is filled before any field is read, so nested reads sharing this
            // collection can find the instance.
            int _key$$1 = identityCollection$$1 .reserve();
            // The no-arg constructor generates an id, and set_id below replaces it with the
            // parcelled one.
            businessData$$3 = new com.drabera.doudou.bimworks.module.team.data.BusinessData();
            identityCollection$$1 .put(_key$$1, businessData$$3);
            String description$$0 = parcel$$3 .readString();
            businessData$$3 .setDescription(description$$0);
            String __id$$0 = parcel$$3 .readString();
            businessData$$3 .set_id(__id$$0);
            // The instance is also filed under the key read from the parcel, which is the key
            // later back-references carry.
            identityCollection$$1 .put(key$$1, businessData$$3);
        }
        return businessData$$3;
    }

    public int describeContents() {
        return 0 ;
    }

}
