/*
 * Groups the enums for the live chat room. Each constant carries a numeric code alongside its
 * ordinal. Roles and notice types have static decoders that turn a code back into a constant, and
 * both fall back to a default for unknown codes. Codes and ordinals differ for several enums,
 * which matters wherever a number is stored instead of the constant.
 */
package com.yuntongxun.ecsdk;

public class ECLiveEnums {

	/**
	 * 成员角色等级
	 *	1  :  创建者
	 *	2  ：   管理员
	 * 	3    普通成员
   */
	public  enum  ECRole{
		/** 创建者 */
		ECRole_CREATE(1),
		/** 管理员 */
		ECRole_Manager(2),
		/** 普通成员 */
		ECRole_Member(3);

		public int value;
		private ECRole(int value){
			this.value = value;
		}

		/**
		 * Any code other than 1 or 2 maps to ECRole_Member. For example, 0 and 7 both yield
		 * ECRole_Member, and 2 yields ECRole_Manager.
		 */
		public static ECRole formatV(int typeValue){
			if (typeValue == ECRole_CREATE.value()){
				return ECRole_CREATE;
			}else if (typeValue == ECRole_Manager.value()){
				return ECRole_Manager;
			}else {
				return ECRole_Member;
			}
		}
		public final int value(){
			return value;
		}
	}

	/** 聊天室全员禁言模式 */
	public enum ECAllMuteMode {
		/** 全员禁言关 */
		ECAllMuteMode_OFF(1),
		/** 全员禁言开 */
		ECAllMuteMode_ON(2);
		/**
		 * The mode's code is its ordinal plus one, so ECAllMuteMode_OFF is 1 and ECAllMuteMode_ON
		 * is 2.
		 */
		private ECAllMuteMode(int value) {
			this.mode = value;
		}
		public int mode;
		public final int value() {
			return mode;
		}
	}

	public  enum  ECNotifyOption{

		/** notify_option关 */
		ECNotifyOption_OFF(1),
		/** notify_option开 */
		ECNotifyOption_ON(2);
		private ECNotifyOption(int value) {
			this.value = value;
		}
		public   int value;
		public final int value() {
			return value;
		}
	}

	/**
	 * Here each code equals the constant's ordinal, from 0 for EC_STATE_None to 4 for
	 * EC_STATE_Cancel_Black. This enum exposes its code through getValue() rather than value().
	 */
	public enum ECState {
		EC_STATE_None(0),
		EC_STATE_Mute(1),
		EC_STATE_Cancel_Mute(2),
		EC_STATE_Add_Black(3),
		EC_STATE_Cancel_Black(4);
		public int value;
		private  ECState(int value ){
			this.value = value;
		}
		public final int getValue(){
			return this.value;
		}
	}

	public enum ECNoticeType {
		/**
		 * 0:None,
		 */
		None(0),
		/**
		 * 1:Join
		 */
		Join(1),
		/**
		 * 2:ModifyRoomInfo
		 */
		ModifyRoomInfo(2),
		/**
		 * 3:SetMemberRole
		 */
		SetMemberRole(3),
		/**
		 * 4:KickMember
		 */
		KickMember(4),
		/**
		 * 5:Exit 主动退出
		 */
		Exit(5),
		/**
		 * 6:AllMute
		 */
		AllMute(6),
		/**
		 * 7:CancelAllMute
		 */
		CancelAllMute(7),
		/**
		 * 8:MemberMute 禁言
		 */
		MemberMute(8),
		/**
		 * 9:CancelMemberMute 取消禁言
		 */
		CancelMemberMute(9),
		/**
		 * 10:MemberBlack 拉黑
		 */
		MemberBlack(10),
		/**
		 * 11:CancelMemberBlack 取消拉黑
		 */
		CancelMemberBlack(11),
		/**
		 * 12:RoomClosed 聊天室关闭
		 */
		RoomClosed(12);

		ECNoticeType(int index) {
			this.v = index;
		}

		public int v;

		/**
		 * Codes 0 through 12 map one-to-one to the constants. Any other code, such as -1 or 13,
		 * becomes None, so callers cannot tell an unknown code from an explicit 0.
		 */
		public static ECNoticeType parseType(int value) {
			switch (value) {
				case 0:
					return None;
				case 1:
					return Join;
				case 2:
					return ModifyRoomInfo;
				case 3:
					return SetMemberRole;
				case 4:
					return KickMember;
				case 5:
					return Exit;
				case 6:
					return AllMute;
				case 7:
					return CancelAllMute;
				case 8:
					return MemberMute;
				case 9:
					return CancelMemberMute;
				case 10:
					return MemberBlack;
				case 11:
					return CancelMemberBlack;
				case 12:
					return RoomClosed;
				default:
					return None;
			}
		}

		public final int value() {
			return v;
		}
	}
}
