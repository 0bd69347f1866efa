/*
 * Pairs a view callback, which is told of a loaded user's details or an error message, with an
 * abstract presenter base for user lookups.
 */
package com.drabera.doudou.bimworks.module.meet.meetIncome;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.http.payload.UserDetailData;

public interface UserContact {
    interface View {
        void onUserDetailLoaded(UserDetailData item);

        void onUserDetailError(String error);
    }

    abstract class Presenter extends BasePresenter {
    }
}
