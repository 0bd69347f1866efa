package com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload;

/**
 * One file download with one delegate that hears its events.
 */
public class DownLoadHelper {

    private final String url;
    private final String label;
    private final String fileSavePath;
    private DownloadViewHolder delegate;

    public DownLoadHelper(String url, String label, String fileSavePath) {
        this.url = url;
        this.label = label;
        this.fileSavePath = fileSavePath;
    }

    public void setDelegate(DownloadViewHolder delegate) {
        this.delegate = delegate;
    }

    public void start() {
        if (delegate != null) {
            DownloadManagerFractory.getInstance().addCallback(label, fileSavePath, delegate);
        }
        DownloadManagerFractory.getInstance().startDownload(label, url, fileSavePath);
    }

    public void stop() {
        DownloadManagerFractory.getInstance().stopDownload(label, fileSavePath);
    }

    public void unregister() {
        if (delegate != null) {
            DownloadManagerFractory.getInstance().removeCallback(DownloadManagerFractory.key(label, fileSavePath), delegate);
        }
    }

    public void removeAndDelete() {
        unregister();
        DownloadManagerFractory.getInstance().deleteDownload(label, fileSavePath);
    }
}
