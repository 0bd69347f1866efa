/*
 * Declares the contract between the phone contact picker page and its presenter: the presenter
 * loads phone contacts and pushes the rows, messages and search-selected users to the view.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

import me.drakeet.multitype.Items;

public interface MeetingPhoneContactContract {
    interface View extends BaseView
    {
        void updateItems(Items items);
        void showMessage(String msg);
        /**
         * Passes a list of users selected on the search screen, which the view keeps for the next
         * search.
         */
        void setSelectedUsers(List<User> searchSelectedUsers);
    }

    abstract class Presenter extends BasePresenter
    {
        public abstract void loadPhoneContacts();
    }
}
