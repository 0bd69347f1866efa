/*
 * Ties the login screen to its presenter: the view shows messages and reacts to a successful
 * sign-in. The presenter offers three package-private sign-in variants, each taking an account and
 * a password.
 */
package com.drabera.doudou.bimworks.module.login;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;

public interface SignInContract {
    interface View extends BaseView {

        void showMessage(String msg);

        void onSignInSuccess();
    }

    abstract class Presenter extends BasePresenter {

        abstract void signInWithPassword(String account, String password);

        abstract void signInWithMfa(String account, String password);

        abstract void signInWithPhoneAccount(String account, String password);
    }

}
