/*
 * Parcels a Summary, a date string and three ints, through an Android Parcel, keyed by the
 * Parceler IdentityCollection. The first time an instance is written, its new key is followed by
 * date, task, ivr and matter. A repeat writes only the key, and read then returns the instance
 * built earlier instead of a copy. CREATOR and writeToParcel each begin with an empty collection,
 * while the static write and read take one so an enclosing wrapper can share keys across nested
 * values.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Summary$$Parcelable
    implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.calendar.data.Summary>
{

    private com.drabera.doudou.bimworks.module.calendar.data.Summary summary;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<com.drabera.doudou.bimworks.module.calendar.data.Summary$$Parcelable> CREATOR = new Creator<com.drabera.doudou.bimworks.module.calendar.data.Summary$$Parcelable>() {


        @Override
        public com.drabera.doudou.bimworks.module.calendar.data.Summary$$Parcelable[] newArray(int size) {
            return new com.drabera.doudou.bimworks.module.calendar.data.Summary$$Parcelable[size] ;
        }

        @Override
        public com.drabera.doudou.bimworks.module.calendar.data.Summary$$Parcelable createFromParcel(Parcel parcel) {
            return new com.drabera.doudou.bimworks.module.calendar.data.Summary$$Parcelable(read(parcel, new IdentityCollection()));
        }




    };

    public Summary$$Parcelable(com.drabera.doudou.bimworks.module.calendar.data.Summary value) {
        summary = value;

    }


    @Override
    public int describeContents() {
        return  0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(summary, parcel, i, new IdentityCollection());

    }

    public static void write(com.drabera.doudou.bimworks.module.calendar.data.Summary summary, Parcel parcel, int parcelFlags, IdentityCollection identity) {
        int key = identity.getKey(summary) ;
        if ( key!=-1 ) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identity.put(summary));
            // Read pulls the values back in exactly this sequence, so reordering here without
            // changing read would put the task value into ivr and shift the rest.
            parcel.writeString(summary.getDate());
            parcel.writeInt(summary.getTask());
            parcel.writeInt(summary.getIvr());
            parcel.writeInt(summary.getMatter());
        }
    }

    @Override
    public com.drabera.doudou.bimworks.module.calendar.data.Summary getParcel() {
        return  summary;
    }

    public static com.drabera.doudou.bimworks.module.calendar.data.Summary read(Parcel parcel, IdentityCollection identity) {
        com.drabera.doudou.bimworks.module.calendar.data.Summary result ;
        int id = parcel.readInt() ;
        // A key seen before but still marked reserved signals an instance loop, so read throws;
        // otherwise the cached Summary is returned.
        if ( identity.containsKey(id)  ) {
            if ( identity.isReserved(id)  ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
            }
            return (com.drabera.doudou.bimworks.module.calendar.data.Summary) identity.get(id) ;
        } else {
            // Example: one Summary written twice through the same collection leaves key, fields,
            // then only the key in the parcel; the second read finds that key and returns the same
            // object.
            int reservation = identity.reserve() ;
            result = new com.drabera.doudou.bimworks.module.calendar.data.Summary();
            identity.put(reservation, result);
            result.setDate(parcel.readString());
            result.setTask(parcel.readInt());
            result.setIvr(parcel.readInt());
            result.setMatter(parcel.readInt());
            identity.put(id, result);
            return result;
        }
    }

}
