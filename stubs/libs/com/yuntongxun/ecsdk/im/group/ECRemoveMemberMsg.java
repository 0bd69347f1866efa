/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a member was
 * removed from a group.
 */
package com.yuntongxun.ecsdk.im.group;

public class ECRemoveMemberMsg extends ECGroupNoticeMessage {

    private final String member;

    public ECRemoveMemberMsg(String groupId, String member, long dateCreated) {
        super(ECGroupMessageType.REMOVE_MEMBER, groupId, dateCreated);
        this.member = member;
    }

    public String getMember() {
        return member;
    }
}
