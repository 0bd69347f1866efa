/*
 * Pairs the colleague screen's presenter base with the view calls it drives: the presenter fetches
 * data and hands results back through these three callbacks.
 */
package com.drabera.doudou.bimworks.module.contact.colleague;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.contact.colleague.data.CoAndOrAndParentData;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueAndOrganizationData;

public interface ColleagueNewContact {


    abstract class Presenter extends BasePresenter {
    }

    interface View extends BaseView {

        void showColleagueInfo(CoAndOrAndParentData coAndOrAndParentData);

        /**
         * colleagueId is handed back with the data so the view knows which request it answers.
         */
        void showColleagueAndOrganization(ColleagueAndOrganizationData colleagueAndOrganizationData,String colleagueId);

        void showError(String error);

    }
}
