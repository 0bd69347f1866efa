/*
 * Lets a SubmitResult travel inside an Android Parcel by writing and reading its two Submiter
 * lists in a fixed order: submits first, then unSubmits. write and read share an
 * IdentityCollection that gives each object an integer id, so an instance reached twice is written
 * in full once and afterwards only by its id. writeToParcel and CREATOR each start a fresh
 * collection for every top-level call. Each list is stored as a count followed by its elements,
 * with -1 in place of the count for a null list, and every element is passed to
 * Submiter$$Parcelable together with the same collection.
 */
package com.drabera.doudou.bimworks.module.formbot.result.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SubmitResult$$Parcelable
    implements Parcelable, ParcelWrapper<SubmitResult>
{

  /**
   * The wrapped instance; getParcel returns it unchanged.
   */
  private SubmitResult submitResult$$0;

  public SubmitResult$$Parcelable(SubmitResult submitResult$$2) {
    submitResult$$0 = submitResult$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(submitResult$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(SubmitResult submitResult$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // A result of -1 means the object has not been written yet in this pass. Any other value is
    // its earlier id, and only that id is written.
    int identity$$0 = identityMap$$0 .getKey(submitResult$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // put registers the object and returns its new id, which goes ahead of the fields so that
      // read can register the same instance under it.
      parcel$$1.writeInt(identityMap$$0 .put((submitResult$$1)));
      if (submitResult$$1.getSubmits() == null) {
        // A count of -1 stands for a null list. read turns any negative count into null and a
        // count of 0 into an empty ArrayList, so the two cases stay apart.
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(submitResult$$1.getSubmits().size());
        for (Submiter submiter$$0 : submitResult$$1.getSubmits()) {
          Submiter$$Parcelable.write(submiter$$0, parcel$$1, flags$$0, identityMap$$0);
        }
      }
      // Written after submits; read has to consume the two lists in this same order.
      if (submitResult$$1.getUnSubmits() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(submitResult$$1.getUnSubmits().size());
        for (Submiter submiter$$1 : submitResult$$1.getUnSubmits()) {
          Submiter$$Parcelable.write(submiter$$1, parcel$$1, flags$$0, identityMap$$0);
        }
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public SubmitResult getParcel() {
    return submitResult$$0;
  }

  public static final Parcelable.Creator<SubmitResult$$Parcelable> CREATOR = new Parcelable.Creator<SubmitResult$$Parcelable>() {
    @Override
    public SubmitResult$$Parcelable createFromParcel(Parcel parcel$$2) {
      return new SubmitResult$$Parcelable(read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public SubmitResult$$Parcelable[] newArray(int size) {
      return new SubmitResult$$Parcelable[size];
    }
  };

  public static SubmitResult read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int identity$$1 = parcel$$3.readInt();
    if (identityMap$$1.containsKey(identity$$1)) {
      // A reserved id belongs to an object that is still being read, so meeting it again here
      // means the object graph refers back to itself.
      if (identityMap$$1.isReserved(identity$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // This id was fully read earlier in the same pass, so the shared instance is returned
      // instead of a copy.
      return (SubmitResult) identityMap$$1.get(identity$$1);
    }
    // The new instance is put under a reserved key before its lists are read. Nested Submiter
    // reads therefore see the object as in progress.
    int key$$0 = identityMap$$1.reserve();
    SubmitResult submitResult$$3 = new SubmitResult();
    identityMap$$1.put(key$$0, submitResult$$3);
    int list$$0$$0 = parcel$$3.readInt();
    List<Submiter> list$$0$$1;
    if (list$$0$$0 < 0) {
      list$$0$$1 = null;
    } else {
      // Example: a count of 3 creates an ArrayList with capacity 3, and the loop then reads three
      // Submiter entries in the order they were written.
      list$$0$$1 = new ArrayList<Submiter>(list$$0$$0);
      int i$$0$$1 = 0;
      while (i$$0$$1 < list$$0$$0) {
        list$$0$$1 .add(Submiter$$Parcelable.read(parcel$$3, identityMap$$1));
        i$$0$$1++;
      }
    }
    submitResult$$3.setSubmits(list$$0$$1);
    int list$$1$$0 = parcel$$3.readInt();
    List<Submiter> list$$1$$1;
    if (list$$1$$0 < 0) {
      list$$1$$1 = null;
    } else {
      list$$1$$1 = new ArrayList<Submiter>(list$$1$$0);
      int i$$1$$1 = 0;
      while (i$$1$$1 < list$$1$$0) {
        list$$1$$1 .add(Submiter$$Parcelable.read(parcel$$3, identityMap$$1));
        i$$1$$1++;
      }
    }
    submitResult$$3.setUnSubmits(list$$1$$1);
    // Stored under the id taken from the parcel, so later references to that id return this same
    // instance.
    identityMap$$1.put(identity$$1, submitResult$$3);
    return submitResult$$3;
  }
}
