/*
 * Lets DoubanUnreadData travel in an Android Parcel. writeToParcel hands the wrapped object to the
 * static write, and CREATOR rebuilds it through the static read. Both start from a fresh
 * IdentityCollection, so the reader's keys match the writer's. An instance met a second time is
 * written as its key alone and read back as the same object. Only totolcount and the task list are
 * carried, as fixed sequences of ints and strings. write and read must keep the same field order.
 */
package com.drabera.doudou.bimworks.module.workbench.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DoubanUnreadData$$Parcelable implements Parcelable, ParcelWrapper<DoubanUnreadData> {

  private DoubanUnreadData doubanUnreadData;

  public DoubanUnreadData$$Parcelable(DoubanUnreadData data) {
    doubanUnreadData = data;
  }

  @Override
  public int describeContents() {
    // Returns 0 because the parcel holds no file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    DoubanUnreadData$$Parcelable.write(doubanUnreadData, parcel, flags, new IdentityCollection());
  }

  /**
   * An instance already in the map writes its existing key; a new instance is registered and
   * writes its freshly assigned key, then totolcount and the task list (-1 for a null list), each
   * task field by field. read() consumes them in the same order.
   */
  public static void write(DoubanUnreadData data, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for an instance not yet written in this pass.
    int identity = identityMap.getKey(data);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(data));
      parcel.writeInt(data.totolcount);
      if (data.mTaskInfoList == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(data.mTaskInfoList.size());
        for (DoubanUnreadData.TaskInfo task : data.mTaskInfoList) {
          parcel.writeString(task.TaskDateTime);
          parcel.writeString(task.TaskContent);
          parcel.writeInt(task.TaskID);
          parcel.writeString(task.Urgency);
          parcel.writeString(task.TaskReportDateTime);
          parcel.writeString(task.UserName);
          parcel.writeString(task.appID);
          parcel.writeString(task.detailMsg);
          parcel.writeInt(task.TaskType);
          parcel.writeString(task.pageURL);
          parcel.writeString(task.pagePara);
          parcel.writeInt(task.UserType);
          // Booleans go out as 1 or 0. read treats only 1 as true.
          parcel.writeInt(task.isMonitor ? 1 : 0);
        }
      }
    }
  }

  @Override
  public DoubanUnreadData getParcel() {
    return doubanUnreadData;
  }

  public static final Parcelable.Creator<DoubanUnreadData$$Parcelable> CREATOR = new Creator<DoubanUnreadData$$Parcelable>() {
    @Override
    public DoubanUnreadData$$Parcelable createFromParcel(Parcel parcel) {
       // Starts a new identity map for each top-level read, matching the fresh map used in
       // writeToParcel.
       return new DoubanUnreadData$$Parcelable(DoubanUnreadData$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public DoubanUnreadData$$Parcelable[] newArray(int size) {
      return new DoubanUnreadData$$Parcelable[size];
    }
  };

  /**
   * Reads the key first. A known key returns the instance already built. A key that is still only
   * reserved means the object refers back to itself while it is being built, so reading stops with
   * an exception. Otherwise a new instance is built, and the fields are read in the order write
   * used.
   */
  public static DoubanUnreadData read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DoubanUnreadData) identityMap.get(identity);
    }
    // Reserves the slot before any fields are read, so a nested reference to this same object
    // would find the reservation.
    int reservedKey = identityMap.reserve();
    DoubanUnreadData data = new DoubanUnreadData();
    // Fills the reserved slot with the blank instance, so the reservation is no longer pending
    // once fields are read.
    identityMap.put(reservedKey, data);
    data.totolcount = parcel.readInt();
    int size = parcel.readInt();
    // A negative size marks a list that was null. Size 0 gives an empty list, so null and empty
    // survive the trip separately.
    if (size < 0) {
      data.mTaskInfoList = null;
    } else {
      data.mTaskInfoList = new ArrayList<>(size);
      for (int i = 0; i < size; i++) {
        DoubanUnreadData.TaskInfo task = new DoubanUnreadData.TaskInfo();
        task.TaskDateTime = parcel.readString();
        task.TaskContent = parcel.readString();
        task.TaskID = parcel.readInt();
        task.Urgency = parcel.readString();
        task.TaskReportDateTime = parcel.readString();
        task.UserName = parcel.readString();
        task.appID = parcel.readString();
        task.detailMsg = parcel.readString();
        task.TaskType = parcel.readInt();
        task.pageURL = parcel.readString();
        task.pagePara = parcel.readString();
        task.UserType = parcel.readInt();
        task.isMonitor = parcel.readInt() == 1;
        data.mTaskInfoList.add(task);
      }
    }
    // Also registers the instance under the key read from the parcel, so later back-references in
    // the same parcel resolve to it.
    identityMap.put(identity, data);
    return data;
  }

}
