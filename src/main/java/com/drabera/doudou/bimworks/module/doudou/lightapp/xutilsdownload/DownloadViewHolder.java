package com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload;

import org.xutils.common.Callback;

import java.io.File;

/**
 * Hears the events of a download, on the main thread.
 */
public abstract class DownloadViewHolder {

    private String tag;

    /** A name for the holder, for whoever keeps several. */
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public abstract void onWaiting(DownloadInfo downloadInfo);

    public abstract void onStarted(DownloadInfo downloadInfo);

    public abstract void onLoading(DownloadInfo downloadInfo, long total, long current);

    public abstract void onSuccess(DownloadInfo downloadInfo, File result);

    public abstract void onError(DownloadInfo downloadInfo, Throwable ex, boolean isOnCallback);

    public abstract void onCancelled(DownloadInfo downloadInfo, Callback.CancelledException cex);
}
