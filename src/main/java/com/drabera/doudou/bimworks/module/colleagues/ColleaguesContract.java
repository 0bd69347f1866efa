/*
 * Pairs the invite screen's View with a Presenter that must offer invitation by email and by
 * account.
 */
package com.drabera.doudou.bimworks.module.colleagues;

import com.drabera.doudou.bimworks.base.BasePresenter;

public interface ColleaguesContract {

    interface View {

    }

    abstract class Presenter extends BasePresenter {


        /**
         * Package-private, so only classes in this package can implement or call it.
         */
        abstract void inviteByEmail(String email);

        abstract void inviteByAccount(String account);
    }
}
