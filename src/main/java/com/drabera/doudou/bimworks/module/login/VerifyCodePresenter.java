/*
 * Serves the verify-code screen. sendCode checks with UserRepo that the phone is registered and
 * only then requests a code. verifyCode submits the phone, code and verifyCodeId and reports
 * whether the server accepted them. Each request calls the view's refresh when its stream
 * terminates, and outcomes reach the view through its show* callbacks.
 */
package com.drabera.doudou.bimworks.module.login;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.http.payload.UserExistsData;
import com.drabera.doudou.bimworks.module.login.data.UserRequestData;
import com.drabera.doudou.bimworks.module.login.data.VerifycodeResult;

import rx.functions.Action0;

public class VerifyCodePresenter extends VerifyCodeContract.Presenter {

    private VerifyCodeContract.View view;

    public VerifyCodePresenter(VerifyCodeContract.View view) {
        this.view = view;
    }

    @Override
    void sendCode(String phone) {
        // A code is only requested for phones that are already registered.
        UserRepo.getInstance()
                .checkUserExists(phone)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new ApiSubscriber<UserExistsData>() {
                    @Override
                    protected void onSuccess(UserExistsData userExistsData) {
                        // This check is the reverse of SignUpPresenter's: here the phone must
                        // already exist.
                        if (userExistsData.isExists)
                            requestVerifyCode(phone);
                        else
                            view.showPhoneNotRegistered();
                    }

                    // Both error paths report the phone as not registered, so a code is sent only
                    // when the check succeeds and isExists is true.
                    @Override
                    public void onError(Throwable e) {
                        view.showPhoneNotRegistered();
                    }

                    @Override
                    protected void onApiError(ApiException t) {
                        view.showPhoneNotRegistered();
                    }
                });
    }

    /**
     * Reached only from a successful existence check, so refresh fires twice for each sendCode
     * call that gets this far.
     */
    private void requestVerifyCode(String phone) {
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
                        view.showCodeSent(data);
                    }

                    @Override
                    protected void onApiError(ApiException t) {
                        view.showSendError(t.getError().getMessage());
                    }
                });
    }

    @Override
    void verifyCode(UserRequestData data) {
        UserRepo.getInstance()
                .verifyCode(data)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new ApiSubscriber<VerifycodeResult>() {
                    @Override
                    protected void onSuccess(VerifycodeResult verifycodeResult) {
                        // A successful response can still carry a failed verification, which is
                        // reported as an error with a fixed message; VerifyCodeActivity shows its
                        // own code_error text either way.
                        if (verifycodeResult.isVerification())
                            view.showVerifySuccess(verifycodeResult);
                        else
                            view.showVerifyError("验证码错误");
                    }

                    @Override
                    protected void onApiError(ApiException t) {
                        // API failures pass the server's message on, but the screen replaces it
                        // with its own text as well.
                        view.showVerifyError(t.getError().getMessage());
                    }
                });
    }
}
