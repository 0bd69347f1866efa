/*
 * Drives phone sign-up for a SignUpContract view. requestVerifyCode first asks UserRepo whether
 * the phone already exists, and only then calls requestCode to have a code sent. register submits
 * the filled-in UserRequestData and, on success, saves the login data and starts a sync of the
 * current user. Each request calls the view's refresh when its stream terminates, and results
 * reach the view through its onRegister* and onVerifyCode* callbacks.
 */
package com.drabera.doudou.bimworks.module.login;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.http.payload.LoginData;
import com.drabera.doudou.bimworks.http.payload.UserExistsData;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.login.data.UserRequestData;

import rx.functions.Action0;

public class SignUpPresenter extends SignUpContract.Presenter {

    private SignUpContract.View view;

    public SignUpPresenter(SignUpContract.View view) {
        this.view = view;
    }

    @Override
    void register(UserRequestData data) {
        // doOnTerminate fires on both completion and error, so refresh is reached whichever way
        // the sign-up ends.
        UserRepo.getInstance().signUpByPhone(data)
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<LoginData>() {
                    @Override
                    protected void onSuccess(LoginData loginData) {
                        User user = loginData.user;
                        // Login data is saved before the view hears of success, so whatever the
                        // view does next already sees the new session; syncMe runs last.
                        AppManager.getInstance().saveLoginData(loginData);
                        view.onRegisterSuccess();

                        DataSync.getInstance().syncMe();
                    }

                    @Override
                    protected void onApiError(ApiException t) {
                        view.onRegisterError(t.getError().getMessage());
                    }
                });
    }


    @Override
    void requestVerifyCode(final String phone) {
        // Only phones that are not registered yet may request a sign-up code.
        UserRepo.getInstance().checkUserExists(phone)
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<UserExistsData>() {
                    @Override
                    protected void onSuccess(UserExistsData userExistsData) {
                        if (!userExistsData.isExists)
                            requestCode(phone);
                        else
                            view.onVerifyCodeError("该手机号已经注册");
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestCode(phone);
                    }

                    @Override
                    protected void onApiError(ApiException t) {
                        String errorMsg = t.getMessage();
                        // Only an error whose message equals this exact text stops the flow; any
                        // other API error falls through to requestCode.
                        if (errorMsg.equals("该手机号为域账号绑定号码，请用域账号直接登陆"))
                            view.onVerifyCodeError("该手机号为域账号绑定号码，请用域账号直接登陆");
                        else
                            requestCode(phone);
                    }
                });
    }

    /**
     * Reached only from the existence check, so one code request calls refresh twice: once when
     * the check ends and again when sending ends.
     */
    private void requestCode(String phone) {
        UserRepo.getInstance()
                .sendVerifyCode(phone)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new ApiSubscriber<UserRequestData>() {
                    @Override
                    protected void onSuccess(UserRequestData data) {
                        view.onVerifyCodeSent(data);
                    }

                    @Override
                    protected void onApiError(ApiException t) {
                        view.onVerifyCodeError(t.getError().getMessage());
                    }
                });
    }
}
