/*
 * Models a chat room with plain getters and setters used by JSON parsing, by Room$$Parcelable, and
 * by code that rebuilds rooms from stored columns through Builder. Builder writes straight into
 * one Room, turning type text into a Type through fromValue and meta text into a RoomMeta through
 * Gson. isEmpty and the shared EMPTY instance let callers tell a room with no id and no group id
 * from a real one.
 */
package com.drabera.doudou.bimworks.module.team.data;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.im.data.User;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.List;

/**
 * A chat room: a plain group, or a discussion inside a team. creator and team may arrive as bare ids,
 * which RoomDeserializer drops, leaving creatorId and teamId.
 */
@Parcel
@NotProguard
public class Room {

    private String id;
    private String groupId;
    private String name;
    private String description;
    private Type type;
    private String creatorId;
    private User creator;
    private String teamId;
    private Team team;
    private long createdAt;
    private long updatedAt;
    private RoomMeta meta;
    private String inviteCode;
    /**
     * Named isPrivate, with isPrivate and setPrivate as its accessors; Room$$Parcelable relies on
     * those two names.
     */
    private boolean isPrivate;
    private List<String> memberNames;
    private List<User> members;
    private boolean unJoin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public User getCreator() {
        return creator;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public RoomMeta getMeta() {
        return meta;
    }

    public void setMeta(RoomMeta meta) {
        this.meta = meta;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public List<String> getMemberNames() {
        return memberNames;
    }

    public void setMemberNames(List<String> memberNames) {
        this.memberNames = memberNames;
    }

    public List<User> getMembers() {
        return members;
    }

    public void setMembers(List<User> members) {
        this.members = members;
    }

    public boolean isUnJoin() {
        return unJoin;
    }

    public void setUnJoin(boolean unJoin) {
        this.unJoin = unJoin;
    }

    /**
     * One shared instance with every field unset, so isEmpty is true for it; setters on it would
     * change it for every holder.
     */
    public static final Room EMPTY = new Room();

    public Room() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Empty only when both ids are null or empty: a room with groupId "g1" and no id still counts
     * as present.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(id) && TextUtils.isEmpty(groupId);
    }

    /** The kind of room; the server and the local table take its value, the ordinal as text. */
    public enum Type {
        /**
         * SerializedName makes Gson read and write the value text rather than the enum name.
         */
        @SerializedName("0") GROUP("0"),
        @SerializedName("1") DISCUSSION("1");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /** The type with this value or name, GROUP when there is none. */
        public static Type fromValue(String value) {
            // Matches either the value text or the name ignoring case: "1" and "discussion" both
            // give DISCUSSION, while "2", "" or null match neither and fall through to GROUP.
            for (Type type : values()) {
                if (type.value.equals(value) || type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
            return GROUP;
        }
    }

    @NotProguard
    public static final class Builder {
        /**
         * Every setter writes into this one instance, and build hands it out as is.
         */
        private final Room room = new Room();

        private Builder() {
        }

        public Builder id(String id) {
            room.id = id;
            return this;
        }

        public Builder groupId(String groupId) {
            room.groupId = groupId;
            return this;
        }

        public Builder name(String name) {
            room.name = name;
            return this;
        }

        public Builder description(String description) {
            room.description = description;
            return this;
        }

        public Builder type(Type type) {
            room.type = type;
            return this;
        }

        /**
         * Text that matches no type, null included, becomes GROUP through fromValue, so the field
         * is never left null by this overload.
         */
        public Builder type(String type) {
            room.type = Type.fromValue(type);
            return this;
        }

        public Builder creatorId(String creatorId) {
            room.creatorId = creatorId;
            return this;
        }

        public Builder teamId(String teamId) {
            room.teamId = teamId;
            return this;
        }

        public Builder team(Team team) {
            room.team = team;
            return this;
        }

        public Builder createdAt(long createdAt) {
            room.createdAt = createdAt;
            return this;
        }

        public Builder updatedAt(long updatedAt) {
            room.updatedAt = updatedAt;
            return this;
        }

        /** meta as the JSON that the local table keeps. */
        public Builder meta(String meta) {
            // Null or empty text leaves meta null; other text is parsed by Gson, which throws on
            // malformed JSON.
            room.meta = TextUtils.isEmpty(meta) ? null : GsonProvider.getGson().fromJson(meta, RoomMeta.class);
            return this;
        }

        public Builder inviteCode(String inviteCode) {
            room.inviteCode = inviteCode;
            return this;
        }

        public Builder isPrivate(boolean isPrivate) {
            room.isPrivate = isPrivate;
            return this;
        }

        public Builder memberNames(List<String> memberNames) {
            room.memberNames = memberNames;
            return this;
        }

        /**
         * Returns the builder's own Room, not a copy, so calling a setter after build changes the
         * room already handed out.
         */
        public Room build() {
            return room;
        }
    }
}
