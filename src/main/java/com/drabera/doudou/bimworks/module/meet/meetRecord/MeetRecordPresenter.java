/*
 * Runs the meeting-record requests through MeetRepo and forwards their results to the view.
 * loadRecords fetches one page of a room, and updateRecord sends a topic for a room. Both chains
 * call hideLoading on subscribe and refresh once the request ends with either success or error.
 * ApiSubscriber routes a success to onSuccess and an API failure to onApiError.
 */
package com.drabera.doudou.bimworks.module.meet.meetRecord;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.MeetRepo;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoom;
import com.drabera.doudou.bimworks.module.meet.data.MeetRoomUpdatedData;

public class MeetRecordPresenter extends MeetRecordContract.Presenter {
    /**
     * Set once in the constructor. Every callback uses it directly, so it must stay usable until
     * pending requests finish.
     */
    private MeetRecordContract.View view;

    public MeetRecordPresenter(MeetRecordContract.View view) {
        this.view = view;
    }

    @Override
    void loadRecords(String roomId, int offset, int limit) {
        MeetRepo.getInstance().getMeetRoomPage(roomId, offset, limit).doOnSubscribe(() -> {
            view.hideLoading();
        }).doOnTerminate(() -> {
            view.refresh();
        }).subscribe(new ApiSubscriber<MeetRoom>() {
            @Override
            protected void onSuccess(MeetRoom data) {
                view.showRoom(data);
            }

            @Override
            protected void onApiError(ApiException t) {
                // Shows the message from the error object the ApiException carries.
                view.showError(t.getError().getMessage());
            }
        });
    }

    @Override
    void updateRecord(String roomId, String topic) {
        MeetRepo.getInstance().addMeetRoomMembers(roomId, topic, null).doOnSubscribe(() -> {
            view.hideLoading();
        }).doOnTerminate(() -> {
            view.refresh();
        }).subscribe(new ApiSubscriber<MeetRoomUpdatedData>() {
            @Override
            protected void onSuccess(MeetRoomUpdatedData data) {
                // Reports the topic the caller sent, not a value read from the response.
                view.showUpdateSuccess(topic);
            }

            @Override
            protected void onApiError(ApiException t) {
                view.showUpdateError(t.getError().getMessage());
            }
        });
    }
}
