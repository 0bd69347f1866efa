/*
 * Writes a FormRequestData into an Android Parcel and rebuilds it from one, field by field,
 * through the object's getters and setters. write and read follow the same fixed order: workday,
 * name, share, theme, to, category, body, admins. Nested BimUser and Form.Body records go through
 * their own wrappers, and all of them share one IdentityCollection. That collection numbers each
 * object the first time it is seen, so an object met again is written only as its number and comes
 * back as the same instance. A field added to one method must be added at the same position in the
 * other.
 */
package com.drabera.doudou.bimworks.module.formbot.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague$BimUser$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FormRequestData$$Parcelable
    implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.formbot.data.FormRequestData>
{

  private com.drabera.doudou.bimworks.module.formbot.data.FormRequestData formRequestData$$0;

  public static final Creator<FormRequestData$$Parcelable> CREATOR = new Creator<FormRequestData$$Parcelable>() {


    @Override
    public FormRequestData$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Each top-level parcel gets a fresh identity map, matching the fresh map writeToParcel
      // starts with, so identity numbers only refer to objects within one parcel.
      return new FormRequestData$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public FormRequestData$$Parcelable[] newArray(int size) {
      return new FormRequestData$$Parcelable[size];
    }
  }
  ;

  public FormRequestData$$Parcelable(com.drabera.doudou.bimworks.module.formbot.data.FormRequestData formRequestData$$2) {
    formRequestData$$0 = formRequestData$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(formRequestData$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(com.drabera.doudou.bimworks.module.formbot.data.FormRequestData formRequestData$$0, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
    // getKey yields -1 for an object not yet written. Otherwise only its earlier identity number
    // is written, and read returns the instance it already built.
    int identity$$1 = identityMap$$0.getKey(formRequestData$$0);
    if (identity$$1 != -1) {
      parcel$$0.writeInt(identity$$1);
    } else {
      // put assigns the new identity number, which is written ahead of the fields so read can
      // register the object under it.
      parcel$$0.writeInt(identityMap$$0.put(formRequestData$$0));
      // Booleans travel as an int, 1 for true and 0 for false, and read treats only 1 as true.
      parcel$$0.writeInt(formRequestData$$0.isWorkday()?1:0);
      parcel$$0.writeString(formRequestData$$0.getName());
      if (formRequestData$$0.getShare() == null) {
        // A size of -1 marks a null list, so read restores null rather than an empty list, while
        // an empty list writes 0 and comes back empty. For example, a list of two users writes 2
        // followed by two BimUser records.
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(formRequestData$$0.getShare().size());
        for (Colleague.BimUser bimUser$$1 : formRequestData$$0.getShare()) {
          Colleague$BimUser$$Parcelable.write(bimUser$$1, parcel$$0, flags, identityMap$$0);
        }
      }
      parcel$$0.writeString(formRequestData$$0.getTheme());
      if (formRequestData$$0.getTo() == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(formRequestData$$0.getTo().size());
        for (Colleague.BimUser bimUser$$2 : formRequestData$$0.getTo()) {
          Colleague$BimUser$$Parcelable.write(bimUser$$2, parcel$$0, flags, identityMap$$0);
        }
      }
      parcel$$0.writeString(formRequestData$$0.getCategory());
      Form$Body$$Parcelable.write(formRequestData$$0.getBody(), parcel$$0, flags, identityMap$$0);
      if (formRequestData$$0.getAdmins() == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(formRequestData$$0.getAdmins().size());
        for (String string$$1 : formRequestData$$0.getAdmins()) {
          parcel$$0.writeString(string$$1);
        }
      }
    }
  }

  @Override
  public com.drabera.doudou.bimworks.module.formbot.data.FormRequestData getParcel() {
    return formRequestData$$0;
  }

  public static com.drabera.doudou.bimworks.module.formbot.data.FormRequestData read(Parcel parcel$$10, IdentityCollection identityMap$$8) {
    int identity$$9 = parcel$$10 .readInt();
    // A known identity means this object was already read from this parcel. An entry that is
    // reserved but not yet filled means the object is still being built, and the code throws
    // rather than loop.
    if (identityMap$$8.containsKey(identity$$9)) {
      if (identityMap$$8.isReserved(identity$$9)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.drabera.doudou.bimworks.module.formbot.data.FormRequestData) identityMap$$8.get(identity$$9);
    }
    // The new instance goes into the map under a reserved key before its fields are read, and
    // again under the identity read above once all of its fields are set.
    int key$$4 = identityMap$$8.reserve();
    com.drabera.doudou.bimworks.module.formbot.data.FormRequestData formRequestData$$1 = new com.drabera.doudou.bimworks.module.formbot.data.FormRequestData();
    identityMap$$8.put(key$$4, formRequestData$$1);
    boolean workday = parcel$$10 .readInt() == 1;
    formRequestData$$1.setWorkday(workday);
    formRequestData$$1.setName(parcel$$10 .readString());
    int size$$6 = parcel$$10 .readInt();
    List<Colleague.BimUser> list$$6;
    // Any negative size, as written for a null list, yields null.
    if (size$$6 < 0) {
      list$$6 = null;
    } else {
      list$$6 = new ArrayList<Colleague.BimUser>(size$$6);
      for (int i$$5 = 0; i$$5 < size$$6; i$$5++) {
        list$$6 .add(Colleague$BimUser$$Parcelable.read(parcel$$10, identityMap$$8));
      }
    }
    formRequestData$$1.setShare(list$$6);
    formRequestData$$1.setTheme(parcel$$10 .readString());
    int size$$7 = parcel$$10 .readInt();
    List<Colleague.BimUser> list$$7;
    if (size$$7 < 0) {
      list$$7 = null;
    } else {
      list$$7 = new ArrayList<Colleague.BimUser>(size$$7);
      for (int i$$6 = 0; i$$6 < size$$7; i$$6++) {
        list$$7 .add(Colleague$BimUser$$Parcelable.read(parcel$$10, identityMap$$8));
      }
    }
    formRequestData$$1.setTo(list$$7);
    formRequestData$$1.setCategory(parcel$$10 .readString());
    formRequestData$$1.setBody(Form$Body$$Parcelable.read(parcel$$10, identityMap$$8));
    int size$$8 = parcel$$10 .readInt();
    List<String> list$$8;
    if (size$$8 < 0) {
      list$$8 = null;
    } else {
      list$$8 = new ArrayList<String>(size$$8);
      for (int i$$7 = 0; i$$7 < size$$8; i$$7++) {
        list$$8 .add(parcel$$10 .readString());
      }
    }
    formRequestData$$1.setAdmins(list$$8);
    identityMap$$8.put(identity$$9, formRequestData$$1);
    return formRequestData$$1;
  }

  @Override
  public int describeContents() {
    // The parcel holds no file descriptors or other special objects, so the content flags are 0.
    return 0;
  }
}
