/*
 * Loads pages of forms for the three list kinds, and runs a user lookup, through FormBotRepo,
 * turning each outcome into one call on the view. Every list request asks for 25 items per page.
 * Through doOnTerminate, every request also calls view.refresh once its stream completes or fails.
 * A page with at least one dataset is shown with isAdd true. A null result, a missing or empty
 * dataset list, or an API error maps to an empty or error callback that differs by list kind.
 */
package com.drabera.doudou.bimworks.module.formbot.list;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FormBotRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.formbot.data.FormList;

import rx.functions.Action0;

public class FormListPresenter extends FormListContract.Presenter {
    private FormListContract.View view;

    public FormListPresenter(FormListContract.View view) {
        this.view = view;
    }

    public void searchUser(String key) {
        // An empty or null key returns at once, with no request and no view callback, not even
        // refresh.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // The key goes to the repository's deleteDatasetTemplate call. A success counts as user
        // found, and an API error counts as not found.
        FormBotRepo.getInstance().deleteDatasetTemplate(key).doOnTerminate(new Action0() {
            @Override
            public void call() {
                view.refresh();
            }
        }).subscribe(new ApiSubscriber<User>() {
            @Override
            protected void onSuccess(User user) {
                view.showUserFound();
            }

            @Override
            protected void onApiError(ApiException e) {
                view.showUserNotFound();
            }
        });
    }

    public void loadReportList(int page) {
        FormBotRepo.getInstance().getDatasetTemplates(page, 25).doOnTerminate(new Action0() {
            @Override
            public void call() {
                view.refresh();
            }
        }).subscribe(new ApiSubscriber<FormList>() {
            @Override
            protected void onSuccess(FormList forms) {
                // For the report list, null, empty and error results all end in showReportEmpty.
                if (forms == null) {
                    view.showReportEmpty();
                    return;
                }
                if (forms.getDatasets() != null && forms.getDatasets().size() > 0) {
                    view.showReportList(forms, true);
                    return;
                }
                view.showReportEmpty();
            }

            @Override
            protected void onApiError(ApiException e) {
                view.showReportEmpty();
            }
        });
    }

    public void loadReceiveList(int page) {
        FormBotRepo.getInstance().getReceivedToday(page, 25).doOnTerminate(new Action0() {
            @Override
            public void call() {
                view.refresh();
            }
        }).subscribe(new ApiSubscriber<FormList>() {
            @Override
            protected void onSuccess(FormList forms) {
                // For the received list, every failure case, including an empty page, shows the
                // list error.
                if (forms == null) {
                    view.showListError();
                    return;
                }
                if (forms.getDatasets() != null && forms.getDatasets().size() > 0) {
                    view.showReceiveList(forms,true);
                    return;
                }
                view.showListError();
            }

            @Override
            protected void onApiError(ApiException e) {
                view.showListError();
            }
        });
    }

    public void loadCreateList(int page) {
        FormBotRepo.getInstance().getSharedToday(page, 25).doOnTerminate(new Action0() {
            @Override
            public void call() {
                view.refresh();
            }
        }).subscribe(new ApiSubscriber<FormList>() {
            @Override
            protected void onSuccess(FormList forms) {
                if (forms == null) {
                    view.showCreateEmpty();
                    return;
                }
                if (forms.getDatasets() != null && forms.getDatasets().size() > 0) {
                    view.showCreateList(forms,true);
                    return;
                }
                view.showCreateEmpty();
            }

            // Null or empty results show the create-empty state, but an API error here shows the
            // generic list error.
            @Override
            protected void onApiError(ApiException e) {
                view.showListError();
            }
        });
    }
}
