/*
 * Parcels a MatterModel and its nested Matter through a Parcel, with the Parceler
 * IdentityCollection assigning each instance an int key. Writing emits the model's key and, the
 * first time the model is met, the Matter through Matter$$Parcelable using the same collection.
 * Reading mirrors that order and returns the model already built when its key repeats. CREATOR and
 * writeToParcel start a fresh collection, while the static methods take one so enclosing wrappers
 * can share keys.
 */
package com.drabera.doudou.bimworks.module.calendar.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatterModel$$Parcelable
    implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.calendar.data.MatterModel>
{

    private com.drabera.doudou.bimworks.module.calendar.data.MatterModel matterModel;
    @SuppressWarnings("UnusedDeclaration")
    public final static Creator<com.drabera.doudou.bimworks.module.calendar.data.MatterModel$$Parcelable> CREATOR = new Creator<com.drabera.doudou.bimworks.module.calendar.data.MatterModel$$Parcelable>() {


        @Override
        public com.drabera.doudou.bimworks.module.calendar.data.MatterModel$$Parcelable[] newArray(int size) {
            return new com.drabera.doudou.bimworks.module.calendar.data.MatterModel$$Parcelable[size] ;
        }

        @Override
        public com.drabera.doudou.bimworks.module.calendar.data.MatterModel$$Parcelable createFromParcel(Parcel parcel) {
            return new com.drabera.doudou.bimworks.module.calendar.data.MatterModel$$Parcelable(read(parcel, new IdentityCollection()));
        }




    };

    public MatterModel$$Parcelable(com.drabera.doudou.bimworks.module.calendar.data.MatterModel model) {
        matterModel = model;

    }


    @Override
    public int describeContents() {
        return  0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        write(matterModel, parcel, i, new IdentityCollection());

    }

    /**
     * A repeated instance emits only its key and no Matter, which keeps the output finite when the
     * same model is reachable more than once.
     */
    public static void write(com.drabera.doudou.bimworks.module.calendar.data.MatterModel matterModel, Parcel parcel, int parcelFlags, IdentityCollection identity) {
        int key = identity.getKey(matterModel) ;
        if ( key!=-1 ) {
            parcel.writeInt(key);
        } else {
            parcel.writeInt(identity.put(matterModel));
            // Must follow the key, because read consumes the key first and then the Matter.
            Matter$$Parcelable.write(matterModel.getMatter(), parcel, parcelFlags, identity);

        }
    }

    @Override
    public com.drabera.doudou.bimworks.module.calendar.data.MatterModel getParcel() {
        return  matterModel;
    }

    public static com.drabera.doudou.bimworks.module.calendar.data.MatterModel read(Parcel parcel, IdentityCollection identity) {
        com.drabera.doudou.bimworks.module.calendar.data.MatterModel model ;
        int id = parcel.readInt() ;
        if ( identity.containsKey(id)  ) {
            if ( identity.isReserved(id)  ) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
            }
            return (com.drabera.doudou.bimworks.module.calendar.data.MatterModel) identity.get(id) ;
        } else {
            // The new model is registered under the reservation before its Matter is read, and
            // under the written id only afterwards. An id found still reserved means an instance
            // refers back to itself during construction, and read throws instead.
            int reservation = identity.reserve() ;
            model = new com.drabera.doudou.bimworks.module.calendar.data.MatterModel();
            identity.put(reservation, model);
            model.setMatter(com.drabera.doudou.bimworks.module.calendar.data.Matter$$Parcelable.read(parcel, identity));
            identity.put(id, model);
            return model;
        }
    }

}
