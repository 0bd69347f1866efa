/*
 * Presenter for the BIM card: it fetches supervise data from the singleton SuperviseRepo and
 * forwards the outcome to its view.
 */
package com.drabera.doudou.bimworks.module.workbench.card;

import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.SuperviseRepo;
import com.drabera.doudou.bimworks.module.workbench.data.SuperviseData;

public class CardBimPresenter implements CardBimContract.Presenter {
    private CardBimContract.View view;

    public CardBimPresenter(CardBimContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // hideLoading runs when the subscription starts. On success the view is refreshed before
        // the data is shown, and refresh is called again from onCompleted and onError.
        SuperviseRepo.getInstance().getSupervise()
                .doOnSubscribe(view::hideLoading)
                .subscribe(new ApiSubscriber<SuperviseData>() {

                    @Override
                    protected void onSuccess(SuperviseData data) {
                        view.refresh();
                        view.showSuperviseData(data);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.refresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error is only logged; the view receives no data in this case.
                        e.printStackTrace();
                        view.refresh();
                    }
                });
    }
}
