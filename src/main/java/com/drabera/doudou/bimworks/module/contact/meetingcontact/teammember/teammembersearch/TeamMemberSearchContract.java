/*
 * Pairs the search screen's view, which shows a page of members or an empty state, with a
 * presenter whose search takes a page number, page size and keyword.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.teammember.teammembersearch;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public interface TeamMemberSearchContract {

    interface View extends BaseView {
        void showMembers(List<User> users, boolean hasMore);
        void showEmptyState();
    }

    abstract class Presenter extends BasePresenter {
        abstract void search(int page, int searchSize, String searchKey);
    }
}
