/*
 * Loads the feedback list from FeedbackRepo and reports it to FeedbackListContract.View. Threading
 * comes from RxUtil.applySchedulers. The view gets hideLoading when the subscription starts, then
 * refresh followed by showFeedbackList or showLoadError.
 */
package com.drabera.doudou.bimworks.module.mine.feedback.feedbacklist;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.FeedbackRepo;
import com.drabera.doudou.bimworks.module.mine.feedback.data.FeedbackListData;
import com.drabera.doudou.bimworks.util.RxUtil;

public class FeedbackListPresenter extends FeedbackListContract.Presenter {
    private FeedbackListContract.View view;

    public FeedbackListPresenter(FeedbackListContract.View view) {
        this.view = view;
    }

    @Override
    void loadFeedbackList() {
        FeedbackRepo.getInstance().getFeedbacks()
                .compose(RxUtil.applySchedulers())
                .doOnSubscribe(() -> {
                    // Runs when the subscription starts, before any data arrives.
                    view.hideLoading();
                })
                .subscribe(new ApiSubscriber<FeedbackListData>() {
                    @Override
                    protected void onSuccess(FeedbackListData listData) {
                        view.refresh();
                        view.showFeedbackList(listData);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The ApiSubscriber handling runs first, then the trace is printed, and
                        // only then does the view get refresh and its error display.
                        super.onError(e);
                        ThrowableExtension.printStackTrace(e);
                        view.refresh();
                        view.showLoadError();
                    }
                });
    }
}
