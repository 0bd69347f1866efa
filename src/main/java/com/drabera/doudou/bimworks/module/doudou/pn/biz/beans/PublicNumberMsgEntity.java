/*
 * Maps one public number message to the xUtils table PN_MESSAGE. It keeps the raw server content
 * and a serialized extra alongside sender, time, type and send-status columns. Fields without a
 * Column annotation, such as the sticky, receive and support flags, the item list and the parsed
 * extra object, live only in memory. The item list and extra object are parsed by
 * PublicNumberMsgHelper on first request and cached in the entity. The current-item accessors then
 * index into that list.
 */
package com.drabera.doudou.bimworks.module.doudou.pn.biz.beans;

import android.support.annotation.IntDef;
import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.EntityBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 公号消息Entity
 */
@Table(name = "PN_MESSAGE")
public class PublicNumberMsgEntity extends EntityBase {

    /**
     * These codes form the SendStatus set together with SEND_SENDING. A new entity starts as
     * SEND_SUCCESS.
     */
    public static final int SEND_SUCCESS = 3;
    public static final int SEND_FAILURE = 4;
    @Column(name = "SEND_STATUS")
    private int sendStatus = SEND_SUCCESS;
    //<editor-fold desc="Fields for DB">
    @Column(name = "_ID", isId = true, autoGen = true)
    public int id;
    @Column(name = "PN_ID")
    private String publicNumberId;
    @Column(name = "PN_ACCOUNT")
    private String publicNumberAccount;
    @Column(name = "PN_NAME")
    private String publicNumberName;
    @Column(name = "PN_HEAD_URL")
    private String publicNumberHeadUrl;
    /**
     * createTime holds epoch milliseconds parsed from the server send time, while msgTime keeps
     * that send time as the original string.
     */
    @Column(name = "CREATE_TIME")
    private long createTime;
    @Column(name = "MSG_TIME")
    private String msgTime;
    @Column(name = "READ_TIME")
    private long readTime;
    /**
     * Only messages marked as from the server have their content parsed as XML by the helper.
     * Local ones yield no items and no header info.
     */
    @Column(name = "IS_FROM_SERVER")
    private boolean fromServer;
    @Column(name = "TITLE")
    private String title;
    /**
     * For server messages this holds the raw XML from which the helper reads the MsgList header
     * and its MsgItem entries.
     */
    @Column(name = "RAW_CONTENT")
    private String content;
    /**
     * Holds JSON. For image messages the helper writes a serialized ImageExtra here, and
     * getExtraObj reads it back.
     */
    @Column(name = "EXTRA")
    private String extra;
    @Column(name = "MSG_TYPE")
    private String msgType;
    /**
     * Set from the message GUID. Once it is non-null, the helper treats the header as already
     * parsed.
     */
    @Column(name = "MSG_ID")
    private String msgId;

    //</editor-fold>

    //<editor-fold desc="Constants">
    public static final String MSG_TYPE_MEDIA = "1"; // 图文混排
    public static final String MSG_TYPE_TEXT = "2"; // 纯文本
    public static final String MSG_TYPE_IMAGE = "3"; // 图片
    public static final String MSG_TYPE_VOICE = "4"; // 语音
    public static final String MSG_TYPE_VIDEO = "5"; // 视频
    public static final String MSG_TYPE_LINK = "6"; // 外链
    public static final String MSG_TYPE_APP = "7"; // 轻应用

    /**
     * Source-only marker listing the seven type codes. It guides lint on setMsgType, and no check
     * happens at runtime.
     */
    @StringDef({MSG_TYPE_MEDIA, MSG_TYPE_TEXT, MSG_TYPE_IMAGE, MSG_TYPE_VOICE, MSG_TYPE_VIDEO, MSG_TYPE_LINK, MSG_TYPE_APP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MsgType {
    }

    // 发送消息的状态-初始化发送成功状态 = 3
    public static final int SEND_SENDING = 2;

    @IntDef({SEND_SENDING, SEND_SUCCESS, SEND_FAILURE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SendStatus {
    }

    //</editor-fold>

    //<editor-fold desc="Fields need not persist">
    private transient Object extraObj;
    private transient List<Item> itemList; // 消息正文集合
    //</editor-fold>

    //<editor-fold desc="Getter and Setter">
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPublicNumberId() {
        return publicNumberId;
    }

    public void setPublicNumberId(String publicNumberId) {
        this.publicNumberId = publicNumberId;
    }

    public String getPublicNumberAccount() {
        return publicNumberAccount;
    }

    public void setPublicNumberAccount(String publicNumberAccount) {
        this.publicNumberAccount = publicNumberAccount;
    }

    public String getPublicNumberName() {
        return publicNumberName;
    }

    public void setPublicNumberName(String publicNumberName) {
        this.publicNumberName = publicNumberName;
    }

    public String getPublicNumberHeadUrl() {
        return publicNumberHeadUrl;
    }

    public void setPublicNumberHeadUrl(String publicNumberHeadUrl) {
        this.publicNumberHeadUrl = publicNumberHeadUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    /**
     * 会话置顶标记
     * not persist
     */
    private transient boolean sessionStick = false;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(@MsgType String msgType) {
        this.msgType = msgType;
    }

    @SuppressWarnings("unchecked")
    public <T> T getExtraObj() {
        // Parsed on first use, and the message type must be non-null because the helper switches
        // on it. A null result, as for every non-image type, is not cached, so each later call
        // parses again.
        if (extraObj == null) {
            synchronized (this) {
                extraObj = PublicNumberMsgHelper.parseExtraObject(this);
            }
        }
        // The cast is unchecked: the caller chooses T, and a mismatch surfaces as a
        // ClassCastException where the result is assigned. Image messages yield an ImageExtra.
        return (T) extraObj;
    }

    public List<Item> getItemList() {
        // parseItemList never returns null, so after the first call the list stays cached even
        // when it is empty. The cached list is unmodifiable.
        if (itemList == null) {
            synchronized (this) {
                itemList = PublicNumberMsgHelper.parseItemList(this);
            }
        }
        return itemList;
    }

    /**
     * 是否支持该消息
     * not persist
     */
    private boolean support = true;

    public void setSessionStick(boolean sessionStick) {
        this.sessionStick = sessionStick;
    }

    public boolean isSessionStick() {
        return sessionStick;
    }

    /**
     * 是否接收消息
     * not persist
     */
    private transient boolean receiveMsg = false;

    public void setReceiveMsg(boolean receiveMsg) {
        this.receiveMsg = receiveMsg;
    }

    public boolean isReceiveMsg() {
        return receiveMsg;
    }

    /**
     * 当前阅读的item的index
     */
    private transient int currentItem = 0;

    public void setCurrentItem(int currentItem) {
        // The range check calls getItemList, which parses the content on first use.
        if (currentItem < 0 || currentItem >= getItemList().size()) {
            this.currentItem = 0;
        }
        this.currentItem = currentItem;
    }

    public Item getCurrentItem() {
        int currentItem = this.currentItem;
        // length is the last valid index. An empty list makes it -1, and the method returns null.
        int length = getItemList().size() - 1;
        if (length < 0) {
            return null;
        }

        // Example: with three items and currentItem 5, length is 2, so index 0 is used and the
        // first item is returned. The stored field itself is left as it was.
        if (currentItem < 0 || currentItem > length) {
            currentItem = 0;
        }
        return getItemList().get(currentItem);
    }
    //</editor-fold>

    public static class Item {
        @Keep
        String Content;//纯文字消息，这个字段为文字内容
        @Keep
        String ID;
        @Keep
        String PicUrl;
        @Keep
        String Title;
        @Keep
        String Url;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public String getUrl() {
            return Url;
        }

        public String getContent() {
            return Content;
        }
    }
}
