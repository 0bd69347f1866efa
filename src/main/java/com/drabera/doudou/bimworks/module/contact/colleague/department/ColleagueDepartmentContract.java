/*
 * Pairs the department screen's view callbacks, showing the colleague list and showing an error
 * message, with an empty abstract presenter base that the department presenter extends.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.department;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;

import java.util.List;

public interface ColleagueDepartmentContract {
    interface View extends BaseView {
        void showColleagues(List<Colleague> colleagues);

        void showError(String msg);
    }

    abstract class Presenter extends BasePresenter {
    }
}
