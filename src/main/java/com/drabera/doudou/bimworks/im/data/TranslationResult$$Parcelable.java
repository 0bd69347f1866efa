/*
 * Writes a TranslationResult's three strings to an Android Parcel and reads them back, sharing
 * Parceler's IdentityCollection so a result met twice in one parcel is written once and afterwards
 * referenced by its key. read must take dst, src and id in the same order write puts them, and
 * writeToParcel and the CREATOR each start a fresh collection.
 */
package com.drabera.doudou.bimworks.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class TranslationResult$$Parcelable
    implements Parcelable, ParcelWrapper<TranslationResult>
{

    /**
     * Each parcel is decoded with its own identity collection, so keys from another parcel never
     * match.
     */
    public static final Parcelable.Creator<TranslationResult$$Parcelable> CREATOR = new Parcelable.Creator<TranslationResult$$Parcelable>() {
        public TranslationResult$$Parcelable createFromParcel(Parcel parcel) {
            return new TranslationResult$$Parcelable(TranslationResult$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TranslationResult$$Parcelable[] newArray(int size) {
            return new TranslationResult$$Parcelable[size] ;
        }
    }
    ;
    private TranslationResult translationResult;

    public TranslationResult$$Parcelable(TranslationResult translationResult) {
        this.translationResult = translationResult;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(translationResult, parcel, flags, new IdentityCollection());
    }

    /**
     * A known instance is written as its key only; a new instance gets the key returned by put,
     * then dst, src and id, any of which may be null.
     */
    public static void write(TranslationResult translationResult, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(translationResult);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(translationResult));
            parcel.writeString(translationResult.dst);
            parcel.writeString(translationResult.src);
            parcel.writeString(translationResult.id);
        }
    }

    public TranslationResult getParcel() {
        return translationResult;
    }

    /**
     * An unseen key means the three strings follow; the object is reserved and registered before
     * they are read and mapped to the written key afterwards.
     */
    public static TranslationResult read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        TranslationResult result = null;TranslationResult translationResult;
        if (!identityCollection.containsKey(identity)) {
            int reservation = identityCollection.reserve();
            translationResult = new TranslationResult();

            identityCollection.put(reservation, translationResult);
            translationResult.dst = parcel.readString();
            translationResult.src = parcel.readString();
            translationResult.id = parcel.readString();
            result = translationResult;
            identityCollection.put(identity, result);
        } else {
            // A key that is known but still only reserved means that object is still being built,
            // so returning it would loop; that case throws instead.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = (TranslationResult) identityCollection.get(identity);
        }
        return result;
    }
}
