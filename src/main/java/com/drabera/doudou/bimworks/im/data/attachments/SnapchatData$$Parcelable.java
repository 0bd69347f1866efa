/*
 * Moves a SnapchatData through an Android Parcel using Parceler's IdentityCollection. The first
 * write of an object emits a new key followed by the message and key strings, and a repeat write
 * within the same collection emits only the earlier key. The Creator and writeToParcel each start
 * with a new collection, while the static read and write can share one with wrappers of enclosing
 * objects. read takes message and then key, in the order write produced them.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SnapchatData$$Parcelable
    implements Parcelable, ParcelWrapper<SnapchatData>
{

    private SnapchatData snapchatData;
    public static final android.os.Parcelable.Creator<SnapchatData$$Parcelable> CREATOR = new Creator<SnapchatData$$Parcelable>() {


        public SnapchatData$$Parcelable createFromParcel(Parcel parcel) {
            return new SnapchatData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public SnapchatData$$Parcelable[] newArray(int size) {
            return new SnapchatData$$Parcelable[size] ;
        }

    }
    ;

    public SnapchatData$$Parcelable(SnapchatData data) {
        super();
        snapchatData = data;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(snapchatData, parcel, i, new IdentityCollection());
    }

    public static void write(SnapchatData data, Parcel parcel, int i, IdentityCollection collection) {
        // A return of -1 means this instance has not been written with this collection yet; put
        // then assigns its key.
        int i_o = collection .getKey(data);
        if (i_o!=  -1 ) {
            parcel.writeInt(i_o);
        } else {
            parcel.writeInt(collection .put(data));
            parcel.writeString(data.message);
            parcel.writeString(data.key);
        }
    }

    public SnapchatData getParcel() {
        return snapchatData;
    }

    public static SnapchatData read(Parcel parcel, IdentityCollection collection) {
        int i = parcel.readInt();
        // A key already in the collection returns the earlier instance. If its slot is only
        // reserved, that object is still being built, so reading stops with
        // ParcelerRuntimeException.
        if (collection .containsKey(i)) {
            if (collection .isReserved(i)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SnapchatData) collection .get(i);
        } else {
            int i_o = collection .reserve();
            SnapchatData data = new SnapchatData();
            collection .put(i_o, data);
            data.message = parcel.readString();
            data.key = parcel.readString();
            // Stored again under the key read from the parcel, so later back-references to that
            // key in the same read get this instance.
            collection .put(i, data);
            return data;
        }
    }

}
