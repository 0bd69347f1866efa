/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: one chat
 * message, as sent through ECChatManager and handed to OnChatReceiveListener.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds a message whose type is fixed by createECMessage, with status SENDING and direction SEND
 * until set. writeToParcel writes enums as ordinals, or -1 for null, and readFromParcel reads the
 * fields back in the same order, so the two must change together. The body is read with
 * ECMessage's class loader.
 */
public class ECMessage implements Parcelable {

    public enum Type {
        TXT, VOICE, IMAGE, FILE, FRIEND
    }

    public enum MessageStatus {
        SENDING, SUCCESS, FAILED, RECEIVE, READ
    }

    public enum Direction {
        SEND, RECEIVE
    }

    private Type type;
    private String msgId;
    private String from;
    private String to;
    private String sessionId;
    private String nickName;
    private String userData;
    private long msgTime;
    private MessageStatus msgStatus = MessageStatus.SENDING;
    private Direction direction = Direction.SEND;
    private ECMessageBody body;

    protected ECMessage(Type type) {
        this.type = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /** The sender's account. */
    public String getForm() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(msgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(sessionId);
        dest.writeString(nickName);
        dest.writeString(userData);
        dest.writeLong(msgTime);
        dest.writeInt(msgStatus == null ? -1 : msgStatus.ordinal());
        dest.writeInt(direction == null ? -1 : direction.ordinal());
        dest.writeParcelable(body, flags);
    }

    protected ECMessage(Parcel in) {
        readFromParcel(in);
    }

    /** Reads the fields writeToParcel wrote, into this message. */
    public void readFromParcel(Parcel in) {
        int t = in.readInt();
        type = t < 0 ? null : Type.values()[t];
        msgId = in.readString();
        from = in.readString();
        to = in.readString();
        sessionId = in.readString();
        nickName = in.readString();
        userData = in.readString();
        msgTime = in.readLong();
        int s = in.readInt();
        msgStatus = s < 0 ? null : MessageStatus.values()[s];
        int d = in.readInt();
        direction = d < 0 ? null : Direction.values()[d];
        body = in.readParcelable(ECMessage.class.getClassLoader());
    }

    public static final Creator<ECMessage> CREATOR = new Creator<ECMessage>() {
        @Override
        public ECMessage createFromParcel(Parcel source) {
            return new ECMessage(source);
        }

        @Override
        public ECMessage[] newArray(int size) {
            return new ECMessage[size];
        }
    };

    @Override
    public String toString() {
        return "ECMessage[" + type + " " + msgId + " " + from + "->" + to + "]";
    }
}
