/*
 * Pairs the frequent-contact presenter with its view. The presenter loads contacts, uploads phone
 * numbers and searches a list it is given. It reports back through the view's callbacks for
 * contacts, search results, errors and search completion.
 */
package com.drabera.doudou.bimworks.module.contact.frequentcontact;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public interface FrequentContactContract {

    abstract class Presenter extends BasePresenter {
        abstract void loadContacts();

        abstract void uploadPhones(List<String> phoneLists, int position);

        /**
         * Filters the list it is passed rather than data the presenter loads.
         */
        abstract void search(String keyword, List<User> users);
    }

    interface View extends BaseView {
        void showError(String errorText);

        void showContacts(List<User> contactUsers);

        void showSearchResults(List<User> results);

        void onSearchComplete();
    }

}
