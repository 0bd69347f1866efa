/*
 * Pairs the member-picker view with its presenter. The presenter loads one page of users by index,
 * size and keyword, and the view receives either the users with a has-next-page flag or an error
 * callback.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public interface TeamMemberContract {

    interface View extends BaseView {

        void showMembers(List<User> data, boolean hasNextPage);

        void onLoadError();

    }

    abstract class Presenter extends BasePresenter {

        abstract void loadMembers(int pageIndex, int pageSize, String keyWord);

    }
}
