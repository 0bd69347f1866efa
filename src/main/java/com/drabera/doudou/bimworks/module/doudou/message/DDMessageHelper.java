/*
 * Routes incoming ECMessage objects by the ServerPush value in their JSON user data. Attachment
 * pushes start an image download whose start and finish are reported through
 * DDMessageReceiveCallback. Light-app pushes are saved and then refresh the work module session,
 * and service pushes are forwarded to PublicNumberActions. Attachment user data is parsed a second
 * time, by UserDataHelper, into a ChatAttachMentUserData before the download begins.
 * downloadMessageImage handles Message objects by passing their attachment to the shared
 * ZJPTImageDownloader. A single lazily created instance is available through getInstance, and the
 * class holds no other state.
 */
package com.drabera.doudou.bimworks.module.doudou.message;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.MessageUserData;
import com.drabera.doudou.bimworks.module.doudou.lightapp.javabean.WorkMoudleListBean;
import com.drabera.doudou.bimworks.module.doudou.message.helper.UserDataHelper;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.LightAppMsgBean;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachmentBean;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatBaseUserData;
import com.drabera.doudou.bimworks.module.doudou.message.manager.LightAppMsgManager;
import com.drabera.doudou.bimworks.module.doudou.pn.biz.PublicNumberActions;
import com.drabera.doudou.bimworks.module.doudou.zj.manager.ZJPTImageDownloader;
import com.drabera.doudou.bimworks.module.doudou.zj.utils.ZJImageDownloadHelper;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import org.json.JSONObject;

public class DDMessageHelper {

    public DDMessageHelper() {
    }

    private static DDMessageHelper instance;

    /**
     * Created on first call; the instance has no fields, so it only gives callers a shared entry
     * point.
     */
    public static DDMessageHelper getInstance() {
        if (instance == null) {
            instance = new DDMessageHelper();
        }
        return instance;
    }

    /**
     * 对接收消息做必要处理
     */
    public boolean handleMessage(final ECMessage message, DDMessageReceiveCallback callback) {
        // Returns true when the message was consumed here: ServerPush "6" returns whatever
        // handleAttachmentMessage returns, and any other non-empty ServerPush returns true. Empty
        // user data, non-JSON text, a missing or empty ServerPush, or any exception all end in
        // false; for example, a "4" push without ModuleID or Param makes getString throw, which
        // lands in the outer catch.
        final String userData = message.getUserData();
        try {
            if (!TextUtils.isEmpty(userData)) {
                final JSONObject jsonObject = new JSONObject(userData);
                String serverPush = "";
                if (jsonObject.has("ServerPush")) {
                    serverPush = jsonObject.getString("ServerPush");
                }

                if (!TextUtils.isEmpty(serverPush)) {
                    switch (serverPush) {
                        case "6"://附件消息
                            return handleAttachmentMessage(message, callback);
                        case "10"://轻应用消息
                            LightAppMsgBean lightAppMsgBean = new LightAppMsgBean(message);
                            LightAppMsgManager.save(lightAppMsgBean);
                            WorkMoudleListBean.getInstance(BimApp.getInstance()).refreshSession(true);
                            return true;
                        case "4"://豆豆服务
                            String moduleId = jsonObject.getString("ModuleID");
                            String sender = message.getForm();
                            String param = jsonObject.getString("Param");
                            String messageContent = null;
                            // A null or non-text body leaves messageContent null instead of
                            // abandoning the push, because both the cast failure and the null
                            // dereference are caught here.
                            try {
                                messageContent = ((ECTextMessageBody) message.getBody()).getMessage();
                            } catch (Exception e) {
                            }
                            PublicNumberActions.handlePushMsg(moduleId, sender, param, messageContent);
                            return true;
                        // ServerPush values not listed above are still reported as handled.
                        default:
                            return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private boolean handleAttachmentMessage(final ECMessage message, final DDMessageReceiveCallback callback) {
        boolean result = false;
        // Parses the raw user data again. Only ServerPush "6" yields ChatAttachMentUserData, so
        // any other result returns false without touching the callback.
        ChatBaseUserData baseUserData = UserDataHelper.parseUserData(message.getUserData());
        if (baseUserData != null) {
            if (baseUserData instanceof ChatAttachMentUserData) {
                ChatAttachMentUserData attachmentUserData = (ChatAttachMentUserData) baseUserData;
                new ZJImageDownloadHelper(BimApp.getInstance(),
                        attachmentUserData, message.getMsgId())
                        .setListener(new ZJImageDownloadHelper.OnImageDownloadListener() {
                    @Override
                    public void onSuccess(int msgId, int currentImageSize, int totalImageSize, ChatAttachmentBean chatAttachmentBean) {//下载结束，回调需要重新设置userData
                        if (callback != null) {
                            callback.onDownloadFinished(message, chatAttachmentBean.toChatAttachmentUserData());
                        }
                    }

                    @Override
                    public void onProgress(int msgId, int currentImageSize, int totalImageSize) {
                    }

                    @Override
                    public void onFailure(int msgId, int currentImageSize, int totalImageSize) {
                    }
                }).start();
                result = true;
                // Called after start() returns, with the user data parsed from the message. A null
                // callback still lets the download run.
                if (callback != null) {//开始下载，做下载进度处理
                    callback.onDownloadStarted(message, attachmentUserData);
                }
            }
        }
        return result;
    }

    /**
     * 下载图片
     */
    public boolean downloadMessageImage(@NonNull final Message message, @NonNull ZJPTImageDownloader.Callback callback) {
        // Precondition: the attachment's data must be a ChatAttachMentUserData, because it is cast
        // without a type check. Returns false when there is no user data or no attachment data.
        // Returns true once the download has been handed to the shared downloader, not when the
        // download finishes.
        boolean result = false;
        MessageUserData messageUserData = message.getMessageUserData();
        if (messageUserData != null && messageUserData.getAttachment().data != null) {
            ChatAttachMentUserData attachmentUserData = (ChatAttachMentUserData) messageUserData.getAttachment().data;
            ZJPTImageDownloader.getInstance().download(message, attachmentUserData, callback);
            result = true;
        }
        return result;
    }

    /**
     * Receives attachment download events from handleAttachmentMessage; both methods get the
     * original ECMessage along with attachment data.
     */
    public interface DDMessageReceiveCallback {
        void onDownloadStarted(ECMessage ecMessage, ChatAttachMentUserData userData);

        void onDownloadFinished(ECMessage ecMessage, ChatAttachMentUserData userData);
    }
}
