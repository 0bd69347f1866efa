/*
 * A chat room record that holds the room's descriptive data in public fields, which can be read
 * and written directly or through the getters and setters. It moves between components as an
 * Android Parcel: writeToParcel flattens the fields in a fixed order, and CREATOR rebuilds the
 * object through the protected Parcel constructor, which reads them back in that same order. The
 * mute mode is the only non-string, non-int field, so it gets a special encoding.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天室信息
 */
public class ECLiveChatRoom extends Aserialize {
	public String roomId;  /** 聊天室id */
	public String roomName;  /** 聊天室名字 */
	public String announcement; /** 聊天室公告 */
	public String creator; /** 聊天室创建者 */
	public int onLineCount;   /** 在线人数 */
	public ECLiveEnums.ECAllMuteMode mode; /** 聊天室禁言状态 */
	public String roomExt; /** 聊天室推荐信息 */
	public String pullUrl; /** 当前视频流地址 */
	public String dateCreated; /** 创建时间*/
	/**
	 * Unlike the other fields, state has no getter or setter. It is reached only through the
	 * public field, and it is carried through the parcel like the rest.
	 */
	public String state; /** 当前聊天室状态 */
	public String pic;  /** 图片 */

	public ECLiveChatRoom() {

	}
	/**
	 * Reads each value in exactly the order writeToParcel writes it. Inserting, removing or
	 * reordering a field on only one side shifts every later value into the wrong field.
	 */
	protected ECLiveChatRoom(Parcel in) {
		roomId = in.readString();
		roomName = in.readString();
		announcement = in.readString();
		creator = in.readString();
		onLineCount = in.readInt();
		int tmpMode = in.readInt();
		// -1 marks a null mode. Any other number is taken as an enum ordinal, not as the enum's
		// value().
		this.mode = tmpMode == -1 ? null : ECLiveEnums.ECAllMuteMode.values()[tmpMode];
		roomExt = in.readString();
		pullUrl = in.readString();
		dateCreated = in.readString();
		state = in.readString();
		pic = in.readString();
	}
	@Override
	public int describeContents() {
		// Returning 0 tells Android that the parcel holds no file descriptors.
		return 0;
	}

	/**
	 * 公告
	 * @return
	 */
	public String getAnnouncement() {
		return announcement;
	}

	/**
	 * 聊天室创建者
	 * @return
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * 创建时间
	 * @return
	 */
	public String getDateCreated() {
		return dateCreated;
	}

	/**
	 * 聊天室禁言状态
	 * @return
	 */
	public ECLiveEnums.ECAllMuteMode getMode() {
		return mode;
	}

	/**
	 * 在线人数
	 * @return
	 */
	public int getOnLineCount() {
		return onLineCount;
	}
	/** 聊天室图片 */
	public String getPic() {
		return pic;
	}
	/** 房间流地址 */
	public String getPullUrl() {
		return pullUrl;
	}
	/** 房间推荐信息 */
	public String getRoomExt() {
		return roomExt;
	}
	/** 聊天室id */
	public String getRoomId() {
		return roomId;
	}
	/** 聊天室名字 */
	public String getRoomName() {
		return roomName;
	}

	/** 公告 */
	public void setAnnouncement(String announcement) {
		this.announcement = announcement;
	}
	/** 聊天室创建者 */
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	/** 聊天室禁言状态 */
	public void setMode(ECLiveEnums.ECAllMuteMode mode) {
		this.mode = mode;
	}
	/** 聊天室人数 */
	public void setOnLineCount(int onLineCount) {
		this.onLineCount = onLineCount;
	}
	/** 聊天室图片 */
	public void setPic(String pic) {
		this.pic = pic;
	}
	/** 设置流地址 */
	public void setPullUrl(String pullUrl) {
		this.pullUrl = pullUrl;
	}
	/** 聊天室推荐信息 */
	public void setRoomExt(String roomExt) {
		this.roomExt = roomExt;
	}
	/** 聊天室id */
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	/** 房间名称 */
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each new field must be added at the same position here and in the Parcel constructor.
		dest.writeString(roomId);
		dest.writeString(roomName);
		dest.writeString(announcement);
		dest.writeString(creator);
		dest.writeInt(onLineCount);
		// The mode is written as its ordinal. For example, ECAllMuteMode_ON is written as 1 even
		// though its value() is 2, and null is written as -1.
		dest.writeInt(mode == null ? -1 : mode.ordinal());
		dest.writeString(roomExt);
		dest.writeString(pullUrl);
		dest.writeString(dateCreated);
		dest.writeString(state);
		dest.writeString(pic);
	}

	/**
	 * Android calls createFromParcel to rebuild a room from a parcel, and newArray to build typed
	 * arrays when it unparcels lists.
	 */
	public static final Parcelable.Creator<ECLiveChatRoom> CREATOR = new Parcelable.Creator<ECLiveChatRoom>() {
		public ECLiveChatRoom createFromParcel(Parcel source) {
			return new ECLiveChatRoom(source);
		}

		public ECLiveChatRoom[] newArray(int size) {
			return new ECLiveChatRoom[size];
		}
	};
}
