/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a group was
 * dismissed.
 */
package com.yuntongxun.ecsdk.im.group;

public class ECDismissGroupMsg extends ECGroupNoticeMessage {

    public ECDismissGroupMsg(String groupId, long dateCreated) {
        super(ECGroupMessageType.DISMISS, groupId, dateCreated);
    }
}
