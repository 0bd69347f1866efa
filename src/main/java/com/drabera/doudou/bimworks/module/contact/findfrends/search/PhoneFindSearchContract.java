/*
 * Pairs the search screen's single callback with a presenter base that adds no members.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends.search;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public interface PhoneFindSearchContract {
    interface View {
        void showSearchResults(List<User> filteredFiles);
    }

    abstract class Presenter extends BasePresenter {
    }

}
