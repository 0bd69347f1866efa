/*
 * Contract for a file-id screen: the view receives either an id list or an error message, each
 * tagged with a request code.
 */
package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.base.BasePresenter;

import java.util.List;

public interface FileContract {
    abstract class Presenter extends BasePresenter {

    }

    interface View {
        void showFileIds(List<String> fileIds, int req);

        void showError(String msg, int req);
    }
}
