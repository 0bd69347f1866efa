/*
 * Pairs a paging presenter, which takes a page number and a page size, with the view callbacks it
 * reports to: a loaded FolderData page or a failure message.
 */
package com.drabera.doudou.bimworks.module.file.all;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;

public interface AllFileContract {
    abstract class Presenter extends BasePresenter {
        abstract void loadFiles(int page, int limit);
    }

    interface View extends BaseView {
        void onFolderLoaded(FolderData folderData);
        void onLoadFailed(String message);
    }
}
