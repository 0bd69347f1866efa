/*
 * Carries one message record: mostly string fields plus a long creation time, with plain getters
 * and setters. @Parcel lets Parceler wrap it for passing between Android components. The nested
 * Type enum turns the string code held in msgType into a message kind, and any code it does not
 * know falls back to NONE.
 */
package com.drabera.doudou.bimworks.im.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class HistoryMessage {

	private String msgDomain;
	private String msgContent;
	/**
	 * Holds a code such as "1" or "7" that Type.fromString maps to a kind.
	 */
	private String msgType;
	/**
	 * Sizes are kept as strings, so callers must parse them before doing arithmetic.
	 */
	private String msgCompressLen;
	private String msgFileSize;
	private String msgSender;
	private String msgId;
	private String msgReceiver;
	private String msgFileUrl;
	private String version;
	/**
	 * The only numeric field; it stays 0 until it is set.
	 */
	private long msgDateCreated;
	private String msgFileName;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}


	public String getMsgCompressLen() {
		return msgCompressLen;
	}

	public void setMsgCompressLen(String msgCompressLen) {
		this.msgCompressLen = msgCompressLen;
	}

	public String getMsgReceiver() {
		return msgReceiver;
	}

	public void setMsgReceiver(String msgReceiver) {
		this.msgReceiver = msgReceiver;
	}

	public String getMsgFileName() {
		return msgFileName;
	}

	public void setMsgFileName(String msgFileName) {
		this.msgFileName = msgFileName;
	}



	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}


	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public long getMsgDateCreated() {
		return msgDateCreated;
	}

	public void setMsgDateCreated(long msgDateCreated) {
		this.msgDateCreated = msgDateCreated;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgFileUrl() {
		return msgFileUrl;
	}

	public void setMsgFileUrl(String msgFileUrl) {
		this.msgFileUrl = msgFileUrl;
	}

	public String getMsgFileSize() {
		return msgFileSize;
	}

	public void setMsgFileSize(String msgFileSize) {
		this.msgFileSize = msgFileSize;
	}


	public String getMsgSender() {
		return msgSender;
	}

	public void setMsgSender(String msgSender) {
		this.msgSender = msgSender;
	}


	public String getMsgDomain() {
		return msgDomain;
	}

	public void setMsgDomain(String msgDomain) {
		this.msgDomain = msgDomain;
	}


	/**
	 * Codes are strings and not consecutive (no 3, 5, 8 to 10); NONE's empty code is what
	 * fromString returns for anything unmatched.
	 */
	@NotProguard
	public static enum Type {
		NONE(""),
		TEXT("1"),
		VOICE("2"),
		IMAGE("4"),
		FILE_COMPRESSED("6"),
		FILE("7"),
		TEXT_MENTION("11");  // 提醒
		private String text;

		Type(String txt) {
			this.text = txt;
		}

		public String getValue() {
			return text;
		}

		/**
		 * Compares each code case-insensitively in declaration order: "7" gives FILE and "3" gives
		 * NONE. A null input matches nothing, because equalsIgnoreCase(null) is false, so it also
		 * gives NONE.
		 */
		public static Type fromString(String text) {
			for (Type type : Type.values()) {
				if (type.text.equalsIgnoreCase(text)) {
					return type;
				}
			}
			return NONE;
		}
	}


}
