/*
 * Names the kinds of conference notice by placeholder tags of the form {{__info-...}}. toString
 * gives back the tag and fromString maps a tag to its constant, so the two round-trip.
 */
package com.drabera.doudou.bimworks.im.data;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public enum InfoType {
	//CONFERENCE
	CONF_INVITE("{{__info-invite-conf}}"),
	CONF_INVITE_FAIL("{{__info-invitefail-conf}}"),
	CONF_JOIN("{{__info-join-conf}}"),
	CONF_MUTE("{{__info-mute-conf}}"),
	CONF_UNMUTE("{{__info-unmute-conf}}"),
	CONF_CANCEL("{{__info-cancel-conf}}"),
	CONF_QUIT("{{__info-quit-conf}}"),
	CONF_UPDATE("{{__info-update-conf}}"),
	CONF_MODIFY("{{__info-book-conf}}"),
	CONF_PSTN("{{__info-pstn-conf}}"),
	CONF_SWITCH("{{__info-switch-conf}}"),
	CONF_CARD("{{__info-card-conf}}"),
	CONF_DETAIL("{{__info-detail-conf}}"),
	CONF_DEFAULT("{{__info-default}}"),
	CONF_DROP("{{__info-mvmember-conf}}"),
	// 会议价单消息
	CONF_ORDER_DETAIL("{{__info-detail-orderconf}}"),
	//会议时间状态
	CONF_ORDER_STATUS("{{__info-clock-conf}}"),
	// 会议其他事件
	CONF_ORDER_OTHER("{{__info-alarm-conf}}"),
	//视频开关状态广播
	CONF_CAMERA_STATE("{{__info-camera-conf}}");


	private String value;

	InfoType(String value) {
		this.value = value;
	}

	/**
	 * Overridden so that concatenation or logging yields the tag, not the constant name; use
	 * name() for the latter.
	 */
	@Override
	public String toString() {
		return this.value;
	}

	/**
	 * Matches case-insensitively, so "{{__INFO-JOIN-CONF}}" gives CONF_JOIN. Any unmatched text,
	 * null included, falls back to CONF_DEFAULT, which is also the exact match for
	 * "{{__info-default}}".
	 */
	public static InfoType fromString(String text) {
		for (InfoType info : InfoType.values()) {
			if (info.value.equalsIgnoreCase(text)) {
				return info;
			}
		}

		return CONF_DEFAULT;

	}
}
