/*
 * Turns a JSON string into a MessageBody, and returns null for null or empty input.
 */
package com.yuntongxun.ecsdk.message;

import com.yuntongxun.ecsdk.core.log.Logger2;
import com.yuntongxun.ecsdk.core.util.StringUtils2;

import org.json.JSONException;

public class MessageParser {

	private static final String LOG_TAG = Logger2.getLogTag(MessageParser.class);

	public static MessageBody parseMessage(String data) {
		if (StringUtils2.isNullOrEmpty(data)) {
			return null;
		}
		MessageBody bodyEx = new MessageBody();
		try {
			bodyEx.fillFromJson(data);
		} catch (JSONException e) {
			Logger2.printErrStackTrace(LOG_TAG, e, "get JSONException");
		}
		// After a JSONException the body is still returned, holding rawJson and any fields set
		// before the error.
		return bodyEx;
	}
}
