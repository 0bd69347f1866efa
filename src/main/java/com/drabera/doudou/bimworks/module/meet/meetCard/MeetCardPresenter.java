/*
 * Fetches one meeting's details for the meeting-card screen through MeetRepo and passes the result
 * to the view it was built with.
 */
package com.drabera.doudou.bimworks.module.meet.meetCard;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.MeetRepo;
import com.drabera.doudou.bimworks.module.meet.data.MeetData;

import java.util.List;

import rx.functions.Action0;

public class MeetCardPresenter extends MeetCardContract.Presenter {

    private MeetCardContract.View view;

    public MeetCardPresenter(MeetCardContract.View view) {
        this.view = view;
    }

    @Override
    void loadMeetData(String meetId) {
        MeetRepo.getInstance().searchMeets(meetId, null)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new ApiSubscriber<List<MeetData>>() {
                    @Override
                    protected void onSuccess(List<MeetData> data) {
                        // An empty result counts as a failure; otherwise only the first matching
                        // meeting is shown.
                        if (data.isEmpty()) {
                            view.onLoadFailed();
                            return;
                        }
                        view.showMeetData(data.get(0));
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.onLoadFailed();
                    }
                });
    }
}
