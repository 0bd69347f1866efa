/*
 * Presenter whose subscriber turns a Meta API result into a count for the view, and turns an API
 * error into its message.
 */
package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiSubscriber;

public class FileCountPresenter extends FileCountContract.Presenter {

    FileCountContract.View view;

    /**
     * Reaches the view through its presenter field, so that field must refer to this presenter
     * before any result arrives.
     */
    private static class TotalCountSubscriber
        extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.Meta>
    {

        @Override
        protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.Meta data) {
            presenter.view.showCount(data.getTotal());
        }

        @Override
        protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
            presenter.view.showError(ae.getError().getMessage());
        }

        FileCountPresenter presenter;

    }
}
