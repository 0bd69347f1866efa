/*
 * Writes a MeetRequestData into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so each object instance is written once and any later reference to it is
 * written as its integer key. write emits a key and then every field in a fixed order, passing the
 * nested MeetWeiAppData and each MeetMember to their own write methods with the same identity map.
 * read consumes values in exactly that order, so changing one side without the other shifts every
 * field after the change. writeToParcel and CREATOR each start a fresh identity map, so keys only
 * have meaning within one parcel.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one MeetRequestData so it can go wherever Android expects a Parcelable; getParcel hands
 * back the same instance.
 */
public class MeetRequestData$$Parcelable
    implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.meet.data.MeetRequestData>
{

    private com.drabera.doudou.bimworks.module.meet.data.MeetRequestData meetRequestData;

    public MeetRequestData$$Parcelable(com.drabera.doudou.bimworks.module.meet.data.MeetRequestData data) {
        meetRequestData = data;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(meetRequestData, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.meet.data.MeetRequestData data, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written in this pass; any other value means the
        // object is already in the parcel, so only its key is written and the reader resolves that
        // key to the same instance.
        int identity = identityMap.getKey(data);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the next key and records the object before its fields go out, so a later
            // reference to this request within the same pass is written as that key instead of
            // being written again.
            parcel.writeInt(identityMap.put(data));
            parcel.writeString(data.getCreator());
            parcel.writeString(data.getGroupId());
            parcel.writeInt(data.getIsNotify());
            parcel.writeString(data.getCname());
            parcel.writeLong(data.getStime());
            MeetWeiAppData$$Parcelable.write(data.getMinfo(), parcel, flags, identityMap);
            parcel.writeString(data.getRoomId());
            parcel.writeString(data.getSite());
            parcel.writeInt(data.getCtype());
            parcel.writeString(data.getUpdateStatus());
            // A list is written as a count followed by its elements, and -1 marks null; an empty
            // list writes 0 and reads back as an empty list, not null. For example, two members
            // write 2 and then each member's record.
            if (data.getMembers() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(data.getMembers().size());
                for (MeetMember member : data.getMembers()) {
                    MeetMember$$Parcelable.write(member, parcel, flags, identityMap);
                }
            }
            parcel.writeString(data.getTeamId());
            parcel.writeLong(data.getEtime());
            parcel.writeInt(data.getReserve());
            if (data.getFiles() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(data.getFiles().size());
                for (String file : data.getFiles()) {
                    parcel.writeString(file);
                }
            }
            parcel.writeString(data.getId());
            parcel.writeString(data.getBid());
            parcel.writeString(data.getCard());
            parcel.writeString(data.getHoster());
            parcel.writeString(data.getCid());
        }
    }

    @Override
    public com.drabera.doudou.bimworks.module.meet.data.MeetRequestData getParcel() {
        return meetRequestData;
    }

    public static com.drabera.doudou.bimworks.module.meet.data.MeetRequestData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key already in the map means this object was read earlier in the same parcel. A key
        // that is only reserved belongs to an object still being built further up the read, which
        // cannot be finished, so reading stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.drabera.doudou.bimworks.module.meet.data.MeetRequestData) identityMap.get(identity));
        }
        int key = identityMap.reserve();
        // The empty instance is registered under the reserved key before any field is read, and is
        // then filled through setters in the writer's order.
        com.drabera.doudou.bimworks.module.meet.data.MeetRequestData data = new com.drabera.doudou.bimworks.module.meet.data.MeetRequestData();
        identityMap.put(key, data);
        data.setCreator(parcel.readString());
        data.setGroupId(parcel.readString());
        data.setIsNotify(parcel.readInt());
        data.setCname(parcel.readString());
        data.setStime(parcel.readLong());
        data.setMinfo(MeetWeiAppData$$Parcelable.read(parcel, identityMap));
        data.setRoomId(parcel.readString());
        data.setSite(parcel.readString());
        data.setCtype(parcel.readInt());
        data.setUpdateStatus(parcel.readString());
        int membersSize = parcel.readInt();
        java.util.ArrayList<MeetMember> members;
        if (membersSize < 0) {
            members = null;
        } else {
            // Lists are always rebuilt as ArrayList, whatever List type was written, and a
            // negative count restores null.
            members = new java.util.ArrayList<MeetMember>(membersSize);
            for (int i = 0; i < membersSize; i++) {
                members.add(MeetMember$$Parcelable.read(parcel, identityMap));
            }
        }
        data.setMembers(members);
        data.setTeamId(parcel.readString());
        data.setEtime(parcel.readLong());
        data.setReserve(parcel.readInt());
        int filesSize = parcel.readInt();
        java.util.ArrayList<String> files;
        if (filesSize < 0) {
            files = null;
        } else {
            files = new java.util.ArrayList<String>(filesSize);
            for (int i = 0; i < filesSize; i++) {
                files.add(parcel.readString());
            }
        }
        data.setFiles(files);
        data.setId(parcel.readString());
        data.setBid(parcel.readString());
        data.setCard(parcel.readString());
        data.setHoster(parcel.readString());
        data.setCid(parcel.readString());
        // Files the finished object under the key read from the parcel, where later
        // back-references in the same read look it up.
        identityMap.put(identity, data);
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public final static Parcelable.Creator<com.drabera.doudou.bimworks.module.meet.data.MeetRequestData$$Parcelable> CREATOR = new Parcelable.Creator<com.drabera.doudou.bimworks.module.meet.data.MeetRequestData$$Parcelable>() {


        @SuppressWarnings({
            "unchecked"
        })
        @Override
        public com.drabera.doudou.bimworks.module.meet.data.MeetRequestData$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own identity map, matching the fresh map that
            // writeToParcel uses.
            return new com.drabera.doudou.bimworks.module.meet.data.MeetRequestData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @SuppressWarnings({
            "unchecked"
        })
        @Override
        public com.drabera.doudou.bimworks.module.meet.data.MeetRequestData$$Parcelable[] newArray(int size) {
            return new com.drabera.doudou.bimworks.module.meet.data.MeetRequestData$$Parcelable[size] ;
        }

    }
    ;

}
