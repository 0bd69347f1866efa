/*
 * Creates a room through TeamRepo and reports the outcome to a DecesionRoomContract.View. Unlike
 * ChooseChatMemberPresenter, it does not call hideLoading when the subscription starts.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.createchat;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.module.team.data.RoomData;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;

public class DecesionRoomPresenter extends DecesionRoomContract.Presenter{

    private DecesionRoomContract.View view;

    public DecesionRoomPresenter(DecesionRoomContract.View view) {
        this.view = view;
    }

    public void createRoom(RoomRequestData data){
        TeamRepo.getInstance().createRoom(data).subscribe(new ApiSubscriber<RoomData>() {
            @Override
            protected void onSuccess(RoomData data) {
                view.onRoomCreated(data.getRoom());
            }

            @Override
            protected void onApiError(ApiException e) {
                // refresh runs first, then the server's error message is passed to
                // showCreateError.
                view.refresh();
                view.showCreateError(e.getError().getMessage());
            }

            @Override
            public void onCompleted() {
                // refresh runs before the base class completion handling.
                view.refresh();
                super.onCompleted();
            }
        });
    }
}
