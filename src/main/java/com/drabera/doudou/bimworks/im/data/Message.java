/*
 * Holds one chat message: ids, sender, receiver, type, send status, dates, mentions, and two
 * JSON-backed pieces. These are the user data, kept both as a string and as a parsed
 * MessageUserData, and the extra, kept both as a string and as a lazily parsed Extra. A message is
 * built either through Builder, which converts string type and status values and parses user data,
 * or empty through the package constructor and filled by setters. The two enums map wire strings
 * to constants case-insensitively and fall back to NONE. Static helpers classify messages by type
 * and attachment and build the history-loading placeholder.
 */
package com.drabera.doudou.bimworks.im.data;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.im.data.attachments.ConferenceData;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.util.Arrays;

import org.parceler.Parcel;
import org.parceler.Transient;

@Parcel
@NotProguard
public class Message {
    public static final String CONF_ORDER_SESSION_ID_PREFIX = "conf_order_";

    /**
     * Sentinel compared by identity in isEmpty. A freshly constructed message with no fields set
     * is not considered empty.
     */
    public static final Message EMPTY = new Message();

    private String messageId;
    private Type messageType;
    private String sessionId;
    private String senderId;
    private String senderName;
    private String receiver;
    private int isRead;
    private String body;
    private SendStatus sendStatus;
    private long createDate;
    private long receiveDate;
    private String userData;
    private String[] mentions;
    private String extra;
    private User user;
    private Room room;

    public boolean isEmpty() {
        return this == EMPTY;
    }

    private boolean isTranslating;
    private MessageUserData messageUserData;
    /**
     * Cached parse of extra. It is excluded from parcelling and rebuilt on demand by getExtraBody.
     */
    @Transient
    transient private Extra extraBody;
    private String translation;

    /**
     * Package-private no-argument constructor, used by the parcel reader and for EMPTY.
     */
    Message() {
    }

    /**
     * Sender name is never copied from the builder's own field. It comes only from
     * setMessageUserData, which sets it to the user data's name, or to "" when there is none.
     * setExtraBody runs after setExtra, so a non-null extra body replaces the extra string with
     * its JSON.
     */
    private Message(Builder builder) {
        setMessageId(builder.messageId);
        setMessageType(builder.messageType);
        setSessionId(builder.sessionId);
        setSenderId(builder.senderId);
        setReceiver(builder.receiver);
        setIsRead(builder.isRead);
        setBody(builder.body);
        setSendStatus(builder.sendStatus);
        setCreateDate(builder.createDate);
        setReceiveDate(builder.receiveDate);
        setUserData(builder.userData);
        setMessageUserData(builder.messageUserData);
        setMentions(builder.mentions);
        setExtra(builder.extra);
        setExtraBody(builder.extraBody);
        setUser(builder.user);
        setRoom(builder.room);
        setTranslation(builder.translation);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public Type getMessageType() {
        // Null is reported as NONE, so callers such as isBimbotMsg can switch on the result
        // without a null check.
        if (messageType == null) {
            return Type.NONE;
        } else
            return messageType;
    }

    public void setMessageType(Type value) {
        this.messageType = value;
    }

    public MessageUserData getMessageUserData() {
        return messageUserData;
    }

    public void setMessageUserData(MessageUserData userData) {
        this.messageUserData = userData;
        // A null argument sets the name to "" rather than null, which keeps getSenderName from
        // later refilling it.
        this.senderName = userData != null ? userData.getName() : "";
    }


    /**
     * Keeps the object and its JSON string in step. Use this instead of setMessageUserData when
     * the serialized userData must match.
     */
    public void updateMessageUserData(MessageUserData userData) {
        setMessageUserData(userData);
        setUserData(GsonProvider.getGson().toJson(userData));
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String value) {
        this.senderId = value;
    }

    public String getSenderAccount() {
        // Reads the account from messageUserData and leaves senderName untouched. Without user
        // data it returns senderName.
        if (messageUserData != null) {
            return messageUserData.getAccount();
        }
        return senderName;
    }

    public String getSenderName() {
        // Fills the name lazily only while it is null. An empty string from setMessageUserData is
        // returned as-is.
        if (null == senderName && messageUserData != null) {
            senderName = messageUserData.getName();
        }
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String value) {
        this.receiver = value;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int value) {
        this.isRead = value;
    }

    public boolean isRead() {
        // Only the exact value 1 counts as read: 0 and 2 both give false.
        return isRead == 0x01;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead ? 1 : 0;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String value) {
        this.body = value;
    }

    public SendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SendStatus value) {
        this.sendStatus = value;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long value) {
        this.createDate = value;
    }

    public long getReceiveDate() {
        return receiveDate;
    }

    public void setReceiveDate(long value) {
        this.receiveDate = value;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String value) {
        this.userData = value;
    }

    public String getExtra() {
        return extra;
    }

    @Transient
    public void setExtraBody(Extra extraBody) {
        this.extraBody = extraBody;

        // Null clears the cached body but leaves the extra string unchanged.
        if (null != extraBody) {
            this.extra = GsonProvider.getGson().toJson(extraBody);
        }
    }

    @Transient
    public Extra getExtraBody() {
        // Parses once and caches the result. A cached body stays until setExtraBody replaces it,
        // and setExtra alone does not reset it.
        if (!TextUtils.isEmpty(this.extra) && null == this.extraBody) {
            this.extraBody = IMHelper.getMessageExtra(this);
        }
        return this.extraBody;
    }

    public void setExtra(String value) {
        this.extra = value;
    }

    public String[] getMentions() {
        return mentions;
    }

    public void setMentions(String[] value) {
        this.mentions = value;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslating(boolean translating) {
        isTranslating = translating;
    }

    public boolean isTranslating() {
        return isTranslating;
    }

    @Override
    public String toString() {
        // Type prints through its overridden toString, so the text value appears, e.g.
        // "conference_status" for CONF_STATUS.
        return "Message{" +
                "user=" + user +
                ", room=" + room +
                ", messageId='" + messageId + '\'' +
                ", messageType=" + messageType +
                ", sessionId='" + sessionId + '\'' +
                ", senderId='" + senderId + '\'' +
                ", senderName='" + senderName + '\'' +
                ", receiver='" + receiver + '\'' +
                ", isRead=" + isRead +
                ", body='" + body + '\'' +
                ", sendStatus=" + sendStatus +
                ", createDate=" + createDate +
                ", receiveDate=" + receiveDate +
                ", userData='" + userData + '\'' +
                ", mentions=" + Arrays.toString(mentions) +
                ", extra='" + extra + '\'' +
                ", messageUserData=" + messageUserData +
                ", extraBody=" + extraBody +
                ", translation=" + translation +
                '}';
    }

    @NotProguard
    public enum Type {
        NONE("none"),
        TEXT("text"),
        IMAGE("image"),
        FILE("file"),
        VOICE("voice"),
        SNAPCHAT("snapchat"),
        CMD("cmd"),
        TASK_CREATE("task_create"),
        FILE_TRANSFER("file_transfer"),
        IMAGE_TRANSFER("image_transfer"),
        CONF_STATUS("conference_status"),
        CONF_DETAIL("conference_detail"),
        FORMBOT_CARD("formbot_card"),
        SYSTEM("system"), //系统消息
        BIMBOT_HEADER("bimbot_header"),
        BIMBOT_TEXT("bimbot_text"),
        BIMBOT_DOCS("bimbot_docs"),
        BIMBOT_FLIGHT("bimbot_flight"),
        BIMBOT_HOTEL("bimbot_hotel"),
        BIMBOT_TRIP("bimbot_trip"),
        BIMBOT_URL("bimbot_url"),
        BIMBOT_ENSURE("bimbot_ensure"),
        BIMBOT_EMPLOYEE("bimbot_employee"),
        BIMBOT_CONFIRM("bimbot_confirm"),
        BIMBOT_OPTION("bimbot_option"),
        BIMBOT_DOC_DETAIL("bimbot_doc_detail"),
        ACTION("action"),
        ORDER_CONF_DETAIL("orderconfdetails"),
        BUSINESS_CARD("business_card"), //名片
        BIMBOT_TRAVEL_CARD("travel_card"), //差旅卡片
        BIMBOT_DOC_CARD("doc-card"), //单据卡片
        BIMBOT_INVOICE_INFO("invoice_info"), //增票资质列表
        BIMBOT_REMINDER_CARD("reminder-card"), //增票资质提醒卡片
        BIMBOT_REIMBURSEMENT_INFO_CARD("reimbursement_info"), //增票资质审批状态卡片
        BIMBOT_PROTOCOL_HOTEL_CARD("protocol-hotel"), //协议酒店列表
        BIMBOT_HOTEL_URL_CARD("hotel-url"), //酒店预定无法查到的信息
        DOUDOU_ZJGK("doudou_zjgk"), //员工关怀
        BIMBOT_SALARY_CARD("salary-card"),
        BIMBOT_APPROVAL_DOC_CARD("approval-doc-card"),
        /**
         * 挂名软件
         * 如审批中心和待办事项等
         */
        LIGHT_APP("light_app"),
        /**
         * 批量名片
         * 一次性展示若干名片信息
         */
        BATCH_BUSINESS_CARD("batch_business_card"),
        /**
         *  机票查询列表
         */
        BIMBOT_NORMAL_FLIGHTS_CARD("normal-flights"),
        /**
         * 历史消息加载指令
         */
        BIMBOT_LOAD_HISTORY("bimbot_load_history"),
        HISTORY_LOAD_TIP("history_load_tip"),
        /**
         *  天气查询结果
         */
        BIMBOT_WEATHER_CARD("weather-card"),
        ACTION_DDPN_CARD("DDPublicNumber"), //公众号名片
        ACTION_DDPN_IMGTXT("DDImageText"), //公众号图文消息
        BIMBOT_BUSINESS_FORM_CARD("business-form"),//业务表单卡片
        AD_NOTIFICATION("notification"),
        BIMBOT_NEWS_CARD("news");

        /**
         * Wire value matched by fromString. This differs from the constant name that the parcel
         * code stores.
         */
        private String text;

        Type(String text) {
            this.text = text;
        }

        public String getValue() {
            return text;
        }

        @Override
        public String toString() {
            return getValue();
        }

        /**
         * Matches case-insensitively against the text values. A null or unknown string gives NONE,
         * e.g. "Conference_Status" yields CONF_STATUS while "xyz" yields NONE.
         */
        public static Type fromString(String text) {
            for (Type e : values()) {
                if (e.text.equalsIgnoreCase(text)) {
                    return e;
                }
            }
            return NONE;
        }
    }

    @NotProguard
    public enum SendStatus {
        NONE("none"),
        SENDING("sending"),
        SUCCESS("success"),
        FAILED("failed"),
        RECEIVE("receive"),
        READ("read");

        private String value;

        SendStatus(String name) {
            this.value = name;
        }

        public String getValue() {
            return value;
        }

        /**
         * Same lookup as Type.fromString: case-insensitive on the value, with NONE for null or
         * unknown input.
         */
        public static SendStatus fromString(String text) {
            for (SendStatus e : values()) {
                if (e.value.equalsIgnoreCase(text)) {
                    return e;
                }
            }
            return NONE;
        }
    }

    @NotProguard
    public static final class Builder {
        private String messageId;
        private Type messageType;
        private String sessionId;
        private String senderId;
        private String senderName;
        private String receiver;
        private int isRead;
        private String body;
        private SendStatus sendStatus;
        private long createDate;
        private long receiveDate;
        private String userData;
        private String[] mentions;
        private String extra;
        transient private Extra extraBody;
        private MessageUserData messageUserData;
        private String translation;
        private User user;
        private Room room;

        private Builder() {
        }

        public Builder messageUserData(MessageUserData messageUserData) {
            this.messageUserData = messageUserData;
            return this;
        }

        public Builder user(User user) {
            this.user = user;
            return this;
        }

        public Builder room(Room room) {
            this.room = room;
            return this;
        }

        public Builder messageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder messageType(Type messageType) {
            this.messageType = messageType;
            return this;
        }

        /**
         * Converts through Type.fromString, so an unrecognised string becomes NONE rather than
         * null.
         */
        public Builder messageType(String messageType) {
            this.messageType = Type.fromString(messageType);
            return this;
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder senderId(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public Builder senderName(String senderName) {
            this.senderName = senderName;
            return this;
        }

        public Builder receiver(String receiver) {
            this.receiver = receiver;
            return this;
        }

        public Builder isRead(int isRead) {
            this.isRead = isRead;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public Builder sendStatus(SendStatus sendStatus) {
            this.sendStatus = sendStatus;
            return this;
        }

        /**
         * Unrecognised or null strings become SendStatus.NONE.
         */
        public Builder sendStatus(String sendStatus) {
            this.sendStatus = SendStatus.fromString(sendStatus);
            return this;
        }

        public Builder createDate(long createDate) {
            this.createDate = createDate;
            return this;
        }

        public Builder receiveDate(long receiveDate) {
            this.receiveDate = receiveDate;
            return this;
        }

        public Builder userData(String userData) {
            // Besides storing the string, tries to parse it into messageUserData and copy the
            // name. Empty input or a parse failure leaves any earlier messageUserData in place.
            // Calling messageUserData(...) afterwards replaces the parsed value.
            this.userData = userData;

            try {
                if (!TextUtils.isEmpty(userData)) {
                    this.messageUserData = IMHelper.parseUserData(userData);
                    if (null != this.messageUserData) {
                        senderName(this.messageUserData.getName());
                    }
                }
            } catch (Exception e) {
                // unparsable user data is ignored
            }
            return this;
        }

        public Builder mentions(String[] mentions) {
            this.mentions = mentions;
            return this;
        }

        public Builder extra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder extra(Extra extraBody) {
            this.extraBody = extraBody;
            // A null body keeps whatever extra string was set before. A non-null body overwrites
            // it with its JSON, so the later call wins.
            if (null != extraBody) {
                this.extra = GsonProvider.getGson().toJson(extraBody);
            }
            return this;
        }

        public Builder translation(String translation) {
            this.translation = translation;
            return this;
        }

        public Message build() {
            return new Message(this);
        }
    }

    /**
     * True only for the bimbot card and content types listed here. BIMBOT_HEADER and
     * BIMBOT_LOAD_HISTORY, for instance, return false.
     */
    public static boolean isBimbotMsg(Message message) {
        Message.Type type = message.getMessageType();
        switch (type) {
            case BIMBOT_CONFIRM:
            case BIMBOT_DOCS:
            case BIMBOT_EMPLOYEE:
            case BIMBOT_ENSURE:
            case BIMBOT_FLIGHT:
            case BIMBOT_HOTEL:
            case BIMBOT_TRIP:
            case BIMBOT_URL:
            case BIMBOT_TEXT:
            case BIMBOT_DOC_DETAIL:
            case BIMBOT_OPTION:
            case BIMBOT_TRAVEL_CARD:
            case BIMBOT_DOC_CARD:
            case BIMBOT_INVOICE_INFO:
            case BIMBOT_REMINDER_CARD:
            case BIMBOT_REIMBURSEMENT_INFO_CARD:
            case BIMBOT_PROTOCOL_HOTEL_CARD:
            case BIMBOT_APPROVAL_DOC_CARD:
            case BIMBOT_HOTEL_URL_CARD:
            case BIMBOT_SALARY_CARD:
            case BIMBOT_NORMAL_FLIGHTS_CARD:
            case BIMBOT_WEATHER_CARD:
            case BIMBOT_BUSINESS_FORM_CARD:
            case BIMBOT_NEWS_CARD:
                return true;
            default:
                return false;
        }
    }

    //聊天记录请求历史消息按钮
    public static Message buildBimbotHeaderMsg() {
        // Every call yields a message with the same fixed id and no session, sender or user data,
        // so its sender name is "".
        return Message.newBuilder().messageType(Type.BIMBOT_LOAD_HISTORY).messageId("bimbot_load_history").build();
    }

    public static boolean isConfOrderMsg(Message message) {
        if (message.getMessageType() == Type.CONF_STATUS) {
            // Only CONF_STATUS messages qualify. The attachment data must be ConferenceData for
            // the cast to succeed, and its text must equal CONF_ORDER_STATUS's string form.
            // TextUtils.equals treats a null text as a non-match.
            if (null != message.getMessageUserData() && message.getMessageUserData().getAttachment() != null
                    && ((ConferenceData) message.getMessageUserData().getAttachment().data) != null
                    && TextUtils.equals(((ConferenceData) message.getMessageUserData().getAttachment().data).text, InfoType.CONF_ORDER_STATUS.toString())) {
                return true;
            }
        }
        return false;
    }
}
