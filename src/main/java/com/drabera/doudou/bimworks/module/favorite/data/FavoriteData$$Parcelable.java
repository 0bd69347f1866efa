/*
 * Lets a FavoriteData travel through an Android Parcel by wrapping it, writing its fields in a
 * fixed order and reading them back in that same order. write and read share an
 * IdentityCollection, so an object met twice is written once and afterwards only by its key. The
 * nested MessageData goes through its own write and read with the same map. CREATOR starts a fresh
 * map for each parcel read, and writeToParcel starts one for each write.
 */
package com.drabera.doudou.bimworks.module.favorite.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.http.payload.MessageData$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FavoriteData$$Parcelable implements Parcelable, ParcelWrapper<FavoriteData> {

    private FavoriteData favoriteData;

    public FavoriteData$$Parcelable(FavoriteData data) {
        favoriteData = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        FavoriteData$$Parcelable.write(favoriteData, parcel, flags, new IdentityCollection());
    }

    /**
     * A known object writes only its key. A new object is registered, its new key is written, then
     * its fields follow. Example: writing the same FavoriteData twice emits key and fields, then
     * just the key. The field order here must match read exactly.
     */
    public static void write(FavoriteData data, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(data);
        if (identity != -1) {
            Parcel dest = parcel;
            dest.writeInt(identity);
        } else {
            Parcel dest = parcel;
            dest.writeInt(identityMap.put(data));
            dest.writeLong(data.createdAt);
            dest.writeString(data.messageId);
            dest.writeString(data.id);
            dest.writeString(data.to);
            dest.writeString(data.message);
            MessageData$$Parcelable.write(data.messageData, dest, flags, identityMap);
            dest.writeString(data.group);
            dest.writeLong(data.updatedAt);
        }
    }

    @Override
    public FavoriteData getParcel() {
        return favoriteData;
    }

    public static final Parcelable.Creator<FavoriteData$$Parcelable> CREATOR = new Parcelable.Creator<FavoriteData$$Parcelable>() {
        @Override
        public FavoriteData$$Parcelable createFromParcel(Parcel parcel) {
            return new FavoriteData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public FavoriteData$$Parcelable[] newArray(int size) {
            return new FavoriteData$$Parcelable[size];
        }
    };

    /**
     * Reads the key first. A known key that is still only reserved means the object is mid-build,
     * so reading stops with an exception; otherwise the cached object is returned. A new key gets
     * a reserved slot holding a fresh object, its fields are read in write order, and it is also
     * stored under the key read from the parcel.
     */
    public static FavoriteData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (FavoriteData) identityMap.get(identity);
        }
        int reservation = identityMap.reserve();
        FavoriteData data = new FavoriteData();
        identityMap.put(reservation, data);
        Parcel source = parcel;
        data.createdAt = source.readLong();
        data.messageId = source.readString();
        data.id = source.readString();
        data.to = source.readString();
        data.message = source.readString();
        data.messageData = MessageData$$Parcelable.read(source, identityMap);
        data.group = source.readString();
        data.updatedAt = source.readLong();
        identityMap.put(identity, data);
        return data;
    }
}
