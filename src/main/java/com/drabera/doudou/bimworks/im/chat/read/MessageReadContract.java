/*
 * Pairs the read-receipt list view, which receives members one at a time, with a presenter that
 * loads the users for a group id and a list of member ids.
 */
package com.drabera.doudou.bimworks.im.chat.read;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

interface MessageReadContract {
    interface View extends BaseView {
        void addMember(User user);
    }

    abstract class Presenter extends BasePresenter {
        abstract void loadMembers(String id, List<String> members);
    }
}
