/*
 * Pairs the folder picker's view callbacks with its presenter base. Each View method is the
 * success or failure outcome of one presenter request: loading a folder page, creating a folder,
 * or moving files.
 */
package com.drabera.doudou.bimworks.module.file.moveFile;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;

import java.util.List;

public interface MoveFileContract {
    interface View{
        void showFolders(FolderData _folderData);
        void showLoadError(String _error);
        void onFolderCreated(FolderModel _folder);
        void onCreateError(String _error);
        void onMoveSuccess(List<String> _ids);
        void onMoveError(String _error);
    }
    abstract class Presenter extends BasePresenter {
    }
}
