/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the form a
 * message takes on the wire to the IM server. It is the SDK's push payload (see
 * com.yuntongxun.ecsdk.message.MessageBody): msgType (1 text, 2 voice, 3 image, 4 file), msgSender,
 * msgReceiver, msgDateCreated, msgSenderNick, and in Base64 msgContent (the text or the file name),
 * msgDomain (the user data) and extOpts (a JSON of the file fields and the @-members), plus msgId.
 */
package com.yuntongxun.ecsdk.core.im;

import android.util.Base64;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;
import com.yuntongxun.ecsdk.message.MessageBody;
import com.yuntongxun.ecsdk.message.MessageParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Converts an ECMessage to the JSON object sent to the IM server, and a received JSON object back
 * to an ECMessage. toJson writes the type as its enum ordinal plus one. It Base64-encodes the user
 * data, the content (the text or the file name) and an extOpts JSON holding the @-members or the
 * file, image and voice fields, in UTF-8 without line wraps; null becomes "". fromJson parses
 * through MessageParser and returns null when the type number falls outside the enum. It marks the
 * message sent when its sender equals self. Its session is the receiver for a group id (starting
 * with g or G) or an own message, else the sender.
 */
final class MessageCodec {

    private MessageCodec() {
    }

    static JSONObject toJson(ECMessage message) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("msgId", message.getMsgId());
        json.put("msgType", message.getType().ordinal() + 1);
        json.put("msgReceiver", message.getTo());
        json.put("msgSenderNick", message.getNickName());
        json.put("msgDomain", base64(message.getUserData()));
        JSONObject ext = new JSONObject();
        ECMessageBody body = message.getBody();
        String content = null;
        if (body instanceof ECTextMessageBody) {
            ECTextMessageBody text = (ECTextMessageBody) body;
            content = text.getMessage();
            if (text.getAtMembers() != null) {
                JSONArray members = new JSONArray();
                for (String member : text.getAtMembers()) {
                    members.put(member);
                }
                ext.put("atMembers", members);
            }
        } else if (body instanceof ECFileMessageBody) {
            ECFileMessageBody file = (ECFileMessageBody) body;
            content = file.getFileName();
            ext.put("fileName", file.getFileName());
            ext.put("fileExt", file.getFileExt());
            ext.put("remoteUrl", file.getRemoteUrl());
            ext.put("length", file.getLength());
            ext.put("originFileLength", file.getOriginFileLength());
            ext.put("compress", file.isCompress());
            if (body instanceof ECImageMessageBody) {
                ECImageMessageBody image = (ECImageMessageBody) body;
                ext.put("width", image.getWidth());
                ext.put("height", image.getHeight());
                ext.put("thumbnailUrl", image.getThumbnailFileUrl());
            } else if (body instanceof ECVoiceMessageBody) {
                ext.put("duration", ((ECVoiceMessageBody) body).getDuration());
            }
        }
        json.put("msgContent", base64(content));
        json.put("extOpts", base64(ext.toString()));
        return json;
    }

    /** A message from the server; null when its type is not one the SDK knows. */
    static ECMessage fromJson(JSONObject json, String self) throws JSONException {
        MessageBody wire = MessageParser.parseMessage(json.toString());
        int code = wire.msgType - 1;
        if (code < 0 || code >= ECMessage.Type.values().length) {
            return null;
        }
        ECMessage.Type type = ECMessage.Type.values()[code];
        JSONObject ext = wire.extOpts == null || wire.extOpts.isEmpty() ? new JSONObject() : new JSONObject(wire.extOpts);
        ECMessage message = ECMessage.createECMessage(type);
        message.setMsgId(json.optString("msgId"));
        message.setFrom(wire.msgSender);
        message.setTo(wire.msgReceiver);
        message.setNickName(wire.msgSenderNick);
        message.setUserData(wire.msgDomain);
        message.setMsgTime(wire.msgDateCreated);
        boolean mine = self != null && self.equals(wire.msgSender);
        message.setDirection(mine ? ECMessage.Direction.SEND : ECMessage.Direction.RECEIVE);
        message.setMsgStatus(mine ? ECMessage.MessageStatus.SUCCESS : ECMessage.MessageStatus.RECEIVE);
        message.setSessionId(isGroup(wire.msgReceiver) || mine ? wire.msgReceiver : wire.msgSender);
        switch (type) {
            case TXT: {
                ECTextMessageBody text = new ECTextMessageBody(wire.msgContent);
                JSONArray members = ext.optJSONArray("atMembers");
                if (members != null) {
                    String[] at = new String[members.length()];
                    for (int i = 0; i < at.length; i++) {
                        at[i] = members.getString(i);
                    }
                    text.setAtMembers(at);
                }
                message.setBody(text);
                break;
            }
            case IMAGE: {
                ECImageMessageBody image = new ECImageMessageBody();
                readFile(image, ext);
                image.setWidth(ext.optInt("width"));
                image.setHeight(ext.optInt("height"));
                image.setThumbnailFileUrl(optString(ext, "thumbnailUrl"));
                message.setBody(image);
                break;
            }
            case VOICE: {
                ECVoiceMessageBody voice = new ECVoiceMessageBody(optString(ext, "fileName"),
                        optString(ext, "remoteUrl"), ext.optLong("length"));
                readFile(voice, ext);
                voice.setDuration(ext.optInt("duration"));
                message.setBody(voice);
                break;
            }
            case FILE: {
                ECFileMessageBody file = new ECFileMessageBody();
                readFile(file, ext);
                message.setBody(file);
                break;
            }
            default:
                break;
        }
        return message;
    }

    static boolean isGroup(String id) {
        return id != null && id.toLowerCase().startsWith("g");
    }

    private static void readFile(ECFileMessageBody file, JSONObject ext) {
        file.setFileName(optString(ext, "fileName"));
        file.setFileExt(optString(ext, "fileExt"));
        file.setRemoteUrl(optString(ext, "remoteUrl"));
        file.setLength(ext.optLong("length"));
        file.setOriginFileLength(ext.optLong("originFileLength"));
        file.setIsCompress(ext.optBoolean("compress"));
    }

    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    private static String base64(String s) {
        return s == null ? "" : Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
