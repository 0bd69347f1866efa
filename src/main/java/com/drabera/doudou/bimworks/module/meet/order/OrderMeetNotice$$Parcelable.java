/*
 * Lets an OrderMeetNotice travel inside an Android Parcel, which is how Parcels.wrap carries it
 * into the notice activity's intent. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and then hand off to the static write and read methods. Those two must handle
 * fields in the same order: an identity key, then the conference info through
 * ConferenceData$Info$$Parcelable, then the type's enum name. The identity map means an instance
 * met twice in one parcel is written once and read back as the same object.
 */
package com.drabera.doudou.bimworks.module.meet.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.im.data.InfoType;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceData;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceData$Info$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderMeetNotice$$Parcelable
    implements Parcelable, ParcelWrapper<OrderMeetNotice>
{

    /**
     * The wrapped notice; getParcel returns this same reference.
     */
    private OrderMeetNotice notice;
    public final static Parcelable.Creator<OrderMeetNotice$$Parcelable> CREATOR = new Creator<OrderMeetNotice$$Parcelable>() {


        @Override
        public OrderMeetNotice$$Parcelable createFromParcel(android.os.Parcel parcel) {
            // Each parcel read gets its own identity map, so identity keys only match within one
            // parcel.
            return new OrderMeetNotice$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public OrderMeetNotice$$Parcelable[] newArray(int size) {
            return new OrderMeetNotice$$Parcelable[size] ;
        }

    }
    ;

    public OrderMeetNotice$$Parcelable(OrderMeetNotice wrapped) {
        notice = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(notice, parcel, flags, new IdentityCollection());
    }

    /**
     * For an instance this map has already seen, only its existing key is written. For example,
     * the second occurrence of one notice writes just that key, and read returns the object it
     * already built.
     */
    public static void write(OrderMeetNotice source, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(source);
        if (identity != -1) {
            parcel .writeInt(identity);
            return;
        }
        parcel .writeInt(identityMap .put(source));
        ConferenceData$Info$$Parcelable.write(source .info, parcel, flags, identityMap);
        InfoType type = source .type;
        // The type is stored by its enum constant name, and a null string stands for a null type.
        // read restores it with valueOf, which throws for a name that InfoType does not declare.
        parcel .writeString(type == null ? null : type .name());
    }

    @Override
    public OrderMeetNotice getParcel() {
        return notice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static OrderMeetNotice read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            // A key that is present but only reserved belongs to an object still being built
            // further up this same read. Returning it would hand out an unfinished instance, so
            // reading stops with an exception instead.
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OrderMeetNotice) identityMap .get(identity);
        }
        // The slot is reserved before the nested reads so that a loop back to this notice can be
        // detected. Once the notice is built, it is stored under both the reservation and the
        // identity read from the parcel.
        int reservation = identityMap .reserve();
        ConferenceData.Info info;
        info = ConferenceData$Info$$Parcelable.read(parcel, identityMap);
        String typeName = parcel .readString();
        InfoType type = (typeName == null ? null : InfoType.valueOf(typeName));
        OrderMeetNotice result = new OrderMeetNotice(info, type);
        identityMap .put(reservation, result);
        identityMap .put(identity, result);
        return result;
    }

}
