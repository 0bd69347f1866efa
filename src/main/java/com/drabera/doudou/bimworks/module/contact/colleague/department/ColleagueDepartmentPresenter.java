/*
 * Fetches one organization's employees from the contact repository and hands them to the view.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.department;

import com.drabera.doudou.bimworks.http.api.ContactRepo;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ColleagueDepartmentPresenter extends ColleagueDepartmentContract.Presenter {
    public ColleagueDepartmentContract.View view;

    public ColleagueDepartmentPresenter(ColleagueDepartmentContract.View view) {
        this.view = view;
    }

    public void loadColleagues(String accountCode, boolean tiny) {
        // The request runs on the io scheduler and results arrive on the main thread.
        // doOnSubscribe sits below subscribeOn, so view.hideLoading() runs on the thread that
        // calls loadColleagues. refresh() runs on both error and completion, and on error it runs
        // before showError.
        ContactRepo.getInstance().getOrganizationByAccount(accountCode, tiny)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> view.hideLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(colleaguesResult -> view.showColleagues(colleaguesResult.getData().getEmployees()),
                        throwable -> {
                            view.refresh();
                            view.showError(throwable.getMessage());
                        },
                        () -> view.refresh()
                );
    }
}
