/*
 * Declares the contract for the form count screen: a presenter base, and a view that receives
 * either a FormNumb or the exception behind a failure.
 */
package com.drabera.doudou.bimworks.module.formbot.list;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.formbot.data.FormNumb;

public interface FormNumbContract {
    abstract class presenter extends BasePresenter {

    }

    interface View extends BaseView {

        void showFormNumb(FormNumb formNumb);

        void showError(Exception e);
    }
}
