/*
 * Holds one push message as four string fields. Each field starts as an empty string, so a getter
 * returns "" rather than null until a setter is called, for example when the XML parser leaves a
 * field out.
 */
package com.drabera.mobile.android.frameworks.push.javabean;

/**
 * 推送消息类
 */
public class PushMessage {
    String MsgType = "";

    public String getMsgType() {
        return MsgType;
    }


    public void setMsgType(String msgType) {
        MsgType = msgType;
    }

    String MsgUUID = "";

    public String getMsgUUID() {
        return MsgUUID;
    }


    public void setMsgUUID(String msgUUID) {
        this.MsgUUID = msgUUID;
    }

    String MsgContent = "";

    public String getMsgContent() {
        return MsgContent;
    }


    public void setMsgContent(String msgContent) {
        MsgContent = msgContent;
    }

    String Parameters = "";

    public String getParameters() {
        return Parameters;
    }

    public void setParameters(String parameters) {
        Parameters = parameters;
    }
}
