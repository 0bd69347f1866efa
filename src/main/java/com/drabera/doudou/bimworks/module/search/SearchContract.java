/*
 * The presenter starts a run through search. Results then arrive in one call per type (users,
 * rooms, messages), and onSearchFinished closes the run.
 */
package com.drabera.doudou.bimworks.module.search;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

/**
 * Contract of the local search: results per type, then the end of the search.
 */
public interface SearchContract {

    interface View {
        void showUserResults(List<SearchItem<User>> results);

        void showRoomResults(List<SearchItem<Room>> results);

        void showMessageResults(List<SearchItem<Message>> results);

        void onSearchFinished();
    }

    abstract class Presenter extends BasePresenter {
        /**
         * Package-private, so only classes in this package can start a search.
         */
        abstract void search(String keyword);
    }
}
