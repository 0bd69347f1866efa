/*
 * Wraps a FileData so Android can pass it through a Parcel, writing and reading its two string
 * lists in a fixed order. The write method records each instance in an IdentityCollection first,
 * so a repeated instance becomes just its key. The read method mirrors this by reserving an id,
 * building the object, then storing it under the id taken from the stream. Each list is written as
 * a count followed by its strings, with -1 marking a null list, and read restores null or an
 * ArrayList to match. The file-id list always precedes the folder-id list, and both sides must
 * keep that order.
 */
package com.drabera.doudou.bimworks.module.file.bean;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelWrapper;

public class FileData$$Parcelable
    implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.file.bean.FileData>
{

    /**
     * Holds the given instance as is; getParcel returns the same reference.
     */
    public FileData$$Parcelable(com.drabera.doudou.bimworks.module.file.bean.FileData fileData) {
        this.fileData = fileData;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel, int flags) {
        // Each top-level write starts with an empty IdentityCollection, so reference keys are
        // shared only within this one call tree.
        write(fileData, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.file.bean.FileData fileData, android.os.Parcel parcel, int flags, org.parceler.IdentityCollection identity) {
        // An instance written before is stored as a reference to its key only
        int shouldBeReference = identity.getKey(fileData);
        if (shouldBeReference != -1) {
            parcel.writeInt(shouldBeReference);
            return;
        }
        // For a new instance, the key from put is written first, and read later uses this same
        // value to register the rebuilt object.
        int mapping = identity.put(fileData);
        parcel.writeInt(mapping);
        // A count of -1 stands for a null list, distinct from 0 for an empty one; for example, a
        // list of "a" and "b" writes 2, then "a", then "b".
        if (fileData.get_fileIds() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(fileData.get_fileIds().size());
            Iterator<java.lang.String> fileIdIterator = fileData.get_fileIds().iterator();
            while (fileIdIterator.hasNext()) {
                String fileId = fileIdIterator.next();
                parcel.writeString(fileId);
            }
        }
        // Folder ids follow the file ids, and read depends on this order.
        if (fileData.get_folderIds() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(fileData.get_folderIds().size());
            Iterator<java.lang.String> folderIdIterator = fileData.get_folderIds().iterator();
            while (folderIdIterator.hasNext()) {
                String folderId = folderIdIterator.next();
                parcel.writeString(folderId);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public com.drabera.doudou.bimworks.module.file.bean.FileData getParcel() {
        return fileData;
    }

    public static final Creator<com.drabera.doudou.bimworks.module.file.bean.FileData$$Parcelable> CREATOR = new Creator<com.drabera.doudou.bimworks.module.file.bean.FileData$$Parcelable>() {


        @Override
        public com.drabera.doudou.bimworks.module.file.bean.FileData$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // A fresh IdentityCollection for each top-level read matches the fresh one used in
            // writeToParcel.
            return new com.drabera.doudou.bimworks.module.file.bean.FileData$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.drabera.doudou.bimworks.module.file.bean.FileData$$Parcelable[] newArray(int size) {
            return new com.drabera.doudou.bimworks.module.file.bean.FileData$$Parcelable[size];
        }
    }
    ;

    public static com.drabera.doudou.bimworks.module.file.bean.FileData read(android.os.Parcel parcel, org.parceler.IdentityCollection identity) {
        int id = parcel.readInt();
        // A known id refers back to an instance that was already read
        if (identity.containsKey(id)) {
            // An id that is reserved but not yet filled in cannot be returned as a finished
            // object, so reading stops with this exception.
            if (identity.isReserved(id)) throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return ((com.drabera.doudou.bimworks.module.file.bean.FileData) identity.get(id));
        }
        // The new object is registered under a reservation before its fields are read, and under
        // the stream id once it is complete.
        int reservation = identity.reserve();
        com.drabera.doudou.bimworks.module.file.bean.FileData fileData = new com.drabera.doudou.bimworks.module.file.bean.FileData();
        identity.put(reservation, fileData);
        int fileIdCount = parcel.readInt();
        java.util.ArrayList<java.lang.String> fileIds = null;
        // Any negative count, not just -1, yields a null list.
        if (fileIdCount < 0) {
            fileIds = null;
        } else {
            // Capacity is preset to the count, and strings are read back in the order they were
            // written.
            fileIds = new ArrayList<java.lang.String>(fileIdCount);
            int i = 0;
            for (; i < fileIdCount; i++) 
                fileIds.add(((String)parcel.readString()));
        }
        fileData.set_fileIds(fileIds);
        java.util.ArrayList<java.lang.String> folderIds = null;
        int folderIdCount = parcel.readInt();
        if (folderIdCount < 0) {
            folderIds = null;
        } else {
            folderIds = new ArrayList<java.lang.String>(folderIdCount);
            int i = 0;
            for (; i < folderIdCount; i++) 
                folderIds.add(((String)parcel.readString()));
        }
        fileData.set_folderIds(folderIds);
        // Registering under the stream id lets later references with the same key resolve to this
        // object.
        identity.put(id, fileData);
        return fileData;
    }

    private com.drabera.doudou.bimworks.module.file.bean.FileData fileData;

}
