/*
 * Sends create and edit requests for a form template through FormBotRepo and reports the results
 * to the FormBotContract.View given at construction.
 */
package com.drabera.doudou.bimworks.module.formbot.member;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FormBotRepo;
import com.drabera.doudou.bimworks.module.formbot.data.Form;
import com.drabera.doudou.bimworks.module.formbot.data.FormRequestData;

import rx.functions.Action0;

public class FormBotPresenter extends FormBotContract.Presenter {
    private FormBotContract.View view;
    public FormBotPresenter(FormBotContract.View view) {
        this.view = view;
    }

    public void createForm(FormRequestData requestData) {
        // doOnTerminate runs view.refresh after completion or error, so the loading dialog is
        // dismissed whatever the outcome.
        FormBotRepo.getInstance().createDatasetTemplate(requestData).doOnTerminate(new Action0() {
            @Override
            public void call() {
                view.refresh();
            }
        }).subscribe(new ApiSubscriber<Form>() {
            @Override
            protected void onSuccess(Form data) {
                view.onCreateSuccess(data);
            }

            @Override
            protected void onApiError(ApiException apiException) {
                view.onCreateFailed();
            }
        });
    }

    public void editForm(FormRequestData requestData, String formId) {
        // There is no doOnTerminate here; the view's onEditSuccess and onEditFailed call refresh
        // themselves.
        FormBotRepo.getInstance().updateDatasetTemplate(formId, requestData).subscribe(new ApiSubscriber<Form>() {
            @Override
            protected void onSuccess(Form data) {
                view.onEditSuccess(data);
            }

            @Override
            protected void onApiError(ApiException apiException) {
                view.onEditFailed();
            }
        });
    }
}
