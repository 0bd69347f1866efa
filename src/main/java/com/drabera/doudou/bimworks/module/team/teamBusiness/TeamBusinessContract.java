/*
 * Declares the two delete-result callbacks that the presenter sends to its view, plus an empty
 * abstract presenter base for this screen.
 */
package com.drabera.doudou.bimworks.module.team.teamBusiness;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.team.data.BusinessData;
import com.drabera.doudou.bimworks.module.team.data.TeamData;

public interface TeamBusinessContract {
    interface View extends BaseView {
        void onDeleteSucceeded(TeamData data, BusinessData businessData);

        void onDeleteFailed(String msg, BusinessData businessData);
    }

    abstract class Presenter extends BasePresenter {

    }
}
