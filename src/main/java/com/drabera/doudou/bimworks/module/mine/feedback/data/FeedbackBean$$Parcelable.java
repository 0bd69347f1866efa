/*
 * Writes a FeedbackBean to a Parcel and rebuilds it: four strings in fixed order, then the
 * feedbacker through User's own wrapper. The same IdentityCollection is passed along, so a user
 * met twice within one pass is written once and read back as one shared instance. writeToParcel
 * and CREATOR each start a fresh collection.
 */
package com.drabera.doudou.bimworks.module.mine.feedback.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for FeedbackBean, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class FeedbackBean$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackBean> {

    private com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackBean value;

    public FeedbackBean$$Parcelable(com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackBean value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackBean value, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // The key goes first so the reader can tell a new object from a reference to one it has
        // already read.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.getId());
        parcel.writeString(value.getIssue());
        parcel.writeString(value.getSuggest());
        parcel.writeString(value.getCreatedAt());
        // The shared identityMap is passed on so the nested User is tracked in the same pass as
        // this bean.
        com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(value.getFeedbacker(), parcel, flags, identityMap);
    }

    @Override
    public com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackBean getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackBean read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackBean) identityMap.get(identity);
        }
        // The bean is placed under a reserved key before the feedbacker is read, so any nested
        // read that points back to it gets this instance instead of looping.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackBean value = new com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackBean();
        identityMap.put(key, value);
        // Reads must follow the write order exactly: id, issue, suggest, createdAt, then the
        // feedbacker. Swapping two string reads would silently swap their values, and a new field
        // needs the same change in write.
        value.setId(parcel.readString());
        value.setIssue(parcel.readString());
        value.setSuggest(parcel.readString());
        value.setCreatedAt(parcel.readString());
        value.setFeedbacker(com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityMap));
        // Stored under the identity from the parcel, so later references in the same pass return
        // this instance.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final static Parcelable.Creator<FeedbackBean$$Parcelable> CREATOR = new Parcelable.Creator<FeedbackBean$$Parcelable>() {

        @Override
        public FeedbackBean$$Parcelable createFromParcel(Parcel parcel) {
            return new FeedbackBean$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FeedbackBean$$Parcelable[] newArray(int size) {
            return new FeedbackBean$$Parcelable[size];
        }
    };
}
