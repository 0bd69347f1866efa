/*
 * Parceler wrapper that moves a FileExtra through an Android Parcel while tracking object
 * identity. write first looks the object up in an IdentityCollection. An object already written in
 * this pass is sent as its key alone; otherwise a new key is written, followed by ten field
 * values. read mirrors this: it returns the cached instance for a known key, fails on one still
 * being built, and otherwise reads the fields in the same order through the setters.
 */
package com.drabera.doudou.bimworks.im.data.extra;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FileExtra$$Parcelable
    implements Parcelable, ParcelWrapper<FileExtra>
{

    private FileExtra fileExtra;
    public static final android.os.Parcelable.Creator<FileExtra$$Parcelable> CREATOR = new android.os.Parcelable.Creator<FileExtra$$Parcelable>() {


        public FileExtra$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts a fresh IdentityCollection, so keys never resolve across
            // separate parcels.
            return new FileExtra$$Parcelable(FileExtra$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public FileExtra$$Parcelable[] newArray(int size) {
            return new FileExtra$$Parcelable[size];
        }

    }
    ;

    public FileExtra$$Parcelable(FileExtra fileExtra) {
        this.fileExtra = fileExtra;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(fileExtra, parcel, flags, new IdentityCollection());
    }

    public static void write(FileExtra fileExtra, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet recorded in this pass.
        int identity = identityMap.getKey(fileExtra);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(fileExtra));
            Parcel output = parcel;
            output.writeString(fileExtra.getFileName());
            output.writeString(fileExtra.getFileCategory());
            output.writeString(fileExtra.getLocalPath());
            output.writeLong(fileExtra.getLength());
            output.writeString(fileExtra.getProgress());
            output.writeString(fileExtra.getFileUrl());
            output.writeInt(fileExtra.getProgressPercent());
            output.writeLong(fileExtra.getOriginFileLength());
            // The boolean travels as an int; read treats only 1 as true.
            output.writeInt(fileExtra.isCompressed() ? 1 : 0);
            output.writeString(fileExtra.getFileExt());
        }
    }

    public FileExtra getParcel() {
        return fileExtra;
    }

    public static FileExtra read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key means that instance is still being filled in, so a reference back to
            // it would form a loop.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FileExtra) identityMap.get(identity);
        }
        // The slot is reserved and given the empty instance before any field is read.
        int index = identityMap.reserve();
        FileExtra fileExtra = new FileExtra();
        identityMap.put(index, fileExtra);
        Parcel input = parcel;
        fileExtra.setFileName(input.readString());
        fileExtra.setFileCategory(input.readString());
        fileExtra.setLocalPath(input.readString());
        fileExtra.setLength(input.readLong());
        fileExtra.setProgress(input.readString());
        fileExtra.setFileUrl(input.readString());
        fileExtra.setProgressPercent(input.readInt());
        fileExtra.setOriginFileLength(input.readLong());
        fileExtra.setCompressed((input.readInt()==1));
        fileExtra.setFileExt(input.readString());
        // Recorded under the key read from the stream, so later references to that key return this
        // object.
        identityMap.put(identity, fileExtra);
        return fileExtra;
    }

    public int describeContents() {
        return 0;
    }

}
