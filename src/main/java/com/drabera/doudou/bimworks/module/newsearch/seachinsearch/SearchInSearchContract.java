/*
 * Pairs the presenter base type with the view callbacks for a single-category search. The
 * presenter delivers each batch of results to the add method for its type and calls
 * onSearchComplete when the search engine finishes.
 */
package com.drabera.doudou.bimworks.module.newsearch.seachinsearch;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

public interface SearchInSearchContract {

    abstract class Presenter extends BasePresenter {
    }

    interface View extends BaseView {
        /**
         * The list may be null or empty; the activity's implementation handles both.
         */
        void addUserResults(List<SearchItem<User>> items);
        void addRoomResults(List<SearchItem<Room>> items);
        void addMessageResults(List<SearchItem<Message>> items);

        void onSearchComplete();
        void addColleagueResults(List<SearchItem<Colleague>> items);
    }

}
