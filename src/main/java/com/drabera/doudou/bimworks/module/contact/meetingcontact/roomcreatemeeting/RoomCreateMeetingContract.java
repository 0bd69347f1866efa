/*
 * Declares the two sides of the room meeting-contact screen: the View calls a presenter makes to
 * show the grouped contact list, search results and selected users, and an abstract Presenter
 * base.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.roomcreatemeeting;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

import me.drakeet.multitype.Items;

public interface RoomCreateMeetingContract {

    interface View extends BaseView {

        void showContacts(Items items);

        void showSearchResults(List<User> results);

        void onSearchTextChanged(String filterText);

        void onSearchCleared();

        void setSelectedUsers(List<User> selectedUsers);
    }

    abstract class Presenter extends BasePresenter {
    }
}
