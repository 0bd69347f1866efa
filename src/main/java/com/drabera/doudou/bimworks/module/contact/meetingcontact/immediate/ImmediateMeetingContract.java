/*
 * Defines the view and presenter pair for the immediate-meeting member screen. The presenter loads
 * a meeting's members and pushes them to the view as a plain list, as grouped display items, as
 * search results or as an error message.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.immediate;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

import me.drakeet.multitype.Items;

public interface ImmediateMeetingContract {

    interface View extends BaseView {
        void showError(String textRes);
        void showMembers(List<User> members);
        void showItems(Items items);
        void showSearchResults(List<User> results);
        void onSearchCompleted();
    }

    abstract class Presenter extends BasePresenter {
        abstract void loadMeetingMembers(String meetingId, String companyId);
    }
}
