/*
 * Holds the details of one friend notice, such as its sub-type, the account involved, the text and
 * the handling state, and flattens them into a Parcel so ECFriendMessageBody can nest it. The
 * Parcel constructor reads the five strings and then the sub-type in exactly the order
 * writeToParcel writes them. That order differs from the order in which the fields are declared.
 */
package com.yuntongxun.ecsdk.im.friend;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendInner implements Parcelable{
    /**
     * 通知的子类型
     */
    private ECFriendMessageBody.FriendNoticeType subType;

    /**
     * 被加好友账号
     */
    private String friendAcc;

    /**
     * \brief - 通知的内容
     */
    private String msg;

    /**
     * \brief - 来源
     */
    private String source;

    /**\brief - 头像
    */
    private String avatar;

    /**\brief - 处理状态
     */
    private String dealState;

    public String getAvatar() {
        return avatar;
    }

    public String getDealState() {
        return dealState;
    }

    public String getFriendAcc() {
        return friendAcc;
    }

    public String getMsg() {
        return msg;
    }

    public String getSource() {
        return source;
    }

    public ECFriendMessageBody.FriendNoticeType getSubType() {
        return subType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDealState(String dealState) {
        this.dealState = dealState;
    }

    public void setFriendAcc(String friendAcc) {
        this.friendAcc = friendAcc;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubType(ECFriendMessageBody.FriendNoticeType subType) {
        this.subType = subType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is avatar, dealState, friendAcc, msg, source, then the sub-type. A new
        // field has to be added at the same position in both writeToParcel and the Parcel
        // constructor.
        dest.writeString(this.avatar);
        dest.writeString(this.dealState);
        dest.writeString(this.friendAcc);
        dest.writeString(this.msg);
        dest.writeString(this.source);
        // A null sub-type is written as -1, and any other sub-type as its ordinal. For example,
        // DELETE_FRIEND is written as 4 and read back as values()[4], so the enum's declaration
        // order is part of the format.
        dest.writeInt(this.subType == null ? -1 : this.subType.ordinal());
    }

    /**
     * Needed alongside the Parcel constructor so callers can build an empty instance and fill it
     * through the setters.
     */
    public FriendInner() {
    }

    protected FriendInner(Parcel in) {
        this.avatar = in.readString();
        this.dealState = in.readString();
        this.friendAcc = in.readString();
        this.msg = in.readString();
        this.source = in.readString();
        int tmpSubType = in.readInt();
        this.subType = tmpSubType == -1 ? null : ECFriendMessageBody.FriendNoticeType.values()[tmpSubType];
    }

    public static final Creator<FriendInner> CREATOR = new Creator<FriendInner>() {
        @Override
        public FriendInner createFromParcel(Parcel source) {
            return new FriendInner(source);
        }

        @Override
        public FriendInner[] newArray(int size) {
            return new FriendInner[size];
        }
    };
}
