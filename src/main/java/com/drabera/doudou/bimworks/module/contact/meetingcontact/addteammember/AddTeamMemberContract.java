/*
 * Declares the callbacks AddTeamMemberPresenter drives: showMembers receives the loaded list and
 * showLoadError is called on failure. The presenter base class adds nothing.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.addteammember;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public interface AddTeamMemberContract {
    interface View extends BaseView {

        void showMembers(List<User> users);

        void showLoadError(String msg);
    }

    abstract class Presenter extends BasePresenter {

    }
}
