/*
 * Connects the member search view and presenter: the presenter searches on the typed text, and the
 * view receives matching users as search items and then a finish signal.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember.search;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

public interface CTSearchContract {

    interface View extends BaseView {
        void showResults(List<SearchItem<User>> users);
        void finishSearch();
    }

    abstract class Presenter extends BasePresenter {
        abstract void search(String content);
    }

}
