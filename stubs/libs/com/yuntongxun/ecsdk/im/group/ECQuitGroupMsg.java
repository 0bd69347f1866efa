/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a member
 * left a group.
 */
package com.yuntongxun.ecsdk.im.group;

public class ECQuitGroupMsg extends ECGroupNoticeMessage {

    private final String member;

    public ECQuitGroupMsg(String groupId, String member, long dateCreated) {
        super(ECGroupMessageType.QUIT, groupId, dateCreated);
        this.member = member;
    }

    public String getMember() {
        return member;
    }
}
