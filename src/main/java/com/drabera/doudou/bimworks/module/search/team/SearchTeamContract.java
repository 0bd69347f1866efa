/*
 * The contract between the team search screen and its presenter. The presenter receives keywords
 * through search and reports back through the view's per-type result methods, then calls
 * showSearchEnd once the search finishes.
 */
package com.drabera.doudou.bimworks.module.search.team;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

interface SearchTeamContract {
    interface View extends BaseView {
        void showUserResults(List<SearchItem<User>> results);

        void showRoomResults(List<SearchItem<Room>> results);

        void showMessageResults(List<SearchItem<Message>> results);

        void showSearchEnd();
    }

    abstract class Presenter extends BasePresenter {
        /**
         * Package-private, so only presenters in this package can implement it.
         */
        abstract void search(String keyword);
    }
}
