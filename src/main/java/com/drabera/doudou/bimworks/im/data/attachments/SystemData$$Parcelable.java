/*
 * Wraps a SystemData so Android can pass it through a Parcel, using Parceler's IdentityCollection
 * so an object met twice is written once and then referred to by its integer key. The only field,
 * infoType, goes out as its enum constant name, with a null string for null. The Creator and
 * writeToParcel start new collections, while the static read and write can share one with wrappers
 * of enclosing objects.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.im.data.InfoType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SystemData$$Parcelable
    implements Parcelable, ParcelWrapper<SystemData>
{

    private SystemData systemData;
    public static final android.os.Parcelable.Creator<SystemData$$Parcelable> CREATOR = new Creator<SystemData$$Parcelable>() {


        public SystemData$$Parcelable createFromParcel(Parcel parcel) {
            return new SystemData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public SystemData$$Parcelable[] newArray(int size) {
            return new SystemData$$Parcelable[size] ;
        }

    }
    ;

    public SystemData$$Parcelable(SystemData data) {
        super();
        systemData = data;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(systemData, parcel, i, new IdentityCollection());
    }

    public static void write(SystemData data, Parcel parcel, int i, IdentityCollection collection) {
        int i_o = collection .getKey(data);
        if (i_o!=  -1 ) {
            parcel.writeInt(i_o);
        } else {
            parcel.writeInt(collection .put(data));
            // A null infoType is written as a null string, which read turns back into null rather
            // than calling Enum.valueOf.
            if (data.infoType == null) {
                parcel.writeString(null);
            } else {
                parcel.writeString(data.infoType.name());
            }
        }
    }

    public SystemData getParcel() {
        return systemData;
    }

    public static SystemData read(Parcel parcel, IdentityCollection collection) {
        int i = parcel.readInt();
        if (collection .containsKey(i)) {
            // A reserved but unfilled slot means the object with this key is still being built, so
            // it cannot be returned and reading stops.
            if (collection .isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SystemData) collection .get(i);
        } else {
            int i_o = collection .reserve();
            SystemData data = new SystemData();
            collection .put(i_o, data);
            String s = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException if the string matches no InfoType
            // constant, for example when a parcel written before a constant was renamed is read.
            data.infoType = ((InfoType) ((s == null) ? null : Enum.valueOf(InfoType.class, s)));
            collection .put(i, data);
            return data;
        }
    }

}
