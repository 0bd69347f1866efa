/*
 * Contract for the contact screen: the View receives contact lists, upload completion, errors,
 * toasts and removal messages, while the Presenter, a BasePresenter, loads contacts, handles a
 * selected contact and adds members by id list and type.
 */
package com.drabera.doudou.bimworks.module.contact;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public interface ContactContract {

    interface View extends BaseView {

        void showContacts(List<User> data);

        void onPhonesUploaded();

        void showError(String msg);

        void showToast(String msg);

        void onContactRemoved(String message);

    }

    abstract class Presenter extends BasePresenter {

        abstract void loadContacts();

        abstract void onContactSelected(User contact);

        abstract void addMembers(List<String> idList, int type);
    }

}
