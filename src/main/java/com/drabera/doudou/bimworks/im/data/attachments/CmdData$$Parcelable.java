/*
 * Wraps a CmdData so Android can pass it through a Parcel, using Parceler's IdentityCollection to
 * write each object once and refer back to it by an integer key. The Creator and writeToParcel
 * each start a new IdentityCollection and call the static read and write, which wrappers of
 * enclosing objects can also call with their own shared collection. write emits the key, then the
 * payload through CmdPayload$$Parcelable, then the event's enum name, and read consumes the same
 * values in the same order.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.im.data.CmdEvent;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CmdData$$Parcelable
    implements Parcelable, ParcelWrapper<CmdData>
{

    private CmdData cmdData;
    public static final android.os.Parcelable.Creator<CmdData$$Parcelable> CREATOR = new Creator<CmdData$$Parcelable>() {


        public CmdData$$Parcelable createFromParcel(Parcel parcel) {
            return new CmdData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public CmdData$$Parcelable[] newArray(int size) {
            return new CmdData$$Parcelable[size] ;
        }

    }
    ;

    public CmdData$$Parcelable(CmdData data) {
        super();
        cmdData = data;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(cmdData, parcel, i, new IdentityCollection());
    }

    public static void write(CmdData data, Parcel parcel, int i, IdentityCollection collection) {
        // getKey returns -1 for an object not yet written in this collection; any other value
        // means it was written earlier, so only that key goes out as a back-reference.
        int i_o = collection .getKey(data);
        if (i_o!=  -1 ) {
            parcel.writeInt(i_o);
        } else {
            parcel.writeInt(collection .put(data));
            CmdPayload$$Parcelable.write(data.data, parcel, i, collection);
            if (data.event == null) {
                parcel.writeString(null);
            } else {
                // The event travels by constant name, so renaming a CmdEvent constant breaks
                // reading of parcels written earlier; a null event is written as a null string and
                // read back as null.
                parcel.writeString(data.event.name());
            }
        }
    }

    public CmdData getParcel() {
        return cmdData;
    }

    public static CmdData read(Parcel parcel, IdentityCollection collection) {
        int i = parcel.readInt();
        if (collection .containsKey(i)) {
            if (collection .isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CmdData) collection .get(i);
        } else {
            // reserve takes the next slot, and the new, still empty object is stored there before
            // its fields are read; once complete it is stored again under the key read from the
            // parcel.
            int i_o = collection .reserve();
            CmdData data = new CmdData();
            collection .put(i_o, data);
            data.data = CmdPayload$$Parcelable.read(parcel, collection);
            String s = parcel.readString();
            data.event = ((CmdEvent) ((s == null) ? null : Enum.valueOf(CmdEvent.class, s)));
            collection .put(i, data);
            return data;
        }
    }

}
