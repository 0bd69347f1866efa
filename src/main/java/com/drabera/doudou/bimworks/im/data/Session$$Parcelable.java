/*
 * Flattens a Session into an Android Parcel and rebuilds it from one, using Parceler's
 * IdentityCollection so that an object met twice in one graph is written once and afterwards
 * referenced by its integer key. writeToParcel and the CREATOR each start a fresh collection,
 * while the static write and read take the caller's collection so nested Room and User records
 * share it. read must consume values in exactly the order write emits them, with the room and user
 * records nested in the middle of the sequence.
 */
package com.drabera.doudou.bimworks.im.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.module.team.data.Room$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Session$$Parcelable
    implements Parcelable, ParcelWrapper<Session>
{

    /**
     * Rebuilds the wrapper by reading the Session with a new identity collection, so keys are only
     * resolved within this one parcel.
     */
    public static final Parcelable.Creator<Session$$Parcelable> CREATOR = new Parcelable.Creator<Session$$Parcelable>() {
        public Session$$Parcelable createFromParcel(Parcel parcel) {
            return new Session$$Parcelable(Session$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Session$$Parcelable[] newArray(int size) {
            return new Session$$Parcelable[size] ;
        }
    }
    ;
    private Session session;

    public Session$$Parcelable(Session session) {
        this.session = session;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(session, parcel, flags, new IdentityCollection());
    }

    /**
     * A session already in the collection is written as its key alone; otherwise the newly
     * assigned key is followed by every field below. payload and originMessage are not written, so
     * they come back null after a round trip.
     */
    public static void write(Session session, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(session);
        if (identity!= -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(session));
            parcel.writeString(session.getSnippet());
            parcel.writeLong(session.getDate());
            parcel.writeString(session.getContactId());
            parcel.writeInt(session.getUnreadCount());
            parcel.writeString(session.getSessionId());
            parcel.writeString(session.getType());
            Room$$Parcelable.write(session.getRoom(), parcel, flags, identityCollection);
            parcel.writeString(session.getMessageType());
            parcel.writeString(session.getDraft());
            parcel.writeString(session.getTeamId());
            parcel.writeString(session.getName());
            parcel.writeString(session.getSendStatus());
            User$$Parcelable.write(session.getUser(), parcel, flags, identityCollection);
            Session.Direction direction = session.getDirection();
            // Direction travels as its constant name, not its text value, and a null direction is
            // written as a null string.
            parcel.writeString(direction == null ? null : direction.name());
        }
    }

    public Session getParcel() {
        return session;
    }

    /**
     * The key comes first: an unseen key means a full record follows, while a known key means the
     * instance was already built and is returned as is.
     */
    public static Session read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        Session result = null;Session session;
        if (!identityCollection.containsKey(identity)) {
            // A slot is reserved and filled with the empty Session before any field is read; the
            // written key is mapped to the finished object only at the end.
            int reservation = identityCollection.reserve();
            session = new Session();

            identityCollection.put(reservation, session);
            session.setSnippet(parcel.readString());
            session.setDate(parcel.readLong());
            session.setContactId(parcel.readString());
            session.setUnreadCount(parcel.readInt());
            session.setSessionId(parcel.readString());
            session.setType(parcel.readString());
            session.setRoom(Room$$Parcelable.read(parcel, identityCollection));
            session.setMessageType(parcel.readString());
            session.setDraft(parcel.readString());
            session.setTeamId(parcel.readString());
            session.setName(parcel.readString());
            session.setSendStatus(parcel.readString());
            session.setUser(User$$Parcelable.read(parcel, identityCollection));
            java.lang.String string = parcel.readString();
            // valueOf throws IllegalArgumentException if the string is not the name of a Direction
            // constant.
            session.setDirection((string == null ? null : Session.Direction.valueOf(string)));
            result = session;
            identityCollection.put(identity, result);
        } else {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            result = (Session) identityCollection.get(identity);
        }
        return result;
    }
}
