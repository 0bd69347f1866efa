/*
 * Turns the contract's load requests into ContactRepo calls. Each call runs on the io scheduler
 * and delivers its result on the Android main thread. A result reaches the view only when the
 * response and its inner list are non-null, and onApiError takes no action, so a failed request
 * leaves the view as it was. Only loadAllColleagues drives the view's loading hooks.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick.treepick;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.module.colleagues.data.CoData;
import com.drabera.doudou.bimworks.module.colleagues.data.OrData;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ColleaguesTreesPickPresenter extends ColleagueTreesPickContract.Presenter {
    /**
     * Held for the presenter's whole life; every callback below calls into it directly.
     */
    private ColleagueTreesPickContract.View view;

    public ColleaguesTreesPickPresenter(ColleagueTreesPickContract.View colleaguesPickView) {
        this.view = colleaguesPickView;
    }

    public void loadPage(int pageNumber) {
    }

    @Override
    void loadOrganizations(String parentId) {

        ContactRepo.getInstance().getSubOrganizations(parentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrData>() {
                    @Override
                    protected void onSuccess(OrData data) {
                        if (data != null && data.getOrganizations() != null) {
                            view.showOrganizations(data.getOrganizations());
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                    }
                });
    }

    @Override
    void loadEmployees(String orgId, String account) {
        ContactRepo.getInstance().getEmployeesByParent(orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CoData>() {
                    @Override
                    protected void onSuccess(CoData data) {
                        if (data != null && data.getEmployees() != null) {
                            // orgId is passed back as captured at call time, so the view records
                            // the organization this response was for.
                            view.showEmployees(orgId, data.getEmployees());
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                    }
                });
    }

    @Override
    void loadAllColleagues(String account) {
        ContactRepo.getInstance().getSelfEmployee("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.hideLoading();
                    }
                })
                .subscribe(new ApiSubscriber<CoData>() {
                    @Override
                    protected void onSuccess(CoData data) {
                        if (data != null && data.getEmployees() != null) {
                            view.showColleagues(data.getEmployees());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // refresh is called on both error and completion, so the view's loading
                        // state ends whether the request fails or succeeds.
                        view.refresh();
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        view.refresh();
                        super.onCompleted();
                    }
                });
    }

    public void searchColleagues(String currentQuery) {
    }
}
