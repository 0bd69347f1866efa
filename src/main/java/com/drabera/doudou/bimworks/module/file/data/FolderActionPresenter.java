/*
 * Presenter with three subscribers that forward a FolderModel API result, or the message of an API
 * error, to the view. They differ only in the action code they pass, 0, 1 or 2. That code lets one
 * view handle several folder actions and match each reply to its request.
 */
package com.drabera.doudou.bimworks.module.file.data;

import com.drabera.doudou.bimworks.http.ApiSubscriber;

public class FolderActionPresenter extends FolderActionContract.Presenter {
    FolderActionContract.View view;

    /**
     * Depends on presenter being set to the owning FolderActionPresenter, because the view is read
     * from it on each callback.
     */
    private static class FolderAction0Subscriber
        extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.FolderModel>
    {

        @Override
        protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.FolderModel data) {
            presenter.view.showFolder(data, 0);
        }

        @Override
        protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
            presenter.view.showError(ae.getError().getMessage(), 0);
        }

        FolderActionPresenter presenter;

    }

    private static class FolderAction1Subscriber
        extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.FolderModel>
    {

        @Override
        protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.FolderModel data) {
            presenter.view.showFolder(data, 1);
        }

        /**
         * Only the error message text reaches the view; the rest of the ApiException is dropped.
         */
        @Override
        protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
            presenter.view.showError(ae.getError().getMessage(), 1);
        }

        FolderActionPresenter presenter;

    }

    private static class FolderAction2Subscriber
        extends ApiSubscriber<com.drabera.doudou.bimworks.module.file.bean.FolderModel>
    {

        @Override
        protected void onSuccess(com.drabera.doudou.bimworks.module.file.bean.FolderModel data) {
            presenter.view.showFolder(data, 2);
        }

        @Override
        protected void onApiError(com.drabera.doudou.bimworks.http.ApiException ae) {
            presenter.view.showError(ae.getError().getMessage(), 2);
        }

        FolderActionPresenter presenter;

    }
}
