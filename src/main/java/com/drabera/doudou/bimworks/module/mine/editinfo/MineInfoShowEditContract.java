package com.drabera.doudou.bimworks.module.mine.editinfo;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.http.payload.UserMeData;
import com.drabera.doudou.bimworks.im.data.User;

/**
 * Load results go to onMeDataLoaded or showLoadError. Save results go to onUserSaved or
 * showUpdateError.
 */
public interface MineInfoShowEditContract {
    interface View {
        void onMeDataLoaded(UserMeData meData);

        void showLoadError(String error);

        void onUserSaved(User user);

        void showUpdateError(String error);
    }

    abstract class Presenter extends BasePresenter {

    }
}
