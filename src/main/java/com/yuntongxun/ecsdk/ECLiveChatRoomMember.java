/*
 * A chat room member record whose fields are exposed directly and through getters and setters.
 * Like the room record, it round-trips through an Android Parcel: writeToParcel and the Parcel
 * constructor must agree on the field order, and enums travel as ordinals with -1 for null.
 * Identity is defined by userId alone, so equals and hashCode treat two members with the same id
 * as the same member even if their role, mute or blacklist data differ. This makes instances
 * usable as keys in hash-based sets and maps keyed by user.
 */
package com.yuntongxun.ecsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 聊天室成员
 */
public class ECLiveChatRoomMember extends Aserialize {


	public String  userId; /** 聊天室成员id */
	public ECLiveEnums.ECRole role;  /** 成员角色 */
	public ECLiveEnums.ECState  state  ; /** 成员状态  */
	public  String enterTime; /** 加入聊天室时间 */
	public String     infoExt   ; /** 成员额外信息 */
	public  String  roomId  ; /** 聊天室id */
	public String  nickName  ; /** 昵称*/
	public  boolean  isMute ; /** 是否禁言 */
	public int muteDuration ; /** 禁言时长 */
	public boolean isBlack ;/** 是否黑名单 */

	public ECLiveChatRoomMember() {

	}
	/**
	 * Reads the fields in the exact order writeToParcel writes them. Role and state are decoded
	 * from their ordinals, and -1 restores null.
	 */
	protected ECLiveChatRoomMember(Parcel in) {
		userId = in.readString();
		int tmpRole = in.readInt();
		this.role = tmpRole == -1 ? null : ECLiveEnums.ECRole.values()[tmpRole];
		int tmpState = in.readInt();
		this.state = tmpState == -1 ? null : ECLiveEnums.ECState.values()[tmpState];
		enterTime = in.readString();
		infoExt = in.readString();
		roomId = in.readString();
		nickName = in.readString();
		// Android's Parcel has no boolean field here, so each flag is sent as a byte. Any nonzero
		// byte reads back as true, and the writer only ever sends 0 or 1.
		isMute = in.readByte() != 0;
		muteDuration = in.readInt();
		isBlack = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}

		if (obj == null){
			return false;
		}
		if (getClass() != obj.getClass()){
			return false;
		}

		ECLiveChatRoomMember member = ( ECLiveChatRoomMember) obj;
		// Two members loaded at different times, one muted and one not, still compare equal if
		// their userId matches.
		return userId.equals(member.userId);
	}

	/**
	 * 加入聊天室时间
	 * @return
	 */
	public String getEnterTime() {
		return enterTime;
	}

	/**
	 * 成员额外信息
	 * @return
	 */
	public String getInfoExt() {
		return infoExt;
	}

	/** 禁言时长 */
	public int getMuteDuration() {
		return muteDuration;
	}

	/**
	 * 成员昵称
	 * @return
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * 成员角色
	 * @return
	 */
	public ECLiveEnums.ECRole getRole() {
		return role;
	}

	/**
	 * 当前聊天室id
	 * @return
	 */
	public String getRoomId() {
		return roomId;
	}

	/**
	 * 获取成员状态
	 * @return
	 */
	public ECLiveEnums.ECState getState() {
		return state;
	}
	/**
	 * 获取成员id
	 * @return
	 */
	public String getUserId() {
		return userId;
	}

	@Override
	public int hashCode() {
		int hashCode =  userId.hashCode();
		return hashCode;
	}


	/**
	 * 是否为黑名单成员
	 * @return
	 */
	public boolean isBlack() {
		return isBlack;
	}
	/**
	 * 成员是否被禁言
	 * @return
	 */
	public boolean isMute() {
		return isMute;
	}
	/**
	 * 加入聊天室时间
	 * @param entertime
	 */
	public void setEnterTime(String entertime) {
		this.enterTime = entertime;
	}
	/**
	 * 成员额外信息
	 * @param infoExt
	 */
	public void setInfoExt(String infoExt) {
		this.infoExt = infoExt;
	}
	/**
	 * 是否为黑名单成员
	 */
	public void setIsBlack(boolean isBlack) {
		this.isBlack = isBlack;
	}
	/**
	 * 成员是否被禁言
	 */
	public void setIsMute(boolean isMute) {
		this.isMute = isMute;
	}
	/**
	 * 禁言时长
	 */
	public void setMuteDuration(int muteDuration) {
		this.muteDuration = muteDuration;
	}
	/**
	 * 成员昵称
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * 成员角色
	 */
	public void setRole(ECLiveEnums.ECRole role) {
		this.role = role;
	}

	/**
	 * 所处 聊天室id
	 */
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	/**
	 * 成员状态
	 */
	public void setState(ECLiveEnums.ECState state) {
		this.state = state;
	}

	/**
	 * 成员id
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * Android uses this to rebuild members, and arrays of members, when it reads a parcel.
	 */
	public static final Parcelable.Creator<ECLiveChatRoomMember> CREATOR = new Parcelable.Creator<ECLiveChatRoomMember>() {
		public ECLiveChatRoomMember createFromParcel(Parcel source) {
			return new ECLiveChatRoomMember(source);
		}

		public ECLiveChatRoomMember[] newArray(int size) {
			return new ECLiveChatRoomMember[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		// The role is written as its ordinal, not its value(). ECRole_Manager is written as 1
		// although its value() is 2.
		dest.writeInt(this.role == null ? -1 : this.role.ordinal());
		dest.writeInt(this.state == null ? -1 : this.state.ordinal());
		dest.writeString(enterTime);
		dest.writeString(infoExt);
		dest.writeString(roomId);
		dest.writeString(nickName);
		// isMute and isBlack are written as bytes 1 or 0, which matches the readByte() != 0 check
		// in the constructor.
		dest.writeByte(this.isMute ? (byte) 1 : (byte) 0);
		dest.writeInt(muteDuration);
		dest.writeByte(this.isBlack ? (byte) 1 : (byte) 0);
	}
}
