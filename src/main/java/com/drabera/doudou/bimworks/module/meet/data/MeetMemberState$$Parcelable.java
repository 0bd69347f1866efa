/*
 * Parceler wrapper that writes a MeetMemberState into an Android Parcel and rebuilds it. It works
 * on its own through CREATOR and nested inside MeetMember$$Parcelable through the static write and
 * read with a shared IdentityCollection. Each object is preceded by its identity index, so one
 * seen earlier in the same collection is sent as that index alone. Fields go in the order fstatus,
 * ustatus, noListen, mute, and read must follow it.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MeetMemberState$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.meet.data.MeetMemberState>
{

  private com.drabera.doudou.bimworks.module.meet.data.MeetMemberState meetMemberState;

  public MeetMemberState$$Parcelable(com.drabera.doudou.bimworks.module.meet.data.MeetMemberState meetMemberState)
  {
    this.meetMemberState = meetMemberState;
  }

  public static final Parcelable.Creator<MeetMemberState$$Parcelable> CREATOR = new Parcelable.Creator<MeetMemberState$$Parcelable>()
  {
    @Override
    public MeetMemberState$$Parcelable createFromParcel(Parcel parcel)
    {
      return new MeetMemberState$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MeetMemberState$$Parcelable[] newArray(int size)
    {
      return new MeetMemberState$$Parcelable[size];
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
    write(meetMemberState, parcel, i, new IdentityCollection());
  }

  public static void write(com.drabera.doudou.bimworks.module.meet.data.MeetMemberState meetMemberState, Parcel parcel, int i, IdentityCollection identityCollection)
  {
    // -1 means not yet written in this collection, so the index from put and then the fields
    // follow; any other value is sent alone.
    int identity = identityCollection.getKey(meetMemberState);

    if (identity != -1)
    {
      parcel.writeInt(identity);
    }
    else
    {
      parcel.writeInt(identityCollection.put(meetMemberState));

      parcel.writeString(meetMemberState.getFstatus());

      parcel.writeString(meetMemberState.getUstatus());

      // noListen and mute are bits 2 and 4 of fstatus, so these two ints repeat what fstatus
      // already carries.
      parcel.writeInt(meetMemberState.isNoListen() ? 1 : 0);

      parcel.writeInt(meetMemberState.isMute() ? 1 : 0);
    }
  }

  @Override
  public com.drabera.doudou.bimworks.module.meet.data.MeetMemberState getParcel()
  {
    return meetMemberState;
  }

  public static com.drabera.doudou.bimworks.module.meet.data.MeetMemberState read(Parcel parcel, IdentityCollection identityCollection)
  {

    int identity = parcel.readInt();

    if (identityCollection.containsKey(identity))
    {
      if (identityCollection.isReserved(identity))
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (com.drabera.doudou.bimworks.module.meet.data.MeetMemberState) identityCollection.get(identity);
    }

    // Reserving the slot first lets a nested read that meets this index fail with the loop error
    // instead of recursing.
    int reservation = identityCollection.reserve();
    com.drabera.doudou.bimworks.module.meet.data.MeetMemberState meetMemberState = new com.drabera.doudou.bimworks.module.meet.data.MeetMemberState();
    identityCollection.put(reservation, meetMemberState);

    meetMemberState.setFstatus(parcel.readString());

    meetMemberState.setUstatus(parcel.readString());

    // These setters rebuild fstatus from its own bits, which keeps a numeric value as is ("6"
    // gives back "6"), but a null fstatus comes back as "0" because the empty case starts from 0.
    meetMemberState.setNoListen(parcel.readInt() == 1);

    meetMemberState.setMute(parcel.readInt() == 1);

    identityCollection.put(identity, meetMemberState);
    return meetMemberState;
  }
}
