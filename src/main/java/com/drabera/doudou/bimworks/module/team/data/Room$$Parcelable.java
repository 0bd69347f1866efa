/*
 * Flattens a Room into an Android Parcel and rebuilds it, field by field in a fixed order. Nested
 * User, Team and RoomMeta objects go through their own wrappers' static write and read with the
 * same IdentityCollection, so an object reached twice is written once and read back as one shared
 * instance. For example, a creator who is also in members is written in full as creator and then
 * only as its key inside the list. writeToParcel and CREATOR start a fresh collection; read must
 * consume values in the same order write emits them.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for Room, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class Room$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.team.data.Room> {

    private com.drabera.doudou.bimworks.module.team.data.Room value;

    public Room$$Parcelable(com.drabera.doudou.bimworks.module.team.data.Room value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.team.data.Room value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A Room already written in this pass, such as one reached again through a nested object,
        // is sent as its key alone.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The key from put goes out before any field so read can cache the rebuilt Room under it.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.getId());
        parcel.writeString(value.getGroupId());
        parcel.writeString(value.getName());
        parcel.writeString(value.getDescription());
        // The enum goes by name, and null is kept as null; read turns it back with valueOf, which
        // throws for a name the enum lacks.
        parcel.writeString(value.getType() == null ? null : value.getType().name());
        parcel.writeString(value.getCreatorId());
        // The creator shares identityMap, so if the same User appears later in members only its
        // key is written there.
        com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(value.getCreator(), parcel, flags, identityMap);
        parcel.writeString(value.getTeamId());
        Team$$Parcelable.write(value.getTeam(), parcel, flags, identityMap);
        parcel.writeLong(value.getCreatedAt());
        parcel.writeLong(value.getUpdatedAt());
        RoomMeta$$Parcelable.write(value.getMeta(), parcel, flags, identityMap);
        parcel.writeString(value.getInviteCode());
        // Booleans travel as ints, 1 for true and 0 for false; read treats anything other than 1
        // as false.
        parcel.writeInt(value.isPrivate() ? 1 : 0);
        // Android's writeStringList handles a null list itself, and createStringArrayList on read
        // returns it as null again.
        parcel.writeStringList(value.getMemberNames());
        // A null list is marked with -1 so read can keep it null instead of an empty list; a list
        // of 3 writes 3 then three users.
        if (value.getMembers() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getMembers().size());
            for (com.drabera.doudou.bimworks.im.data.User item : value.getMembers()) {
                com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        parcel.writeInt(value.isUnJoin() ? 1 : 0);
    }

    @Override
    public com.drabera.doudou.bimworks.module.team.data.Room getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.team.data.Room read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the earlier instance; a reserved one means this Room is still being
        // built and is treated as a loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.team.data.Room) identityMap.get(identity);
        }
        // The blank Room is placed at a reserved key before its fields and nested objects are
        // read.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.team.data.Room value = new com.drabera.doudou.bimworks.module.team.data.Room();
        identityMap.put(key, value);
        value.setId(parcel.readString());
        value.setGroupId(parcel.readString());
        value.setName(parcel.readString());
        value.setDescription(parcel.readString());
        // Null was written for a missing type, so null is checked before valueOf.
        String typeName = parcel.readString();
        value.setType(typeName == null ? null : com.drabera.doudou.bimworks.module.team.data.Room.Type.valueOf(typeName));
        value.setCreatorId(parcel.readString());
        value.setCreator(com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityMap));
        value.setTeamId(parcel.readString());
        value.setTeam(Team$$Parcelable.read(parcel, identityMap));
        value.setCreatedAt(parcel.readLong());
        value.setUpdatedAt(parcel.readLong());
        value.setMeta(RoomMeta$$Parcelable.read(parcel, identityMap));
        value.setInviteCode(parcel.readString());
        value.setPrivate(parcel.readInt() == 1);
        value.setMemberNames(parcel.createStringArrayList());
        // -1 from write fails the check and leaves members null as the new Room had it; 0 gives an
        // empty list.
        int membersSize = parcel.readInt();
        if (membersSize >= 0) {
            // The list is sized up front from the count read, then filled by reading that many
            // users through the shared collection.
            java.util.ArrayList<com.drabera.doudou.bimworks.im.data.User> members = new java.util.ArrayList<com.drabera.doudou.bimworks.im.data.User>(membersSize);
            for (int i = 0; i < membersSize; i++) {
                members.add(com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityMap));
            }
            value.setMembers(members);
        }
        // unJoin was written last, so it must be read last for the parcel positions to line up.
        value.setUnJoin(parcel.readInt() == 1);
        // Registering under the key read from the parcel lets any later reference to it return
        // this Room.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<Room$$Parcelable> CREATOR = new Parcelable.Creator<Room$$Parcelable>() {

        @Override
        public Room$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read begins with an empty collection, matching the fresh one from
            // writeToParcel.
            return new Room$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Room$$Parcelable[] newArray(int size) {
            return new Room$$Parcelable[size];
        }
    };
}
