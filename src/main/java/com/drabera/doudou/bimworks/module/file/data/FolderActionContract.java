/*
 * Contract for folder actions: the view gets either the resulting FolderModel or an error message,
 * both tagged with an action code.
 */
package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.module.file.bean.FolderModel;

public interface FolderActionContract {
    abstract class Presenter extends BasePresenter {

    }

    interface View {
        void showFolder(FolderModel folder, int act);

        void showError(String msg, int act);
    }
}
