/*
 * Sends a team update to the server and turns the outcome into the view's delete callbacks,
 * passing the same businessData back so the view knows which entry the request was for. The view's
 * hideLoading runs when the request is subscribed, and refresh runs when it ends, whether it
 * succeeded or failed.
 */
package com.drabera.doudou.bimworks.module.team.teamBusiness;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.module.team.data.BusinessData;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.module.team.data.TeamRequestData;

public class TeamBusinessPresenter extends TeamBusinessContract.Presenter {
    private TeamBusinessContract.View view;

    public TeamBusinessPresenter(TeamBusinessContract.View view) {
        this.view = view;
    }

    /**
     * The request data must already hold the remaining business list; this method only forwards it
     * with the team id.
     */
    public void updateTeamBusiness(String teamId, TeamRequestData requestData, BusinessData businessData) {
        TeamRepo.getInstance().updateTeam(teamId, requestData)
                .doOnSubscribe(() -> view.hideLoading())
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<TeamData>() {

                    @Override
                    protected void onSuccess(TeamData teamData) {
                        view.onDeleteSucceeded(teamData, businessData);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.onDeleteFailed(e.getMessage(), businessData);
                    }
                });
    }
}
