/*
 * Flattens a PublicNumberBean into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection so that one bean instance is written only once per parcel and comes back as a
 * single shared object. writeToParcel and the CREATOR each start a fresh IdentityCollection and
 * hand off to the static write and read, which must keep the same field order. Only nine bean
 * fields travel. Any other field comes back with the value a new PublicNumberBean starts with.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.beans;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PublicNumberBean$$Parcelable
  implements Parcelable, ParcelWrapper<PublicNumberBean>
{

  /**
   * The wrapped bean, returned by getParcel and written by writeToParcel.
   */
  private PublicNumberBean publicNumberBean;
  public static final Parcelable.Creator<PublicNumberBean$$Parcelable> CREATOR = new Parcelable.Creator<PublicNumberBean$$Parcelable>()
  {


    @Override
    public PublicNumberBean$$Parcelable createFromParcel(Parcel parcel) {
      return new PublicNumberBean$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public PublicNumberBean$$Parcelable[] newArray(int size) {
      return new PublicNumberBean$$Parcelable[size];
    }

  };

  public PublicNumberBean$$Parcelable(PublicNumberBean bean) {
    publicNumberBean = bean;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(publicNumberBean, parcel, flags, new IdentityCollection());
  }

  public static void write(PublicNumberBean bean, Parcel parcel, int flags, IdentityCollection identityCollection) {
    // getKey gives -1 for a bean not yet written to this parcel. Otherwise only its identity
    // number is written, so a second reference costs one int and reads back as the same instance.
    int identity = identityCollection.getKey(bean);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityCollection.put(bean));
      parcel.writeString(bean.getPicUrl());
      parcel.writeString(bean.getLoginAccount());
      // The two flags are written as ints, 1 for true and 0 for false. read treats any value other
      // than 1 as false.
      parcel.writeInt(bean.isSessionStick() ? 1 : 0);
      parcel.writeInt(bean.isReceiveMsg() ? 1 : 0);
      parcel.writeString(bean.getPublicNumID());
      parcel.writeString(bean.getMobile());
      parcel.writeString(bean.getDescription());
      parcel.writeString(bean.getPublicNumName());
      parcel.writeString(bean.getType());
    }
  }

  @Override
  public PublicNumberBean getParcel() {
    return publicNumberBean;
  }

  public static PublicNumberBean read(Parcel parcel, IdentityCollection identityCollection) {
    int identity = parcel.readInt();
    // A known identity means this bean was already read from the parcel, so the cached instance is
    // returned and no fields are read.
    if (identityCollection.containsKey(identity)) {
      if (identityCollection.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return  (PublicNumberBean) identityCollection.get(identity);
    }
    // The new bean is registered under a reserved slot before its fields are read. Once it is
    // complete, it is stored again under the identity taken from the parcel.
    int reservation = identityCollection.reserve();
    PublicNumberBean publicNumberBean = new PublicNumberBean();
    identityCollection.put(reservation, publicNumberBean);
    // Reads must follow exactly the order that write used. Changing only one side shifts every
    // later value.
    publicNumberBean.setPicUrl(parcel.readString());
    publicNumberBean.setLoginAccount(parcel.readString());
    publicNumberBean.setSessionStick(parcel.readInt()==1);
    publicNumberBean.setReceiveMsg(parcel.readInt() == 1);
    publicNumberBean.setPublicNumID(parcel.readString());
    publicNumberBean.setMobile(parcel.readString());
    publicNumberBean.setDescription(parcel.readString());
    publicNumberBean.setPublicNumName(parcel.readString());
    publicNumberBean.setType(parcel.readString());
    identityCollection.put(identity, publicNumberBean);
    return publicNumberBean;
  }



}
