/*
 * Pairs the colleague-picker presenter and view: the presenter side adds nothing to BasePresenter,
 * and the view receives each page of colleagues plus whether more pages remain.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;

import java.util.List;

public interface ColleaguePickContract {

    abstract class Presenter extends BasePresenter {
    }

    interface View extends BaseView{
        void showColleagues(List<Colleague> coLeagues, boolean hasMore);

    }
}
