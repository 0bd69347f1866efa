/*
 * Lets a Tag travel through an Android Parcel, writing an identity key and then, on first sight,
 * name followed by _id. writeToParcel and CREATOR each start a fresh IdentityCollection. The
 * static write and read can share one when a tag sits inside another parcelled object. read must
 * take the strings in the same order write put them.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Tag$$Parcelable
        implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.team.data.Tag>
{

    /**
     * The wrapped Tag, written by writeToParcel and returned by getParcel.
     */
    private com.drabera.doudou.bimworks.module.team.data.Tag tag$$0;
    public final static Creator<Tag$$Parcelable> CREATOR = new Creator<Tag$$Parcelable>() {


        public Tag$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Identity tracking covers only this one read, because the collection is new each
            // time.
            return new Tag$$Parcelable(Tag$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public Tag$$Parcelable[] newArray(int size) {
            return new Tag$$Parcelable[size] ;
        }

    }
    ;

    public Tag$$Parcelable(com.drabera.doudou.bimworks.module.team.data.Tag tag$$2) {
        super();
        this.tag$$0 = tag$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        Tag$$Parcelable.write(tag$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A tag already written with this collection is written as its key alone. For example, the
     * same Tag object written twice gives key, name, _id, key.
     */
    public static void write(com.drabera.doudou.bimworks.module.team.data.Tag tag$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        int key$$0 = identityCollection$$0 .getKey(tag$$1);
        // -1 from getKey means the tag is new to this collection.
        if (key$$0 != -1) {
            parcel$$1 .writeInt(key$$0);
        } else {
            int _key$$0 = identityCollection$$0 .put(tag$$1);
            parcel$$1 .writeInt(_key$$0);
            parcel$$1 .writeString(tag$$1 .getName());
            parcel$$1 .writeString(tag$$1 .get_id());
        }
    }

    public com.drabera.doudou.bimworks.module.team.data.Tag getParcel() {
        return tag$$0;
    }

    /**
     * Reads a key and returns the instance already filed under it, or builds a new Tag from the
     * two strings that follow.
     */
    public static com.drabera.doudou.bimworks.module.team.data.Tag read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        com.drabera.doudou.bimworks.module.team.data.Tag tag$$3;
        int key$$1 = parcel$$3 .readInt();
        boolean isInFlatMap$$0 = identityCollection$$1 .containsKey(key$$1);
        if (isInFlatMap$$0) {
            boolean isBusy$$0 = identityCollection$$1 .isReserved(key$$1);
            // A reserved key means the tag is still under construction, so a reference back to it
            // cannot be satisfied.
            if (isBusy$$0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                tag$$3 = ((com.drabera.doudou.bimworks.module.team.data.Tag) identityCollection$$1 .get(key$$1));
            }
        } else {
            int _key$$1 = identityCollection$$1 .reserve();
            tag$$3 = new com.drabera.doudou.bimworks.module.team.data.Tag();
            // The placeholder is filled first, the same reserve-then-fill order used for every
            // type here.
            identityCollection$$1 .put(_key$$1, tag$$3);
            String name$$0 = parcel$$3 .readString();
            tag$$3 .setName(name$$0);
            String __id$$0 = parcel$$3 .readString();
            tag$$3 .set_id(__id$$0);
            // Filed under the parcel's key so that later references resolve to this same object.
            identityCollection$$1 .put(key$$1, tag$$3);
        }
        return tag$$3;
    }

    public int describeContents() {
        return 0 ;
    }

}
