/*
 * Lets a VoiceExtra travel through an Android Parcel with Parceler's identity tracking. Calls made
 * through the Parcelable interface start a new IdentityCollection, while the static write and read
 * accept a shared one. Every object is introduced by an int id. A first occurrence is followed by
 * its voice fields and then its inherited file fields; a repeat is written as the id alone. read
 * mirrors write value by value, so the two must change together.
 */
package com.drabera.doudou.bimworks.im.data.extra;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VoiceExtra$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.im.data.extra.VoiceExtra> {

    private com.drabera.doudou.bimworks.im.data.extra.VoiceExtra voiceExtra;

    public VoiceExtra$$Parcelable(com.drabera.doudou.bimworks.im.data.extra.VoiceExtra extra) {
        voiceExtra = extra;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Identity sharing is limited to this single call and its nested writes, because the
        // collection is created here.
        VoiceExtra$$Parcelable.write(voiceExtra, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.im.data.extra.VoiceExtra extra, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A result other than -1 means this instance already appeared earlier in the same parcel.
        int identity = identityMap.getKey(extra);
        if ((identity) != -1) {
            // Already written: only the reference id is stored
            parcel.writeInt(identity);
        } else {
            // The id from put is written first so read can recognise later references to this
            // instance.
            parcel.writeInt(identityMap.put(extra));
            // The order below defines the parcel layout and must match read exactly: any field
            // added to VoiceExtra or FileExtra that is left out here is lost in the round trip.
            parcel.writeInt(extra.getDuration());
            // Each boolean becomes 1 or 0; read maps only 1 back to true.
            parcel.writeInt(extra.isPlay() ? 1 : 0);
            parcel.writeString(extra.getTransResult());
            parcel.writeInt(extra.isTemp() ? 1 : 0);
            parcel.writeInt(extra.getTransState());
            parcel.writeInt(extra.isTrans() ? 1 : 0);
            parcel.writeString(extra.getFileName());
            parcel.writeString(extra.getFileCategory());
            parcel.writeString(extra.getLocalPath());
            parcel.writeLong(extra.getLength());
            parcel.writeString(extra.getProgress());
            parcel.writeInt(extra.getProgressPercent());
            parcel.writeLong(extra.getOriginFileLength());
            parcel.writeInt(extra.isCompressed() ? 1 : 0);
            // Because getFileUrl is not written, the URL is lost in the round trip and a read
            // instance holds whatever VoiceExtra's no-arg constructor leaves.
            parcel.writeString(extra.getFileExt());
        }
    }

    @Override
    public com.drabera.doudou.bimworks.im.data.extra.VoiceExtra getParcel() {
        return voiceExtra;
    }

    public static final Parcelable.Creator<com.drabera.doudou.bimworks.im.data.extra.VoiceExtra$$Parcelable> CREATOR = new Parcelable.Creator<com.drabera.doudou.bimworks.im.data.extra.VoiceExtra$$Parcelable>()
{
        @Override
        public com.drabera.doudou.bimworks.im.data.extra.VoiceExtra$$Parcelable createFromParcel(Parcel parcel) {
            return new com.drabera.doudou.bimworks.im.data.extra.VoiceExtra$$Parcelable(VoiceExtra$$Parcelable.read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public com.drabera.doudou.bimworks.im.data.extra.VoiceExtra$$Parcelable[] newArray(int size) {
            return new com.drabera.doudou.bimworks.im.data.extra.VoiceExtra$$Parcelable[size];
        }
    }
;

    public static com.drabera.doudou.bimworks.im.data.extra.VoiceExtra read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known id returns the already rebuilt instance, keeping shared references shared after
        // unparceling.
        if(identityMap.containsKey(identity)) {
            // A reserved id has no finished object, which means a reference cycle reached an
            // object still under construction.
            if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (com.drabera.doudou.bimworks.im.data.extra.VoiceExtra) identityMap.get(identity);
        }
        // The placeholder is registered before any field is read, so nested reads can detect that
        // this object is in progress.
        int reservation = identityMap.reserve();
        com.drabera.doudou.bimworks.im.data.extra.VoiceExtra extra = new com.drabera.doudou.bimworks.im.data.extra.VoiceExtra();
        identityMap.put(reservation, extra);
        extra.setDuration(parcel.readInt());
        extra.setPlay(parcel.readInt() == 1);
        extra.setTransResult(parcel.readString());
        extra.setTemp(parcel.readInt() == 1);
        extra.setTransState(parcel.readInt());
        extra.setTrans(parcel.readInt() == 1);
        extra.setFileName(parcel.readString());
        extra.setFileCategory(parcel.readString());
        extra.setLocalPath(parcel.readString());
        extra.setLength(parcel.readLong());
        extra.setProgress(parcel.readString());
        extra.setProgressPercent(parcel.readInt());
        extra.setOriginFileLength(parcel.readLong());
        extra.setCompressed(parcel.readInt() == 1);
        extra.setFileExt(parcel.readString());
        // Mapping the parcel's own id makes later references with that number resolve to this
        // object.
        identityMap.put(identity, extra);
        return extra;
    }

    @Override
    public int describeContents() {
        // No file descriptors are involved, so the content flags are 0.
        return 0;
    }
}
