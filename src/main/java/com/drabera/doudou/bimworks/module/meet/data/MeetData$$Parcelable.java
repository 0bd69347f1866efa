/*
 * Writes a MeetData into a Parcel and rebuilds it, one field after another in a fixed order. The
 * read side must consume exactly what the write side produced. The nested MeetFile, MeetMember and
 * MeetWeiAppData wrappers are called directly with the same identity collection, so an object
 * reached twice is stored once. Each writeToParcel and createFromParcel starts a new collection,
 * so sharing holds only within one parcel.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for MeetData, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class MeetData$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.meet.data.MeetData> {

    /**
     * The wrapped meeting; getParcel returns this same instance.
     */
    private com.drabera.doudou.bimworks.module.meet.data.MeetData value;

    public MeetData$$Parcelable(com.drabera.doudou.bimworks.module.meet.data.MeetData value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.meet.data.MeetData value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet written in this parcel. For an object already
        // written, only its number is written and its fields are skipped.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the object and returns its number, which leads the record so the reader
        // can register the object under that number.
        parcel.writeInt(identityMap.put(value));
        // From here to serialVersion is the record layout. A field added or moved here must be
        // added or moved the same way in read.
        parcel.writeString(value.getId());
        parcel.writeString(value.getCid());
        parcel.writeString(value.getConfid());
        parcel.writeString(value.getGroupId());
        parcel.writeString(value.getTeamId());
        parcel.writeString(value.getCreator());
        parcel.writeString(value.getHost());
        parcel.writeString(value.getCtype());
        parcel.writeString(value.getState());
        parcel.writeString(value.getTopic());
        parcel.writeString(value.getSite());
        parcel.writeString(value.getStime());
        parcel.writeString(value.getEtime());
        // Example: a null list writes -1, an empty list writes 0, and a list of two files writes 2
        // followed by two MeetFile records. This keeps null and empty apart after reading.
        if (value.getFiles() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getFiles().size());
            for (MeetFile item : value.getFiles()) {
                MeetFile$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        if (value.getMembers() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getMembers().size());
            for (MeetMember item : value.getMembers()) {
                MeetMember$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        // The nested object goes through its own wrapper with the same identity collection.
        MeetWeiAppData$$Parcelable.write(value.getMinfo(), parcel, flags, identityMap);
        parcel.writeString(value.getVoiptoconfid());
        parcel.writeString(value.getMeetroomId());
        parcel.writeLong(value.getSerialVersion());
    }

    @Override
    public com.drabera.doudou.bimworks.module.meet.data.MeetData getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.meet.data.MeetData read(Parcel parcel, IdentityCollection identityMap) {
        // The leading number is either a reference to an object already rebuilt from this parcel
        // or the number of a new record.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Throws when the number is known but still reserved, that is, when it holds no built
            // object yet.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.meet.data.MeetData) identityMap.get(identity);
        }
        // Registers the empty instance before any nested record is read.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.meet.data.MeetData value = new com.drabera.doudou.bimworks.module.meet.data.MeetData();
        identityMap.put(key, value);
        value.setId(parcel.readString());
        value.setCid(parcel.readString());
        value.setConfid(parcel.readString());
        value.setGroupId(parcel.readString());
        value.setTeamId(parcel.readString());
        value.setCreator(parcel.readString());
        value.setHost(parcel.readString());
        value.setCtype(parcel.readString());
        value.setState(parcel.readString());
        value.setTopic(parcel.readString());
        value.setSite(parcel.readString());
        value.setStime(parcel.readString());
        value.setEtime(parcel.readString());
        int filesSize = parcel.readInt();
        // A negative size (-1 from write) skips setFiles, so files stays null as the constructor
        // left it.
        if (filesSize >= 0) {
            java.util.ArrayList<MeetFile> files = new java.util.ArrayList<MeetFile>(filesSize);
            for (int i = 0; i < filesSize; i++) {
                files.add(MeetFile$$Parcelable.read(parcel, identityMap));
            }
            value.setFiles(files);
        }
        int membersSize = parcel.readInt();
        // Same rule as for files: -1 leaves members null, and 0 gives an empty list.
        if (membersSize >= 0) {
            java.util.ArrayList<MeetMember> members = new java.util.ArrayList<MeetMember>(membersSize);
            for (int i = 0; i < membersSize; i++) {
                members.add(MeetMember$$Parcelable.read(parcel, identityMap));
            }
            value.setMembers(members);
        }
        value.setMinfo(MeetWeiAppData$$Parcelable.read(parcel, identityMap));
        value.setVoiptoconfid(parcel.readString());
        value.setMeetroomId(parcel.readString());
        value.setSerialVersion(parcel.readLong());
        // Stores the finished meeting under the number read from the parcel, so a later reference
        // with that number returns this instance.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android's entry point for rebuilding. Each call uses a new identity collection, matching
     * writeToParcel.
     */
    public final static Parcelable.Creator<MeetData$$Parcelable> CREATOR = new Parcelable.Creator<MeetData$$Parcelable>() {

        @Override
        public MeetData$$Parcelable createFromParcel(Parcel parcel) {
            return new MeetData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public MeetData$$Parcelable[] newArray(int size) {
            return new MeetData$$Parcelable[size];
        }
    };
}
