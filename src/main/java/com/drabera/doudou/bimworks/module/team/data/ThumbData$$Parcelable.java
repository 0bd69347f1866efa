/*
 * Lets a ThumbData travel through an Android Parcel. The static write emits an identity key and,
 * the first time an instance is seen, thumb followed by _id. The static read takes them back in
 * that order. writeToParcel and CREATOR each wrap one call in a fresh IdentityCollection, while
 * nested callers can pass in a shared one so repeated references come back as one object.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ThumbData$$Parcelable
        implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.team.data.ThumbData>
{

    /**
     * The wrapped ThumbData, serialized by writeToParcel and returned by getParcel.
     */
    private com.drabera.doudou.bimworks.module.team.data.ThumbData thumbData$$0;
    public final static Creator<ThumbData$$Parcelable> CREATOR = new Creator<ThumbData$$Parcelable>() {


        public ThumbData$$Parcelable createFromParcel(Parcel parcel$$2) {
            // A new IdentityCollection per top-level read keeps back-references inside this
            // parcel.
            return new ThumbData$$Parcelable(ThumbData$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public ThumbData$$Parcelable[] newArray(int size) {
            return new ThumbData$$Parcelable[size] ;
        }

    }
    ;

    public ThumbData$$Parcelable(com.drabera.doudou.bimworks.module.team.data.ThumbData thumbData$$2) {
        super();
        this.thumbData$$0 = thumbData$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        ThumbData$$Parcelable.write(thumbData$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * For an object seen before, only its key is written. Otherwise put assigns the next key,
     * which is written and followed by the two strings.
     */
    public static void write(com.drabera.doudou.bimworks.module.team.data.ThumbData thumbData$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        int key$$0 = identityCollection$$0 .getKey(thumbData$$1);
        // getKey yields -1 for an unseen object.
        if (key$$0 != -1) {
            parcel$$1 .writeInt(key$$0);
        } else {
            int _key$$0 = identityCollection$$0 .put(thumbData$$1);
            parcel$$1 .writeInt(_key$$0);
            parcel$$1 .writeString(thumbData$$1 .getThumb());
            parcel$$1 .writeString(thumbData$$1 .get_id());
        }
    }

    public com.drabera.doudou.bimworks.module.team.data.ThumbData getParcel() {
        return thumbData$$0;
    }

    /**
     * Either reuses the instance already filed under the key it reads, or builds a new one from
     * thumb and _id.
     */
    public static com.drabera.doudou.bimworks.module.team.data.ThumbData read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        com.drabera.doudou.bimworks.module.team.data.ThumbData thumbData$$3;
        int key$$1 = parcel$$3 .readInt();
        boolean isInFlatMap$$0 = identityCollection$$1 .containsKey(key$$1);
        if (isInFlatMap$$0) {
            boolean isBusy$$0 = identityCollection$$1 .isReserved(key$$1);
            // A reserved key means construction of that instance has not finished, so reaching it
            // again is a loop.
            if (isBusy$$0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                thumbData$$3 = ((com.drabera.doudou.bimworks.module.team.data.ThumbData) identityCollection$$1 .get(key$$1));
            }
        } else {
            int _key$$1 = identityCollection$$1 .reserve();
            thumbData$$3 = new com.drabera.doudou.bimworks.module.team.data.ThumbData();
            // Registering before the fields are read matches the reserve-then-fill order of the
            // other wrappers.
            identityCollection$$1 .put(_key$$1, thumbData$$3);
            String thumb$$0 = parcel$$3 .readString();
            thumbData$$3 .setThumb(thumb$$0);
            String __id$$0 = parcel$$3 .readString();
            thumbData$$3 .set_id(__id$$0);
            // The key from the parcel is what later references carry, so the instance is filed
            // under it too.
            identityCollection$$1 .put(key$$1, thumbData$$3);
        }
        return thumbData$$3;
    }

    public int describeContents() {
        return 0 ;
    }

}
