/*
 * Lets MeetType instances pass through an Android Parcel. MeetType declares only static constants
 * and no instance fields, so write emits just an identity key and read just creates an empty
 * instance. The IdentityCollection still makes repeated references to one MeetType object come
 * back as one object within a parcel.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MeetType$$Parcelable
    implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.meet.data.MeetType>
{

    private com.drabera.doudou.bimworks.module.meet.data.MeetType meetType;

    public MeetType$$Parcelable(com.drabera.doudou.bimworks.module.meet.data.MeetType type) {
        meetType = type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(meetType, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.meet.data.MeetType type, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this object is new to the pass, so put assigns and writes a new key; otherwise
        // the existing key is repeated. Nothing follows the key in either case.
        int identity = identityMap.getKey(type);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(type));
        }
    }

    @Override
    public com.drabera.doudou.bimworks.module.meet.data.MeetType getParcel() {
        return meetType;
    }

    public static com.drabera.doudou.bimworks.module.meet.data.MeetType read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known key returns the instance already read; a key that is still only reserved marks
        // an unfinished object, and reading stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.drabera.doudou.bimworks.module.meet.data.MeetType) identityMap.get(identity));
        }
        // With no fields to read, the new instance is registered under the reserved key and then
        // under the parcel's key right away.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.meet.data.MeetType type = new com.drabera.doudou.bimworks.module.meet.data.MeetType();
        identityMap.put(key, type);
        identityMap.put(identity, type);
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public final static Parcelable.Creator<com.drabera.doudou.bimworks.module.meet.data.MeetType$$Parcelable> CREATOR = new Parcelable.Creator<com.drabera.doudou.bimworks.module.meet.data.MeetType$$Parcelable>() {


        @SuppressWarnings({
            "unchecked"
        })
        @Override
        public com.drabera.doudou.bimworks.module.meet.data.MeetType$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh identity map is used for each top-level read.
            return new com.drabera.doudou.bimworks.module.meet.data.MeetType$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @SuppressWarnings({
            "unchecked"
        })
        @Override
        public com.drabera.doudou.bimworks.module.meet.data.MeetType$$Parcelable[] newArray(int size) {
            return new com.drabera.doudou.bimworks.module.meet.data.MeetType$$Parcelable[size] ;
        }

    }
    ;

}
