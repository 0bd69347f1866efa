/*
 * Builds outgoing chat Message objects for text, media, files, cards, shares, forwards and copies.
 * Each public factory picks a message type and a placeholder body, then hands the builder to
 * applySender. applySender stamps the current app user as sender, sets the creation time, the
 * target user or room, and the session and receiver ids. It also stores a Gson JSON "user data"
 * string holding the sender's profile, any room info and an attachment converted from an Extra.
 * Because applySender reads AppManager's current user, a logged-in user must exist before any
 * factory that reaches it is called.
 */
package com.drabera.doudou.bimworks.im.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.MessageUserData;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.attachments.ActionData;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceDetailData;
import com.drabera.doudou.bimworks.im.data.attachments.PnCardData;
import com.drabera.doudou.bimworks.im.data.attachments.PnImgTxtData;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.LightAppData;
import com.drabera.doudou.bimworks.im.data.extra.FileExtra;
import com.drabera.doudou.bimworks.im.data.extra.ImageExtra;
import com.drabera.doudou.bimworks.im.data.extra.VoiceExtra;
import com.drabera.doudou.bimworks.module.card.data.BatchCardData;
import com.drabera.doudou.bimworks.module.card.data.CardMessage;
import com.drabera.doudou.bimworks.module.file.bean.FileExtend;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.util.FileUtil;

import java.io.File;
import java.util.UUID;

import org.joda.time.DateTime;

public class MessageBuilder {
    // text messages
    public static Message buildTextMessage(User user, String text, String[] mentions) {
        return buildTextMessage(user, null, text, mentions);
    }

    public static Message buildSimpleTextMessage(String text) {
        // With neither a user nor a room, applySender sets no sessionId or receiver, so the
        // message has no target.
        return buildTextMessage(null, null, text, null);
    }

    public static Message buildRoomTextMessage(Room room, String text, String[] mentions) {
        return buildTextMessage(null, room, text, mentions);
    }

    // image messages
    public static Message buildImageMessage(User user, File file) {
        return buildImageMessage(user, null, file);
    }

    public static Message buildImageMessage(Room room, File file) {
        return buildImageMessage(null, room, file);
    }

    public static Message buildImageMessage(File file) {
        return buildImageMessage(null, null, file);
    }

    // voice messages
    public static Message buildVoiceMessage(User user, File file) {
        return buildVoiceMessage(user, null, file);
    }

    public static Message buildVoiceMessage(Room room, File file) {
        return buildVoiceMessage(null, room, file);
    }

    // file messages
    public static Message buildFileMessage(User user, File file) {
        return buildFileMessage(user, null, file);
    }

    public static Message buildFileMessage(Room room, File file) {
        return buildFileMessage(null, room, file);
    }

    /**
     * The three-argument applySender passes no Extra, so a text message's user data holds only the
     * sender profile and any room info.
     */
    private static Message buildTextMessage(@Nullable User user, @Nullable Room room, String text, String[] mentions) {
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.TEXT)
                .body(text)
                .mentions(mentions);
        // Both mentions and the target are set on the same builder before build(); the order
        // between them does not matter because they touch different fields.
        return applySender(builder, user, room)
                .build();
    }

    /**
     * The ImageExtra goes only into the builder's extra. The user data gets no attachment because
     * applySender is called here without an Extra, unlike the transfer path.
     */
    private static Message buildImageMessage(@Nullable User user, @Nullable Room room, File file) {
        ImageExtra extra = ImageExtra.newImageBuilder(file)
                .build();
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.IMAGE)
                .body("[图片]")
                .extra(extra);
        return applySender(builder, user, room)
                .build();
    }

    private static Message buildVoiceMessage(@Nullable User user, @Nullable Room room, File file) {
        VoiceExtra extra = VoiceExtra.newVoiceBuilder(file)
                .isPlay(true)
                .build();
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.VOICE)
                .body("[语音]")
                .extra(extra);
        return applySender(builder, user, room).build();
    }

    /**
     * Like the image variant, the FileExtra rides only in the builder's extra, not in the
     * user-data attachment.
     */
    private static Message buildFileMessage(@Nullable User user, @Nullable Room room, File file) {
        FileExtra extra = FileExtra.newFileBuilder(file)
                .build();
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.FILE)
                .body("[文件]")
                .extra(extra);
        return applySender(builder, user, room)
                .build();
    }

    /**
     * With no user or room, this message has no sessionId or receiver. The ActionData reaches the
     * message only through the user-data attachment, never through builder.extra.
     */
    public static Message buildActionMessage(ActionData actionData) {
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.ACTION)
                .body("[图文消息]");
        return applySender(builder, null, null, actionData).build();
    }

    /**
     * A null session gives the same result as the one-argument overload. Otherwise the session's
     * user, if set, wins over its room for the session and receiver ids.
     */
    public static Message buildActionMessage(Session session, ActionData extra) {
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.ACTION)
                .body("[图文消息]");
        if (session != null) {
            applySender(builder, session.getUser(), session.getRoom(), extra);
        } else {
            applySender(builder, null, null, extra);
        }
        return builder.build();
    }

    /**
     * The LightAppData is carried only as the user-data attachment, not as the message extra.
     */
    public static Message buildLightAppMessage(LightAppData lightAppData) {
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.LIGHT_APP)
                .body("[微应用分享]");
        return applySender(builder, null, null, lightAppData).build();
    }

    public static Message buildLightAppMessage(Session session, LightAppData lightAppData) {
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.LIGHT_APP)
                .body("[微应用分享]");
        if (session != null) {
            applySender(builder, session.getUser(), session.getRoom(), lightAppData);
        } else {
            applySender(builder, null, null, lightAppData);
        }
        return builder.build();
    }


    /**
     * The body reads cardData.pubName directly, so cardData must not be null here.
     */
    public static Message buildPnCardMessage(PnCardData cardData) {
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.ACTION_DDPN_CARD)
                .body("公众号推荐: " + cardData.pubName);
        return applySender(builder, null, null, cardData).build();
    }

    public static Message buildPnCardMessage(Session session, PnCardData cardData) {
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.ACTION_DDPN_CARD)
                .body("公众号推荐: " + cardData.pubName);
        if (session != null) {
            applySender(builder, session.getUser(), session.getRoom(), cardData);
        } else {
            applySender(builder, null, null, cardData);
        }
        return builder.build();
    }

    /**
     * The body is the image-text item's title, so the notification and list preview show that
     * title instead of a fixed placeholder.
     */
    public static Message buildPnImgTxtMessage(PnImgTxtData imgTxtData) {
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.ACTION_DDPN_IMGTXT)
                .body(imgTxtData.title);
        return applySender(builder, null, null, imgTxtData).build();
    }

    public static Message buildPnImgTxtMessage(Session session, PnImgTxtData imgTxtData) {
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.ACTION_DDPN_IMGTXT)
                .body(imgTxtData.title);

        if (session != null) {
            applySender(builder, session.getUser(), session.getRoom(), imgTxtData);
        } else {
            applySender(builder, null, null, imgTxtData);
        }
        return builder.build();
    }

    /**
     * The card-style builders below share one pattern: fixed type and placeholder body, then the
     * payload goes into the user-data attachment, targeted at the session when there is one.
     */
    public static Message buildConferenceDetailMessage(Session session, ConferenceDetailData detailData) {
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.ORDER_CONF_DETAIL)
                .body("[会议消息]");
        if (session != null) {
            applySender(builder, session.getUser(), session.getRoom(), detailData);
        } else {
            applySender(builder, null, null, detailData);
        }
        return builder.build();
    }

    public static Message buildCardMessage(Session session, CardMessage cardData) {
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.BUSINESS_CARD)
                .body("[名片消息]");
        if (session != null) {
            applySender(builder, session.getUser(), session.getRoom(), cardData);
        } else {
            applySender(builder, null, null, cardData);
        }
        return builder.build();
    }

    public static Message buildBatchCardMessage(Session session, BatchCardData extra) {
        Message.Builder builder = Message.newBuilder()
                .messageType(Message.Type.BATCH_BUSINESS_CARD)
                .body("[批量名片消息]");
        if (session != null) {
            applySender(builder, session.getUser(), session.getRoom(), extra);
        } else {
            applySender(builder, null, null, extra);
        }
        return builder.build();
    }

    /**
     * Returns null when the session has neither a user nor a room. The user is checked first, so a
     * session with both is sent to the user. Image detection is left to FileUtil.isImageFile on
     * the path; everything else becomes a file message.
     */
    public static Message buildMessageForFile(@NonNull Session session, @NonNull File file) {
        boolean isImage = FileUtil.isImageFile(file.getPath());
        Message message = null;
        if (isImage) {
            if (session.getUser() != null) {
                message = buildImageMessage(session.getUser(), file);
            } else if (session.getRoom() != null) {
                message = buildImageMessage(session.getRoom(), file);
            }
        } else {
            if (session.getUser() != null) {
                message = buildFileMessage(session.getUser(), file);
            } else if (session.getRoom() != null) {
                message = buildFileMessage(session.getRoom(), file);
            }
        }
        return message;
    }

    /**
     * An empty FileExtend is attached on purpose: buildTransferMessage takes the image branch only
     * when the category is a picture and getExtend() is non-null. Without it a URL image would be
     * sent as a file transfer.
     */
    public static Message buildImageMessageFromUrl(String url) {
        FileModel fileModel = new FileModel();
        fileModel.setExtend(new FileExtend());
        fileModel.setCategory("PIC");
        fileModel.setUrl(url);
        fileModel.setPreviewUrl(url);
        return buildTransferMessage(fileModel);
    }

    /**
     * With a null session the result carries only type, body and extra. It has no user data,
     * sender id, creation date or target, because applySender is skipped.
     */
    public static Message buildTransferMessage(FileModel fileModel) {
        return buildTransferMessage(null, fileModel);
    }

    public static Message buildTransferMessage(Session session, FileModel fileModel) {
        FileExtra extra;
        Message.Builder builder = Message.newBuilder();
        // Both conditions must hold for the image branch. A picture category with a null extend
        // falls through to FILE_TRANSFER with the "[文件]" body.
        if (com.drabera.doudou.bimworks.module.file.util.FileUtil.isPic(fileModel.getCategory()) && fileModel.getExtend() != null) {
            // ImageExtra's built value is assignable to the FileExtra variable, so one extra
            // variable serves both branches.
            extra = ImageExtra.newImageBuilder(fileModel).build();
            builder.messageType(Message.Type.IMAGE_TRANSFER)
                    .body("[图片]");
        } else {
            extra = FileExtra.newFileBuilder(fileModel).build();
            builder.messageType(Message.Type.FILE_TRANSFER)
                    .body("[文件]");
        }
        builder.extra(extra);

        if (session != null) {
            // Unlike buildImageMessage and buildFileMessage, this passes the extra into
            // applySender as well. A transfer message therefore carries the payload both as
            // builder.extra and as the user-data attachment.
            applySender(builder, session.getUser(), session.getRoom(), extra);
        }
        return builder.build();
    }

    /**
     * The session is dereferenced without a check, so it must not be null. The mapping is: TEXT
     * keeps its type and body, IMAGE and IMAGE_TRANSFER become IMAGE_TRANSFER, FILE and
     * FILE_TRANSFER become FILE_TRANSFER, and every other type keeps its type and body. The
     * original's extra body only feeds the user-data attachment; builder.extra is not set on the
     * forwarded message.
     */
    public static Message buildForwardMessage(Session session, Message message) {
        Message.Builder forwardBuilder = null;
        //  文字消息 转发为 文字消息
        if (message.getMessageType() == Message.Type.TEXT) {
            forwardBuilder = Message.newBuilder()
                    .messageType(message.getMessageType())
                    .body(message.getBody());
        }
        //图片转发为图片类型转发
        else if (message.getMessageType() == Message.Type.IMAGE || message.getMessageType() == Message.Type.IMAGE_TRANSFER) {
            forwardBuilder = Message.newBuilder()
                    .messageType(Message.Type.IMAGE_TRANSFER)
                    .body("[图片]");
        }
        //文件转发为文件类型转发
        else if (message.getMessageType() == Message.Type.FILE || message.getMessageType() == Message.Type.FILE_TRANSFER) {
            forwardBuilder = Message.newBuilder()
                    .messageType(Message.Type.FILE_TRANSFER)
                    .body("[文件]");
        } else {
            forwardBuilder = Message.newBuilder()
                    .messageType(message.getMessageType())
                    .body(message.getBody());
        }
        // 保持消息携带的attachment
        applySender(forwardBuilder, session.getUser(), session.getRoom(), message.getExtraBody());
        // 微应用分享消息没有通过附件传输数据
        if (message.getMessageType() == Message.Type.ACTION && message.getExtraBody() == null) {
            forwardBuilder = Message.newBuilder()
                    .messageType(Message.Type.ACTION)
                    .body("[图文消息]");
            applySender(forwardBuilder, session.getUser(), session.getRoom(), ((ActionData) message.getMessageUserData().getAttachment().data));
        } else if (message.getMessageType() == Message.Type.LIGHT_APP && message.getExtraBody() == null) {
            forwardBuilder = Message.newBuilder()
                    .messageType(Message.Type.LIGHT_APP)
                    .body("[微应用分享]");
            applySender(forwardBuilder, session.getUser(), session.getRoom(), ((LightAppData) message.getMessageUserData().getAttachment().data));
        }
        return forwardBuilder.build();
    }

    /**
     * Keeps the original messageId and every field except the creation date, which is reset to
     * now. A resend built this way keeps its identity but sorts as new.
     */
    public static Message copyMessage(Message message) {
        Message.Builder newBuilder = Message.newBuilder();
        newBuilder.body(message.getBody())
                .createDate(DateTime.now().getMillis())
                .messageId(message.getMessageId())
                .extra(message.getExtraBody())
                .mentions(message.getMentions())
                .messageType(message.getMessageType())
                .receiver(message.getReceiver())
                .user(message.getUser())
                .room(message.getRoom())
                .sendStatus(message.getSendStatus())
                .senderId(message.getSenderId())
                .senderName(message.getSenderName())
                .sessionId(message.getSessionId())
                .userData(message.getUserData());
        return newBuilder.build();
    }

    /**
     * Gets a fresh random UUID but keeps the original creation date. The type is forced to TEXT
     * whatever the source type was, while the body, extra and user data are carried over
     * unchanged.
     */
    public static Message copyAsNewMessage(Message message) {
        Message.Builder newBuilder = Message.newBuilder();
        newBuilder.body(message.getBody())
                .messageId(UUID.randomUUID().toString())
                .createDate(message.getCreateDate())
                .extra(message.getExtraBody())
                .sendStatus(message.getSendStatus());
        newBuilder.mentions(message.getMentions())
                .messageType(Message.Type.TEXT)
                .receiver(message.getReceiver())
                .user(message.getUser())
                .room(message.getRoom())
                .senderId(message.getSenderId())
                .senderName(message.getSenderName())
                .sessionId(message.getSessionId())
                .userData(message.getUserData());
        return newBuilder.build();
    }

    /**
     * Convenience for senders with no attachment; the user data then holds only profile and room
     * fields.
     */
    private static Message.Builder applySender(Message.Builder builder, @Nullable User user, @Nullable Room room) {
        return applySender(builder, user, room, null);
    }

    /**
     * Room info goes into the user data whenever a room is given, even if a user is also given.
     * The user then still wins for sessionId and receiver, so a call with both targets the user
     * but records the room.
     */
    private static Message.Builder applySender(Message.Builder builder, @Nullable User user, @Nullable Room room, @Nullable Extra extra) {
        builder.userData(buildUserData(room, extra))
                .senderId(AppManager.getInstance().getUser().getInitializeId())
                .createDate(DateTime.now().getMillis())
                .user(user)
                .room(room);

        // Direct chats key the session and receiver by the user's initialize id, and group chats
        // by the room's group id. Example: user "u1" gives sessionId "u1" and receiver "u1"; room
        // group "g9" gives "g9" for both.
        if (user != null) {
            builder.sessionId(user.getInitializeId())
                    .receiver(user.getInitializeId());
        } else if (room != null) {
            builder.sessionId(room.getGroupId())
                    .receiver(room.getGroupId());
        }
        return builder;
    }

    /**
     * Passes no room, so the JSON holds only the current user's profile plus the attachment, if
     * any.
     */
    public static String toUserDataJson(@Nullable Extra extra) {
        return buildUserData((Room) null, extra);
    }

    /**
     * Each call serialises a fresh MessageUserData with Gson, so the stored JSON reflects the
     * current user's name and avatar at build time.
     */
    private static String buildUserData(@Nullable Room room, @Nullable Extra extra) {
        MessageUserData.Builder userDataBuilder = MessageUserData.newBuilder()
                .name(AppManager.getInstance().getUser().getName())
                .userId(AppManager.getInstance().getUser().getId())
                .account(AppManager.getInstance().getAccount())
                .avatarUrl(AppManager.getInstance().getUser().getAvatarUrl());

        if (room != null) {
            userDataBuilder.roomId(room.getId())
                    .roomName(room.getName())
                    .team(room.getTeamId());
        }

        attachExtra(userDataBuilder, extra);

        return GsonProvider.getGson().toJson(userDataBuilder.build());
    }

    /**
     * The branches are tested in order and the first match wins. ImageExtra must be checked before
     * FileExtra because an ImageExtra is also a FileExtra here, as the assignment in
     * buildTransferMessage shows; otherwise images would get a file attachment. An Extra that
     * matches no branch, or a null one, adds no attachment.
     */
    private static void attachExtra(MessageUserData.Builder builder, Extra extra) {
        if (extra == null) {
            return;
        }
        if (extra instanceof ImageExtra) {
            builder.attachment(AttachmentHelper.imageAttachment((ImageExtra) extra));
        } else if (extra instanceof FileExtra) {
            builder.attachment(AttachmentHelper.fileAttachment((FileExtra) extra));
        } else if (extra instanceof ActionData) {
            builder.attachment(AttachmentHelper.actionAttachment((ActionData) extra));
        } else if (extra instanceof ConferenceDetailData) {
            builder.attachment(AttachmentHelper.conferenceDetailAttachment((ConferenceDetailData) extra));
        } else if (extra instanceof CardMessage) {
            builder.attachment(AttachmentHelper.cardAttachment((CardMessage) extra));
        } else if (extra instanceof BatchCardData) {
            builder.attachment(AttachmentHelper.batchCardAttachment((BatchCardData) extra));
        } else if (extra instanceof LightAppData) {
            builder.attachment(AttachmentHelper.lightAppAttachment((LightAppData) extra));
        } else if (extra instanceof PnCardData) {
            builder.attachment(AttachmentHelper.pnCardAttachment((PnCardData) extra));
        } else if (extra instanceof PnImgTxtData) {
            builder.attachment(AttachmentHelper.pnImgTxtAttachment((PnImgTxtData) extra));
        }
    }
}
