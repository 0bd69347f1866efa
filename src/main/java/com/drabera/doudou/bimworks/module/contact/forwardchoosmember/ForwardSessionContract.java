/*
 * Declares the view callbacks that ForwardSessionPresenter drives: the recent-session list, an
 * error hint, and search results per type for users, rooms and colleagues, followed by
 * onSearchFinished. The Presenter base adds no methods of its own.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

public interface ForwardSessionContract {
    interface View extends BaseView {
        void showSessions(List<Session> sessions);
        void showSearchHint(String msg);

        void showUsers(List<SearchItem<User>> result);
        void showRooms(List<SearchItem<Room>> result);
        /**
         * isRefresh is true for the first page of a new keyword and false for the pages loaded
         * after it.
         */
        void showColleagues(List<SearchItem<Colleague>> result, boolean isRefresh);
        void onSearchFinished();
    }
    abstract class Presenter extends BasePresenter {
    }
}
