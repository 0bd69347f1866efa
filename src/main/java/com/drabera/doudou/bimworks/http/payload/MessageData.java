/*
 * Plain message record annotated with @Parcel, so MessageData$$Parcelable can carry it through
 * Android Parcels, with a toString that prints every field.
 */
package com.drabera.doudou.bimworks.http.payload;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.Message;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class MessageData {
    public String messageId;
    public String sessionId;
    public String userData;
    public String content;
    public String senderName;
    public String senderAvatarUrl;
    public String receiverName;
    public String receiverAvatarUrl;
    public String createdTime;
    public boolean isGroup;
    public String from;
    public String to;
    /**
     * Parceled by constant name and may be null.
     */
    public Message.Type type;

    @Override
    public String toString() {
        // userData is printed under the label "extendContent", not under its field name.
        return "MessageData{" +
                "messageId='" + messageId + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", extendContent='" + userData + '\'' +
                ", content='" + content + '\'' +
                ", senderName='" + senderName + '\'' +
                ", senderAvatarUrl='" + senderAvatarUrl + '\'' +
                ", receiverName='" + receiverName + '\'' +
                ", receiverAvatarUrl='" + receiverAvatarUrl + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", isGroup=" + isGroup +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", type=" + type +
                '}';
    }
}
