/*
 * Carries out the two reset steps for the view through UserRepo: the password reset request, then
 * a sign-in with the account and hashed password. Each result is routed to a view callback, and
 * view.refresh runs when either request terminates.
 */
package com.drabera.doudou.bimworks.module.login;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.http.payload.LoginData;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.login.data.ResetRequest;

import rx.functions.Action0;

public class ResetPwdPresenter extends ResetPwdContract.Presenter {
    private ResetPwdContract.View view;

    /**
     * The view is held for the presenter's lifetime and called from every result.
     */
    public ResetPwdPresenter(ResetPwdContract.View view) {
        this.view = view;
    }

    @Override
    void resetPassword(ResetRequest resetRequest) {
        UserRepo.getInstance().resetPassword(resetRequest)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        view.onResetSuccess();
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // Passes the server's error message to the view, which dismisses the
                        // loading message and shows it.
                        view.showError(e.getError().getMessage());
                    }
                });
    }

    @Override
    void signInAfterReset(String account, String password) {
        UserRepo.getInstance().login(account, password)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new ApiSubscriber<LoginData>() {
                    @Override
                    protected void onSuccess(LoginData data) {
                        final User loginUser = data.user;
                        // Login data is saved before the view is told, so the screen it opens can
                        // already read it; syncMe runs only after that.
                        AppManager.getInstance().saveLoginData(data);
                        view.onLoginSuccess();
                        DataSync.getInstance().syncMe();
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.onLoginFailed(e.getError().getMessage());
                    }
                });
    }
}
