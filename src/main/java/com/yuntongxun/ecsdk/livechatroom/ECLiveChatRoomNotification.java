/*
 * Describes one live chat room notification (its type, room, the people involved, timing,
 * extension text and role) and carries it across processes as a Parcelable. The fields are public
 * and are also read and written directly by the getters and setters. The private creator rebuilds
 * an instance through the Parcel constructor, which must read values in the same sequence that
 * writeToParcel writes them.
 */
package com.yuntongxun.ecsdk.livechatroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.Aserialize;
import com.yuntongxun.ecsdk.ECLiveEnums;

/***\brief - 直播聊天室通知
 */
public class ECLiveChatRoomNotification extends Aserialize {

    /**
     * Android looks up this public static field by the name CREATOR when unparceling. It must
     * therefore stay public, static and keep that name, even though the creator class itself is
     * private.
     */
    public static final Parcelable.Creator<ECLiveChatRoomNotification> CREATOR = new NotificationCreator();

    public ECLiveChatRoomNotification() {
        super();
    }

    /**
     * Reads fields in the order writeToParcel writes them: type ordinal first, then the seven
     * strings, then the role ordinal.
     */
    protected ECLiveChatRoomNotification(Parcel source) {
        super();
        int tmpNoticeType = source.readInt();
        // A stored -1 means the type was null. Any other value indexes ECNoticeType.values(), so
        // the enum's declaration order is part of the parcel format.
        this.noticeType = tmpNoticeType == -1 ? null : ECLiveEnums.ECNoticeType.values()[tmpNoticeType];
        this.roomId = source.readString();
        this.roomName = source.readString();
        this.sender = source.readString();
        this.member = source.readString();
        this.nickName = source.readString();
        this.timestamp = source.readString();
        this.notifyExt = source.readString();
        int tmpRole = source.readInt();
        // Applies the same -1 convention as the notice type to the role, through ECRole.values().
        this.role = tmpRole == -1 ? null : ECLiveEnums.ECRole.values()[tmpRole];
    }

    /** 通知类型 */
    public ECLiveEnums.ECNoticeType noticeType;
    /** 直播房间ID */
    public String roomId;
    /** 直播房间名称 */
    public String roomName;
    /** 发送者 */
    public String sender;
    /** 成员 */
    public String member;
    /** 成员昵称 */
    public String nickName;
    /** 时间戳 */
    public String timestamp;
    /** 通知扩展字段 */
    public String notifyExt;
    /** 角色 */
    public ECLiveEnums.ECRole role;

    public String getMember() {
        return member;
    }

    public String getNickName() {
        return nickName;
    }

    public ECLiveEnums.ECNoticeType getNoticeType() {
        return noticeType;
    }

    public String getNotifyExt() {
        return notifyExt;
    }

    public ECLiveEnums.ECRole getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getSender() {
        return sender;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNoticeType(ECLiveEnums.ECNoticeType noticeType) {
        this.noticeType = noticeType;
    }

    public void setNotifyExt(String notifyExt) {
        this.notifyExt = notifyExt;
    }

    public void setRole(ECLiveEnums.ECRole role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        // Returns zero because only strings and ints, and no file descriptors, are written into
        // the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two ints bracket seven strings, with the type ordinal first and the role ordinal last.
        // Changing the sequence at either end without mirroring it in the Parcel constructor
        // shifts every later read.
        dest.writeInt(this.noticeType == null ? -1 : this.noticeType.ordinal());
        dest.writeString(this.roomId);
        dest.writeString(this.roomName);
        dest.writeString(this.sender);
        dest.writeString(this.member);
        dest.writeString(this.nickName);
        dest.writeString(this.timestamp);
        dest.writeString(this.notifyExt);
        dest.writeInt(this.role == null ? -1 : this.role.ordinal());
    }

    private static class NotificationCreator implements Parcelable.Creator<ECLiveChatRoomNotification> {
        @Override
        public ECLiveChatRoomNotification createFromParcel(Parcel source) {
            return new ECLiveChatRoomNotification(source);
        }

        @Override
        public ECLiveChatRoomNotification[] newArray(int size) {
            // Returns an array of nulls of the requested size, as the Parcelable.Creator contract
            // expects for unparceling typed arrays.
            return new ECLiveChatRoomNotification[size];
        }
    }
}
