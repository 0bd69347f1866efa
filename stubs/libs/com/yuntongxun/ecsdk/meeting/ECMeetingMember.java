/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a member of a
 * meeting.
 */
package com.yuntongxun.ecsdk.meeting;

public abstract class ECMeetingMember {

    private Type type;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /** The member's role; the meeting server counts from 1. */
    public enum Type {
        MEMBER, CREATOR
    }
}
