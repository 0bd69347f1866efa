/*
 * Writes a FileExtend into a Parcel and reads it back. An IdentityCollection keeps track of the
 * instances already handled, so a second reference to the same object is written only as its key.
 * The static write and read are also called by FileModel$$Parcelable with the collection it
 * already holds, so a nested FileExtend shares numbering with its parent.
 */
package com.drabera.doudou.bimworks.module.file.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for FileExtend, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class FileExtend$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.file.bean.FileExtend> {

    private com.drabera.doudou.bimworks.module.file.bean.FileExtend value;

    public FileExtend$$Parcelable(com.drabera.doudou.bimworks.module.file.bean.FileExtend value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh collection, while nested calls reuse the caller's.
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.file.bean.FileExtend value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this instance has not yet been written in this parcel; any other value is its
        // earlier key, and only that key is written.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the instance and returns its new key, which read later uses to recognise
        // it.
        parcel.writeInt(identityMap.put(value));
        // Width is written before height, and read must take them in the same order, because the
        // parcel carries no field names.
        parcel.writeInt(value.getImageWidth());
        parcel.writeInt(value.getImageHeight());
    }

    @Override
    public com.drabera.doudou.bimworks.module.file.bean.FileExtend getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.file.bean.FileExtend read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A key that is already known is a back-reference to an object read earlier.
        if (identityMap.containsKey(identity)) {
            // A reserved key belongs to an object that is still being built and has been reached
            // again from inside itself.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.file.bean.FileExtend) identityMap.get(identity);
        }
        // A slot is reserved before the fields are read, so a nested reference back to this object
        // is caught by the check above.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.file.bean.FileExtend value = new com.drabera.doudou.bimworks.module.file.bean.FileExtend();
        identityMap.put(key, value);
        value.setImageWidth(parcel.readInt());
        value.setImageHeight(parcel.readInt());
        // Stores the finished object under the key that was written, so later back-references
        // resolve to it.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<FileExtend$$Parcelable> CREATOR = new Parcelable.Creator<FileExtend$$Parcelable>() {

        @Override
        public FileExtend$$Parcelable createFromParcel(Parcel parcel) {
            return new FileExtend$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FileExtend$$Parcelable[] newArray(int size) {
            return new FileExtend$$Parcelable[size];
        }
    };
}
