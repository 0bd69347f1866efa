/*
 * Pairs the file presenter base type with the view callbacks that MeFilePresenter calls with list
 * results, delete outcomes and save-to-cloud outcomes.
 */
package com.drabera.doudou.bimworks.module.file.fileMe;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;

import java.util.List;

public interface MeFileContract {
    abstract class Presenter extends BasePresenter {
    }

    /**
     * Each request ends in one success or one failure callback, and failure callbacks receive an
     * error message string.
     */
    interface View extends BaseView {
        void showFolderData(FolderData folderData);

        void onLoadFailed(String message);

        void onFilesDeleted(List<String> deletedFileIds);

        void onFileDeleteFailed(String message);

        void onFoldersDeleted(List<String> deletedFolderIds);

        void onFolderDeleteFailed(String message);

        void onSavedToCloud(FolderModel folderModel);

        void onSaveToCloudFailed(String message);
    }
}
