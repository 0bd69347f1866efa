/*
 * Carries a friend notification message made of a text content, a nested FriendInner with the
 * notice details, and a message type that the no-argument constructor fixes to FRIEND. It moves
 * between processes as a Parcelable. writeToParcel and the Parcel constructor must handle the same
 * three values in the same order: the content string, then the type ordinal, then the nested
 * FriendInner.
 */
package com.yuntongxun.ecsdk.im.friend;

import android.os.Parcel;
import android.os.Parcelable;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;

public class ECFriendMessageBody extends ECMessageBody{

    private String msgContent;

    private FriendInner inner;

    private ECMessage.Type messageType;

    public ECFriendMessageBody() {
        super();
        messageType = ECMessage.Type.FRIEND;
    }


    public FriendInner getInner() {
        return inner;
    }

    public ECMessage.Type getMessageType() {
        return messageType;
    }

    public String getMsgContent() {
        return msgContent;
    }
    
    public void setInner(FriendInner inner) {
        this.inner = inner;
    }
    
    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msgContent);
        // The type is stored as its ordinal, with -1 for null. The reader maps -1 back to null and
        // any other number through values(), so reordering the ECMessage.Type constants changes
        // how stored parcels decode.
        dest.writeInt(this.messageType == null ? -1 : this.messageType.ordinal());
        dest.writeParcelable(this.inner, flags);
    }

    protected ECFriendMessageBody(Parcel in) {
        super();
        this.msgContent = in.readString();
        int tmpContentType = in.readInt();
        this.messageType = tmpContentType == -1 ? null : ECMessage.Type.values()[tmpContentType];
        // Passes FriendInner's class loader so the nested parcelable's CREATOR can be resolved
        // when the body is rebuilt.
        this.inner = in.readParcelable(FriendInner.class.getClassLoader());
    }

    public static final Parcelable.Creator<ECFriendMessageBody> CREATOR = new Parcelable.Creator<ECFriendMessageBody>() {
        @Override
        public ECFriendMessageBody createFromParcel(Parcel source) {
            return new ECFriendMessageBody(source);
        }

        @Override
        public ECFriendMessageBody[] newArray(int size) {
            return new ECFriendMessageBody[size];
        }
    };

    /**
     * 好友通知类型
     */
    public static enum FriendNoticeType {
        
        /***\brief - 加好友提醒
         */
        ADD_FRIEND,
        
        IS_FRIENDLY,
        
        /***\brief - 提醒被加好友者同意加好友
         */
        AGREE_ADD_FRIEND,
        
        /***\brief - 被拒绝提醒
         */
        REFUSE_ADD_FRIEND,
        
        /***\brief - 删除提醒
         */
        DELETE_FRIEND,
        
        NONE,
    }
}
