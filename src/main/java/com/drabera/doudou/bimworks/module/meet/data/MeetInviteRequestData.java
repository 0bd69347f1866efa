/*
 * Names the meeting, the group and the members to add, filled either through setters or through
 * the Builder. The Builder writes straight into one instance it owns and hands out that same
 * instance.
 */
package com.drabera.doudou.bimworks.module.meet.data;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

/**
 * Body to invite members into a meeting.
 */
@NotProguard
public class MeetInviteRequestData {

    private String id;
    private String groupId;
    private List<MeetMember> members;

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

    public List<MeetMember> getMembers() {
        return members;
    }

    public void setMembers(List<MeetMember> members) {
        this.members = members;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @NotProguard
    public static final class Builder {
        /**
         * Created once per Builder, so build() returns the same object on every call. Any builder
         * call made after build() changes an object already handed out.
         */
        private final MeetInviteRequestData data = new MeetInviteRequestData();

        private Builder() {
        }

        public Builder id(String id) {
            data.id = id;
            return this;
        }

        public Builder groupId(String groupId) {
            data.groupId = groupId;
            return this;
        }

        public Builder meetMembers(List<MeetMember> members) {
            // Only the reference is kept, so later changes to the caller's list show up in the
            // request.
            data.members = members;
            return this;
        }

        public MeetInviteRequestData build() {
            return data;
        }
    }
}
