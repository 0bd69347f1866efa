/*
 * Callbacks for a file download (progress, failure, success with local path, stop) and for saving
 * a file to the cloud.
 */
package com.drabera.doudou.bimworks.module.file.filepreview;

import com.drabera.doudou.bimworks.module.file.bean.FolderModel;

public interface DownloadListener {
    void onProgress(long current, long total);

    void onDownloadFailed(String msg);

    void onDownloadSucceeded(String localPath);

    void onDownloadStopped();

    void onCloudSaveSucceeded(FolderModel folderModel);

    void onCloudSaveFailed(String errorMsg);
}
