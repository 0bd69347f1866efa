/*
 * Pairs the search view, which receives matches or an error message, with the presenter base that
 * MeetingPhoneSearchPresenter extends.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact.meetingphonesearch;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

/**
 * 会议手机联系人 搜索 契约接口
 */
public interface MeetingPhoneSearchContact {
    interface View extends BaseView {
        void showError(String errorMsg);

        void showSearchResults(List<User> users);
    }

    abstract class Presenter extends BasePresenter {
    }
}
