/*
 * Pairs the user-detail screen with its presenter: the presenter loads an account's details and
 * sends them, or an error message, to the view.
 */
package com.drabera.doudou.bimworks.module.userinfo;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.http.payload.UserDetailData;

public interface UserInfoContact {

    interface View extends BaseView {
        void showUserDetail(UserDetailData data);
        void showError(String errorMsg);
    }

    abstract class Presenter extends BasePresenter {
        abstract void loadUserInfo(String accountId);
    }
}
