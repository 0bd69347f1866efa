/*
 * Loads a user's details for the user-info view, showing a locally stored copy first when there is
 * one and then fetching from the server. In loadUserInfo, the success path, the empty path and the
 * error path of the storage stream all call fetchUserDetail. fetchUserByAccount makes the same
 * server request, looked up by account key instead of id. The view and the injected storage are
 * the shared state. Storage can be used only after the constructor's inject call.
 */
package com.drabera.doudou.bimworks.module.userinfo;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.http.payload.UserDetailData;
import com.drabera.doudou.bimworks.im.storage.UserStorage;
import com.drabera.doudou.bimworks.util.RxUtil;

import javax.inject.Inject;

public class UserInfoPresenter extends UserInfoContact.Presenter {
    private UserInfoContact.View view;

    @Inject
    UserStorage userStorage;

    public UserInfoPresenter(UserInfoContact.View view) {
        this.view = view;
        // userStorage stays null until this inject call sets it, so the call must stay in the
        // constructor before any load.
        BimApp.getInstance().getComponent().inject(this);
    }

    @Override
    void loadUserInfo(String uid) {
        // Each value this stream emits leads to its own fetchUserDetail call.
        userStorage.observeUser(uid)
                .compose(RxUtil.applySchedulers())
                .subscribe(user -> {
                    // A non-empty stored user is wrapped in a new UserDetailData with only its
                    // user field set. It is shown at once and then replaced by the server result.
                    if (!user.isEmpty()) {
                        UserDetailData userInfo = new UserDetailData();
                        userInfo.user = user;
                        view.showUserDetail(userInfo);
                        fetchUserDetail(uid);
                    } else {
                        fetchUserDetail(uid);
                    }
                }, e -> {
                    // A storage error is not shown to the user; the server fetch still runs.
                    fetchUserDetail(uid);
                });
    }

    public void fetchUserDetail(String uid) {
        view.hideLoading();
        UserRepo.getInstance()
                .getUserDetail(uid)
                .compose(RxUtil.applySchedulers())
                .doOnTerminate(() -> {
                    view.refresh();
                })
                .subscribe(new ApiSubscriber<UserDetailData>() {
                    @Override
                    protected void onSuccess(UserDetailData data) {
                        view.showUserDetail(data);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // The base handler runs first, then the message goes to the view.
                        super.onApiError(e);
                        view.showError(e.getMessage());
                    }
                });
    }

    /**
     * Works like fetchUserDetail, but the server looks the user up by account key instead of id.
     */
    public void fetchUserByAccount(String account) {
        view.hideLoading();
        UserRepo.getInstance()
                .getUserDetailByKey(account)
                .compose(RxUtil.applySchedulers())
                .doOnTerminate(() -> {
                    view.refresh();
                })
                .subscribe(new ApiSubscriber<UserDetailData>() {
                    @Override
                    protected void onSuccess(UserDetailData data) {
                        view.showUserDetail(data);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        super.onApiError(e);
                        view.showError(e.getMessage());
                    }
                });
    }
}
