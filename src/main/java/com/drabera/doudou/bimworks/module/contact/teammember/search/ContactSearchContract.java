/*
 * Declares the contact search contract: the view receives a result list and a finished signal,
 * while the presenter base adds nothing of its own.
 */
package com.drabera.doudou.bimworks.module.contact.teammember.search;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public interface ContactSearchContract {

    interface View extends BaseView {
        void showUsers(List<User> users);

        void onSearchFinished();
    }

    abstract class Presenter extends BasePresenter {

    }
}
