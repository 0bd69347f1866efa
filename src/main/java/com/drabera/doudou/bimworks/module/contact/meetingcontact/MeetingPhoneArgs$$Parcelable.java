/*
 * Carries a MeetingPhoneArgs across an Android Parcel. write emits the fields in one fixed order,
 * and read must consume them in exactly that order, so adding, removing or reordering a field
 * means changing both methods together. Each list goes out as a size prefix (-1 for null) followed
 * by its elements, and User elements are handed to User$$Parcelable with the same
 * IdentityCollection. That collection is created fresh for each top-level writeToParcel or
 * createFromParcel. It maps objects to integer ids, so an instance reached twice is written once
 * and restored as one shared object.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.os.Parcel;
import android.os.Parcelable;

import com.drabera.doudou.bimworks.im.data.User;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MeetingPhoneArgs$$Parcelable
        implements Parcelable, ParcelWrapper<MeetingPhoneArgs> {

    /**
     * Android uses this static CREATOR to rebuild the wrapper on the receiving side. Each
     * createFromParcel starts with a new IdentityCollection, so ids never carry over between
     * separate parcels.
     */
    public static final Parcelable.Creator<MeetingPhoneArgs$$Parcelable> CREATOR = new Parcelable.Creator<MeetingPhoneArgs$$Parcelable>() {
        @Override
        public MeetingPhoneArgs$$Parcelable createFromParcel(Parcel parcel) {
            return new MeetingPhoneArgs$$Parcelable(MeetingPhoneArgs$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public MeetingPhoneArgs$$Parcelable[] newArray(int size) {
            return new MeetingPhoneArgs$$Parcelable[size];
        }
    };

    /**
     * The wrapped instance is stored as given and returned unchanged by getParcel. writeToParcel
     * serialises whatever it holds at that moment.
     */
    private MeetingPhoneArgs meetingPhoneArgs$$0;

    public MeetingPhoneArgs$$Parcelable(MeetingPhoneArgs meetingPhoneArgs$$0) {
        this.meetingPhoneArgs$$0 = meetingPhoneArgs$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(meetingPhoneArgs$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Each record starts with an int id. getKey returns -1 for an object not yet written in this
     * pass; put then assigns it an id, that id is written, and the fields follow. A second
     * reference to the same object writes only its id, which read resolves back to the first
     * instance.
     */
    public static void write(MeetingPhoneArgs meetingPhoneArgs, Parcel parcel, int flags, IdentityCollection identityCollection) {
        int identity = identityCollection.getKey(meetingPhoneArgs);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The object is registered before its fields are written, so a nested write that
            // reaches it again emits just the id instead of recursing.
            parcel.writeInt(identityCollection.put(meetingPhoneArgs));
            if (meetingPhoneArgs.getCannotSelectUsers() == null) {
                // -1 marks a null list and keeps it distinct from an empty list, which writes 0
                // and no elements. read maps any negative size back to null.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(meetingPhoneArgs.getCannotSelectUsers().size());
                Iterator<User> iterator = meetingPhoneArgs.getCannotSelectUsers().iterator();
                while (iterator.hasNext()) {
                    com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(iterator.next(), parcel, flags, identityCollection);
                }
            }
            // limitCount sits between two lists here, and read expects it in this exact slot.
            parcel.writeInt(meetingPhoneArgs.getLimitCount());
            if (meetingPhoneArgs.getNotRemoveUsers() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(meetingPhoneArgs.getNotRemoveUsers().size());
                Iterator<User> iterator = meetingPhoneArgs.getNotRemoveUsers().iterator();
                while (iterator.hasNext()) {
                    com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(iterator.next(), parcel, flags, identityCollection);
                }
            }
            if (meetingPhoneArgs.getNotRemovePhones() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(meetingPhoneArgs.getNotRemovePhones().size());
                Iterator<String> iterator = meetingPhoneArgs.getNotRemovePhones().iterator();
                while (iterator.hasNext()) {
                    parcel.writeString(iterator.next());
                }
            }
            parcel.writeString(meetingPhoneArgs.getTitle());
            // Booleans go out as 1 or 0, and read treats only 1 as true.
            parcel.writeInt(meetingPhoneArgs.isTeamMember() ? 1 : 0);
            if (meetingPhoneArgs.getHasSelectUsers() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(meetingPhoneArgs.getHasSelectUsers().size());
                Iterator<User> iterator = meetingPhoneArgs.getHasSelectUsers().iterator();
                while (iterator.hasNext()) {
                    com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(iterator.next(), parcel, flags, identityCollection);
                }
            }
            parcel.writeInt(meetingPhoneArgs.isPhoneNumber() ? 1 : 0);
            if (meetingPhoneArgs.getHasSelectPhones() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(meetingPhoneArgs.getHasSelectPhones().size());
                Iterator<String> iterator = meetingPhoneArgs.getHasSelectPhones().iterator();
                while (iterator.hasNext()) {
                    parcel.writeString(iterator.next());
                }
            }
            parcel.writeInt(meetingPhoneArgs.isFirstPage() ? 1 : 0);
            parcel.writeInt(meetingPhoneArgs.isPhoneContact() ? 1 : 0);
            // writeString accepts null, so a missing meetId or title round-trips as null.
            parcel.writeString(meetingPhoneArgs.getMeetId());
            parcel.writeInt(meetingPhoneArgs.isCreateCurrentPage() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        // 0 reports that the written data holds no special contents such as file descriptors.
        return 0;
    }

    @Override
    public MeetingPhoneArgs getParcel() {
        return meetingPhoneArgs$$0;
    }

    /**
     * Reads the leading id first. An id already completed in this read returns the cached instance
     * without reading further from the parcel, mirroring the id-only records that write emits for
     * repeats.
     */
    public static MeetingPhoneArgs read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A reserved id belongs to an object still being built. Reaching it again means a
            // reference loop the reader cannot resolve, so it throws.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MeetingPhoneArgs) identityCollection.get(identity);
        }
        // A new id is reserved and the empty instance is stored under it before any field is read.
        // The setters then fill it in the same order write used.
        int identity1 = identityCollection.reserve();
        MeetingPhoneArgs meetingPhoneArgs = new MeetingPhoneArgs();
        identityCollection.put(identity1, meetingPhoneArgs);
        ArrayList<User> cannotSelectUsers;
        int cannotSelectUsersSize = parcel.readInt();
        // Example: a size of 0 gives an empty list, while -1 gives null. The same rule applies to
        // every list below.
        if (cannotSelectUsersSize < 0) {
            cannotSelectUsers = null;
        } else {
            cannotSelectUsers = new ArrayList<User>(cannotSelectUsersSize);
            for (int i = 0; i < cannotSelectUsersSize; ++i) {
                cannotSelectUsers.add(com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityCollection));
            }
        }
        meetingPhoneArgs.setCannotSelectUsers(cannotSelectUsers);
        meetingPhoneArgs.setLimitCount(parcel.readInt());
        ArrayList<User> notRemoveUsers;
        int notRemoveUsersSize = parcel.readInt();
        if (notRemoveUsersSize < 0) {
            notRemoveUsers = null;
        } else {
            notRemoveUsers = new ArrayList<User>(notRemoveUsersSize);
            for (int i = 0; i < notRemoveUsersSize; ++i) {
                notRemoveUsers.add(com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityCollection));
            }
        }
        meetingPhoneArgs.setNotRemoveUsers(notRemoveUsers);
        ArrayList<String> notRemovePhones;
        int notRemovePhonesSize = parcel.readInt();
        if (notRemovePhonesSize < 0) {
            notRemovePhones = null;
        } else {
            notRemovePhones = new ArrayList<String>(notRemovePhonesSize);
            for (int i = 0; i < notRemovePhonesSize; ++i) {
                notRemovePhones.add(parcel.readString());
            }
        }
        meetingPhoneArgs.setNotRemovePhones(notRemovePhones);
        meetingPhoneArgs.setTitle(parcel.readString());
        // Any int other than 1 reads as false.
        meetingPhoneArgs.setTeamMember(parcel.readInt() == 1);
        ArrayList<User> hasSelectUsers;
        int hasSelectUsersSize = parcel.readInt();
        if (hasSelectUsersSize < 0) {
            hasSelectUsers = null;
        } else {
            hasSelectUsers = new ArrayList<User>(hasSelectUsersSize);
            for (int i = 0; i < hasSelectUsersSize; ++i) {
                hasSelectUsers.add(com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityCollection));
            }
        }
        meetingPhoneArgs.setHasSelectUsers(hasSelectUsers);
        meetingPhoneArgs.setPhoneNumber(parcel.readInt() == 1);
        ArrayList<String> hasSelectPhones;
        int hasSelectPhonesSize = parcel.readInt();
        if (hasSelectPhonesSize < 0) {
            hasSelectPhones = null;
        } else {
            hasSelectPhones = new ArrayList<String>(hasSelectPhonesSize);
            for (int i = 0; i < hasSelectPhonesSize; ++i) {
                hasSelectPhones.add(parcel.readString());
            }
        }
        meetingPhoneArgs.setHasSelectPhones(hasSelectPhones);
        meetingPhoneArgs.setFirstPage(parcel.readInt() == 1);
        meetingPhoneArgs.setPhoneContact(parcel.readInt() == 1);
        meetingPhoneArgs.setMeetId(parcel.readString());
        meetingPhoneArgs.setCreateCurrentPage(parcel.readInt() == 1);
        // Stores the finished instance under the id taken from the parcel, so later records in
        // this read that carry only that id return this same object.
        identityCollection.put(identity, meetingPhoneArgs);
        return meetingPhoneArgs;
    }

}
