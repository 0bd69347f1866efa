/*
 * Lets a RoomData travel through an Android Parcel. After the identity key, all it writes is the
 * nested Room, handed to Room$$Parcelable.write and read with the same IdentityCollection. A Room
 * reached more than once within one operation therefore comes back as one shared object. The
 * static read must stay in step with write.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RoomData$$Parcelable
        implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.team.data.RoomData>
{

    /**
     * The wrapped RoomData, serialized by writeToParcel and returned by getParcel.
     */
    private com.drabera.doudou.bimworks.module.team.data.RoomData roomData$$0;
    public final static Creator<RoomData$$Parcelable> CREATOR = new Creator<RoomData$$Parcelable>() {


        public RoomData$$Parcelable createFromParcel(Parcel parcel$$2) {
            // The collection lives only for this read, so identity is kept only inside one parcel.
            return new RoomData$$Parcelable(RoomData$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        public RoomData$$Parcelable[] newArray(int size) {
            return new RoomData$$Parcelable[size] ;
        }

    }
    ;

    public RoomData$$Parcelable(com.drabera.doudou.bimworks.module.team.data.RoomData roomData$$2) {
        super();
        this.roomData$$0 = roomData$$2;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        RoomData$$Parcelable.write(roomData$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * An already-seen RoomData is written as just its key. A new one gets a key from put, and that
     * key is followed by its Room.
     */
    public static void write(com.drabera.doudou.bimworks.module.team.data.RoomData roomData$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        int key$$0 = identityCollection$$0 .getKey(roomData$$1);
        if (key$$0 != -1) {
            parcel$$1 .writeInt(key$$0);
        } else {
            int _key$$0 = identityCollection$$0 .put(roomData$$1);
            parcel$$1 .writeInt(_key$$0);
            // The Room is written through the same collection, so a shared Room is written out
            // only once.
            Room$$Parcelable.write(roomData$$1 .getRoom(), parcel$$1, flags$$0, identityCollection$$0);
        }
    }

    public com.drabera.doudou.bimworks.module.team.data.RoomData getParcel() {
        return roomData$$0;
    }

    /**
     * Either reuses the instance filed under the key it reads, or creates a RoomData and reads its
     * Room into it.
     */
    public static com.drabera.doudou.bimworks.module.team.data.RoomData read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        com.drabera.doudou.bimworks.module.team.data.RoomData roomData$$3;
        int key$$1 = parcel$$3 .readInt();
        boolean isInFlatMap$$0 = identityCollection$$1 .containsKey(key$$1);
        if (isInFlatMap$$0) {
            boolean isBusy$$0 = identityCollection$$1 .isReserved(key$$1);
            // Hitting a reserved key again means the object graph loops back into an instance that
            // is still under construction.
            if (isBusy$$0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                roomData$$3 = ((com.drabera.doudou.bimworks.module.team.data.RoomData) identityCollection$$1 .get(key$$1));
            }
        } else {
            int _key$$1 = identityCollection$$1 .reserve();
            roomData$$3 = new com.drabera.doudou.bimworks.module.team.data.RoomData();
            // Filling the reserved slot before reading the Room lets the nested read refer back to
            // this RoomData.
            identityCollection$$1 .put(_key$$1, roomData$$3);
            com.drabera.doudou.bimworks.module.team.data.Room room$$0 = Room$$Parcelable.read(parcel$$3, identityCollection$$1);
            roomData$$3 .setRoom(room$$0);
            // Later back-references use the parcel's key, so the instance is filed under it as
            // well.
            identityCollection$$1 .put(key$$1, roomData$$3);
        }
        return roomData$$3;
    }

    public int describeContents() {
        return 0 ;
    }

}
