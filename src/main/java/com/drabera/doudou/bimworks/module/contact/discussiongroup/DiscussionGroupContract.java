/*
 * Pairs an empty abstract presenter base with the view interface a presenter reports to: either an
 * error message or the loaded member list.
 */
package com.drabera.doudou.bimworks.module.contact.discussiongroup;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public interface DiscussionGroupContract {

    abstract class Presenter extends BasePresenter {

    }


    interface View extends BaseView {


        void showError(String error);
        void showMembers(List<User> users);
    }
}
