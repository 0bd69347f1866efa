package com.drabera.doudou.bimworks.module.doudou.lightapp.javabean;

import android.content.Context;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadInfo;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadManagerFractory;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadState;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadViewHolder;
import com.drabera.doudou.bimworks.module.doudou.utils.LightAppDownloadManager;

import org.xutils.common.task.Priority;
import org.xutils.ex.DbException;

/**
 * A light app shown in a list, around its stored row. A package app is downloaded under the label of
 * its id into a file named after its version; the download of the offered version is newDownloadInfo.
 * Subclasses: network apps, the app's own built-in entries and the "more" entry of a kind.
 */
public class MoudleItemBean {

    protected MoudleItemDbBean itemDbBean = new MoudleItemDbBean();
    private DownloadInfo newDownloadInfo;
    private boolean downloaded;

    public MoudleItemDbBean getItemDbBean() {
        return itemDbBean;
    }

    public void setItemDbBean(MoudleItemDbBean itemDbBean) {
        this.itemDbBean = itemDbBean;
    }

    public MoudleItemDbBean getDbBean() {
        return itemDbBean;
    }

    public MoudleItemDbBean getAppInfo() {
        return itemDbBean;
    }

    /** Starts the app without a package download; false when it must be launched from its package. */
    public boolean open(Context context) {
        return false;
    }

    public boolean isAddMore() {
        return false;
    }

    /** Built-in entries and apps the server marks as fixed cannot be removed. */
    public boolean isDeletable() {
        return itemDbBean.getType() != MoudleItemDbBean.TYPE_BUILT_IN && itemDbBean.getDeletetype() != 1;
    }

    /** Sets the stored type before the row is saved: a row without one counts as a package app. */
    public void updateMoudleType() {
        if (itemDbBean.getType() == 0) {
            itemDbBean.setType(MoudleItemDbBean.TYPE_PACKAGE);
        }
    }

    public String getFileName() {
        return fileName(itemDbBean.getVersion());
    }

    public String getNewFileName() {
        return fileName(itemDbBean.getNewVersion());
    }

    private String fileName(String version) {
        return itemDbBean.getId() + "_" + (TextUtils.isEmpty(version) ? "0" : version) + ".zip";
    }

    public DownloadInfo getNewDownloadInfo() {
        return newDownloadInfo;
    }

    public void setNewDownloadInfo(DownloadInfo newDownloadInfo) {
        this.newDownloadInfo = newDownloadInfo;
    }

    /** The download whose progress the lists show. */
    public DownloadInfo getDownloadInfo() {
        return newDownloadInfo;
    }

    /** The download of the version in use, null when there is none. */
    public DownloadInfo getLastVersionDownloadInfo() {
        return DownloadManagerFractory.getInstance().getDownloadInfo(itemDbBean.getId(), getFileName());
    }

    public void refreshDownloadState() {
        newDownloadInfo = DownloadManagerFractory.getInstance().getDownloadInfo(itemDbBean.getId(), getNewFileName());
    }

    /** A shown view asks for a new look; a given download replaces the known one. */
    public void refreshView(DownloadInfo info) {
        if (info != null) {
            newDownloadInfo = info;
        }
    }

    /** Lets the holder hear of this app's download. */
    public void bindViewHolder(DownloadViewHolder holder) {
        LightAppDownloadManager.getInstance().registerListener(this, holder);
    }

    public void download() throws DbException {
        LightAppDownloadManager.getInstance().startDownload(this);
    }

    public void download(Priority priority) throws DbException {
        LightAppDownloadManager.getInstance().startDownloadWithPriority(this, priority);
    }

    public void cancelDownload() {
        if (isDownloading()) {
            LightAppDownloadManager.getInstance().stopDownload(this);
        }
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /** Opened, or the package of the offered version is downloaded. */
    public boolean isReady() {
        return downloaded || (newDownloadInfo != null && newDownloadInfo.getState() == DownloadState.FINISHED);
    }

    public boolean isDownloading() {
        return newDownloadInfo != null && (newDownloadInfo.getState() == DownloadState.WAITING
                || newDownloadInfo.getState() == DownloadState.STARTED);
    }

    /** Whether an update must be taken: no earlier version is downloaded to fall back to. */
    public boolean isUpToDate() {
        DownloadInfo last = getLastVersionDownloadInfo();
        return last == null || last.getState() != DownloadState.FINISHED;
    }

    /** Marks the offered version when it differs from the one in use. */
    public void checkNewVersion() {
        String newVersion = itemDbBean.getNewVersion();
        itemDbBean.setHasNewVersion(!TextUtils.isEmpty(newVersion) && !newVersion.equals(itemDbBean.getVersion()));
    }

    /** The offered version becomes the one in use. */
    public void applyNewVersion() {
        itemDbBean.setVersion(itemDbBean.getNewVersion());
        itemDbBean.setDownloadUrl(itemDbBean.getNewDownloadUrl());
        itemDbBean.setStartPath(itemDbBean.getNewStartPath());
        itemDbBean.setUpdateType(itemDbBean.getNewUpdateType());
        itemDbBean.setHasNewVersion(false);
    }

    public String getEffectiveStartPath() {
        return TextUtils.isEmpty(itemDbBean.getStartPath()) ? itemDbBean.getNewStartPath() : itemDbBean.getStartPath();
    }

    public int getUnReadNum(Context context) {
        return itemDbBean.getUnReadCount();
    }

    public boolean hasUnRead(Context context) {
        return itemDbBean.isShowNew();
    }
}
