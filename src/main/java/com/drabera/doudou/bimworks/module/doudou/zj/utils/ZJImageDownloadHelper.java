/*
 * download(index) handles one image and, from its success callback, calls itself with the next
 * index. Images therefore run strictly in order, and the chain ends at the first failure or after
 * the last image. Each callback carries an int id derived from msgId, the number of images done
 * and the total.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.android.ekingutils.FileUtil;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachmentBean;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatZJPTImage;
import com.drabera.doudou.bimworks.module.doudou.message.manager.ChatAttachmentManager;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppSaveFileUtils;

import java.util.List;

/**
 * Downloads the images of a private-protocol attachment one after another, each to
 * &lt;file dir&gt;/&lt;msgId&gt;_&lt;ImageID&gt;_&lt;ImageName&gt; (the path ChatAttachmentManager deletes), skipping
 * images already on disk. When all are there the attachment is saved with their paths and handed
 * to the listener; the first failed image ends the run.
 */
public class ZJImageDownloadHelper {
    private final Context context;
    private final ChatAttachMentUserData attachment;
    private final String msgId;
    /**
     * May stay null; each callback checks it.
     */
    private OnImageDownloadListener listener;

    public interface OnImageDownloadListener {
        void onSuccess(int msgId, int currentImageSize, int totalImageSize, ChatAttachmentBean attachmentBean);

        void onProgress(int msgId, int currentImageSize, int totalImageSize);

        void onFailure(int msgId, int currentImageSize, int totalImageSize);
    }

    public ZJImageDownloadHelper(Context context, ChatAttachMentUserData attachment, String msgId) {
        this.context = context;
        this.attachment = attachment;
        this.msgId = msgId;
    }

    public ZJImageDownloadHelper setListener(OnImageDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        download(0);
    }

    private void download(final int index) {
        final List<ChatZJPTImage> images = attachment.getImages();
        final int total = images.size();
        // The id is the String hash of msgId, or 0 when msgId is null; "42" gives 1662.
        final int id = msgId == null ? 0 : msgId.hashCode();
        // An empty image list succeeds at once with 0 of 0.
        if (index >= total) {
            // Built before the save, from the attachment whose images now carry their local paths.
            ChatAttachmentBean bean = new ChatAttachmentBean(attachment, msgId);
            ChatAttachmentManager.getInstance().save(attachment, msgId);
            if (listener != null) {
                listener.onSuccess(id, total, total, bean);
            }
            return;
        }
        final ChatZJPTImage image = images.get(index);
        // An image already on disk is skipped by a direct recursive call, with no onProgress
        // report.
        if (!TextUtils.isEmpty(image.getLocalFilePath()) && FileUtil.fileExists(image.getLocalFilePath())) {
            download(index + 1);
            return;
        }
        final String path = LightAppSaveFileUtils.getInstance().getFileDirPath() + "/" + msgId + "_" + image.getImageID() + "_" + image.getImageName();
        // Clears a partial file from an earlier try at the same path.
        FileUtil.deleteFile(path);
        new ZJDownLoadHelper(context, image.getImageID(), image.getImageKey(), path, image.getImageSize(), new OnZJGetFileListener() {
            @Override
            public void onDownloadSuccess() {
                // Set on the image object inside the attachment, so the final bean and save see
                // it.
                image.setLocalFilePath(path);
                if (listener != null) {
                    // Reports the images finished so far, e.g. 2 of 5 after the second.
                    listener.onProgress(id, index + 1, total);
                }
                download(index + 1);
            }

            @Override
            public void onDownloadFail(String msg) {
                FileUtil.deleteFile(path);
                if (listener != null) {
                    // Reports the failed image's index, which equals the number finished before
                    // it; no further image is tried.
                    listener.onFailure(id, index, total);
                }
            }
        }).startDownload();
    }
}
