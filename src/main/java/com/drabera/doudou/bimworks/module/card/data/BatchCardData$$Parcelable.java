/*
 * Wraps BatchCardData so it can cross an Android Parcel using Parceler's identity tracking.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and call the static write and
 * read, which must mirror each other: an identity int, then its cardQuantity int only the first
 * time an instance is seen.
 */
package com.drabera.doudou.bimworks.module.card.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BatchCardData$$Parcelable implements Parcelable, ParcelWrapper<BatchCardData> {
  private BatchCardData batchCardData;
  public static final Parcelable.Creator<BatchCardData$$Parcelable> CREATOR = new Parcelable.Creator<BatchCardData$$Parcelable>() {
    @Override
    public BatchCardData$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new BatchCardData$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public BatchCardData$$Parcelable[] newArray(int size) {
      return new BatchCardData$$Parcelable[size];
    }
  };

  public BatchCardData$$Parcelable(BatchCardData data) {
    batchCardData = data;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(batchCardData, parcel, flags, new IdentityCollection());
  }

  public static void write(BatchCardData data, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this map has not yet written the instance; writing one instance twice gives key,
    // quantity, then the key alone.
    int identity = identityMap.getKey(data);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(data));
      parcel.writeInt(data.cardQuantity);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public BatchCardData getParcel() {
    return batchCardData;
  }

  public static BatchCardData read(android.os.Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      // A reserved key belongs to an instance still being built, so meeting it again means a
      // reference cycle.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (BatchCardData) identityMap.get(identity);
    }
    // The key is reserved before fields are read, so a nested reference back to this object is
    // caught above.
    int key = identityMap.reserve();
    BatchCardData data = new BatchCardData();
    identityMap.put(key, data);
    data.cardQuantity = parcel.readInt();
    // Also stored under the parcel's identity so later occurrences resolve to this same object.
    identityMap.put(identity, data);
    return data;
  }
}
