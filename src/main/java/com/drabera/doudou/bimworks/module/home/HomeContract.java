/*
 * Pairs the home presenter, which loads and syncs contacts, with the View callbacks that
 * HomeActivity implements for phone contacts and the contact-refresh flag.
 */
package com.drabera.doudou.bimworks.module.home;

import com.drabera.doudou.bimworks.base.BasePresenter;

import java.util.List;

public interface HomeContract {

    abstract class Presenter extends BasePresenter {
        abstract void loadContacts();

        abstract void syncContacts(List<String> numbers, int type);
    }

    interface View {
        void showPhoneContacts(List<String> contacts);

        void markContactsRefresh();
    }

}
