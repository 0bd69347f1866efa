/*
 * Pairs the matter screen with its presenter: the presenter loads or updates a matter and answers
 * through the View's success or failure callbacks. Its abstract methods are package-private, so
 * only classes in this package can implement them.
 */
package com.drabera.doudou.bimworks.module.calendar.matter;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.calendar.data.Matter;
import com.drabera.doudou.bimworks.module.calendar.data.MatterRequestData;

public interface MatterContract {

    interface View extends BaseView {
        void onMatterLoaded(Matter matter);

        void onMatterUpdated(Matter matter);

        void onLoadFailed(String errorMessage);

        void onUpdateFailed(String errorMessage);
    }

    abstract class Presenter extends BasePresenter {
        abstract void queryMatter(String id, long startTime, String[] participants);
        abstract void updateMatter(String id, MatterRequestData matterRequestData);
    }
}
