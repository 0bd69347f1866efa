/*
 * Contract between the file search screen and its presenter: View lists the callbacks through
 * which search and delete results are reported.
 */
package com.drabera.doudou.bimworks.module.file.findFiles;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.file.bean.FolderData;

import java.util.List;

public interface MeFileFindContract {

    interface View{
        void showFiles(FolderData files);

        void showSearchError(String msg);

        void showDeleteError(String msg);

        void onDeleteSuccess(List<String> fileIds);
    }

    abstract class Presenter extends BasePresenter{}
}
