/*
 * Pairs the friend search presenter with its view. The presenter receives a search key, and the
 * view is called back with either the matching users or an empty-result call that carries a
 * string.
 */
package com.drabera.doudou.bimworks.module.friend;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public interface SearchFriendContract {

    abstract class Presenter extends BasePresenter{


        /**
         * The method is package-private, so a presenter that implements it must live in this
         * package.
         */
        abstract void search(String key);
    }

    interface View extends BaseView{


        void showSearchResult(List<User> users);


        /**
         * Called in place of showSearchResult when a search has nothing to list.
         */
        void showEmptyResult(String hit);

    }
}
