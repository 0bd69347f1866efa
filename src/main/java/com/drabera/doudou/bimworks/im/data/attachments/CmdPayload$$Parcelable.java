/*
 * Moves a CmdPayload through an Android Parcel with Parceler's identity scheme: each object gets
 * an integer key on its first write, and later occurrences write just that key. Fields go out in a
 * fixed order (team, user, the users list, room), each through its own wrapper's static write with
 * the same IdentityCollection, so a User that appears both as user and inside users is written
 * only once. read must mirror that order exactly, or every later field is read from the wrong
 * place.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.User$$Parcelable;
import com.drabera.doudou.bimworks.module.team.data.Room$$Parcelable;
import com.drabera.doudou.bimworks.module.team.data.Team$$Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CmdPayload$$Parcelable
    implements Parcelable, ParcelWrapper<CmdPayload> {

    private CmdPayload cmdPayload;
    public static final Parcelable.Creator<CmdPayload$$Parcelable> CREATOR
        = new Creator<CmdPayload$$Parcelable>() {
        public CmdPayload$$Parcelable createFromParcel(Parcel parcel) {
            return new CmdPayload$$Parcelable(
                read(parcel, new IdentityCollection()));
        }

        public CmdPayload$$Parcelable[] newArray(int size) {
            return new CmdPayload$$Parcelable[size];
        }
    };

    public CmdPayload$$Parcelable(CmdPayload payload) {
        cmdPayload = payload;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(cmdPayload, parcel, i, new IdentityCollection());
    }

    public static void write(CmdPayload cmdPayload, Parcel parcel, int i,
                             IdentityCollection identityCollection) {
        int i_order =
            identityCollection.getKey(cmdPayload);
        if (i_order != -1) {
            parcel.writeInt(i_order);
            return;
        }
        parcel.writeInt(identityCollection.put(cmdPayload));
        Team$$Parcelable
            .write(cmdPayload.team, parcel, i, identityCollection);
        User$$Parcelable
            .write(cmdPayload.user, parcel, i, identityCollection);
        // The list is written as its size followed by each element; -1 marks a null list so read
        // can tell it apart from an empty list, which writes 0 and no elements.
        if (cmdPayload.users != null) {
            parcel.writeInt(cmdPayload.users.size());
            for (User user : cmdPayload.users) {
                User$$Parcelable.write(user, parcel, i, identityCollection);
            }
        } else {
            parcel.writeInt(-1);
        }
        Room$$Parcelable
            .write(cmdPayload.room, parcel, i, identityCollection);
    }


    public CmdPayload getParcel() {
        return cmdPayload;
    }

    public static CmdPayload read(Parcel parcel,
                                  IdentityCollection identityCollection) {
        int i = parcel.readInt();
        if (identityCollection.containsKey(i)) {
            if (identityCollection.isReserved(i)) {
                throw new ParcelerRuntimeException(
                    "An instance loop was detected whild building Parcelable and deseralization cannot continue." +
                        "  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CmdPayload) identityCollection.get(i);
        }
        // The new payload is stored in a reserved slot before its nested team, user and room are
        // read, because those reads share this collection.
        int i_order = identityCollection.reserve();
        CmdPayload payload = new CmdPayload();
        identityCollection.put(i_order, payload);
        payload.team = Team$$Parcelable
            .read(parcel, identityCollection);
        payload.user = User$$Parcelable
            .read(parcel, identityCollection);
        // Example: a count of 2 reads two users into a new list, a count of 0 yields an empty
        // list, and -1 leaves users null.
        int int_user = parcel.readInt();
        List user = null;
        if (int_user >= 0) {
            user = new ArrayList(int_user);
            for (int i1 = 0; i1 < int_user; i1++) {
                user.add(User$$Parcelable.read(parcel, identityCollection));
            }
        }
        payload.users = user;
        payload.room = Room$$Parcelable
            .read(parcel, identityCollection);
        // Once every field is read, the payload is also stored under the key taken from the
        // parcel, so a later back-reference to that key in the same read returns this instance
        // rather than a copy.
        identityCollection.put(i, payload);
        return payload;
    }
}
