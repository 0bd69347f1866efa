/*
 * Ties the reset screen to its presenter: the view receives the outcome of the reset request and
 * of the sign-in that follows it. The presenter methods are package-private, so only classes in
 * this package can call them.
 */
package com.drabera.doudou.bimworks.module.login;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.login.data.ResetRequest;

public interface ResetPwdContract {
    public interface View extends BaseView {
        void onResetSuccess();

        void showError(String errorMessage);

        void onLoginSuccess();

        void onLoginFailed(String errorMessage);
    }

    abstract class Presenter extends BasePresenter {
        /*重置密码*/
        abstract void resetPassword(ResetRequest resetRequest);

        /*重置之后登录*/
        abstract void signInAfterReset(String account, String password);
    }
}
