/*
 * Turns the raw XML content of server-sent public number messages into entity fields: header
 * values, a display title, an image extra, an item list and an extra object. parseMessage runs the
 * header parse first because it sets the message type that guessTitle and buildImageExtra switch
 * on. The item list and extra object are reached lazily through the entity's getters. Building the
 * image extra calls getItemList, so both paths share the entity's cached list. Failures are logged
 * and leave the entity partly filled instead of throwing.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.beans;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.im.data.extra.ImageExtra;
import com.drabera.doudou.bimworks.module.doudou.pn.tools.Xml;
import com.drabera.doudou.bimworks.module.doudou.utils.LightFileUtil;
import com.drabera.mobile.android.frameworks.service.util.ServerTimeUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 公号消息工具类，这是一个MODEL层Helper
 */
public class PublicNumberMsgHelper {

    public static void parseMessage(PublicNumberMsgEntity messageEntity) {
        parseAndSetMessageInfo(messageEntity);
        guessTitle(messageEntity);
        buildImageExtra(messageEntity);
    }

    static List<PublicNumberMsgEntity.Item> parseItemList(PublicNumberMsgEntity entity) {
        // Local messages have no XML content, so they get an empty immutable list instead of a
        // parse attempt.
        if (!entity.isFromServer()) {
            Log.w("PublicNumberMsgHelper", "Invoke parseMessageItemList for no-server messages");
            return Collections.emptyList();
        }
        try {
            // Reads each MsgItem under MsgList into an Item, filling ID, Title, PicUrl, Url and
            // Content. The result is wrapped as unmodifiable, so the list cached on the entity
            // cannot be altered.
            return Collections.unmodifiableList(Xml.of(entity.getContent())
                    .listNode("MsgList").beanNode("MsgItem", PublicNumberMsgEntity.Item.class)
                    .listNode("ID").listNode("Title").listNode("PicUrl").listNode("Url")
                    .listNode("Content")
                    .end().read());
        } catch (Exception e) {
            // Any parse error is logged and falls through to an empty list, so callers never get
            // null.
            Log.e("PublicNumberMsgHelper", "Fail parse PublicNumberMsgEntity$Item", e);
        }
        return Collections.emptyList();
    }

    static Object parseExtraObject(PublicNumberMsgEntity entity) {
        // A null message type throws NullPointerException here, because a String switch
        // dereferences it. The header parse or setMsgType must run first.
        switch (entity.getMsgType()) {
            case PublicNumberMsgEntity.MSG_TYPE_IMAGE:
                // A server image message without a stored extra gets one built from its first item
                // before the JSON is read.
                if (TextUtils.isEmpty(entity.getExtra()) && entity.isFromServer()) {
                    buildImageExtra(entity);
                }
                // Images that still have no extra give null, as do all other types through the
                // default branch.
                return TextUtils.isEmpty(entity.getExtra()) ? null : GsonProvider.getGson().fromJson(entity.getExtra(), ImageExtra.class);
            default:
                return null;
        }

    }

    private static void buildImageExtra(PublicNumberMsgEntity entity) {
        // Only server messages with a known type are handled. Any other message keeps its extra
        // untouched.
        if (!entity.isFromServer() || entity.getMsgType() == null) {
            return;
        }
        switch (entity.getMsgType()) {
            case PublicNumberMsgEntity.MSG_TYPE_IMAGE:
                // No items means there is no image data, so the extra stays as it was.
                if (entity.getItemList().isEmpty()) {
                    break;
                }
                // Only the first item is used: its PicUrl becomes the thumbnail and its Url the
                // file, with the extension and name taken from that URL.
                PublicNumberMsgEntity.Item item = entity.getItemList().get(0);
                ImageExtra.Builder builder = ImageExtra.newImageBuilder()
                        .thumbnailUrl(item.getPicUrl());

                builder.fileUrl(item.getUrl());
                builder.fileExt(LightFileUtil.getFileExtension(item.getUrl()));
                builder.fileName(LightFileUtil.getNameFromUrl(item.getUrl()));
                builder.compressed(false);

                // Content carries the image size as JSON. For example, {"width":640,"height":0}
                // sets width 640 but no height, because a missing value defaults to -1 and only
                // positive values are kept.
                String wh = item.getContent();
                if (!TextUtils.isEmpty(wh)) {
                    try {
                        JSONObject wJsonObject = new JSONObject(wh);
                        int w = wJsonObject.optInt("width", -1);
                        int h = wJsonObject.optInt("height", -1);
                        if (w > 0) {
                            builder.width(w);
                        }
                        if (h > 0) {
                            builder.height(h);
                        }
                    } catch (Throwable e) {
                        // Bad JSON only drops the size. The extra is still built and stored below.
                        Log.e("PublicNumberMsgHelper", "Unable parse Image width&height info from: " + wh);
                    }
                }

                // The built ImageExtra is stored as JSON in the persisted extra column, so later
                // reads go through Gson instead of rebuilding it.
                entity.setExtra(GsonProvider.getGson().toJson(builder.build()));
                break;
        }
    }

    public static void guessTitle(PublicNumberMsgEntity messageEntity) {
        // Without a type there is nothing to switch on, and a String switch on null would throw.
        if (messageEntity.getMsgType() == null) {
            Log.w("PublicNumberMsgHelper", "Cannot guess title for UNKNOWN MsgType");
            return;
        }
        try {
            // Link, app and unknown types match no case and keep their current title.
            switch (messageEntity.getMsgType()) {
                case PublicNumberMsgEntity.MSG_TYPE_IMAGE:
                    messageEntity.setTitle(BimApp.getInstance().getResources().getString(R.string.app_pic));
                    break;
                // Media and text titles come from the first item's Title or Content, and only for
                // server messages. An empty item list throws IndexOutOfBoundsException, which the
                // catch below logs, leaving the title unchanged.
                case PublicNumberMsgEntity.MSG_TYPE_MEDIA:
                    if (messageEntity.isFromServer()) {
                        messageEntity.setTitle(messageEntity.getItemList().get(0).getTitle());
                    }
                    break;
                case PublicNumberMsgEntity.MSG_TYPE_TEXT:
                    if (messageEntity.isFromServer()) {
                        messageEntity.setTitle(messageEntity.getItemList().get(0).getContent());
                    }
                    break;
                case PublicNumberMsgEntity.MSG_TYPE_VIDEO:
                    messageEntity.setTitle(BimApp.getInstance().getResources().getString(R.string.app_video));
                    break;
                case PublicNumberMsgEntity.MSG_TYPE_VOICE:
                    messageEntity.setTitle(BimApp.getInstance().getResources().getString(R.string.app_voice));
                    break;
            }
        } catch (Exception e) {
            Log.e("PublicNumberMsgHelper", "Fail guess title", e);
        }
    }

    /**
     * Holds the header values read from the MsgList node. Its field names match the node names
     * passed to the parser below.
     */
    public static class MsgInfo {
        @Keep
        String GUID;
        @Keep
        String HeadPicUrl;
        @Keep
        String MsgType;
        @Keep
        String PublicName;
        @Keep
        String SendTime;

        public String getGUID() {
            return GUID;
        }

        public String getSendTime() {
            return SendTime;
        }

        public String getMsgType() {
            return MsgType;
        }

        public String getPublicName() {
            return PublicName;
        }

        public String getHeadPicUrl() {
            return HeadPicUrl;
        }
    }

    public static void parseAndSetMessageInfo(PublicNumberMsgEntity messageEntity) {
        if (!messageEntity.isFromServer()) {
            Log.w("PublicNumberMsgHelper", "Invoke parseAndSetMessageInfo for no-server messages");
            return;
        }
        // A non-null message id marks a header that was already parsed, so repeat calls do
        // nothing. If the XML has no GUID, the id stays null and later calls parse again.
        if (messageEntity.getMsgId() != null) {
            Log.w("PublicNumberMsgHelper", "parseAndSetMessageInfo has invoked, skip");
            return;
        }
        try {
            MsgInfo msgInfo = (MsgInfo) Xml.of(messageEntity.getContent())
                    .beanNode("MsgList", MsgInfo.class)
                    .of("GUID").of("MsgType").of("SendTime").of("PublicName")
                    .of("HeadPicUrl")
                    .parse();

            // Fields are set one at a time, so an exception after this point leaves the id set.
            // The remaining fields stay unchanged, and later calls skip the parse.
            messageEntity.setMsgId(msgInfo.getGUID());
            messageEntity.setMsgType(msgInfo.getMsgType());

            if (!TextUtils.isEmpty(msgInfo.getSendTime())) {
                messageEntity.setMsgTime(msgInfo.getSendTime());//写入原始string字符串
                // Server time is the fallback when the string matches no pattern.
                long now = ServerTimeUtils.getIns().getCurTime();
                long time = parseMsgTime(msgInfo.getSendTime(), now);
                // Times more than 60 000 ms ahead of server time are clamped to it. For example,
                // with now at 1 000 000 ms, a parsed 1 070 000 exceeds 1 060 000 and becomes 1 000
                // 000, while 1 050 000 is kept.
                if (time > now + 60 * 1000) {
                    time = now;
                }
                messageEntity.setCreateTime(time);
            }
            // Name and head URL replace the stored values only when the XML provides them.
            if (msgInfo.getPublicName() != null) {
                messageEntity.setPublicNumberName(msgInfo.getPublicName());
            }
            if (msgInfo.getHeadPicUrl() != null) {
                messageEntity.setPublicNumberHeadUrl(msgInfo.getHeadPicUrl());
            }
        } catch (Exception e) {
            Log.w("PUBLIC_NUMBER", "Fail parse PublicNumberMsgHelper$MsgInfo", e);
        }
    }

    private static long parseMsgTime(String dateStr, long def) {
        // Patterns are tried in order, and the first successful parse wins. SimpleDateFormat uses
        // the default locale and time zone and is lenient by default.
        final String[] patterns = new String[]{
                "yyyy/M/d HH:mm:ss",
                "yyyy-M-d HH:mm:ss",
                "yyyy/MM/dd HH:mm:ss",
                "yyyy-MM-dd HH:mm:ss"
        };
        for (String p : patterns) {
            try {
                // A new formatter is built for each attempt. Parse failures are swallowed, so the
                // next pattern is tried.
                return (new SimpleDateFormat(p)).parse(dateStr).getTime();
            } catch (Throwable e) {
                //ignore
            }
        }
        try {
            return def;
        } catch (Throwable e) {
            //ignore
        }
        // Reached only when no pattern parses the string.
        return def;
    }

}
