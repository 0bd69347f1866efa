/*
 * Pairs the sign-up screen with its presenter: the presenter starts register and requestVerifyCode
 * and reports each outcome back through the matching success or error method of View.
 */
package com.drabera.doudou.bimworks.module.login;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.login.data.UserRequestData;

public interface SignUpContract {

    interface View extends BaseView {

        void onRegisterSuccess();

        void onRegisterError(String errorMessage);

        void onVerifyCodeSent(UserRequestData requestData);

        void onVerifyCodeError(String errorMessage);

    }

    abstract class Presenter extends BasePresenter {

        abstract void register(UserRequestData requestData);

        abstract void requestVerifyCode(String phone);
    }
}
