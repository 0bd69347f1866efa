/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: a notice
 * about a message (OnChatReceiveListener.onReceiveMessageNotify).
 */
package com.yuntongxun.ecsdk.im;

public abstract class ECMessageNotify {

    public enum NotifyType {
        DELETE
    }

    private final NotifyType notifyType;
    private final String msgId;
    private final String sessionId;

    protected ECMessageNotify(NotifyType notifyType, String msgId, String sessionId) {
        this.notifyType = notifyType;
        this.msgId = msgId;
        this.sessionId = sessionId;
    }

    public NotifyType getNotifyType() {
        return notifyType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
