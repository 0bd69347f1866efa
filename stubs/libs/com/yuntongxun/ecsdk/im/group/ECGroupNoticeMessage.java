/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a notice
 * about a group, sent by the IM server to the group's members.
 */
package com.yuntongxun.ecsdk.im.group;

public abstract class ECGroupNoticeMessage {

    public enum ECGroupMessageType {
        QUIT, REMOVE_MEMBER, DISMISS
    }

    private final ECGroupMessageType type;
    private final String groupId;
    private final long dateCreated;

    protected ECGroupNoticeMessage(ECGroupMessageType type, String groupId, long dateCreated) {
        this.type = type;
        this.groupId = groupId;
        this.dateCreated = dateCreated;
    }

    public ECGroupMessageType getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getDateCreated() {
        return dateCreated;
    }
}
