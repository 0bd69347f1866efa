/*
 * Runs the room requests for the discussion-creation screen. createRoom posts a new room and opens
 * it on success, and loadRooms fetches a team's rooms for the duplicate-name check. For creation,
 * progress is shown through view.hideLoading on subscribe and dismissed through view.refresh on
 * either terminal event.
 */
package com.drabera.doudou.bimworks.module.team.discussCreate;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.module.team.data.RoomData;
import com.drabera.doudou.bimworks.module.team.data.RoomListData;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;

public class DiscussCreatePresenter extends DiscussCreateContract.Presenter {
  private DiscussCreateContract.View view;

  public DiscussCreatePresenter(DiscussCreateContract.View view) {
    this.view = view;
  }

  public void createRoom(RoomRequestData data) {
    TeamRepo.getInstance()
        .createRoom(data)
        .doOnSubscribe(() -> view.hideLoading())
        .subscribe(new ApiSubscriber<RoomData>() {
          @Override
          protected void onSuccess(RoomData response) {
            view.openChatRoom(response.getRoom());
          }

          @Override
          public void onError(Throwable e) {
            // refresh runs first to close the progress dialog, then the base error handling, then
            // showCreateError, which lets the fragment turn its button back on.
            view.refresh();
            super.onError(e);
            view.showCreateError(e.getMessage());
          }

          @Override
          public void onCompleted() {
            // After a successful create, completion also dismisses the dialog; openChatRoom has
            // already run in onSuccess.
            view.refresh();
            super.onCompleted();
          }
        });
  }

  public void loadRooms(String teamId) {
    // No progress is shown here. On failure only a toast appears, and the duplicate check then
    // uses the rooms the team already holds.
    TeamRepo.getInstance().getRooms(teamId)
        .subscribe(new ApiSubscriber<RoomListData>() {
          @Override
          protected void onSuccess(RoomListData data) {
            view.showRooms(data.getRooms());
          }

          @Override
          protected void onApiError(ApiException e) {
            view.showRoomInfoError(e.getError().getMessage());
          }
        });
  }
}
