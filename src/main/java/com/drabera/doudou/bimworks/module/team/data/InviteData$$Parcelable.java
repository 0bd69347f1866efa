/*
 * Lets an InviteData travel through an Android Parcel. After the identity key, its only content is
 * the nested TeamMember, which is handed to TeamMember$$Parcelable.write and read. The same
 * IdentityCollection is passed through to that nested call, so a TeamMember that shows up more
 * than once within one operation is written in full only once. read must mirror write, and it uses
 * the reserve-then-fill order to build the InviteData before its member.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InviteData$$Parcelable
        implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.team.data.InviteData>
{

    /**
     * The wrapped InviteData, written by writeToParcel and returned by getParcel.
     */
    private com.drabera.doudou.bimworks.module.team.data.InviteData inviteData$$0;
    public final static Creator<InviteData$$Parcelable> CREATOR = new Creator<InviteData$$Parcelable>() {


        public InviteData$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level read starts its own IdentityCollection.
            return new InviteData$$Parcelable(InviteData$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public InviteData$$Parcelable[] newArray(int size) {
            return new InviteData$$Parcelable[size] ;
        }

    }
    ;

    public InviteData$$Parcelable(com.drabera.doudou.bimworks.module.team.data.InviteData inviteData$$2) {
        super();
        this.inviteData$$0 = inviteData$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        InviteData$$Parcelable.write(inviteData$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * If the invite was seen before, only its key is written. Otherwise a new key is assigned,
     * written, and followed by the nested member's own key and fields.
     */
    public static void write(com.drabera.doudou.bimworks.module.team.data.InviteData inviteData$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        int key$$0 = identityCollection$$0 .getKey(inviteData$$1);
        // -1 from getKey marks an invite this collection has not seen.
        if (key$$0 != -1) {
            parcel$$1 .writeInt(key$$0);
        } else {
            int _key$$0 = identityCollection$$0 .put(inviteData$$1);
            parcel$$1 .writeInt(_key$$0);
            // The member is written through the same collection, so shared references stay shared
            // when read back.
            TeamMember$$Parcelable.write(inviteData$$1 .getMembers(), parcel$$1, flags$$0, identityCollection$$0);
        }
    }

    public com.drabera.doudou.bimworks.module.team.data.InviteData getParcel() {
        return inviteData$$0;
    }

    /**
     * Returns the cached instance for a known key. Otherwise it builds a new InviteData and fills
     * it from the nested TeamMember read.
     */
    public static com.drabera.doudou.bimworks.module.team.data.InviteData read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        com.drabera.doudou.bimworks.module.team.data.InviteData inviteData$$3;
        int key$$1 = parcel$$3 .readInt();
        boolean isInFlatMap$$0 = identityCollection$$1 .containsKey(key$$1);
        if (isInFlatMap$$0) {
            boolean isBusy$$0 = identityCollection$$1 .isReserved(key$$1);
            // A reserved key means this invite is still being built higher up the call stack, so
            // no finished instance exists yet.
            if (isBusy$$0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                inviteData$$3 = ((com.drabera.doudou.bimworks.module.team.data.InviteData) identityCollection$$1 .get(key$$1));
            }
        } else {
            int _key$$1 = identityCollection$$1 .reserve();
            inviteData$$3 = new com.drabera.doudou.bimworks.module.team.data.InviteData();
            // Registered before the nested read so that a member pointing back to this invite can
            // find it.
            identityCollection$$1 .put(_key$$1, inviteData$$3);
            com.drabera.doudou.bimworks.module.team.data.TeamMember members$$0 = TeamMember$$Parcelable.read(parcel$$3, identityCollection$$1);
            inviteData$$3 .setMembers(members$$0);
            // Filing under the parcel's key makes later back-references resolve to this same
            // object.
            identityCollection$$1 .put(key$$1, inviteData$$3);
        }
        return inviteData$$3;
    }

    public int describeContents() {
        return 0 ;
    }

}
