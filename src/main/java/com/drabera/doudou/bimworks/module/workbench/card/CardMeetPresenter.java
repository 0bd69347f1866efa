/*
 * Presenter for the meeting card: it requests meeting data from the singleton MeetRepo and passes
 * each successful result straight to showMeetData.
 */
package com.drabera.doudou.bimworks.module.workbench.card;

import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.MeetRepo;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;

public class CardMeetPresenter implements CardMeetContract.Presenter {
    private CardMeetContract.View view;

    public CardMeetPresenter(CardMeetContract.View view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        MeetRepo.getInstance().getMeetTemplates()
                .doOnSubscribe(view::hideLoading)
                .subscribe(new ApiSubscriber<MeetData>() {

                    @Override
                    protected void onSuccess(MeetData data) {
                        view.showMeetData(data);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        view.refresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors are only logged; showMeetData is not called, so neither stub is
                        // inflated.
                        e.printStackTrace();
                        view.refresh();
                    }
                });
    }
}
