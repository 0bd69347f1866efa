/*
 * Loads the colleague tree data for a view: the organization levels under a parent, the employees
 * of a chosen node, and the employees at the root. Each load calls ContactRepo, does the request
 * on the io scheduler and delivers the result on the Android main thread, so every call into the
 * view happens on the UI thread. A result reaches the view only when the response and its list are
 * both non-null. The view given to the constructor is the only state and is shared by all three
 * loads.
 */
package com.drabera.doudou.bimworks.module.colleagues.tree;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.module.colleagues.data.CoData;
import com.drabera.doudou.bimworks.module.colleagues.data.OrData;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ColleaguesTreesPresenter extends ColleagueTreesContract.Presenter {
    /**
     * Receives every result; it is never replaced, so results arriving after the screen is gone
     * still go to this view.
     */
    private ColleagueTreesContract.View view;

    public ColleaguesTreesPresenter(ColleagueTreesContract.View view) {
        this.view = view;
    }

    /**
     * Does nothing, so keyword changes have no effect through this presenter.
     */
    public void onKeywordChanged(String keyword) {

    }


    @Override
    void loadOrganizations(String parent) {
        // Fetches the child organizations of the given parent id; failures reach onApiError, which
        // does nothing, so the view simply gets no update.
        ContactRepo.getInstance().getSubOrganizations(parent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrData>() {
                    @Override
                    protected void onSuccess(OrData orData) {
                        // An empty but non-null list is still passed on, so the view has to handle
                        // zero organizations.
                        if (orData != null && orData.getOrganizations() != null)
                            view.showOrganizations(orData.getOrganizations());
                    }

                    @Override
                    protected void onApiError(ApiException e) {

                    }
                });
    }

    @Override
    void loadNodeColleagues(final String nodeId, final String name) {
        ContactRepo.getInstance().getEmployeesByParent(nodeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<CoData>() {
                    @Override
                    protected void onSuccess(CoData coData) {
                        if (coData!=null && coData.getEmployees()!=null){
                            view.showColleagues(nodeId,coData.getEmployees());
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {

                    }
                });
    }

    @Override
    void loadRootColleagues(String account) {
        // The account argument is not passed on; the request is built the same way whatever
        // account is given.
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
                    protected void onSuccess(CoData coData) {
                        if (coData!=null && coData.getEmployees()!=null){
                            view.showColleagueList(coData.getEmployees());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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

    /**
     * Does nothing, so the position passed in is not stored.
     */
    public void setPosition(int pos) {
    }


}
