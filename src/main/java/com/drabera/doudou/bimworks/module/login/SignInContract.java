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

        abstract void signInWithSms(String phone, String code);

        abstract void signInWithToken(String token, String uid);
    }

}
