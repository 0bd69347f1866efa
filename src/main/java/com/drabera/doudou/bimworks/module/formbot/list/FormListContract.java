/*
 * Pairs an empty presenter base with the view callbacks the form list screens receive: the outcome
 * of a user search, a page of report, received or created forms with an isAdd flag, and the empty
 * or error states.
 */
package com.drabera.doudou.bimworks.module.formbot.list;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.formbot.data.FormList;

public interface FormListContract {
    abstract class Presenter extends BasePresenter {
    }

    interface View extends BaseView {

        void showUserFound();

        void showUserNotFound();

        void showReportList(FormList forms,boolean isAdd);

        void showReceiveList(FormList forms,boolean isAdd);

        void showCreateList(FormList forms,boolean isAdd);

        void showReportEmpty();

        void showListError();

        void showCreateEmpty();

    }
}
