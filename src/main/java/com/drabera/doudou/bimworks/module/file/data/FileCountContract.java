/*
 * Contract pairing a presenter with a view that shows either a single count or an error message.
 */
package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.base.BasePresenter;

public interface FileCountContract {
    abstract class Presenter extends BasePresenter {

    }

    interface View {
        void showCount(int count);

        void showError(String msg);
    }
}
