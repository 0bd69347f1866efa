/*
 * Defines what the phone-contact friend screen and its presenter agree on: the view receives
 * either a list of users or an error message.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public interface FindFriendPhoneContract {
    interface View extends BaseView {
        void showUsers(List<User> users);

        void showError(String error);

    }

    abstract class Presenter extends BasePresenter {
    }
}
