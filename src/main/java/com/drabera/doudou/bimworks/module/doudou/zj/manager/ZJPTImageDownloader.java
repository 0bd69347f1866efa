/*
 * Merges concurrent image downloads for the same message into one request. The first download()
 * call for a message id creates a callback list in the shared map and starts a
 * ZJImageDownloadHelper; later calls for that id, while the entry exists, only append their
 * callback. On success every queued callback gets the message and the converted attachment data,
 * then the entry is removed; on failure the entry is removed and no callback is notified. Every
 * read and write of the map happens inside synchronized(pendingCallbacks), and the one instance
 * comes from getInstance().
 */
package com.drabera.doudou.bimworks.module.doudou.zj.manager;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachmentBean;
import com.drabera.doudou.bimworks.module.doudou.zj.utils.ZJImageDownloadHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 私有协议 图片下载器
 */

public class ZJPTImageDownloader {
    /**
     * Keyed by message id; a present key means a download for that message is in flight, and its
     * list holds every caller waiting for it.
     */
    private final Map<String, List<Callback>> pendingCallbacks = new HashMap<String, List<Callback>>();

    /**
     * 下载完成回调
     */
    public interface Callback {
        void onDownloaded(Message message, ChatAttachMentUserData imageData);
    }


    /**
     * 单例持有类
     */
    private static final class Internal {
        /**
         * Holder idiom: the JVM creates the instance on the first getInstance() call, and class
         * initialization runs once even if several threads call at the same time.
         */
        private static final ZJPTImageDownloader instance = new ZJPTImageDownloader();
    }

    /**
     * 下载消息的图片，同一消息的并发请求只下载一次
     */
    public void download(@NonNull Message message, @NonNull ChatAttachMentUserData chatAttachMentUserData, @NonNull Callback onDownloaded) {
        final String messageId = message.getMessageId();

        // The check and the insert share one lock so two callers for the same id cannot both
        // decide to start a download.
        synchronized (pendingCallbacks) {
            if (pendingCallbacks.containsKey(messageId)) {
                pendingCallbacks.get(messageId).add(onDownloaded);
                return;
            } else {
                final List<Callback> callbacks = new ArrayList<>();
                callbacks.add(onDownloaded);
                pendingCallbacks.put(messageId, callbacks);
            }
        }
        // Only the caller that created the map entry gets here; the helper is started outside the
        // lock, so other threads can queue callbacks meanwhile.
        new ZJImageDownloadHelper(BimApp.getInstance(), chatAttachMentUserData, messageId)
                .setListener(new ZJImageDownloadHelper.OnImageDownloadListener() {
                    @Override
                    public void onSuccess(int msgId, int progress, int status, ChatAttachmentBean attachmentBean) {
                        synchronized (pendingCallbacks) {
                            if (pendingCallbacks.containsKey(messageId)) {
                                final List<Callback> callbacks = pendingCallbacks.get(messageId);
                                for (Callback callback : callbacks) {
                                    // Callbacks run while the lock is held, so download() calls
                                    // from other threads wait until all of them have run; each
                                    // callback receives the message from the first call, not its
                                    // own.
                                    callback.onDownloaded(message, attachmentBean.toChatAttachmentUserData());
                                }
                                // Removing the entry after notifying lets the next download() for
                                // this id start a fresh request.
                                pendingCallbacks.remove(messageId);
                            }
                        }
                    }

                    @Override
                    public void onProgress(int msgId, int progress, int status) {

                    }

                    @Override
                    public void onFailure(int msgId, int progress, int status) {
                        synchronized (pendingCallbacks) {
                            // Queued callbacks are dropped without notice; a later download() for
                            // the same id starts a new attempt because the key is gone.
                            pendingCallbacks.remove(messageId);
                        }
                    }
                })
                .start();
    }

    /**
     * 获取单例
     */
    public static ZJPTImageDownloader getInstance() {
        return Internal.instance;
    }
}
