/*
 * A message's fields, filled from a JSON string. fillFromJson sets only the keys that are present,
 * so fields for missing keys keep their previous values. The content, domain and extension fields
 * arrive Base64-encoded and are stored decoded.
 */
package com.yuntongxun.ecsdk.message;

import android.util.Base64;

import com.yuntongxun.ecsdk.core.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageBody {

	public long   msgDateCreated;
	public int   msgType;
	public String msgContent;
	public String msgSender;
	public String msgSenderNick;
	public String msgReceiver;
	public String msgDomain;
	public String extOpts;
	public String rawJson;

	private static boolean hasKey(JSONObject obj, String key) {
		return obj.has(key);
	}

	/**
	 * The decoded bytes become a String in the platform default charset. A null or empty input
	 * gives null, not an empty string.
	 */
	private static String decodeBase64(String bsae64) {
		if (StringUtils2.isNullOrEmpty(bsae64)) {
			return null;
		}
		byte[] info = Base64.decode(bsae64.getBytes(), Base64.DEFAULT);
		return new String(info);
	}

	public final void fillFromJson(String json) throws JSONException {
		if (StringUtils2.isNullOrEmpty(json)) {
			return;
		}
		// rawJson is stored before the JSON is parsed, so it holds the input even when the
		// JSONObject constructor throws.
		rawJson = json;
		JSONObject jsonObject = new JSONObject(json);
		// msgDateCreated
		if (hasKey(jsonObject,"msgDateCreated")) {
			// The current time is passed as the fallback value, and a parsed value of zero or
			// below is replaced with the current time as well.
			msgDateCreated = StringUtils2.parseLong(jsonObject.getString("msgDateCreated"), StringUtils2.currentTimeMillis());
			if (msgDateCreated <= 0 ) {
				msgDateCreated =  StringUtils2.currentTimeMillis();
			}
		}
		// msgType
		if (hasKey(jsonObject,"msgType")) {
			// getInt throws a JSONException if the value cannot be read as an int. Fields assigned
			// before that point keep their new values.
			msgType = jsonObject.getInt("msgType");
		}
		// msgContent
		if (hasKey(jsonObject,"msgContent")) {
			// msgContent, msgDomain and extOpts are Base64-decoded. Sender, nick and receiver are
			// stored as plain strings.
			msgContent = decodeBase64(jsonObject.getString("msgContent"));
		}
		// msgSender
		if (hasKey(jsonObject,"msgSender")) {
			msgSender = jsonObject.getString("msgSender");
		}
		// msgSenderNick
		if (hasKey(jsonObject,"msgSenderNick")) {
			msgSenderNick = jsonObject.getString("msgSenderNick");
		}
		// msgReceiver
		if (hasKey(jsonObject,"msgReceiver")) {
			msgReceiver = jsonObject.getString("msgReceiver");
		}
		// msgDomain
		if (hasKey(jsonObject,"msgDomain")) {
			msgDomain = decodeBase64(jsonObject.getString("msgDomain"));
		}
		// extOpts
		if (hasKey(jsonObject,"extOpts")) {
			extOpts =  decodeBase64(jsonObject.getString("extOpts"));
		}
	}

}
