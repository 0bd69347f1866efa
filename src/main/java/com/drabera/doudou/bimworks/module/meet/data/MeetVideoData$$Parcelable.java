/*
 * Flattens a MeetVideoData into an Android Parcel and rebuilds it, using the Parceler runtime's
 * IdentityCollection to track which instances have already been handled in the same parcel.
 * writeToParcel and CREATOR.createFromParcel each start a fresh identity map and pass it to the
 * static write and read, which hand that same map to the nested User and MeetMember writers and
 * readers. write emits the fields in a fixed sequence and read consumes them in exactly that
 * sequence, so adding, removing or reordering a field in one requires the identical change in the
 * other.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.User$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MeetVideoData$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.meet.data.MeetVideoData> {

  /**
   * The wrapped instance; it is what gets written and what getParcel returns after a read.
   */
  private com.drabera.doudou.bimworks.module.meet.data.MeetVideoData data;

  public MeetVideoData$$Parcelable(com.drabera.doudou.bimworks.module.meet.data.MeetVideoData data) {
    this.data = data;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A new identity map per top-level write means a written key can only refer to an instance
    // that appeared earlier in this same parcel.
    com.drabera.doudou.bimworks.module.meet.data.MeetVideoData$$Parcelable.write(data, parcel, flags, new IdentityCollection());
  }

  public static void write(com.drabera.doudou.bimworks.module.meet.data.MeetVideoData data, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for an instance not yet seen in this map; any other value is the key it
    // was written under before.
    int identity = identityMap.getKey(data);
    if (identity != -1) {
      // Repeat occurrence: only the key goes into the parcel, and read will return the instance it
      // already built for that key.
      parcel.writeInt(identity);
    } else {
      // First occurrence: register the instance, write its new key, then write every field.
      parcel.writeInt(identityMap.put(data));
      parcel.writeString(data.getCreator());
      parcel.writeInt(data.getMeetState());
      if (data.getMeetStatusInfos() == null) {
        // A count of -1 marks a null list, kept apart from 0 for an empty one; for example
        // ["a","b"] is written as 2, "a", "b", and an empty list as a lone 0.
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(data.getMeetStatusInfos().size());
        for (java.lang.String statusInfo : data.getMeetStatusInfos()) {
          parcel.writeString(statusInfo);
        }
      }
      parcel.writeString(data.getGroupId());
      parcel.writeString(data.getOrderMeetId());
      parcel.writeString(data.getVoiptoconfid());
      if (data.getUsers() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(data.getUsers().size());
        for (com.drabera.doudou.bimworks.im.data.User user : data.getUsers()) {
          // Each user is written by its own writer with the same identity map and flags, so its
          // entries sit inline between the user count and roomId.
          com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(user, parcel, flags, identityMap);
        }
      }
      parcel.writeString(data.getRoomId());
      // Booleans travel as ints, 1 for true and 0 for false.
      parcel.writeInt(data.isSwitch() ? 1 : 0);
      parcel.writeInt(data.isNotification() ? 1 : 0);
      parcel.writeString(data.getMeetRoomId());
      parcel.writeString(data.getTeamId());
      parcel.writeInt(data.isSpeaker() ? 1 : 0);
      parcel.writeInt(data.isPublish() ? 1 : 0);
      parcel.writeInt(data.getMeetType());
      if (data.getMeetMembers() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(data.getMeetMembers().size());
        for (com.drabera.doudou.bimworks.module.meet.data.MeetMember meetMember : data.getMeetMembers()) {
          com.drabera.doudou.bimworks.module.meet.data.MeetMember$$Parcelable.write(meetMember, parcel, flags, identityMap);
        }
      }
      // Written as a full 64-bit long, so the -1 default of MeetVideoData passes through
      // unchanged.
      parcel.writeLong(data.getTime());
      if (data.getOrderMeetfileIds() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(data.getOrderMeetfileIds().size());
        for (java.lang.String fileId : data.getOrderMeetfileIds()) {
          parcel.writeString(fileId);
        }
      }
    }
  }

  @Override
  public com.drabera.doudou.bimworks.module.meet.data.MeetVideoData getParcel() {
    return data;
  }

  /**
   * Android looks up this public static CREATOR field to unparcel the wrapper; each call reads
   * with a fresh identity map, matching writeToParcel.
   */
  public static final Parcelable.Creator<com.drabera.doudou.bimworks.module.meet.data.MeetVideoData$$Parcelable> CREATOR = new Parcelable.Creator<com.drabera.doudou.bimworks.module.meet.data.MeetVideoData$$Parcelable>() {
    @Override
    public com.drabera.doudou.bimworks.module.meet.data.MeetVideoData$$Parcelable createFromParcel(Parcel parcel) {
      return new com.drabera.doudou.bimworks.module.meet.data.MeetVideoData$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.drabera.doudou.bimworks.module.meet.data.MeetVideoData$$Parcelable[] newArray(int size) {
      return new com.drabera.doudou.bimworks.module.meet.data.MeetVideoData$$Parcelable[size];
    }
  };

  public static com.drabera.doudou.bimworks.module.meet.data.MeetVideoData read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known identity means this instance was already started or finished earlier in the same
    // parcel.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        // A reserved identity is treated as an instance loop, and reading stops with a
        // ParcelerRuntimeException.
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (com.drabera.doudou.bimworks.module.meet.data.MeetVideoData) identityMap.get(identity);
    }
    // The new object is registered under a reserved key before any field is read, so it is already
    // in the map while nested users and members are being read.
    int key = identityMap.reserve();
    com.drabera.doudou.bimworks.module.meet.data.MeetVideoData data = new MeetVideoData();
    identityMap.put(key, data);
    data.setCreator(parcel.readString());
    data.setMeetState(parcel.readInt());
    java.util.List<java.lang.String> statusInfos;
    int statusInfoCount = parcel.readInt();
    // Any negative count restores null; 0 yields an empty list, and a count of 2 reads the next
    // two strings.
    if (statusInfoCount < 0) {
      statusInfos = null;
    } else {
      statusInfos = new ArrayList<java.lang.String>(statusInfoCount);
      for (int index = 0; index < statusInfoCount; index++) {
        java.lang.String statusInfo;
        statusInfo = parcel.readString();
        statusInfos.add(statusInfo);
      }
    }
    data.setMeetStatusInfos(statusInfos);
    java.lang.String groupId;
    groupId = parcel.readString();
    data.setGroupId(groupId);
    java.lang.String orderMeetId;
    orderMeetId = parcel.readString();
    data.setOrderMeetId(orderMeetId);
    java.lang.String voiptoconfid;
    voiptoconfid = parcel.readString();
    data.setVoiptoconfid(voiptoconfid);
    java.util.List<com.drabera.doudou.bimworks.im.data.User> users;
    int userCount = parcel.readInt();
    if (userCount < 0) {
      users = null;
    } else {
      users = new ArrayList<com.drabera.doudou.bimworks.im.data.User>(userCount);
      for (int index = 0; index < userCount; index++) {
        com.drabera.doudou.bimworks.im.data.User user;
        user = com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityMap);
        users.add(user);
      }
    }
    data.setUsers(users);
    java.lang.String roomId;
    roomId = parcel.readString();
    data.setRoomId(roomId);
    boolean isSwitch;
    // Only exactly 1 reads as true; any other int gives false.
    isSwitch = parcel.readInt() == 1;
    data.setSwitch(isSwitch);
    boolean isNotification;
    isNotification = parcel.readInt() == 1;
    data.setNotification(isNotification);
    java.lang.String meetRoomId;
    meetRoomId = parcel.readString();
    data.setMeetRoomId(meetRoomId);
    java.lang.String teamId;
    teamId = parcel.readString();
    data.setTeamId(teamId);
    boolean isSpeaker;
    isSpeaker = parcel.readInt() == 1;
    data.setSpeaker(isSpeaker);
    boolean isPublish;
    isPublish = parcel.readInt() == 1;
    data.setPublish(isPublish);
    int meetType;
    meetType = parcel.readInt();
    data.setMeetType(meetType);
    java.util.List<com.drabera.doudou.bimworks.module.meet.data.MeetMember> meetMembers;
    int memberCount = parcel.readInt();
    if (memberCount < 0) {
      meetMembers = null;
    } else {
      meetMembers = new ArrayList<com.drabera.doudou.bimworks.module.meet.data.MeetMember>(memberCount);
      for (int index = 0; index < memberCount; index++) {
        com.drabera.doudou.bimworks.module.meet.data.MeetMember meetMember;
        meetMember = com.drabera.doudou.bimworks.module.meet.data.MeetMember$$Parcelable.read(parcel, identityMap);
        meetMembers.add(meetMember);
      }
    }
    data.setMeetMembers(meetMembers);
    long time;
    time = parcel.readLong();
    data.setTime(time);
    java.util.List<java.lang.String> fileIds;
    int fileIdCount = parcel.readInt();
    if (fileIdCount < 0) {
      fileIds = null;
    } else {
      fileIds = new ArrayList<java.lang.String>(fileIdCount);
      for (int index = 0; index < fileIdCount; index++) {
        java.lang.String fileId;
        fileId = parcel.readString();
        fileIds.add(fileId);
      }
    }
    data.setOrderMeetfileIds(fileIds);
    // Once every field is set, the object is also stored under the identity taken from the parcel,
    // so later occurrences of that number return it.
    identityMap.put(identity, data);
    return data;
  }
}
