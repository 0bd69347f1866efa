package com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload;

/**
 * One download: its label (a light app's id, or the url of a web download), its address, the file it
 * is saved to, its state and progress in percent.
 */
public class DownloadInfo {

    private final String label;
    private final String url;
    private final String fileSavePath;
    private volatile DownloadState state = DownloadState.WAITING;
    private volatile int progress;
    private volatile long fileLength;

    public DownloadInfo(String label, String url, String fileSavePath) {
        this.label = label;
        this.url = url;
        this.fileSavePath = fileSavePath;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    /** The key the manager keeps this download and its callbacks under. */
    public String getDownloadKey() {
        return DownloadManagerFractory.key(label, fileSavePath);
    }
}
