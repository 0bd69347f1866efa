/*
 * Parceler wrapper that moves a MeetComeData through an Android Parcel. writeToParcel and CREATOR
 * each start a fresh IdentityCollection and hand off to the static write and read. Those two must
 * visit the same eight values in the same order: meetingNo, callId, inviteName, callNumber,
 * inviteNumber, isMeeting, meetingType, then the call type's enum name. An identity index goes
 * first, so an object already seen in the same collection is sent as that index alone instead of
 * being written again.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MeetComeData$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.meet.data.MeetComeData>
{

  private com.drabera.doudou.bimworks.module.meet.data.MeetComeData meetComeData;

  public MeetComeData$$Parcelable(com.drabera.doudou.bimworks.module.meet.data.MeetComeData meetComeData)
  {
    this.meetComeData = meetComeData;
  }

  public static final Parcelable.Creator<MeetComeData$$Parcelable> CREATOR = new Parcelable.Creator<MeetComeData$$Parcelable>()
  {
    @Override
    public MeetComeData$$Parcelable createFromParcel(Parcel parcel)
    {
      return new MeetComeData$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MeetComeData$$Parcelable[] newArray(int size)
    {
      return new MeetComeData$$Parcelable[size];
    }
  };

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i)
  {
    write(meetComeData, parcel, i, new IdentityCollection());
  }

  public static void write(com.drabera.doudou.bimworks.module.meet.data.MeetComeData meetComeData, Parcel parcel, int i, IdentityCollection identityCollection)
  {
    // getKey yields -1 for an object not yet in this collection; any other value means it was
    // already written, so only that index goes out and the fields are skipped.
    int identity = identityCollection.getKey(meetComeData);

    if (identity != -1)
    {
      parcel.writeInt(identity);
    }
    else
    {
      // put registers the object and returns its new index, which precedes the fields so that read
      // can map the same index back to the rebuilt object.
      parcel.writeInt(identityCollection.put(meetComeData));

      parcel.writeString(meetComeData.getMeetingNo());

      parcel.writeString(meetComeData.getCallId());

      parcel.writeString(meetComeData.getInviteName());

      parcel.writeString(meetComeData.getCallNumber());

      parcel.writeString(meetComeData.getInviteNumber());

      // Booleans travel as ints, and read treats only 1 as true, so any other value comes back as
      // false.
      parcel.writeInt(meetComeData.isMeeting() ? 1 : 0);

      parcel.writeInt(meetComeData.getMeetingType());

      com.yuntongxun.ecsdk.ECVoIPCallManager.CallType callType;
      if (meetComeData.getCallType() == null)
      {
        callType = null;
      }
      else
      {
        callType = meetComeData.getCallType();
      }

      // The enum is sent by its name, or null when there is no call type; read rebuilds it with
      // Enum.valueOf, which throws IllegalArgumentException if the name is not a constant of
      // CallType.
      parcel.writeString(callType == null ? null : callType.name());
    }
  }

  @Override
  public com.drabera.doudou.bimworks.module.meet.data.MeetComeData getParcel()
  {
    return meetComeData;
  }

  public static com.drabera.doudou.bimworks.module.meet.data.MeetComeData read(Parcel parcel, IdentityCollection identityCollection)
  {

    int identity = parcel.readInt();

    if (identityCollection.containsKey(identity))
    {
      // A reserved index means this object is still being built further up the same read, so
      // returning it would hand out a half-filled instance.
      if (identityCollection.isReserved(identity))
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (com.drabera.doudou.bimworks.module.meet.data.MeetComeData) identityCollection.get(identity);
    }

    // The new object is stored under a reserved slot before its fields are read, so a nested read
    // meeting it again hits the loop check above.
    int reservation = identityCollection.reserve();
    com.drabera.doudou.bimworks.module.meet.data.MeetComeData meetComeData = new com.drabera.doudou.bimworks.module.meet.data.MeetComeData();
    identityCollection.put(reservation, meetComeData);

    meetComeData.setMeetingNo(parcel.readString());

    meetComeData.setCallId(parcel.readString());

    meetComeData.setInviteName(parcel.readString());

    meetComeData.setCallNumber(parcel.readString());

    meetComeData.setInviteNumber(parcel.readString());

    meetComeData.setMeeting(parcel.readInt() == 1);

    meetComeData.setMeetingType(parcel.readInt());

    com.yuntongxun.ecsdk.ECVoIPCallManager.CallType callType;
    String callTypeName = parcel.readString();
    if (callTypeName == null)
    {
      callType = null;
    }
    else
    {
      callType = Enum.valueOf(com.yuntongxun.ecsdk.ECVoIPCallManager.CallType.class, callTypeName);
    }
    meetComeData.setCallType(callType);

    // Recording the object under the index that write sent lets later back-references to that
    // index return this same instance.
    identityCollection.put(identity, meetComeData);
    return meetComeData;
  }
}
