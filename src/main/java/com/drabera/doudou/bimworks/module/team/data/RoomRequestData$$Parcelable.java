/*
 * Lets a RoomRequestData travel through an Android Parcel. After the identity key, write emits
 * eight values in a fixed order: isPrivate as an int, the nested RoomMeta, the nested TeamMember,
 * then name, _teamId, description, type and projectId. read consumes them in exactly that order,
 * so adding or reordering a field means changing both methods together. The nested RoomMeta and
 * TeamMember share the caller's IdentityCollection, so an object reachable from several places is
 * written only once.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RoomRequestData$$Parcelable
        implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.team.data.RoomRequestData>
{

    /**
     * The wrapped request, serialized by writeToParcel and returned by getParcel.
     */
    private com.drabera.doudou.bimworks.module.team.data.RoomRequestData roomRequestData$$0;
    public final static Creator<RoomRequestData$$Parcelable> CREATOR = new Creator<RoomRequestData$$Parcelable>() {


        public RoomRequestData$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level read uses a new IdentityCollection, so back-references never reach
            // across parcels.
            return new RoomRequestData$$Parcelable(RoomRequestData$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public RoomRequestData$$Parcelable[] newArray(int size) {
            return new RoomRequestData$$Parcelable[size] ;
        }

    }
    ;

    public RoomRequestData$$Parcelable(com.drabera.doudou.bimworks.module.team.data.RoomRequestData roomRequestData$$2) {
        super();
        this.roomRequestData$$0 = roomRequestData$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        RoomRequestData$$Parcelable.write(roomRequestData$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A request already in the collection is written as its key alone. Otherwise the key comes
     * first and the eight fields follow.
     */
    public static void write(com.drabera.doudou.bimworks.module.team.data.RoomRequestData roomRequestData$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        int key$$0 = identityCollection$$0 .getKey(roomRequestData$$1);
        // getKey gives -1 when the request has not been written yet in this operation.
        if (key$$0 != -1) {
            parcel$$1 .writeInt(key$$0);
        } else {
            int _key$$0 = identityCollection$$0 .put(roomRequestData$$1);
            parcel$$1 .writeInt(_key$$0);
            // The boolean goes out as 1 for true and 0 for false.
            parcel$$1 .writeInt(((roomRequestData$$1 .isPrivate())?1 :0));
            // The nested writers get the same flags and collection, so their own back-references
            // stay consistent with this one.
            RoomMeta$$Parcelable.write(roomRequestData$$1 .getMeta(), parcel$$1, flags$$0, identityCollection$$0);
            TeamMember$$Parcelable.write(roomRequestData$$1 .getMembers(), parcel$$1, flags$$0, identityCollection$$0);
            parcel$$1 .writeString(roomRequestData$$1 .getName());
            parcel$$1 .writeString(roomRequestData$$1 .get_teamId());
            parcel$$1 .writeString(roomRequestData$$1 .getDescription());
            // type is the plain int stored on the request, which the Builder fills from a
            // Room.Type ordinal.
            parcel$$1 .writeInt(roomRequestData$$1 .getType());
            parcel$$1 .writeString(roomRequestData$$1 .getProjectId());
        }
    }

    public com.drabera.doudou.bimworks.module.team.data.RoomRequestData getParcel() {
        return roomRequestData$$0;
    }

    /**
     * Reverses write, either returning an instance already built under the key it reads or
     * creating one and filling it field by field.
     */
    public static com.drabera.doudou.bimworks.module.team.data.RoomRequestData read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        com.drabera.doudou.bimworks.module.team.data.RoomRequestData roomRequestData$$3;
        int key$$1 = parcel$$3 .readInt();
        boolean isInFlatMap$$0 = identityCollection$$1 .containsKey(key$$1);
        if (isInFlatMap$$0) {
            boolean isBusy$$0 = identityCollection$$1 .isReserved(key$$1);
            // A reserved key marks an instance whose construction has not finished, so resolving
            // it again is a cycle.
            if (isBusy$$0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                roomRequestData$$3 = ((com.drabera.doudou.bimworks.module.team.data.RoomRequestData) identityCollection$$1 .get(key$$1));
            }
        } else {
            int _key$$1 = identityCollection$$1 .reserve();
            roomRequestData$$3 = new com.drabera.doudou.bimworks.module.team.data.RoomRequestData();
            // Registering the request first lets nested RoomMeta or TeamMember reads resolve a
            // reference back to it.
            identityCollection$$1 .put(_key$$1, roomRequestData$$3);
            // Only 1 counts as true, so any other int read here gives false.
            boolean isPrivate$$0 = (parcel$$3 .readInt() == 1);
            roomRequestData$$3 .setPrivate(isPrivate$$0);
            com.drabera.doudou.bimworks.module.team.data.RoomMeta meta$$0 = RoomMeta$$Parcelable.read(parcel$$3, identityCollection$$1);
            roomRequestData$$3 .setMeta(meta$$0);
            com.drabera.doudou.bimworks.module.team.data.TeamMember members$$0 = TeamMember$$Parcelable.read(parcel$$3, identityCollection$$1);
            roomRequestData$$3 .setMembers(members$$0);
            String name$$2 = parcel$$3 .readString();
            roomRequestData$$3 .setName(name$$2);
            String __teamId$$0 = parcel$$3 .readString();
            roomRequestData$$3 .set_teamId(__teamId$$0);
            String description$$2 = parcel$$3 .readString();
            roomRequestData$$3 .setDescription(description$$2);
            // The raw int is restored without checking that it is a valid Room.Type ordinal.
            int type$$0 = parcel$$3 .readInt();
            roomRequestData$$3 .setType(type$$0);
            String projectId$$0 = parcel$$3 .readString();
            roomRequestData$$3 .setProjectId(projectId$$0);
            // Filed under the parcel's key so that later references in the same parcel return this
            // object.
            identityCollection$$1 .put(key$$1, roomRequestData$$3);
        }
        return roomRequestData$$3;
    }

    public int describeContents() {
        return 0 ;
    }

}
