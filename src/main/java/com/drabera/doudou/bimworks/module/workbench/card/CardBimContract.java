/*
 * MVP contract for the BIM workbench card: the presenter's loadData feeds the view's
 * showSuperviseData with supervise data.
 */
package com.drabera.doudou.bimworks.module.workbench.card;

import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.workbench.data.SuperviseData;

public interface CardBimContract {
    interface View extends BaseView {
        void showSuperviseData(SuperviseData data);
    }

    interface Presenter {
        void loadData();
    }
}
