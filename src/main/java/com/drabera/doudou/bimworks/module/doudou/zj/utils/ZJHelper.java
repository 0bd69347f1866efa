/*
 * start returns an existing local file at once. Otherwise it clears the target path and runs
 * ZJDownLoadHelper there through a wrapper listener. The wrapper forwards each stage to the
 * caller's listener and starts ZJCheckHelper after a successful download, with itself as that
 * helper's listener. It deletes the file when either the download or the check fails. It reports
 * the path as ready only once the check passes.
 */
package com.drabera.doudou.bimworks.module.doudou.zj.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evdalix.android.ekingutils.FileUtil;
import com.drabera.doudou.bimworks.module.doudou.message.javabean.userdata.ChatAttachMentUserData;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppSaveFileUtils;

/**
 * Gets the file of a private-protocol attachment: a file already at the attachment's local path
 * is ready at once; otherwise it is downloaded in blocks (ZJDownLoadHelper), checked against the
 * attachment's signature (ZJCheckHelper), and then ready. Every stage is passed on to the listener.
 */
public class ZJHelper {
    private final Context context;
    private final ChatAttachMentUserData attachment;
    private final String msgId;
    /**
     * A listener with no overrides, so stages can be passed on without null checks when the caller
     * sets none.
     */
    private OnZJGetFileListener listener = new OnZJGetFileListener() {
    };

    public ZJHelper(Context context, ChatAttachMentUserData attachment, String msgId) {
        this.context = context;
        this.attachment = attachment;
        this.msgId = msgId;
    }

    public ZJHelper setListener(OnZJGetFileListener listener) {
        // A null argument keeps the current listener.
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }

    public void start() {
        String path = attachment.getLocalFilePath();
        if (!TextUtils.isEmpty(path) && FileUtil.fileExists(path)) {
            listener.onFileReady(path);
            return;
        }
        // The target is the file directory plus msgId, an underscore and the attachment name;
        // msgId 42 and a.pdf give a file named 42_a.pdf.
        final String localPath = LightAppSaveFileUtils.getInstance().getFileDirPath() + "/" + msgId + "_" + attachment.getAttachmentName();
        // blocks are appended, so a partial file of an earlier try is dropped first
        FileUtil.deleteFile(localPath);
        final OnZJGetFileListener stages = new OnZJGetFileListener() {
            @Override
            public void onDownloadStart() {
                listener.onDownloadStart();
            }

            @Override
            public void onDownloadProgress(int downLoadSize, int fileSize) {
                listener.onDownloadProgress(downLoadSize, fileSize);
            }

            @Override
            public void onDownloadSuccess() {
                listener.onDownloadSuccess();
                // Passing this wrapper makes the check's results come back through onCheckStart,
                // onCheckSuccess and onCheckFail below.
                new ZJCheckHelper(context, localPath, attachment.getKeyId(), attachment.getSignature(), this).startCheck();
            }

            @Override
            public void onDownloadFail(String msg) {
                // Removing the file on failure leaves no partial or rejected file at the path.
                FileUtil.deleteFile(localPath);
                listener.onDownloadFail(msg);
            }

            @Override
            public void onCheckStart() {
                listener.onCheckStart();
            }

            @Override
            public void onCheckSuccess() {
                listener.onCheckSuccess();
                // Readiness is reported only after the check passes, never straight after the
                // download.
                listener.onFileReady(localPath);
            }

            @Override
            public void onCheckFail(String msg) {
                FileUtil.deleteFile(localPath);
                listener.onCheckFail(msg);
            }
        };
        new ZJDownLoadHelper(context, attachment.getAttachmentId(), attachment.getKey(), localPath, attachment.getFileSize(), stages).startDownload();
    }
}
