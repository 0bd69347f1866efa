/*
 * Converts chat messages between the IM SDK's ECMessage, the app's Message, server HistoryMessage
 * records and push MessageData payloads, and sorts sessions, users and messages into kinds by
 * their ids and types. Incoming SDK messages go through toMessageBuilder, which fills ids, times,
 * the session id and the send status from getChatTargetId and toSendStatus. toMessage then adds
 * the body and, for media, a JSON extra. toECMessage reverses this: it parses that extra with the
 * parse*Extra methods and rebuilds SDK bodies with the to*Body methods. Most session tests rest on
 * isGroupId's "g" prefix or on fixed reserved ids such as "_b_talkai", so editing one id string
 * changes several predicates at once. Every method is static and the class keeps no state of its
 * own; the current user comes from AppManager and JSON handling from GsonProvider's shared Gson.
 */
package com.drabera.doudou.bimworks.im.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.http.payload.MessageData;
import com.drabera.doudou.bimworks.im.data.Attachment;
import com.drabera.doudou.bimworks.im.data.Extra;
import com.drabera.doudou.bimworks.im.data.HistoryMessage;
import com.drabera.doudou.bimworks.im.data.InfoType;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.MessageUserData;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.data.attachments.ActionData;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceData;
import com.drabera.doudou.bimworks.im.data.attachments.PnCardData;
import com.drabera.doudou.bimworks.im.data.attachments.PnImgTxtData;
import com.drabera.doudou.bimworks.im.data.attachments.bimbot.LightAppData;
import com.drabera.doudou.bimworks.im.data.extra.FileExtra;
import com.drabera.doudou.bimworks.im.data.extra.ImageExtra;
import com.drabera.doudou.bimworks.im.data.extra.VoiceExtra;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppSaveFileUtils;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.util.FileNameUtils;
import com.drabera.doudou.bimworks.util.VoiceUtils;
import com.drabera.doudou.bimworks.util.msgmedia.MsgMediaHelper;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.io.File;

public class IMHelper {

    /**
     * 是否是"g"开头的群ID
     * @param id 会话ID
     * @return true-群ID，false-单聊ID
     */
    public static boolean isGroupId(String id) {
        // The prefix test ignores case, so "G100" and "g100" both count as groups; a null or empty
        // id gives false before toLowerCase can run.
        return !TextUtils.isEmpty(id) && id.toLowerCase().startsWith("g");
    }

    /**
     * 是否是单聊会话
     * @param session 会话对象
     * @return true-是，false-否
     */
    public static boolean isSingleChatSession(Session session) {
        // The session itself must be non-null. An empty id is treated as neither kind, while any
        // other id not starting with "g" counts as single chat, including reserved ids such as
        // "_m_document" or "_zjpt".
        if (TextUtils.isEmpty(session.getSessionId())) {
            return false;
        }
        return !session.getSessionId().toLowerCase().startsWith("g");
    }

    /**
     * 是否是与Talk AI的会话
     * @param session 会话对象
     * @return true-是，false-否
     */
    public static boolean isTalkAiSession (Session session) {
        // "_b_talkai" does not start with "g", so whenever the id matches it the single-chat test
        // also passes, and the equality check alone settles the result.
        return isSingleChatSession(session) && TextUtils.equals(session.getSessionId(), "_b_talkai");
    }

    /**
     * 是否是Talk AI
     * @param id 会话ID
     * @return true-是，false-否
     */
    public static boolean isTalkAiId (String id) {
        // TextUtils.equals is null-safe, so a null id simply gives false.
        return TextUtils.equals(id, "_b_talkai");
    }

    /**
     * 是否是与MeetBot的会话
     * @param session 会话对象
     * @return true-是，false-否
     */
    public static boolean isMeetBotSession (Session session) {
        // As with Talk AI, a matching "_b_meetbot" id always passes the single-chat test first.
        return isSingleChatSession(session) && TextUtils.equals(session.getSessionId(), "_b_meetbot");
    }

    /**
     * 是否是 TalkAI 用户
     * @param user 用户对象
     * @return true-是，false-否
     */
    public static boolean isTalkAiUser (User user) {
        // A null user or an empty user returns false before the initialize id is read.
        return user != null && !user.isEmpty() && TextUtils.equals(user.getInitializeId(), "_b_talkai");
    }

    /**
     * 是否是 MeetBot 用户
     * @param user 用户对象
     * @return true-是，false-否
     */
    public static boolean isMeetBotUser (User user) {
        // Unlike isTalkAiUser, this reads the user directly, so callers must pass a non-null user.
        return TextUtils.equals(user.getInitializeId(), "_b_meetbot");
    }

    /**
     * 是否是与formbot的会话
     * @param session 会话对象
     * @return true-是，false-否
     */
    public static boolean isFormBotSession(Session session) {
        return isSingleChatSession(session) && TextUtils.equals(session.getSessionId(), "_b_formbot");
    }

    /**
     * 是否是与机器人的会话
     * @param session 会话
     * @return true-是，false-否
     */
    public static boolean isBotSession (Session session) {
        // Talk AI and form-bot sessions match by id, and any other session matches only through
        // its user's robot flag; a MeetBot session therefore counts here only if its user is
        // flagged as a robot. A null session user is checked before isRobot is called.
        return isTalkAiSession(session) || isFormBotSession(session)
                || (session.getUser() != null && session.getUser().isRobot());
    }

    /**
     * 是否是资金平台会话
     * @param session 会话对象
     * @return true-是，false-否
     */
    public static boolean isZjptSession(Session session) {
        // Whole-id equality; the group and single-chat tests play no part here.
        return TextUtils.equals(session.getSessionId(), "_zjpt");
    }

    /**
     * 纯粹的群会话
     * @param session 会话对象
     * @return true-是，false-否
     */
    public static boolean isPlainGroupSession(Session session) {
        // Together with isTeamGroupSession and isTeamContactSession this splits group sessions by
        // team id: empty team id means a plain group, a team id different from the contact id
        // means a team group, and an equal one means the team contact session.
        return isGroupId(session.getSessionId()) && TextUtils.isEmpty(session.getTeamId());
    }

    /**
     * 归属于团队的群会话
     * @param session 会话对象
     * @return true-是，false-否
     */
    public static boolean isTeamGroupSession(Session session) {
        // Example: session "g7" with team id "t1" and contact id "c9" is a team group session;
        // with contact id "t1" it falls to isTeamContactSession instead.
        return isGroupId(session.getSessionId()) && !TextUtils.isEmpty(session.getTeamId())
                && !TextUtils.equals(session.getTeamId(), session.getContactId());
    }

    /**
     * 团队群会话(团队ID与联系人ID相同)
     * @param session {@link Session}
     * @return true-是，false-否
     */
    public static boolean isTeamContactSession(Session session) {
        // Example: session "g7" with team id "t1" and contact id "t1" matches here; with an empty
        // team id it is a plain group instead.
        return isGroupId(session.getSessionId()) && !TextUtils.isEmpty(session.getTeamId())
                && TextUtils.equals(session.getTeamId(), session.getContactId());
    }

    /**
     * 是否是逗逗文档模块会话
     * @param session 会话对象
     * @return true-是，false-否
     */
    public static boolean isDocumentModuleSession(Session session) {
        return TextUtils.equals(session.getSessionId(), "_m_document");
    }

    /**
     * 是否是逗逗巡检模块会话
     * @param session 会话对象
     * @return true-是，false-否
     */
    public static boolean isInspectModuleSession(Session session) {
        return TextUtils.equals(session.getSessionId(), "_m_inspect");
    }

    /**
     * 是否是逗逗轻应用模块会话
     * @param session 会话对象
     * @return true-是，false-否
     */
    public static boolean isLightAppModuleSession(Session session) {
        return TextUtils.equals(session.getSessionId(), "_m_lightapp");
    }

    /**
     * 是否是逗逗模块会话
     * @return true-是，false-否
     */
    public static boolean isDoudouModuleSession (Session session) {
        // The kind comes from the session's type string mapped by Session.Type.fromString, not
        // from the session id used by the module-specific tests above.
        return Session.Type.fromString(session.getType()).equals(Session.Type.DOUDOU_MODULE);
    }

    /**
     * 是否是 _p_number 会话
     * @param session 会话对象
     * @return true-是，false-否
     */
    public static boolean isNumberPlatformSession(Session session) {
        return TextUtils.equals(session.getSessionId(), "_p_number");
    }

    /**
     * 是否是年会活动
     * @param session 会话对象
     * @return true-是，false-否
     */
    public static boolean isAnnualMeetingSession(Session session) {
        return TextUtils.equals(session.getSessionId(), "_annual_meeting");
    }

    /**
     * 是否是群消息
     * @param message 消息实体
     * @return true-是，false-否
     */
    public static boolean isGroupMessage(Message message) {
        // Group membership is decided by the receiver id alone; the sender plays no part.
        return isGroupId(message.getReceiver());
    }

    /**
     * 是否是阅后即焚消息
     * @param message {@link Message}
     * @return true-是，false-否
     */
    public static boolean isSnapchatMessage(Message message) {
        // Both the parsed user data and its attachment are null-checked before the category string
        // is compared with the SNAPCHAT category value.
        return message.getMessageUserData() != null && message.getMessageUserData().getAttachment() != null
                && TextUtils.equals(message.getMessageUserData().getAttachment().category, Attachment.Category.SNAPCHAT.getValue());
    }

    /**
     * 消息发送者是否是当前用户
     * @param message 消息实体
     * @return true-是，false-否
     */
    public static boolean isSentBySelf(Message message) {
        // The result is whatever AppManager.isInitializeIdOfUser says about the sender id.
        return AppManager.isInitializeIdOfUser(message.getSenderId());
    }

    /**
     * 团队创建者是否是当前用户
     * @param team 团队实体
     * @return true-是，false-否
     */
    public static boolean isTeamCreator(Team team) {
        // The ternary groups as (!isCreator && creator != null) ? ... : isCreator. It is true if
        // AppManager.isUserId accepts the creator id; failing that, if a creator object
        // exists, the result is what AppManager.isInitializeIdOfUser says about its initialize id.
        boolean isCreator = AppManager.isUserId(team.get_creatorId());
        return !isCreator && team.getCreator() != null
                ? AppManager.isInitializeIdOfUser(team.getCreator().getInitializeId()) : isCreator;
    }

    /**
     * 房间创建者是否是当前用户
     * @param room 房间实体
     * @return true-是，false-否
     */
    public static boolean isRoomCreator(Room room) {
        // Same rule as isTeamCreator, applied to the room's creator id and creator.
        boolean isCreator = AppManager.isUserId(room.getCreatorId());
        return !isCreator && room.getCreator() != null
                ? AppManager.isInitializeIdOfUser(room.getCreator().getInitializeId()) : isCreator;
    }

    /**
     * 获取消息目标ID
     * @param message {@link ECMessage}
     * @return messageTarget
     */
    public static String getChatTargetId(ECMessage message) {
        // For a group message the group id is the target. Otherwise the target is the other party:
        // if the sender is the current user, matched by initialize id or by account, the target is
        // the receiver, else it is the sender. Example: from self to "u2" gives "u2"; from "u2" to
        // self also gives "u2", so both directions land in one chat.
        if (isGroupId(message.getTo())) {
            return message.getTo();
        } else if (AppManager.isInitializeIdOfUser(message.getForm())) {
            return message.getTo();
        } else if (AppManager.isAccountOfUser(message.getForm())) {
            return message.getTo();
        } else {
            return message.getForm();
        }
    }

    /**
     * 获取历史记录消息目标ID
     * @param message {@link HistoryMessage}
     * @return messageTarget
     */
    public static String getHistoryChatTarget(HistoryMessage message) {
        // Same rule as getChatTargetId, applied to the history record's sender and receiver
        // fields.
        if (isGroupId(message.getMsgReceiver())) {
            return message.getMsgReceiver();
        } else if (AppManager.isInitializeIdOfUser(message.getMsgSender())) {
            return message.getMsgReceiver();
        } else if (AppManager.isAccountOfUser(message.getMsgSender())) {
            return message.getMsgReceiver();
        } else {
            return message.getMsgSender();
        }
    }

    /**
     * 构建资金平台消息
     * @param message {@link ECMessage}
     * @return {@link Message}
     */
    public static Message buildZjptMessage(ECMessage message, ChatAttachMentUserData data) {
        // The builder already carries id, times, session, sender, receiver and status from the SDK
        // message; the sender identity shown in the chat is replaced by the fixed account, name,
        // user id and avatar below.
        Message.Builder builder = toMessageBuilder(message);
        MessageUserData messageUserData = MessageUserData.newBuilder()
                .account("zjpt")
                .name("\u8d44\u91d1\u5e73\u53f0")
                .userId("5a2a400752d1b77059fc81c3")
                .avatarUrl("http://avatar-cdn.example/zjpt.jpg")
                .attachment(AttachmentHelper.doudouZjgkAttachment(data))
                .build();
        // The cast assumes a TXT body; another body type throws ClassCastException out of this
        // method, because there is no catch here. The user data is stored both as a JSON string
        // and as the object, so readers of either field get the same account and attachment.
        builder.body(((ECTextMessageBody)message.getBody()).getMessage())
                .messageType(Message.Type.DOUDOU_ZJGK)
                .userData(GsonProvider.getGson().toJson(messageUserData))
                .messageUserData(messageUserData);
        return builder.build();
    }

    /**
     * @param message {@link ECMessage}
     * @return {@link Message}
     */
    @NonNull
    public static Message toMessage(ECMessage message) {
        // Any exception during conversion, such as a failed cast or bad JSON, is caught and turned
        // into Message.EMPTY instead of a null, so callers detect failure with isEmpty or
        // isValidMessage.
        try {
            // The raw user data string is kept on the message even when parsing it below yields
            // null.
            Message.Builder builder = toMessageBuilder(message)
                    .userData(message.getUserData());
            MessageUserData userData = parseUserData(message.getUserData());
            Message.Type messageType;
            // The switch has no default, so SDK types not listed keep only the fields from
            // toMessageBuilder and the raw user data, with no message type set here.
            switch (message.getType()) {
                case TXT:
                    ECTextMessageBody textMessageBody = (ECTextMessageBody) message.getBody();
                    builder.body(textMessageBody.getMessage())
                            .mentions(textMessageBody.getAtMembers());
                    // A text message that has an attachment takes its type from the attachment's
                    // type value; without user data or an attachment it is plain TEXT. Example: an
                    // attachment typed as FILE_TRANSFER keeps the text body and also gets the
                    // attachment data as its extra.
                    if (userData != null && userData.getAttachment() != null) {
                        messageType = Message.Type.fromString(userData.getAttachment().type.getValue());
                        if (messageType == Message.Type.FILE_TRANSFER
                                || messageType == Message.Type.IMAGE_TRANSFER) {
                            // The Extra-object overload of extra is used here, while the media
                            // cases below pass a JSON string; getMessageExtra later reads transfer
                            // types back through parseImageExtra and parseFileExtra.
                            builder.extra((Extra) userData.getAttachment().data);
                        }
                    } else {
                        messageType = Message.Type.TEXT;
                    }
                    builder.messageType(messageType);
                    break;
                case FILE:
                    ECFileMessageBody fileMessageBody = (ECFileMessageBody) message.getBody();
                    // The SDK file body is copied into a FileExtra and stored as JSON;
                    // parseFileExtra and toFileBody turn it back into an SDK body when sending.
                    FileExtra fileExtra = FileExtra.newFileBuilder(fileMessageBody).build();
                    messageType = Message.Type.FILE;
                    builder.messageType(messageType);
                    builder.extra(GsonProvider.getGson().toJson(fileExtra));
                    break;
                case IMAGE:
                    ECImageMessageBody imageMessageBody = (ECImageMessageBody) message.getBody();
                    ImageExtra imageExtra = ImageExtra.newImageBuilder(imageMessageBody).build();
                    messageType = Message.Type.IMAGE;
                    builder.messageType(messageType);
                    builder.extra(GsonProvider.getGson().toJson(imageExtra));
                    break;
                case VOICE:
                    ECVoiceMessageBody voiceMessageBody = (ECVoiceMessageBody) message.getBody();
                    VoiceExtra voiceExtra = VoiceExtra.newVoiceBuilder(voiceMessageBody).build();
                    messageType = Message.Type.VOICE;
                    builder.messageType(messageType);
                    // When the SDK body has no local path, one is assigned as "<voice dir>/<chat
                    // target>/<record id>.amr", grouping voice files by chat. Building the File
                    // only forms the path string and creates nothing on disk.
                    if (TextUtils.isEmpty(voiceExtra.getLocalPath())) {
                        voiceExtra.setLocalPath(new File(LightAppSaveFileUtils.getInstance().getVoiceDirPath()
                                + File.separator+ getChatTargetId(message) + File.separator,
                                MsgMediaHelper.generateRecordId()+".amr").getAbsolutePath());
                    }
                    // Voice messages sent by the current user, matched by initialize id, are
                    // marked as played.
                    if (AppManager.isInitializeIdOfUser(message.getForm())) {
                        voiceExtra.setPlay(true);
                    }
                    // The stored duration is recomputed from the body's byte length by
                    // VoiceUtils.durationFromSize, replacing any duration the VoiceExtra builder
                    // took from the body.
                    voiceExtra.setDuration(VoiceUtils.durationFromSize(voiceMessageBody.getLength()));
                    builder.extra(GsonProvider.getGson().toJson(voiceExtra));
                    break;
            }
            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            return Message.EMPTY;
        }
    }

    /**
     * 转换成SDK消息
     * @param message {@link Message}
     * @return {@link ECMessage}，不支持的类型返回null
     */
    @Nullable
    public static ECMessage toECMessage(Message message) {
        // Every attachment-based kind, from transfers to cards to light apps, travels as an SDK
        // text message whose body is the message text. What tells them apart is the user data JSON
        // copied onto the SDK message after the switch.
        ECMessage ecMessage;
        switch (message.getMessageType()) {
            case IMAGE_TRANSFER:
            case FILE_TRANSFER:
            case ACTION:
            case ORDER_CONF_DETAIL:
            case BUSINESS_CARD:
            case BATCH_BUSINESS_CARD:
            case LIGHT_APP:
            case ACTION_DDPN_CARD:
            case ACTION_DDPN_IMGTXT:
            case TEXT:
                ecMessage = ECMessage.createECMessage(ECMessage.Type.TXT);
                ECTextMessageBody textMessageBody = new ECTextMessageBody(message.getBody());
                // At-members are set only for a non-empty mentions array, so a null or empty array
                // leaves the SDK default in place.
                if (message.getMentions() != null && message.getMentions().length > 0) {
                    textMessageBody.setAtMembers(message.getMentions());
                }
                ecMessage.setBody(textMessageBody);
                break;
            case IMAGE:
                ecMessage = ECMessage.createECMessage(ECMessage.Type.IMAGE);
                // The image extra JSON written by toMessage is parsed back and rebuilt into an SDK
                // image body; the voice and file cases follow the same route with their own extra
                // types.
                ecMessage.setBody(toImageBody(parseImageExtra(message)));
                break;
            case VOICE:
                ecMessage = ECMessage.createECMessage(ECMessage.Type.VOICE);
                // toVoiceBody accepts a null extra and returns an empty placeholder body for it.
                ecMessage.setBody(toVoiceBody(parseVoiceExtra(message)));
                break;
            case FILE:
                ecMessage = ECMessage.createECMessage(ECMessage.Type.FILE);
                ecMessage.setBody(toFileBody(parseFileExtra(message)));
                break;
            case SNAPCHAT:
                // A snapchat message becomes a text message with no body set; its content rides
                // only in the user data.
                ecMessage = ECMessage.createECMessage(ECMessage.Type.TXT);
                break;
            default:
                // Types not listed here return null, which is why the method is @Nullable.
                return null;
        }
        // These header fields are shared by every supported type: session id, message id, user
        // data, receiver as "to", sender as "from" and sender name as nickname.
        ecMessage.setSessionId(message.getSessionId());
        ecMessage.setMsgId(message.getMessageId());
        ecMessage.setUserData(message.getUserData());
        ecMessage.setTo(message.getReceiver());
        ecMessage.setFrom(message.getSenderId());
        ecMessage.setNickName(message.getSenderName());
        return ecMessage;
    }

    /**
     * 将历史记录消息转换成SDK消息
     * @param message {@link HistoryMessage}
     * @return {@link ECMessage}，不支持的类型返回null
     */
    public static ECMessage historyToECMessage(HistoryMessage message) {
        // The history type string decides the SDK type; TEXT and TEXT_MENTION both become plain
        // text with no at-members.
        HistoryMessage.Type type = HistoryMessage.Type.fromString(message.getMsgType());
        ECMessage ecMessage;
        switch (type) {
            case TEXT:
            case TEXT_MENTION:
                ecMessage = ECMessage.createECMessage(ECMessage.Type.TXT);
                ecMessage.setBody(new ECTextMessageBody(message.getMsgContent()));
                break;
            case IMAGE:
                // The record holds a server-relative path that is joined to the fixed base
                // address, and the same URL serves as both thumbnail and remote URL. Width and
                // height are set to a fixed 320 by 480 whatever the real image size.
                String imageUrl = "http://im-server.example:8888" + message.getMsgFileUrl();
                ecMessage = ECMessage.createECMessage(ECMessage.Type.IMAGE);
                ECImageMessageBody imageMessageBody = new ECImageMessageBody();
                imageMessageBody.setThumbnailFileUrl(imageUrl);
                imageMessageBody.setFileName(message.getMsgFileName());
                imageMessageBody.setFileExt(FileNameUtils.getExtension(message.getMsgFileName()));
                imageMessageBody.setRemoteUrl(imageUrl);
                imageMessageBody.setLength(Long.valueOf(message.getMsgFileSize()));
                imageMessageBody.setWidth(320);
                imageMessageBody.setHeight(480);
                ecMessage.setBody(imageMessageBody);
                break;
            case VOICE:
                String voiceUrl = "http://im-server.example:8888" + message.getMsgFileUrl();
                ecMessage = ECMessage.createECMessage(ECMessage.Type.VOICE);
                // The constructor and the setters below receive the same name, URL and length; the
                // duration is derived from the byte length as in toMessage.
                ECVoiceMessageBody voiceMessageBody = new ECVoiceMessageBody(message.getMsgFileName(), voiceUrl,
                        Long.valueOf(message.getMsgFileSize()).longValue());
                voiceMessageBody.setFileName(message.getMsgFileName());
                voiceMessageBody.setFileExt(FileNameUtils.getExtension(message.getMsgFileName()));
                voiceMessageBody.setRemoteUrl(voiceUrl);
                voiceMessageBody.setLength(Long.valueOf(message.getMsgFileSize()));
                voiceMessageBody.setDuration(VoiceUtils.durationFromSize(voiceMessageBody.getLength()));
                ecMessage.setBody(voiceMessageBody);
                break;
            // Compressed files are rebuilt exactly like plain files, as SDK file messages with
            // name, extension, URL and length.
            case FILE_COMPRESSED:
            case FILE:
                String fileUrl = "http://im-server.example:8888" + message.getMsgFileUrl();
                ecMessage = ECMessage.createECMessage(ECMessage.Type.FILE);
                ECFileMessageBody fileMessageBody = new ECFileMessageBody();
                fileMessageBody.setFileName(message.getMsgFileName());
                fileMessageBody.setFileExt(FileNameUtils.getExtension(message.getMsgFileName()));
                fileMessageBody.setRemoteUrl(fileUrl);
                fileMessageBody.setLength(Long.valueOf(message.getMsgFileSize()));
                ecMessage.setBody(fileMessageBody);
                break;
            default:
                return null;
        }
        // Every rebuilt history message is marked SUCCESS, so toSendStatus maps it to
        // SendStatus.SUCCESS when it is later turned into a Message. The record's domain field
        // becomes the SDK user data.
        ecMessage.setMsgTime(message.getMsgDateCreated());
        ecMessage.setMsgId(message.getMsgId());
        ecMessage.setUserData(message.getMsgDomain());
        ecMessage.setTo(message.getMsgReceiver());
        ecMessage.setFrom(message.getMsgSender());
        ecMessage.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
        return ecMessage;
    }

    /**
     * 获取单聊对方ID，群消息返回空串
     * @param message {@link Message}
     * @return String
     */
    public static String getSingleChatPeer(Message message) {
        // Example: a message from self to "u2" gives "u2", and one from "u2" to self gives "u2"; a
        // group message gives "". Only the initialize id of the current user is checked here, not
        // its account.
        if (isGroupMessage(message)) {
            return "";
        } else {
            if (!AppManager.isInitializeIdOfUser(message.getReceiver())) {
                return message.getReceiver();
            } else {
                return message.getSenderId();
            }
        }
    }

    /**
     * 将群({@link Team})对象转换成房间 {@link Room} 对象
     * @param team {@link Team}
     * @return 房间 {@link Room}
     */
    @NonNull
    public static Room toRoom(Team team) {
        // The team id serves as both room id and team id. The room is built as a public GROUP room
        // carrying the team object, its group id, dates, creator id, name and description.
        return Room.newBuilder()
                .id(team.getId())
                .teamId(team.getId())
                .groupId(team.getGroupId())
                .team(team)
                .type(Room.Type.GROUP)
                .createdAt(team.getCreatedAt())
                .updatedAt(team.getUpdatedAt())
                .creatorId(team.get_creatorId())
                .name(team.getName())
                .description(team.getDescription())
                .isPrivate(false)
                .build();
    }

    /**
     * @param message {@link ECMessage}
     * @return {@link Message.Builder}
     */
    public static Message.Builder toMessageBuilder(ECMessage message) {
        // The same SDK time fills both the create and receive dates. The session id comes from
        // getChatTargetId, so sent and received messages of one chat share a session.
        String chatTarget = getChatTargetId(message);
        return Message.newBuilder()
                .messageId(message.getMsgId())
                .createDate(message.getMsgTime())
                .receiveDate(message.getMsgTime())
                .sessionId(chatTarget)
                .senderId(message.getForm())
                .sendStatus(toSendStatus(message.getMsgStatus()))
                .receiver(message.getTo());
    }

    /**
     * 将发送状态转转换成自定义状态
     * @param status {@link ECMessage.MessageStatus}
     * @return {@link Message.SendStatus}
     */
    private static Message.SendStatus toSendStatus(ECMessage.MessageStatus status) {
        // A null status maps to NONE, and so does any status not listed in the switch.
        if (status == null) {
            return Message.SendStatus.NONE;
        }

        switch (status) {
            case FAILED:
                return Message.SendStatus.FAILED;
            case READ:
                return Message.SendStatus.READ;
            case RECEIVE:
                return Message.SendStatus.RECEIVE;
            case SENDING:
                return Message.SendStatus.SENDING;
            case SUCCESS:
                return Message.SendStatus.SUCCESS;
            default:
                return Message.SendStatus.NONE;
        }
    }

    /**
     * 转成SDK图片消息体
     * @param imageExtra {@link ImageExtra}
     * @return {@link ECImageMessageBody}
     */
    public static ECImageMessageBody toImageBody(ImageExtra imageExtra) {
        // Image bodies are marked uncompressed, as file bodies are; voice bodies are marked
        // compressed.
        ECImageMessageBody messageBody = new ECImageMessageBody();
        messageBody.setHeight(imageExtra.getHeight());
        messageBody.setThumbnailFileUrl(imageExtra.getThumbnail());
        messageBody.setWidth(imageExtra.getWidth());
        messageBody.setFileExt(imageExtra.getFileExt());
        messageBody.setFileName(imageExtra.getFileName());
        messageBody.setRemoteUrl(imageExtra.getFileUrl());
        messageBody.setLocalUrl(imageExtra.getLocalPath());
        messageBody.setIsCompress(false);
        messageBody.setLength(imageExtra.getLength());
        messageBody.setOriginFileLength(imageExtra.getOriginFileLength());
        return messageBody;
    }

    /**
     * 转成SDK语音消息体
     * @param voiceExtra {@link VoiceExtra}
     * @return {@link ECVoiceMessageBody}
     */
    public static ECVoiceMessageBody toVoiceBody(VoiceExtra voiceExtra) {
        // A null or temporary extra yields a placeholder body with empty name and URL and zero
        // length instead of a null.
        if (voiceExtra == null || voiceExtra.isTemp()) {
            return new ECVoiceMessageBody("", "", 0L);
        }
        // The constructor takes the length as an int, but setLength below stores the full long
        // value.
        ECVoiceMessageBody messageBody = new ECVoiceMessageBody(new File(voiceExtra.getLocalPath()), (int) voiceExtra.getLength());
        messageBody.setFileExt(voiceExtra.getFileExt());
        messageBody.setFileName(voiceExtra.getFileName());
        messageBody.setRemoteUrl(voiceExtra.getFileUrl());
        messageBody.setLocalUrl(voiceExtra.getLocalPath());
        messageBody.setIsCompress(true);
        messageBody.setLength(voiceExtra.getLength());
        messageBody.setOriginFileLength(voiceExtra.getOriginFileLength());
        messageBody.setDuration(voiceExtra.getDuration());
        return messageBody;
    }

    /**
     * 转成SDK文件消息体
     * @param fileExtra {@link FileExtra}
     * @return {@link ECFileMessageBody}
     */
    public static ECFileMessageBody toFileBody(FileExtra fileExtra) {
        // Copies the file extra field by field; the file body has no width, height or duration.
        ECFileMessageBody messageBody = new ECFileMessageBody();
        messageBody.setFileExt(fileExtra.getFileExt());
        messageBody.setFileName(fileExtra.getFileName());
        messageBody.setRemoteUrl(fileExtra.getFileUrl());
        messageBody.setLocalUrl(fileExtra.getLocalPath());
        messageBody.setIsCompress(false);
        messageBody.setLength(fileExtra.getLength());
        messageBody.setOriginFileLength(fileExtra.getOriginFileLength());
        return messageBody;
    }

    /**
     * 获取消息的业务数据对象
     * @param message {@link Message}
     * @return {@link Extra}
     */
    @Nullable
    public static Extra getMessageExtra(Message message) {
        // Media and transfer types are parsed from the message's extra JSON. Action, card,
        // image-text and light-app types cast the parsed attachment data, so their messages must
        // carry user data with an attachment of the matching class. Every other type gives null.
        Extra extra;
        switch (message.getMessageType()) {
            case IMAGE:
            case IMAGE_TRANSFER:
                extra = parseImageExtra(message);
                break;
            case FILE:
            case FILE_TRANSFER:
                extra = parseFileExtra(message);
                break;
            case ACTION:
                extra = (ActionData) message.getMessageUserData().getAttachment().data;
                break;
            case ACTION_DDPN_CARD:
                extra = (PnCardData) message.getMessageUserData().getAttachment().data;
                break;
            case ACTION_DDPN_IMGTXT:
                extra = (PnImgTxtData) message.getMessageUserData().getAttachment().data;
                break;
            case VOICE:
                extra = parseVoiceExtra(message);
                break;
            case LIGHT_APP:
                extra = (LightAppData) message.getMessageUserData().getAttachment().data;
                break;
            default:
                extra = null;
        }
        return extra;
    }


    /**
     * 解析图片消息额外数据
     * @param message {@link Message}
     * @return {@link ImageExtra}
     */
    public static ImageExtra parseImageExtra(Message message) {
        // Gson returns null for a null extra string and throws JsonSyntaxException for malformed
        // JSON; the voice and file parsers behave the same.
        String extra = message.getExtra();
        return GsonProvider.getGson().fromJson(extra, ImageExtra.class);
    }

    /**
     * 解析语音消息额外数据
     * @param message {@link Message}
     * @return {@link VoiceExtra}
     */
    public static VoiceExtra parseVoiceExtra(Message message) {
        String extra = message.getExtra();
        return GsonProvider.getGson().fromJson(extra, VoiceExtra.class);
    }

    /**
     * 解析文件消息额外数据
     * @param message {@link Message}
     * @return {@link FileExtra}
     */
    public static FileExtra parseFileExtra(Message message) {
        String extra = message.getExtra();
        return GsonProvider.getGson().fromJson(extra, FileExtra.class);
    }

    /**
     * @param userData {@link Message#getUserData()}
     * @return {@link MessageUserData}
     */
    public static MessageUserData parseUserData(String userData) {
        // Empty or null input returns null without calling Gson, so callers null-check the result
        // before reading the attachment.
        return !TextUtils.isEmpty(userData)
                ? GsonProvider.getGson().fromJson(userData, MessageUserData.class)
                : null;
    }

    /**
     * 将本地消息转转成 推送消息数据
     * @param message {@link Message}
     * @return {@link MessageData}
     */
    public static MessageData toMessageData(Message message) {
        MessageData messageData = new MessageData();
        messageData.messageId = message.getMessageId();
        messageData.sessionId = message.getSessionId();
        messageData.content = message.getBody();
        messageData.senderName = message.getSenderName();
        // The avatar is the user-data avatar when non-empty, else the message user's avatar when
        // non-empty, else "". Example: user-data avatar "" and user avatar "a.png" gives "a.png".
        messageData.senderAvatarUrl = message.getMessageUserData() != null
                && message.getMessageUserData().getAvatarUrl() != null
                && !TextUtils.isEmpty(message.getMessageUserData().getAvatarUrl())
                ? message.getMessageUserData().getAvatarUrl() :
                (
                    message.getUser() != null
                    && message.getUser().getAvatarUrl() != null
                    && !TextUtils.isEmpty(message.getUser().getAvatarUrl())
                    ? message.getUser().getAvatarUrl() : ""
                );
        // isGroup is derived from the receiver id, matching isGroupMessage.
        messageData.isGroup = isGroupId(message.getReceiver());
        messageData.from = message.getSenderId();
        messageData.type = message.getMessageType();
        // The creation time is stored as a decimal string; fromMessageData reads it back with
        // Long.valueOf, which throws NumberFormatException on a non-numeric value.
        messageData.createdTime = String.valueOf(message.getCreateDate());
        messageData.to = message.getReceiver();
        // The user data field is assigned only when present, so otherwise it keeps MessageData's
        // default.
        if (message.getUserData() != null) {
            messageData.userData = message.getUserData();
        }
        return messageData;
    }

    /**
     * 将 推送消息 转换成本地消息
     * @param messageData {@link MessageData}
     * @return {@link Message}
     */
    public static Message fromMessageData(MessageData messageData) {
        // Sender avatar and the isGroup flag are not read back; the sender id, receiver and type
        // come from the "from", "to" and "type" fields.
        Message.Builder messageBuilder = Message.newBuilder();
        messageBuilder.messageId(messageData.messageId);
        messageBuilder.sessionId(messageData.sessionId);
        messageBuilder.body(messageData.content);
        messageBuilder.senderName(messageData.senderName);
        messageBuilder.senderId(messageData.from);
        messageBuilder.messageType(messageData.type);
        messageBuilder.createDate(Long.valueOf(messageData.createdTime));
        messageBuilder.receiver(messageData.to);
        messageBuilder.userData(messageData.userData);

        MessageUserData messageUserData = parseUserData(messageData.userData);
        // The attachment type, when present, replaces the stored type. As in toMessage, only the
        // two transfer types copy attachment data into extra here.
        if (messageUserData != null && messageUserData.getAttachment() != null) {
            Message.Type messageType = Message.Type.fromString(messageUserData.getAttachment().type.getValue());
            if (messageType == Message.Type.FILE_TRANSFER
                    || messageType == Message.Type.IMAGE_TRANSFER) {
                messageBuilder.extra((Extra) messageUserData.getAttachment().data);
            }
            messageBuilder.messageType(messageType);
        }
        return messageBuilder.build();
    }

    /**
     * 将本地消息转转成 推送消息数据并转换成json
     * @param message {@link Message}
     * @return json string
     */
    public static String toMessageDataJson(Message message) {
        MessageData messageData = toMessageData(message);
        return GsonProvider.getGson().toJson(messageData);
    }

    /**
     * 判断是否@提到了
     * @param message 消息实体
     * @param account 账号
     * @return true-是，false-否
     */
    public static boolean isMentioned(@NonNull Message message, String account) {
        // A null or empty mentions array gives false. The loop returns true on the first mention
        // equal to the account, or on the first group id, which stands for mentioning everyone.
        // Example: mentions ["g1"] is true for any account.
        if (message.getMentions() == null || message.getMentions().length == 0) return false;
        for (String mention: message.getMentions()) {
            if (TextUtils.equals(mention, account)) return true;
            if (isGroupId(mention)) {
                return true;   // 群发
            }
        }
        return false;
    }

    /**
     * 是否是可以展示在会话列表的消息
     * @param message 消息实体
     * @return true-是，false-否
     */
    public static boolean isDisplayableMessage(Message message) {
        String to, from;
        // Rejected first: a null or empty message, missing user data, or type NONE. Everything
        // else is shown unless it is addressed to or sent by the snapchat bot or the file bot.
        if (message == null || message.isEmpty() || message.getMessageUserData() == null ||
                message.getMessageType() == Message.Type.NONE) {
            return false;
        } else {
            to = message.getReceiver();
            from = message.getSenderId();
            return !(TextUtils.equals(to, "_b_snapchatbot")
                    || TextUtils.equals(to, "_b_filebot")
                    || TextUtils.equals(from, "_b_snapchatbot")
                    || TextUtils.equals(from, "_b_filebot"));
        }
    }

    /**
     * 过滤后端自定义消息
     * @param message Message
     * @return boolean
     */
    public static boolean isVisibleMessage(Message message) {
        if (message == null || message.isEmpty() || message.getMessageUserData() == null) {
            return false;
        } else {
            // Type, receiver and sender are read once; the same bot filter as isDisplayableMessage
            // applies first.
            Message.Type type = message.getMessageType();
            String to = message.getReceiver();
            String from = message.getSenderId();
            if (TextUtils.equals(to, "_b_snapchatbot")
                    || TextUtils.equals(to, "_b_filebot")
                    || TextUtils.equals(from, "_b_snapchatbot")
                    || TextUtils.equals(from, "_b_filebot")) {
                return false;
            }
            // CONF_STATUS messages are normally hidden, but one whose conference data text equals
            // the CONF_ORDER_STATUS name is shown. The attachment data must then be a
            // ConferenceData, or the cast throws.
            if (message.getMessageType() == Message.Type.CONF_STATUS
                    && message.getMessageUserData() != null
                    && message.getMessageUserData().getAttachment() != null) {
                ConferenceData conferenceData = (ConferenceData) message.getMessageUserData().getAttachment().data;
                if (conferenceData != null && TextUtils.equals(conferenceData.text, InfoType.CONF_ORDER_STATUS.toString())) {
                    return true;
                }
            }
            // After the special case, NONE, CONF_STATUS and CMD are hidden and every other type is
            // visible.
            return type != Message.Type.NONE && type != Message.Type.CONF_STATUS && type != Message.Type.CMD;
        }
    }

    /**
     * 过滤后端自定义消息
     * @param message Message
     * @return boolean
     */
    public static boolean isContentMessage(Message message) {
        // Unlike isVisibleMessage, there is no bot filter here and type NONE passes; only CMD,
        // SYSTEM and CONF_STATUS are rejected.
        if (message == null || message.isEmpty() || message.getMessageUserData() == null) {
            return false;
        } else {
            Message.Type type = message.getMessageType();
            return type != Message.Type.CMD
                    && type != Message.Type.SYSTEM
                    && type != Message.Type.CONF_STATUS;
        }
    }

    /**
     * The string overload accepts any group id, while the Session overload also needs a non-empty
     * team id.
     */
    public static boolean isRoomSession(String sessionId) {
        return isGroupId(sessionId);
    }

    /**
     * True for both team groups and the team contact session, but false for plain groups with no
     * team id.
     */
    public static boolean isRoomSession(Session session) {
        return isTeamGroupSession(session) || isTeamContactSession(session);
    }

    /**
     * Same result as isPlainGroupSession.
     */
    public static boolean isGroupSession(Session session) {
        return isPlainGroupSession(session);
    }

    /**
     * Same result as isTeamContactSession.
     */
    public static boolean isTeamSession(Session session) {
        return isTeamContactSession(session);
    }

    /**
     * Requires a single-chat id and a session user that is present and not empty.
     */
    public static boolean isUserSession(Session session) {
        return isSingleChatSession(session) && session.getUser() != null && !session.getUser().isEmpty();
    }

    public static boolean isNamedSession(Session session) {
        // A null or empty name gives false.
        return !TextUtils.isEmpty(session.getName());
    }

    /**
     * Sessions with no person or group behind them: the module and platform notices.
     */
    public static boolean isSystemSession(Session session) {
        // The number platform and annual meeting sessions are not part of this set.
        return isDocumentModuleSession(session) || isInspectModuleSession(session)
                || isLightAppModuleSession(session) || isZjptSession(session);
    }

    public static boolean isNoticeSession(Session session) {
        // Only the annual meeting session counts here.
        return isAnnualMeetingSession(session);
    }

    public static boolean isAssistantSession(Session session) {
        // Plain id equality, with no single-chat check.
        return TextUtils.equals(session.getSessionId(), "_b_assistant");
    }

    public static boolean isServiceSession(Session session) {
        // Same result as isNumberPlatformSession.
        return isNumberPlatformSession(session);
    }

    public static boolean isTodoSession(Session session) {
        // Matches by prefix, so any id beginning with "_m_secretbox" counts; a null id gives
        // false.
        return session.getSessionId() != null && session.getSessionId().startsWith("_m_secretbox");
    }

    /**
     * Sessions listed on every team's conversation list too.
     */
    public static boolean isSharedSession(Session session) {
        // Same result as isTalkAiSession.
        return isTalkAiSession(session);
    }

    public static boolean isBimbotSession(Session session) {
        // The MeetBot session counts here by id, unlike in isBotSession, which relies on the robot
        // flag.
        return isTalkAiSession(session) || isMeetBotSession(session) || isFormBotSession(session);
    }

    public static boolean isBimbotUser(User user) {
        // The user must be non-null: isMeetBotUser and the form-bot comparison read it directly
        // even though isTalkAiUser checks for null.
        return isTalkAiUser(user) || isMeetBotUser(user) || TextUtils.equals(user.getInitializeId(), "_b_formbot");
    }

    /**
     * The form bot's chat takes forms instead of text.
     */
    public static boolean isRobotSession(Session session) {
        // Same result as isFormBotSession.
        return isFormBotSession(session);
    }

    public static boolean isFullMenuSession(Session session) {
        // A full menu needs a single-chat id that does not start with "_", which excludes every
        // reserved bot, module and platform id, and a session user that is either absent or not a
        // robot. Example: human "u42" qualifies, "_b_talkai" does not.
        return isSingleChatSession(session) && !session.getSessionId().startsWith("_")
                && (session.getUser() == null || !session.getUser().isRobot());
    }

    public static boolean isCompactMenuSession(Session session) {
        // Every non-group session without a full menu gets the compact one, including sessions
        // with an empty id, since those fail both tests.
        return !isGroupId(session.getSessionId()) && !isFullMenuSession(session);
    }

    /**
     * A message that is not on the server (yet) can only be deleted.
     */
    public static boolean isDeleteOnly(Message message) {
        // Messages in FAILED or SENDING status match; NONE and all other statuses give false.
        return message.getSendStatus() == Message.SendStatus.FAILED
                || message.getSendStatus() == Message.SendStatus.SENDING;
    }

    public static boolean isSystemMessage(Message message) {
        return message.getMessageType() == Message.Type.SYSTEM;
    }

    public static boolean isValidMessage(Message message) {
        // Null or Message.EMPTY-like messages are rejected.
        return message != null && !message.isEmpty();
    }

    // Order of the conversation list: Talk AI, the assistant, the module notices, the service
    // platform, the annual meeting, then pinned and recent sessions.
    public static boolean isFirstRankSession(Session session) {
        // Same result as isTalkAiSession.
        return isTalkAiSession(session);
    }

    public static boolean isSecondRankSession(Session session) {
        return isAssistantSession(session);
    }

    public static boolean isFirstSpecialSession(Session session) {
        // The three special ranks follow the module order document, inspect, light app.
        return isDocumentModuleSession(session);
    }

    public static boolean isSecondSpecialSession(Session session) {
        return isInspectModuleSession(session);
    }

    public static boolean isThirdSpecialSession(Session session) {
        return isLightAppModuleSession(session);
    }

    public static boolean isFourthRankSession(Session session) {
        // Same result as isNumberPlatformSession.
        return isNumberPlatformSession(session);
    }

    public static boolean isFifthRankSession(Session session) {
        // Same result as isAnnualMeetingSession.
        return isAnnualMeetingSession(session);
    }

}
