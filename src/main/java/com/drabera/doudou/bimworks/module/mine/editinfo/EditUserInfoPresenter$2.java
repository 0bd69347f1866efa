package com.drabera.doudou.bimworks.module.mine.editinfo;

import com.drabera.doudou.bimworks.http.payload.UploadResponse;
import com.drabera.doudou.bimworks.im.data.User;

import rx.functions.Action1;

/**
 * Upload success callback. It keeps every field of user and replaces only the avatar URL before
 * saving. user and presenter must be set before call runs.
 */
class EditUserInfoPresenter$2 implements Action1 {
    User user;
    EditUserInfoPresenter presenter;

    @Override
    public void call(Object o) {
        onAvatarUploaded((UploadResponse) o);
    }

    public void onAvatarUploaded(UploadResponse uploadResponse) {
        String downloadUrl = uploadResponse.getDownloadUrl();
        UserInfoEdit userInfoEdit = presenter.toUserInfoEdit(user);
        userInfoEdit.setAvatarUrl(downloadUrl);
        presenter.updateUserInfo(userInfoEdit);
    }
}
