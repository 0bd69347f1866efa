/*
 * Loads colleague and organization data from ContactRepo and pushes it to a
 * ColleagueNewContact.View. Each public method builds one Rx chain: the repo observable gets the
 * shared schedulers from RxUtil, the view is told on subscribe, results are unwrapped from Result
 * and passed to a show method, and both the error and completion paths end in view.refresh(). The
 * view given to the constructor is held for the presenter's life and is used from every callback.
 */
package com.drabera.doudou.bimworks.module.contact.colleague;

import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.module.contact.colleague.data.CoAndOrAndParentData;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueAndOrganizationData;
import com.drabera.doudou.bimworks.util.RxUtil;

import rx.functions.Action0;
import rx.functions.Action1;

public class ColleagueNewPresenter extends ColleagueNewContact.Presenter {

    private ColleagueNewContact.View view;

    public ColleagueNewPresenter(ColleagueNewContact.View view) {
        this.view = view;
    }


    /**
     * Requests the members for colleagueId; the id is final so the anonymous subscriber can pass
     * it back to the view alongside the data.
     */
    public void fetchColleague(final String colleagueId) {
        ContactRepo.getInstance().getOrganizationMembers(colleagueId)
                .compose(RxUtil.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.hideLoading();
                    }
                })
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((Result<ColleagueAndOrganizationData>) o);
                    }

                    public void handleResult(Result<ColleagueAndOrganizationData> result) {
                        view.showColleagueAndOrganization(result.getData(),colleagueId);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable)o);
                    }

                    // The message is shown first and refresh follows, so refresh runs on failure
                    // as well as on completion.
                    public void handleError(Throwable t) {
                        view.showError(t.getMessage());
                        view.refresh();
                    }
                }, new Action0() {

                    @Override
                    public void call() {
                        view.refresh();
                    }
                });
    }

    /**
     * Loads the organization tree with its parent and hands the unwrapped data to
     * showColleagueInfo; unlike fetchColleague, its error path only refreshes and shows no
     * message.
     */
    public void loadColleagues() {
        ContactRepo.getInstance().getOrganizationWithParent()
                .compose(RxUtil.applySchedulers())
                .doOnSubscribe(new Action0() {

                    @Override
                    public void call() {
                        view.hideLoading();
                    }
                })
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((Result<CoAndOrAndParentData>) o);
                    }

                    public void handleResult(Result<CoAndOrAndParentData> result) {
                        view.showColleagueInfo(result.getData());
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable)o);
                    }

                    public void handleError(Throwable t) {
                        view.refresh();
                    }
                }, new Action0() {

                    @Override
                    public void call() {
                        view.refresh();
                    }
                });
    }

}
