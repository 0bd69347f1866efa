package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;

public interface FolderListContract {

    /**
     * All three loaders report through the same showFolderData and showError, so the View cannot
     * tell which loader answered.
     */
    abstract class Presenter extends BasePresenter {
        public abstract void loadFolders(int pg,
                                         int pgSize,
                                         String filterText,
                                         String filterType,
                                         String fileId);

        public abstract void loadFolderSearch(String teamId, int pg, int pgSize, String orderBy, String order, String status, String key);

        public abstract void loadFolderDetails(String teamId, int pg, int pgSize, String orderBy, String order, String status, String key);
    }

    interface View {
        void showFolderData(FolderData data);

        void showError(String msg);
    }
}
