/*
 * Sends feedback through FeedbackRepo and turns the result into FeedbackContract.View callbacks.
 * The request runs on the io scheduler and its results are delivered on the Android main thread,
 * so the view can touch widgets directly. On subscription the progress dialog is shown; on a
 * result or an error it is dismissed, and then success or failure is reported.
 */
package com.drabera.doudou.bimworks.module.mine.feedback;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.http.BaseResult;
import com.drabera.doudou.bimworks.http.api.FeedbackRepo;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FeedbackPresenter extends FeedbackContract.Presenter {
    
    private FeedbackContract.View view;

    public FeedbackPresenter(FeedbackContract.View view) {
        this.view = view;
    }

    @Override
    void submit(String issue, String suggest) {
        //提交意见
        FeedbackRepo.getInstance().submitFeedback(issue, suggest)
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(() -> {
                // This runs as the subscription starts, before any result, so the loading dialog
                // is visible while the request is in flight.
                view.hideLoading();
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // On a network or parsing error the dialog is dismissed first and then the
                    // view shows its failure toast.
                    ThrowableExtension.printStackTrace(e);
                    view.refresh();
                    view.onSubmitFailure();
                }

                @Override
                public void onNext(Object o) {
                    // The subscriber is raw, so each emitted item is cast to BaseResult; an item
                    // of another type would throw ClassCastException here.
                    handleResult((BaseResult) o);
                }
                
                public void handleResult(BaseResult result) {
                    view.refresh();
                    // The view gets onSubmitSuccess only when result.success() is true.
                    if (result.success()) {
                        view.onSubmitSuccess();
                    }
                }
            });
    }
}
