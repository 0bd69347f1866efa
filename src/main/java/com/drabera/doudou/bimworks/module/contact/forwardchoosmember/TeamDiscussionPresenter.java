/*
 * Loads the user's teams and discussion groups and hands them to the view. loadTeams subscribes to
 * the repository call on the schedulers supplied by RxUtil. On success, the rooms of every group
 * are first stored through DataSync and then the group list is shown. The view is refreshed
 * whether the call ends in completion or in error.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.util.RxUtil;

public class TeamDiscussionPresenter extends TeamDiscussionContract.Presenter {

    public TeamDiscussionContract.View view;

    public TeamDiscussionPresenter(TeamDiscussionContract.View view) {
        this.view = view;
    }

    @Override
    public void loadTeams() {
        // In both terminal callbacks, refresh runs before the base subscriber's own handling.
        TeamRepo.getInstance().getTeamsAndDiscussions()
                .compose(RxUtil.applySchedulers())
                .doOnSubscribe(() -> view.hideLoading())
                .subscribe(new ApiSubscriber<TeamAnDiscussionData>() {
                    @Override
                    protected void onSuccess(TeamAnDiscussionData contactTeamAnDiscussionList) {
                        syncRooms(contactTeamAnDiscussionList);
                        view.showTeamDiscussions(contactTeamAnDiscussionList.getAllTeamRooms());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.refresh();
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        view.refresh();
                        super.onCompleted();
                    }
                });
    }


    /**
     * 同步团队和讨论组中的群组
     */
    private void syncRooms(TeamAnDiscussionData data) {
        // Null data, a null or empty group list and null groups are skipped. Every child room of
        // the remaining groups is saved one at a time.
        if (data != null && data.getAllTeamRooms() != null && !data.getAllTeamRooms().isEmpty()) {
            for (ContactTeamDiscussion contactTeamDiscussion : data.getAllTeamRooms()) {
                if (contactTeamDiscussion != null && !contactTeamDiscussion.getChildList().isEmpty()) {
                    for (Room room : contactTeamDiscussion.getChildList()) {
                        DataSync.getInstance().saveRoom(room);
                    }
                }
            }
        }
    }
}
