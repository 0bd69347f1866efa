/*
 * Results an edit screen gets from its presenter: the saved user on success, or an error message
 * on failure.
 */
package com.drabera.doudou.bimworks.module.mine.editinfo;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.im.data.User;

public interface UserInfoEditContract {

    interface View {
        void onUserInfoSaved(User user);

        void onSaveError(String message);
    }

    abstract class Presenter extends BasePresenter {

    }
}
