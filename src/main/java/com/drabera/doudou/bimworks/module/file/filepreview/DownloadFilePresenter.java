/*
 * Coordinates file downloads for the preview screen. It checks storage write permission, turns
 * server-relative URLs into full ones and hands the DownloadListener given at construction
 * straight to a FileDownloader, so progress and result callbacks go from the downloader to the UI
 * without passing back through here. cancel and pause call the downloader's two stop methods.
 * Saving a chat message's file to the cloud goes through FileRepo and reports its result only by
 * toast, not through the listener.
 */
package com.drabera.doudou.bimworks.module.file.filepreview;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.PermissionChecker;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FileRepo;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.module.file.bean.FileModel;
import com.drabera.doudou.bimworks.module.file.util.FileDownloader;
import com.drabera.doudou.bimworks.util.ToastUtil;

public class DownloadFilePresenter {
    private FileDownloader downloader;
    DownloadListener listener;

    DownloadFilePresenter(DownloadListener listener) {
        this.listener = listener;
        downloader = new FileDownloader();
    }

    /**
     * Without write permission the listener gets onDownloadFailed with a localized hint, and the
     * method returns before the downloader is called.
     */
    public void download(Context context, String url, String filename) {
        if (PermissionChecker.checkCallingOrSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listener.onDownloadFailed(BimApp.getInstance().getString(R.string.file_download_no_premiss));
            return;
        }
        // 部分文件路径为相对地址，因此需要保证其有效性
        if (url.startsWith("/")) {
            // A leading slash marks a path relative to the server, so the fixed origin is
            // prefixed; for example "/files/a.pdf" becomes origin plus "/files/a.pdf". URLs that
            // do not start with a slash pass unchanged.
            url = "http://im-server.example:8888" + url;
        }
        // The listener is passed on so progress, success, failure and stop events reach the screen
        // directly.
        downloader.download(url, filename, listener);
    }

    /**
     * User-initiated stop; uses the downloader's cancelAndNotify, whereas pause uses its plain
     * cancel.
     */
    void cancel() {
        downloader.cancelAndNotify();
    }

    /**
     * The fragment calls this when leaving during an active download: on back navigation, onStop
     * and onDestroyView.
     */
    void pause() {
        downloader.cancel();
    }

    void saveToCloud(Message message) {
        FileRepo
                .getInstance()
                .createFileFromMessageNoGroup(message)
                .subscribe(new ApiSubscriber<FileModel>() {
                    @Override
                    protected void onSuccess(FileModel fileModel) {
                        ToastUtil.showShortRes(BimApp.getInstance(), R.string.file_save_cloud_succ);
                    }

                    @Override
                    protected void onApiError(ApiException apiException) {
                        // The error object is null-checked before its code is read; code 100 shows
                        // the file-exists hint instead of the exception's raw message.
                        if (apiException.getError() != null && apiException.getError().getCode() == 100) {
                            ToastUtil.showShortRes(BimApp.getInstance(), R.string.file_exist_hint);
                            return;
                        }
                        ToastUtil.showShort(BimApp.getInstance(), apiException.getMessage());
                    }
                });
    }
}
