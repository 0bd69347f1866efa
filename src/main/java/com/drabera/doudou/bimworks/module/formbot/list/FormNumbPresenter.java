/*
 * Routes the result of a FormNumb request to the view. The nested subscriber forwards a success to
 * showFormNumb and an API error to showError.
 */
package com.drabera.doudou.bimworks.module.formbot.list;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.module.formbot.data.FormNumb;

public class FormNumbPresenter extends FormNumbContract.presenter {

    /**
     * Package access lets FormNumbSubscriber call this view directly.
     */
    FormNumbContract.View view;

    private static class FormNumbSubscriber extends ApiSubscriber<FormNumb> {

        /**
         * The owning presenter, whose view receives both callbacks; it has to be set before the
         * request ends.
         */
        FormNumbPresenter presenter;

        @Override
        protected void onSuccess(FormNumb formNumb) {
            presenter.view.showFormNumb(formNumb);
        }

        @Override
        protected void onApiError(ApiException e) {
            presenter.view.showError(e);
        }
    }
}
