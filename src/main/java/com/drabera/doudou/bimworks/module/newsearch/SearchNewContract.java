/*
 * Declares the contract between the search screen and its presenter. The presenter type adds
 * nothing to BasePresenter, and the view receives one callback per result kind plus a completion
 * callback.
 */
package com.drabera.doudou.bimworks.module.newsearch;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

public interface SearchNewContract {

    abstract class Presenter extends BasePresenter {
    }


    /**
     * SearchNewPresenter calls each show method from its SearchJob listeners, and calls
     * onSearchFinished from the engine's completion callback.
     */
    interface View extends BaseView {
        void showUsers(List<SearchItem<User>> users);

        void showRooms(List<SearchItem<Room>> rooms);

        void showMessages(List<SearchItem<Message>> messages);

        void onSearchFinished();

        void showColleagues(List<SearchItem<Colleague>> data);
    }
}
