/*
 * Declares the two sides of a member picking screen. A View receives users, room data, a title, a
 * hint, the selected users and messages to display. An abstract Presenter creates a room from
 * request data, searches contacts by account or name, matches phone numbers and loads contacts. No
 * behaviour is defined here; implementations decide when each View method is called.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;

import java.util.List;

public interface TeamChooseMemberContract {
    interface View extends BaseView {
        void showUsers(List<User> allUsers);

        void showRoomInfo(Room room);

        void showTitle(String title);

        void showHint(String hint);

        void showSelectedUsers(List<User> selectedUsers);

        void showMessage(String message);
    }

    abstract class Presenter extends BasePresenter {
        public abstract void createRoom(RoomRequestData roomRequestData);

        public abstract void searchContacts(String accountOrName);

        public abstract void matchPhoneContacts(List<String> phoneNums);

        public abstract void loadContacts();
    }
}
