/*
 * Sends profile edits to the server through UserRepo and reports the result to a
 * UserInfoEditContract.View. updateUserInfo applies RxUtil's schedulers, then routes success to
 * onUserInfoSaved and API errors to onSaveError. uploadAvatar first uploads a local file on an IO
 * thread. Back on the main thread, it builds a full UserInfoEdit from the given user with the new
 * avatar URL and hands it to updateUserInfo, so an avatar change resends every other field too.
 */
package com.drabera.doudou.bimworks.module.mine.editinfo;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.Uploader;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.http.payload.UploadResponse;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EditUserInfoPresenter extends UserInfoEditContract.Presenter {
    /**
     * Held for the presenter's lifetime; both result callbacks go to it.
     */
    private UserInfoEditContract.View view;

    public EditUserInfoPresenter(UserInfoEditContract.View view) {
        this.view = view;
    }


    public void updateUserInfo(UserInfoEdit userInfoEdit) {
        UserRepo.getInstance()
                .editUserInfo(userInfoEdit)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<User>() {
                    @Override
                    protected void onSuccess(User user) {
                        view.onUserInfoSaved(user);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // ApiSubscriber's own onError handling runs before the view is told, and
                        // the view receives only the message text.
                        super.onError(e);
                        view.onSaveError(e.getMessage());
                    }
                });
    }

    /**
     * Upload success keeps every field of user and replaces only the avatar URL before saving.
     * An upload failure is only printed, so the view is never told.
     */
    public void uploadAvatar(String filePath, User user) {
        File file = new File(filePath);
        // A path with no file behind it ends the call here, with no upload and no view callback.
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
                        // Built from the user passed to uploadAvatar, so every other field is
                        // resent with the values that object held.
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
     * Copies the seven editable fields. A null user yields an empty UserInfoEdit, which
     * UserInfoSerializer then sends as empty strings for name, company, department, title and sex.
     */
    UserInfoEdit toUserInfoEdit(User user) {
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
