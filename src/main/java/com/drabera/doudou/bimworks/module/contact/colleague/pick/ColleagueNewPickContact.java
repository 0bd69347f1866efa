/*
 * Declares the calls between the colleague picker and its presenter. The presenter exposes search,
 * where clear asks for the list to be replaced, and loadPage for later pages. The view receives
 * the user's own level with its path, one level by node id, a page of results with a hasMore flag,
 * an empty state and an error.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.pick;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.contact.colleague.data.CoAndOrAndParentData;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueAndOrganizationData;

import java.util.List;

/**
 * Contract between the colleague picker and its presenter.
 */
public interface ColleagueNewPickContact {

    abstract class Presenter extends BasePresenter {
        abstract void search(String key, boolean clear);

        abstract void loadPage(int page);
    }

    interface View extends BaseView {
        void showParentData(CoAndOrAndParentData data);

        void showOrganizationData(ColleagueAndOrganizationData data, String id);

        void showSearchResults(List<Colleague> colleagues, boolean hasMore, boolean clear);

        void showEmpty();

        void clearList(String error);
    }
}
