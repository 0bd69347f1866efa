/*
 * Fetches a user's details from UserRepo and reports them to the UserContact.View given at
 * construction. Each lookup runs through RxUtil.applySchedulers and an ApiSubscriber. Success
 * hands the payload to onUserDetailLoaded; an ApiException gets the default handling and then its
 * message goes to onUserDetailError. Other failures are left to ApiSubscriber and never reach the
 * view.
 */
package com.drabera.doudou.bimworks.module.meet.meetIncome;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.http.payload.UserDetailData;
import com.drabera.doudou.bimworks.util.RxUtil;

public class UserPresenter extends UserContact.Presenter {

    private UserContact.View view;

    public UserPresenter(UserContact.View view) {
        this.view = view;
    }

    /**
     * Queries by code through getUserDetailByCode; MeetComeActivity passes the call number here
     * for video and voice invites.
     */
    public void loadUserDetail(String account) {
        UserRepo.getInstance().getUserDetailByCode(account)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<UserDetailData>() {
                    @Override
                    protected void onSuccess(UserDetailData data) {
                        view.onUserDetailLoaded(data);
                    }

                    @Override
                    protected void onApiError(ApiException error) {
                        super.onApiError(error);
                        view.onUserDetailError(error.getMessage());
                    }
                });
    }


    /**
     * Queries by number through getUserDetail; MeetComeActivity uses it for meeting invites that
     * have no call type.
     */
    public void loadUserDetailByNumber(String number) {
        UserRepo.getInstance().getUserDetail(number)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<UserDetailData>() {
                    @Override
                    protected void onSuccess(UserDetailData data) {
                        view.onUserDetailLoaded(data);
                    }

                    @Override
                    protected void onApiError(ApiException error) {
                        super.onApiError(error);
                        view.onUserDetailError(error.getMessage());
                    }
                });
    }
}
