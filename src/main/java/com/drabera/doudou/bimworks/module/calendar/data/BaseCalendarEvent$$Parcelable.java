/*
 * Wraps a BaseCalendarEvent so it can travel through an Android Parcel, using the Parceler
 * IdentityCollection to map each instance to an int key. The event class holds no fields, so
 * writing records only that key. Reading turns a new key into a fresh empty event and a repeated
 * key back into the instance already built, so shared references survive a round trip. The CREATOR
 * and writeToParcel each start a new IdentityCollection, while the static write and read accept
 * one so other wrappers can share it.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BaseCalendarEvent$$Parcelable
    implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent>
{

    private com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent baseCalendarEvent;
    /**
     * Android looks up this static field to unparcel the wrapper; createFromParcel delegates to
     * read with an empty identity collection.
     */
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent$$Parcelable> CREATOR = new Creator<com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent$$Parcelable>() {


        @Override
        public com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent$$Parcelable[] newArray(int size) {
            return new com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent$$Parcelable[size] ;
        }

        @Override
        public com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent$$Parcelable createFromParcel(Parcel parcel) {
            return new com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent$$Parcelable(read(parcel, new IdentityCollection()));
        }




    };

    public BaseCalendarEvent$$Parcelable(com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent event) {
        baseCalendarEvent = event;

    }


    @Override
    public int describeContents() {
        return  0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A fresh collection per call restarts the keys for every top-level write, matching the
        // fresh collection CREATOR uses on the read side.
        write(baseCalendarEvent, parcel, i, new IdentityCollection());

    }

    public static void write(com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent baseCalendarEvent, Parcel parcel, int parcelFlags, IdentityCollection identity) {
        int key = identity.getKey(baseCalendarEvent) ;
        if ( key!=-1 ) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identity.put(baseCalendarEvent));
        }
    }

    @Override
    public com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent getParcel() {
        return  baseCalendarEvent;
    }

    public static com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent read(Parcel parcel, IdentityCollection identity) {
        com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent event ;
        int id = parcel.readInt() ;
        if ( identity.containsKey(id)  ) {
            if ( identity.isReserved(id)  ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
            }
            return (com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent) identity.get(id) ;
        } else {
            // The reserved slot holds the new event before the written id is registered; an id
            // that is found but still marked reserved throws above instead of returning a
            // half-built object.
            int reservation = identity.reserve() ;
            event = new com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent();
            identity.put(reservation, event);
            identity.put(id, event);
            return event;
        }
    }

}
