/*
 * Backs a profile screen that loads the current user's data and saves edits, reporting to a
 * MineInfoShowEditContract.View. loadUserMeData fetches through UserRepo.getMe and passes the
 * result to onMeDataLoaded, or the error message to showLoadError. updateUserInfo sends a
 * UserInfoEdit with RxUtil's schedulers applied. uploadAvatar uploads a local file off the main
 * thread, then resubmits the given user's fields with the new avatar URL through updateUserInfo,
 * so that save's result arrives at onUserSaved or showUpdateError.
 */
package com.drabera.doudou.bimworks.module.mine.editinfo;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.Uploader;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.http.payload.UploadResponse;
import com.drabera.doudou.bimworks.http.payload.UserMeData;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MineInfoShowEditPresenter extends MineInfoShowEditContract.Presenter {
    private MineInfoShowEditContract.View view;

    public MineInfoShowEditPresenter(MineInfoShowEditContract.View view) {
        this.view = view;
    }


    /**
     * Unlike updateUserInfo, this chain composes no RxUtil.applySchedulers.
     */
    public void loadUserMeData() {
        UserRepo.getInstance()
                .getMe()
                .subscribe(new ApiSubscriber<UserMeData>() {
                    @Override
                    protected void onSuccess(UserMeData meData) {
                        view.onMeDataLoaded(meData);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // ApiSubscriber's own onError handling runs first; the view then gets only
                        // the message text.
                        super.onError(e);
                        view.showLoadError(e.getMessage());
                    }
                });
    }

    /**
     * onUserSaved receives the saved user. showUpdateError receives the server message.
     */
    public void updateUserInfo(UserInfoEdit userInfoEdit) {
        UserRepo.getInstance()
                .editUserInfo(userInfoEdit)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<User>() {
                    @Override
                    protected void onSuccess(User user) {
                        view.onUserSaved(user);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        super.onError(e);
                        view.showUpdateError(e.getMessage());
                    }
                });
    }

    public void uploadAvatar(String filePath, User user) {
        File file = new File(filePath);
        // A path with no file behind it returns at once, and the view hears nothing.
        if (!file.exists()) {
            return;
        }
        Uploader.getInstance()
                .upload(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onAvatarUploaded((UploadResponse) o);
                    }

                    public void onAvatarUploaded(UploadResponse uploadResponse) {
                        String downloadUrl = uploadResponse.getDownloadUrl();
                        // Starts from every field of the passed user, so the save keeps them and
                        // changes only the avatar; a null user gives an object holding just the
                        // new URL.
                        UserInfoEdit userInfoEdit = toUserInfoEdit(user);
                        userInfoEdit.setAvatarUrl(downloadUrl);
                        updateUserInfo(userInfoEdit);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        onUploadError((Throwable) o);
                    }

                    public void onUploadError(Throwable throwable) {
                        ThrowableExtension.printStackTrace(throwable);
                    }
                });
    }

    /**
     * Copies the seven fields, or none when user is null, in the same way as
     * EditUserInfoPresenter.toUserInfoEdit.
     */
    private UserInfoEdit toUserInfoEdit(User user) {
        UserInfoEdit userInfoEdit = new UserInfoEdit();
        if (user != null) {
            userInfoEdit.setAvatarUrl(user.getAvatarUrl());
            userInfoEdit.setName(user.getName());
            userInfoEdit.setSex(user.getSex());
            userInfoEdit.setCompany(user.getCompany());
            userInfoEdit.setDepartment(user.getDepartment());
            userInfoEdit.setTitle(user.getTitle());
            userInfoEdit.setEmail(user.getEmail());
        }
        return userInfoEdit;
    }

}
