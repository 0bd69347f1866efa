package com.drabera.doudou.bimworks.module.mine.editinfo;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.RxUtil;

/**
 * Sends one edit to the server and reports the result to the view given at construction.
 */
public class EditUserInfoPresenter extends UserInfoEditContract.Presenter {
    private UserInfoEditContract.View view;

    public EditUserInfoPresenter(UserInfoEditContract.View view) {
        this.view = view;
    }


    /**
     * RxUtil.applySchedulers sets the threads. Each call ends in either onUserInfoSaved or
     * onSaveError.
     */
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
                        // super.onError runs first, so ApiSubscriber's own error handling happens
                        // before the view is told.
                        super.onError(e);
                        view.onSaveError(e.getMessage());
                    }
                });
    }

    /**
     * A null user gives an empty UserInfoEdit, so a save then sends "" for name, sex, company,
     * department and title.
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
