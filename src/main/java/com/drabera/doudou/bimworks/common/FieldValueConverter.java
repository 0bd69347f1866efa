/*
 * Parceler converter that stores any value in a Parcel. A Parcelable is written as is, and
 * anything else is wrapped by Parcels. A leading int tells fromParcel which way to read the value
 * back.
 */
package com.drabera.doudou.bimworks.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelConverter;
import org.parceler.Parcels;

public class FieldValueConverter implements ParcelConverter<Object> {
  @Override public void toParcel(Object item, Parcel dest) {
    Parcelable parcelable;
    if (item instanceof Parcelable) {
      // Marker 0 means a plain Parcelable and 1 a Parceler wrapper; fromParcel must read the
      // marker before the Parcelable.
      dest.writeInt(0);
      parcelable = (Parcelable) item;
    } else {
      dest.writeInt(1);
      parcelable = Parcels.wrap(item);
    }
    dest.writeParcelable(parcelable, 0);
  }

  @Override public Object fromParcel(Parcel source) {
    int flag = source.readInt();
    if (flag == 0) {
      return source.readParcelable(FieldValueConverter.class.getClassLoader());
    } else {
      return Parcels.unwrap(source.readParcelable(FieldValueConverter.class.getClassLoader()));
    }
  }
}
