/*
 * Pairs the forward search screen's view with a presenter that only searches by key. Results come
 * back separately for users and for rooms, followed by a completion call.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember.search;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.data.SearchItem;

import java.util.List;

public interface ForwardSearchContract {

  interface View extends BaseView {

    void showUserResults(List<SearchItem<User>> userSearchItems);

    void showRoomResults(List<SearchItem<Room>> roomSearchItems);

    void onSearchFinished();
  }

  abstract class Presenter extends BasePresenter {
    public abstract void search(String key);
  }
}
