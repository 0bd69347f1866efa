/*
 * Pairs the view callbacks the mention screen must offer with the presenter base type that
 * AppointPresenter extends, so the presenter reaches the activity only through View.
 */
package com.drabera.doudou.bimworks.module.contact.appoint;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

import me.drakeet.multitype.Items;

public interface ChatMentionContract {
  interface View extends BaseView{
    void showMessage(String msg);

    void setUsers(List<User> users);

    void showItems(Items items);
  }

  /**
   * Adds nothing to BasePresenter.
   */
  abstract class Presenter extends BasePresenter{

  }
}
