/*
 * Fetches profile and cloud-space data for a MineContract.View, and offers two static lookups of a
 * single colleague for any caller. Each request is an RxJava stream subscribed with an
 * ApiSubscriber. Its onSuccess forwards the payload, and its error callbacks either show a message
 * or signal that the request is finished.
 */
package com.drabera.doudou.bimworks.module.mine;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.http.api.FileRepo;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.http.payload.UserMeData;
import com.drabera.doudou.bimworks.module.colleagues.data.ColleagueSingleData;
import com.drabera.doudou.bimworks.module.file.bean.CloudSpaceData;
import com.drabera.doudou.bimworks.util.RxUtil;

public class MinePresenter extends MineContract.Presenter {

    /**
     * Receives the results and errors of loadUserInfo and loadCloudSpace.
     */
    private MineContract.View view;

    public MinePresenter(MineContract.View view) {
        this.view = view;
    }

    /**
     * 获取个人信息
     */
    public void loadUserInfo() {
        // Unlike the other requests here, no applySchedulers transformer is added, so threading is
        // whatever getMe returns. An API error first goes to the base onFailure, then its message
        // is shown.
        UserRepo.getInstance().getMe().subscribe(new ApiSubscriber<UserMeData>() {
            @Override
            protected void onSuccess(UserMeData data) {
                view.showUserMe(data);
            }

            @Override
            protected void onApiError(ApiException e) {
                super.onFailure(e);
                view.showMessage(e.getMessage());
            }
        });
    }

    public void loadCloudSpace() {
        FileRepo.getInstance()
                .getCloudSpace()
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<CloudSpaceData>() {
                    @Override
                    protected void onSuccess(CloudSpaceData data) {
                        view.showCloudSpace(data);
                    }

                    // Overrides onError without calling super, so any failure, API or transport,
                    // goes straight to showError with the throwable's message.
                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }
                });
    }

    /**
     * 查询个人信息
     */
    public static void fetchColleague(String stuffNo, ApiSubscriber.ApiListener<ColleagueSingleData> listener) {
        ContactRepo.getInstance().getEmployeeByStuffNo(stuffNo)
                .compose(RxUtil.applySchedulers()).subscribe(new ApiSubscriber<ColleagueSingleData>() {
            @Override
            protected void onSuccess(ColleagueSingleData data) {
                if (listener != null) {
                    listener.onSuccess(data);
                }
            }

            @Override
            protected void onApiError(ApiException e) {
                super.onFailure(e);
                if (listener != null) {
                    listener.onFinish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    /**
     * 查询个人信息
     */
    public static void fetchColleagueInfo(String account, ApiSubscriber.ApiListener<ColleagueSingleData> listener) {
        ContactRepo.getInstance().getEmployeeByAccount(account).compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<ColleagueSingleData>() {
                    @Override
                    protected void onSuccess(ColleagueSingleData data) {
                        if (listener != null) {
                            listener.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        super.onFailure(e);
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                });
    }
}
