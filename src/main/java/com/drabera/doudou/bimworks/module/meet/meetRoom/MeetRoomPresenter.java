/*
 * Fetches one page of meeting rooms from the shared MeetRepo and passes the outcome to the view.
 * Load-more is switched off through hideLoading when the request is subscribed and back on through
 * refresh when it terminates. Rooms go to showRooms, and either kind of error goes to showError.
 */
package com.drabera.doudou.bimworks.module.meet.meetRoom;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.MeetRepo;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoom;

import java.util.List;

public class MeetRoomPresenter extends MeetRoomContract.Presenter {

    private MeetRoomContract.View view;

    public MeetRoomPresenter(MeetRoomContract.View view) {
        this.view = view;
    }

    @Override
    void loadRooms(int limit, int offset) {
        MeetRepo.getInstance()
                .listMeetRooms(limit, offset)
                .doOnSubscribe(() -> view.hideLoading())
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<List<MeetRoom>>() {
                    @Override
                    protected void onSuccess(List<MeetRoom> meetRooms) {
                        MeetRoomPresenter.this.view.showRooms(meetRooms);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        e.printStackTrace();
                        // The exception's message may be null, and showError receives it as is.
                        view.showError(e.getMessage());
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // For API errors the message comes from the error object carried by the
                        // exception, not from the exception itself.
                        view.showError(e.getError().getMessage());
                    }
                });
    }
}
