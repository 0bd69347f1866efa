/*
 * Fetches one form template from FormBotRepo by id and passes the outcome to the detail view. A
 * non-null form goes to showForm. A null result or an ApiException both end in showLoadError.
 */
package com.drabera.doudou.bimworks.module.formbot;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FormBotRepo;
import com.drabera.doudou.bimworks.module.formbot.data.Form;

public class FormPresenter extends FormContract.Presenter {
    private FormContract.View view;

    public FormPresenter(FormContract.View view) {
        this.view = view;
    }

    @Override
    public void requestForm(String id) {
        FormBotRepo.getInstance().getDatasetTemplate(id).subscribe(new ApiSubscriber<Form>() {
            @Override
            protected void onSuccess(Form form) {
                // A successful call that carries no form is treated as a failure.
                if (form == null) {
                    view.showLoadError();
                    return;
                }
                view.showForm(form);
            }

            @Override
            protected void onApiError(ApiException e) {
                view.showLoadError();
            }
        });
    }
}
