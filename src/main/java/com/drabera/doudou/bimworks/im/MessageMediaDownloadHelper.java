/*
 * Downloads the media of one message through the SDK chat manager and reports progress, success or
 * failure to a listener. The setters return this, so a caller chains setMessage, setListener and
 * start. Failed attempts are restarted by start() up to maxRetries times on the same helper.
 */
package com.drabera.doudou.bimworks.im;

import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;

public class MessageMediaDownloadHelper implements ECChatManager.OnDownloadMessageListener {

    private Message message = null;
    private OnMessageDownloadListener listener;

    /**
     * Counts restarts. With maxRetries at 3, one helper makes at most four download calls:
     * failures 1 to 3 each restart, and the fourth is reported as a failure.
     */
    private int retryCount = 0;
    private int maxRetries = 3;

    public MessageMediaDownloadHelper setMessage(Message msg) {
        message = msg;
        return this;
    }

    public MessageMediaDownloadHelper setListener(OnMessageDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // With no message set, the listener receives onDownloadFailed(null).
        // MessageMediaDownloadManager ignores a null message.
        if (message != null) {
            ECDevice.getECChatManager().downloadMediaMessage(IMHelper.toECMessage(message), this);
        } else {
            if (listener != null) {
                listener.onDownloadFailed(null);
            }
        }
    }

    @Override
    public void onDownloadMessageComplete(ECError error, ECMessage callbackMsg) {
        // Success needs a non-null message and error code 200. A successful result whose body is
        // missing or not a file body is reported as a failure at once, without a retry.
        if (callbackMsg != null && error.errorCode == 200) {
            ECMessageBody body = callbackMsg.getBody();
            if (body != null) {
                if (body instanceof ECFileMessageBody) {
                    ECFileMessageBody fileBody = (ECFileMessageBody) body;
                    if (listener != null)
                        listener.onDownloadSuccess(message, fileBody.getLocalUrl());
                    return;
                }
            }

            if (this.listener == null) return;
            this.listener.onDownloadFailed(message);
            return;
        }

        // Any other error code, or a null callback message, starts another attempt while retries
        // remain.
        if (retryCount < maxRetries) {
            retryCount++;
            start();
            return;
        }

        if (this.listener == null) return;
        this.listener.onDownloadFailed(message);
    }

    @Override
    public void onProgress(String msgId, int totalByte, int progressByte) {
        if (listener != null) {
            // The SDK's msgId is ignored; progress is always reported against the stored message.
            listener.onProgress(message, totalByte, progressByte);
        }
    }

    public interface OnMessageDownloadListener {
        void onProgress(Message msg, int totalByte, int progressByte);
        void onDownloadSuccess(Message msg, String savePath);
        void onDownloadFailed(Message msg);
    }
}
