/*
 * Pairs the verify-code screen with its presenter: the view calls sendCode and verifyCode, and the
 * presenter answers through the show* methods, one per outcome.
 */
package com.drabera.doudou.bimworks.module.login;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.login.data.UserRequestData;
import com.drabera.doudou.bimworks.module.login.data.VerifycodeResult;

public interface VerifyCodeContract {

    interface View extends BaseView {
        void showCodeSent(UserRequestData data);

        void showVerifySuccess(VerifycodeResult data);

        void showSendError(String msg);

        void showVerifyError(String msg);

        /**
         * VerifyCodePresenter calls this for an unregistered phone and also whenever the
         * registration check fails.
         */
        void showPhoneNotRegistered();
    }

    abstract class Presenter extends BasePresenter {
        abstract void verifyCode(UserRequestData data);

        abstract void sendCode(String phone);
    }
}
