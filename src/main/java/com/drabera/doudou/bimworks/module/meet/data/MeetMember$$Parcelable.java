/*
 * Parceler wrapper that writes a MeetMember field by field into an Android Parcel and rebuilds it.
 * The nested MeetMemberState and User go to their own wrappers with the same IdentityCollection,
 * so an object shared between members is written once and read back as one instance. write and
 * read must keep one order for every value, since a field added on one side only shifts all later
 * reads. Values go out through getters and come back through setters, which covers the transient
 * fields and the flags derived from state too.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.im.data.User$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MeetMember$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.meet.data.MeetMember>
{

  private com.drabera.doudou.bimworks.module.meet.data.MeetMember meetMember;

  public MeetMember$$Parcelable(com.drabera.doudou.bimworks.module.meet.data.MeetMember meetMember)
  {
    this.meetMember = meetMember;
  }

  public static final Parcelable.Creator<MeetMember$$Parcelable> CREATOR = new Parcelable.Creator<MeetMember$$Parcelable>()
  {
    @Override
    public MeetMember$$Parcelable createFromParcel(Parcel parcel)
    {
      return new MeetMember$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public MeetMember$$Parcelable[] newArray(int size)
    {
      return new MeetMember$$Parcelable[size];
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
    write(meetMember, parcel, i, new IdentityCollection());
  }

  public static void write(com.drabera.doudou.bimworks.module.meet.data.MeetMember meetMember, Parcel parcel, int i, IdentityCollection identityCollection)
  {
    // -1 means this member has not been written in the current collection; otherwise only its
    // index is written as a back-reference.
    int identity = identityCollection.getKey(meetMember);

    if (identity != -1)
    {
      parcel.writeInt(identity);
    }
    else
    {
      parcel.writeInt(identityCollection.put(meetMember));

      parcel.writeString(meetMember.getCallid());

      parcel.writeString(meetMember.getUinfo());

      parcel.writeString(meetMember.getIp());

      parcel.writeInt(meetMember.getRequestState());

      parcel.writeInt(meetMember.getViewIndex());

      // noListen, mute and the call state below are derived from state, so they are written here
      // and again inside the nested state that follows.
      parcel.writeInt(meetMember.isNoListen() ? 1 : 0);

      parcel.writeInt(meetMember.isMute() ? 1 : 0);

      parcel.writeString(meetMember.getInitializeId());

      // getCallState parses ustatus, so a non-numeric ustatus makes this write throw
      // NumberFormatException.
      parcel.writeInt(meetMember.getCallState());

      parcel.writeString(meetMember.getNumber());

      parcel.writeInt(meetMember.getPort());

      parcel.writeInt(meetMember.isPublish() ? 1 : 0);

      parcel.writeString(meetMember.getMember());

      parcel.writeString(meetMember.getNickname());

      parcel.writeString(meetMember.get_id());

      com.drabera.doudou.bimworks.module.meet.data.MeetMemberState memberState;
      if (meetMember.getState() == null)
      {
        memberState = null;
      }
      else
      {
        memberState = meetMember.getState();
      }

      // Sharing identityCollection lets a state object referenced by several members be written
      // once and then sent as its index.
      MeetMemberState$$Parcelable.write(memberState, parcel, i, identityCollection);

      parcel.writeInt(meetMember.isShouldUpdate() ? 1 : 0);

      parcel.writeString(meetMember.getCalltype());

      parcel.writeString(meetMember.getIsdel());

      com.drabera.doudou.bimworks.im.data.User user;
      if (meetMember.getUser() == null)
      {
        user = null;
      }
      else
      {
        user = meetMember.getUser();
      }

      // The User goes through its own wrapper with the same collection, so a user shared with
      // other parceled objects is written once.
      User$$Parcelable.write(user, parcel, i, identityCollection);

      parcel.writeString(meetMember.getIsReceipt());

      parcel.writeString(meetMember.getAccount());

      parcel.writeString(meetMember.getCard());
    }
  }

  @Override
  public com.drabera.doudou.bimworks.module.meet.data.MeetMember getParcel()
  {
    return meetMember;
  }

  public static com.drabera.doudou.bimworks.module.meet.data.MeetMember read(Parcel parcel, IdentityCollection identityCollection)
  {

    int identity = parcel.readInt();

    if (identityCollection.containsKey(identity))
    {
      if (identityCollection.isReserved(identity))
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (com.drabera.doudou.bimworks.module.meet.data.MeetMember) identityCollection.get(identity);
    }

    // The member is reserved and stored before its fields are read, so a nested read that meets
    // its index again fails with the loop error rather than recursing.
    int reservation = identityCollection.reserve();
    com.drabera.doudou.bimworks.module.meet.data.MeetMember meetMember = new com.drabera.doudou.bimworks.module.meet.data.MeetMember();
    identityCollection.put(reservation, meetMember);

    meetMember.setCallid(parcel.readString());

    meetMember.setUinfo(parcel.readString());

    meetMember.setIp(parcel.readString());

    meetMember.setRequestState(parcel.readInt());

    meetMember.setViewIndex(parcel.readInt());

    // These setters create a MeetMemberState when none exists and set its fstatus bits and
    // ustatus. The setState call further down then replaces that object with the state read from
    // the parcel, so the member ends with the parceled state.
    meetMember.setNoListen(parcel.readInt() == 1);

    meetMember.setMute(parcel.readInt() == 1);

    meetMember.setInitializeId(parcel.readString());

    meetMember.setCallState(parcel.readInt());

    meetMember.setNumber(parcel.readString());

    meetMember.setPort(parcel.readInt());

    meetMember.setPublish(parcel.readInt() == 1);

    meetMember.setMember(parcel.readString());

    meetMember.setNickname(parcel.readString());

    meetMember.set_id(parcel.readString());

    com.drabera.doudou.bimworks.module.meet.data.MeetMemberState memberState;
    memberState = MeetMemberState$$Parcelable.read(parcel, identityCollection);
    meetMember.setState(memberState);

    meetMember.setShouldUpdate(parcel.readInt() == 1);

    meetMember.setCalltype(parcel.readString());

    meetMember.setIsdel(parcel.readString());

    com.drabera.doudou.bimworks.im.data.User user;
    user = User$$Parcelable.read(parcel, identityCollection);
    meetMember.setUser(user);

    meetMember.setIsReceipt(parcel.readString());

    meetMember.setAccount(parcel.readString());

    meetMember.setCard(parcel.readString());

    // The member is recorded under the index that write sent and read took at the start, so later
    // back-references to that index return this instance.
    identityCollection.put(identity, meetMember);
    return meetMember;
  }
}
