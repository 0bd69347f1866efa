/*
 * Carries the fields needed to request a room: name, description, team id, members, privacy flag,
 * type, meta and project id. Parceler serializes it through its no-arg constructor and accessors.
 * Builder is the other way to make one: it collects values by chaining, and build() copies them in
 * through the same setters.
 */
package com.drabera.doudou.bimworks.module.team.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class RoomRequestData {

    private String name;

    private String description;

    private String _teamId;

    private TeamMember members;

    private boolean isPrivate;

    /**
     * Stored as an int because the private constructor keeps only the ordinal of the Builder's
     * Room.Type.
     */
    private int type;

    private RoomMeta meta;

    private String projectId;

    public RoomRequestData() {
    }

    /**
     * Copies every Builder field through the public setters, so any logic added to a setter also
     * applies to built instances.
     */
    private RoomRequestData(Builder builder) {
        this.setName(builder.name);
        this.setDescription(builder.description);
        this.set_teamId(builder._teamId);
        this.setMembers(builder.members);
        this.setPrivate(builder.isPrivate);
        // type must be set on the Builder before build(), or the call to ordinal() throws a
        // NullPointerException. The stored number follows the declaration order of Room.Type.
        this.setType(builder.type.ordinal());
        this.setMeta(builder.meta);
        this.setProjectId(builder.projectId);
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

    public String get_teamId() {
        return _teamId;
    }

    public void set_teamId(String _teamId) {
        this._teamId = _teamId;
    }

    public TeamMember getMembers() {
        return members;
    }

    public void setMembers(TeamMember members) {
        this.members = members;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    /**
     * The setter takes aPrivate because the field name isPrivate is also the getter's name.
     */
    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public RoomMeta getMeta() {
        return meta;
    }

    public void setMeta(RoomMeta meta) {
        this.meta = meta;
    }

    /**
     * Each setter returns this so calls can be chained. Fields left unset become null or false,
     * except type, which is required.
     */
    @NotProguard
    public static final class Builder {
        private String name;
        private String description;
        private String _teamId;
        private TeamMember members;
        private boolean isPrivate;
        private Room.Type type;
        private RoomMeta meta;
        private String projectId;

        public Builder() {
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder teamId(String val) {
            _teamId = val;
            return this;
        }

        public Builder members(TeamMember val) {
            members = val;
            return this;
        }

        public Builder isPrivate(boolean val) {
            isPrivate = val;
            return this;
        }

        public Builder type(Room.Type val) {
            type = val;
            return this;
        }

        public Builder meta(RoomMeta meta) {
            this.meta = meta;
            return this;
        }

        public Builder projectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        /**
         * Each call makes a new request from the Builder's current values, so one Builder can
         * produce several requests.
         */
        public RoomRequestData build() {
            return new RoomRequestData(this);
        }
    }
}
