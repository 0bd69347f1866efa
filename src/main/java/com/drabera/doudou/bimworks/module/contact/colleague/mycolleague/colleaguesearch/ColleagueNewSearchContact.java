/*
 * Defines the contract between the colleague search screen and its presenter. The view asks for a
 * search or a page, and results come back through showColleagues or showEmptyView.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.colleaguesearch;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;

import java.util.List;

public interface ColleagueNewSearchContact {
  abstract class Presenter extends BasePresenter {
    abstract void search(String keyword, boolean replace);

    abstract void loadPage(int page);
  }

  interface View extends BaseView {
    void showColleagues(List<Colleague> colleagues, boolean canLoadMore, boolean replace);

    void showEmptyView();
  }
}
