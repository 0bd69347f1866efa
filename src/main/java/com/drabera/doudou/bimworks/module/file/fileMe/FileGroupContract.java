/*
 * Defines both sides of the folder screen. The presenter loads, creates and deletes folders and
 * files. The view receives each outcome, including create and rename name clashes, generated names
 * and cloud-space data.
 */
package com.drabera.doudou.bimworks.module.file.fileMe;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.file.bean.CloudSpaceData;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;

import java.util.List;

public interface FileGroupContract {
    interface View {

        void onFolderCreated(FolderModel folder, String folderName);

        void onDeleteFilesSuccess(List<String> fileIds);

        void onDeleteFilesFail(String msg);

        void onFolderDeleteSuccess(List<String> folderIds);

        void onFolderDeleteFail(String msg);

        /**
         * FileGroupFragment reads msg to decide whether to retry with a numbered name, so the
         * message text matters to implementers.
         */
        void onFolderCreateConflict(String msg, String folderName);

        void onFolderCreateFail(String msg, String folderName);

        void onFolderRenameConflict(String msg, String folderId, String oldName);

        void onFolderRenamed(FolderModel folder);

        /**
         * Receives a folder listing together with the name that clashed; FileGroupFragment builds
         * a free numbered variant from it.
         */
        void onFolderNameGenerated(FolderData folders, String folderName);

        void onMessage(String msg);

        void checkCloudSpace(CloudSpaceData cloudSpaceData);
    }

    abstract class Presenter extends BasePresenter {
        /**
         * Takes a name as well as the folder id; FileGroupFragment calls it with the clashing name
         * when a created folder already exists.
         */
        public abstract void loadFolder(String folderId, String name);

        public abstract void deleteFiles(List<String> fileIds);

        public abstract void deleteFolders(List<String> folderIds);

        public abstract void createFolder(String name, String parentId);
    }
}
