/*
 * Pairs the phone-contact presenter, a BasePresenter subclass, with a view that receives the
 * matched user list.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public interface ContactPhoneContract {

    abstract class Presenter extends BasePresenter {

    }

    interface View {
        void showContacts(List<User> users);
    }

}
