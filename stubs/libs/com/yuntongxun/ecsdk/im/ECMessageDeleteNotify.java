/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the notice
 * that a member deleted (recalled) a message of a conversation.
 */
package com.yuntongxun.ecsdk.im;

public class ECMessageDeleteNotify extends ECMessageNotify {

    private final String member;

    public ECMessageDeleteNotify(String msgId, String sessionId, String member) {
        super(NotifyType.DELETE, msgId, sessionId);
        this.member = member;
    }

    /** The account that deleted the message. */
    public String getMember() {
        return member;
    }
}
