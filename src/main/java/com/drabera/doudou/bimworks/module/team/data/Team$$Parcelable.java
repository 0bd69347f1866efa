/*
 * Flattens a Team, with its creator, members, tags, projects and rooms, into a Parcel and rebuilds
 * it, calling the User, Tag, ProjectData and Room wrappers with one shared IdentityCollection per
 * pass. write and read walk the fields in one fixed order, so a field added, removed or moved must
 * change in both the same way, or every later value is read from the wrong position. A team
 * instance met again in the same pass travels as its identity int only.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler's wrapper for Team, kept by hand: values go by getters and setters, nested objects
 * through the shared IdentityCollection, lists as a size (-1 for null) and their items.
 */
public class Team$$Parcelable implements Parcelable, ParcelWrapper<com.drabera.doudou.bimworks.module.team.data.Team> {

    private com.drabera.doudou.bimworks.module.team.data.Team value;

    public Team$$Parcelable(com.drabera.doudou.bimworks.module.team.data.Team value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(value, parcel, flags, new IdentityCollection());
    }

    public static void write(com.drabera.doudou.bimworks.module.team.data.Team value, Parcel parcel, int flags, IdentityCollection identityMap) {
        // An instance already in identityMap is written as its identity alone, which read turns
        // back into the object it built for that identity.
        int identity = identityMap.getKey(value);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // Registering the team before its nested objects go out means any later write of this same
        // Team instance with this identityMap sends only the identity.
        parcel.writeInt(identityMap.put(value));
        parcel.writeString(value.getId());
        parcel.writeString(value.getGroupId());
        parcel.writeString(value.getName());
        parcel.writeString(value.getDescription());
        parcel.writeString(value.getAvatarUrl());
        parcel.writeString(value.getBannerUrl());
        parcel.writeString(value.getInviteCode());
        parcel.writeString(value.get_creatorId());
        // Nested writers get the same identityMap and flags, so identities stay unique across the
        // whole team graph.
        com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(value.getCreator(), parcel, flags, identityMap);
        parcel.writeLong(value.getCreatedAt());
        parcel.writeLong(value.getUpdatedAt());
        parcel.writeInt(value.getShareCount());
        // Each list goes out as a size and then its items, with -1 standing for null, so null and
        // empty stay distinct: null writes -1, while an empty list writes 0 and nothing else.
        if (value.getMembers() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getMembers().size());
            for (com.drabera.doudou.bimworks.im.data.User item : value.getMembers()) {
                com.drabera.doudou.bimworks.im.data.User$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        if (value.getTags() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getTags().size());
            for (Tag item : value.getTags()) {
                Tag$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        if (value.getProjects() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getProjects().size());
            for (ProjectData item : value.getProjects()) {
                ProjectData$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        // writeStringList does its own null and size handling, matched by createStringArrayList in
        // read.
        parcel.writeStringList(value.getBusiness());
        if (value.getRooms() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(value.getRooms().size());
            for (Room item : value.getRooms()) {
                Room$$Parcelable.write(item, parcel, flags, identityMap);
            }
        }
        parcel.writeString(value.getThumb());
        parcel.writeInt(value.getThumbUpCount());
    }

    @Override
    public com.drabera.doudou.bimworks.module.team.data.Team getParcel() {
        return value;
    }

    public static com.drabera.doudou.bimworks.module.team.data.Team read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity returns the team rebuilt earlier in this pass. If its slot is still
        // only reserved, the stream points at an object whose building has not finished, and
        // ParcelerRuntimeException stops the read.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.drabera.doudou.bimworks.module.team.data.Team) identityMap.get(identity);
        }
        // The empty team is placed in identityMap under a reserved key before any field is read,
        // and under the stream's identity only once every field is set.
        int key = identityMap.reserve();
        com.drabera.doudou.bimworks.module.team.data.Team value = new com.drabera.doudou.bimworks.module.team.data.Team();
        identityMap.put(key, value);
        value.setId(parcel.readString());
        value.setGroupId(parcel.readString());
        value.setName(parcel.readString());
        value.setDescription(parcel.readString());
        value.setAvatarUrl(parcel.readString());
        value.setBannerUrl(parcel.readString());
        value.setInviteCode(parcel.readString());
        value.set_creatorId(parcel.readString());
        value.setCreator(com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityMap));
        value.setCreatedAt(parcel.readLong());
        value.setUpdatedAt(parcel.readLong());
        value.setShareCount(parcel.readInt());
        // A negative size leaves the list null, and a size of 0 sets an empty ArrayList. Example:
        // the stream 2, user A, user B yields an ArrayList of two Users in write order.
        int membersSize = parcel.readInt();
        if (membersSize >= 0) {
            java.util.ArrayList<com.drabera.doudou.bimworks.im.data.User> members = new java.util.ArrayList<com.drabera.doudou.bimworks.im.data.User>(membersSize);
            for (int i = 0; i < membersSize; i++) {
                members.add(com.drabera.doudou.bimworks.im.data.User$$Parcelable.read(parcel, identityMap));
            }
            value.setMembers(members);
        }
        int tagsSize = parcel.readInt();
        if (tagsSize >= 0) {
            java.util.ArrayList<Tag> tags = new java.util.ArrayList<Tag>(tagsSize);
            for (int i = 0; i < tagsSize; i++) {
                tags.add(Tag$$Parcelable.read(parcel, identityMap));
            }
            value.setTags(tags);
        }
        int projectsSize = parcel.readInt();
        if (projectsSize >= 0) {
            java.util.ArrayList<ProjectData> projects = new java.util.ArrayList<ProjectData>(projectsSize);
            for (int i = 0; i < projectsSize; i++) {
                projects.add(ProjectData$$Parcelable.read(parcel, identityMap));
            }
            value.setProjects(projects);
        }
        // business comes back null if it was written null, because createStringArrayList returns
        // null for the -1 marker.
        value.setBusiness(parcel.createStringArrayList());
        int roomsSize = parcel.readInt();
        if (roomsSize >= 0) {
            java.util.ArrayList<Room> rooms = new java.util.ArrayList<Room>(roomsSize);
            for (int i = 0; i < roomsSize; i++) {
                rooms.add(Room$$Parcelable.read(parcel, identityMap));
            }
            value.setRooms(rooms);
        }
        value.setThumb(parcel.readString());
        value.setThumbUpCount(parcel.readInt());
        // Registering under the stream's identity is what lets later records repeating this
        // identity resolve to this team.
        identityMap.put(identity, value);
        return value;
    }

    @Override
    public int describeContents() {
        // 0: the team carries no file descriptors.
        return 0;
    }

    public final static Parcelable.Creator<Team$$Parcelable> CREATOR = new Parcelable.Creator<Team$$Parcelable>() {

        @Override
        public Team$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection matches the fresh one in writeToParcel, so identities
            // start from the same state on both sides.
            return new Team$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public Team$$Parcelable[] newArray(int size) {
            return new Team$$Parcelable[size];
        }
    };
}
