/*
 * Writes a MeetRoom into an Android Parcel and rebuilds it, with Parceler's IdentityCollection
 * ensuring each object instance appears once and repeated references appear as its integer key.
 * The room's four lists are each written as a count and then their elements, and each element goes
 * through its own type's write or read with the shared identity map. read must consume values in
 * exactly the order write produces them: ivrids, records, groupId, members, topic, files,
 * filesnum, id. A fresh identity map is created for each top-level write and for each
 * createFromParcel.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Lets a MeetRoom travel wherever Android expects a Parcelable; getParcel returns the wrapped room
 * unchanged.
 */
public class MeetRoom$$Parcelable
    implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.meet.data.MeetRoom>
{

    private com.drabera.doudou.bimworks.module.meet.data.MeetRoom meetRoom;

    public MeetRoom$$Parcelable(com.drabera.doudou.bimworks.module.meet.data.MeetRoom room) {
        meetRoom = room;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(meetRoom, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.meet.data.MeetRoom room, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A key other than -1 means this room was already written in this pass, so only its key
        // goes out.
        int identity = identityMap.getKey(room);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The room is recorded before its contents, so any later reference to it in the same
            // pass is written as this key.
            parcel.writeInt(identityMap.put(room));
            // -1 marks a null list; otherwise the size comes before the elements, so an empty list
            // (0) stays distinct from null. Three ivrids, for example, write 3 and then three
            // MeetData records.
            if (room.getIvrids() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(room.getIvrids().size());
                for (MeetData meetData : room.getIvrids()) {
                    MeetData$$Parcelable.write(meetData, parcel, flags, identityMap);
                }
            }
            if (room.getRecords() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(room.getRecords().size());
                for (MeetRecord record : room.getRecords()) {
                    MeetRecord$$Parcelable.write(record, parcel, flags, identityMap);
                }
            }
            parcel.writeString(room.getGroupId());
            if (room.getMembers() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(room.getMembers().size());
                for (MeetMember member : room.getMembers()) {
                    MeetMember$$Parcelable.write(member, parcel, flags, identityMap);
                }
            }
            parcel.writeString(room.getTopic());
            if (room.getFiles() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(room.getFiles().size());
                for (MeetFile file : room.getFiles()) {
                    MeetFile$$Parcelable.write(file, parcel, flags, identityMap);
                }
            }
            // filesnum is written as its own int and is not computed from the size of the files
            // list.
            parcel.writeInt(room.getFilesnum());
            parcel.writeString(room.getId());
        }
    }

    @Override
    public com.drabera.doudou.bimworks.module.meet.data.MeetRoom getParcel() {
        return meetRoom;
    }

    public static com.drabera.doudou.bimworks.module.meet.data.MeetRoom read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the room already read. A key that is still only reserved belongs to
        // an object being built further up the read, so reading stops with an exception rather
        // than looping.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.drabera.doudou.bimworks.module.meet.data.MeetRoom) identityMap.get(identity));
        }
        // The empty room is registered under a reserved key before its lists are read, so nested
        // objects that refer back to it resolve to this instance.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.meet.data.MeetRoom room = new com.drabera.doudou.bimworks.module.meet.data.MeetRoom();
        identityMap.put(key, room);
        int ivridsSize = parcel.readInt();
        java.util.ArrayList<MeetData> ivrids;
        if (ivridsSize < 0) {
            ivrids = null;
        } else {
            // A negative size restores null; any other size rebuilds an ArrayList with that
            // capacity, whatever List type was written.
            ivrids = new java.util.ArrayList<MeetData>(ivridsSize);
            for (int i = 0; i < ivridsSize; i++) {
                ivrids.add(MeetData$$Parcelable.read(parcel, identityMap));
            }
        }
        room.setIvrids(ivrids);
        int recordsSize = parcel.readInt();
        java.util.ArrayList<MeetRecord> records;
        if (recordsSize < 0) {
            records = null;
        } else {
            records = new java.util.ArrayList<MeetRecord>(recordsSize);
            for (int i = 0; i < recordsSize; i++) {
                records.add(MeetRecord$$Parcelable.read(parcel, identityMap));
            }
        }
        room.setRecords(records);
        room.setGroupId(parcel.readString());
        int membersSize = parcel.readInt();
        java.util.ArrayList<MeetMember> members;
        if (membersSize < 0) {
            members = null;
        } else {
            members = new java.util.ArrayList<MeetMember>(membersSize);
            for (int i = 0; i < membersSize; i++) {
                members.add(MeetMember$$Parcelable.read(parcel, identityMap));
            }
        }
        room.setMembers(members);
        room.setTopic(parcel.readString());
        int filesSize = parcel.readInt();
        java.util.ArrayList<MeetFile> files;
        if (filesSize < 0) {
            files = null;
        } else {
            files = new java.util.ArrayList<MeetFile>(filesSize);
            for (int i = 0; i < filesSize; i++) {
                files.add(MeetFile$$Parcelable.read(parcel, identityMap));
            }
        }
        room.setFiles(files);
        room.setFilesnum(parcel.readInt());
        room.setId(parcel.readString());
        // The completed room is filed under the key read from the parcel, for later references in
        // the same read.
        identityMap.put(identity, room);
        return room;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public final static Parcelable.Creator<com.drabera.doudou.bimworks.module.meet.data.MeetRoom$$Parcelable> CREATOR = new Parcelable.Creator<com.drabera.doudou.bimworks.module.meet.data.MeetRoom$$Parcelable>() {


        @SuppressWarnings({
            "unchecked"
        })
        @Override
        public com.drabera.doudou.bimworks.module.meet.data.MeetRoom$$Parcelable createFromParcel(Parcel parcel) {
            // Starts a new identity map for each top-level read, matching writeToParcel.
            return new com.drabera.doudou.bimworks.module.meet.data.MeetRoom$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @SuppressWarnings({
            "unchecked"
        })
        @Override
        public com.drabera.doudou.bimworks.module.meet.data.MeetRoom$$Parcelable[] newArray(int size) {
            return new com.drabera.doudou.bimworks.module.meet.data.MeetRoom$$Parcelable[size] ;
        }

    }
    ;

}
