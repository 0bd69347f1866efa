/*
 * Sends a project deletion to the server as a full team update and reports the result to the view.
 * The fragment builds the team request without the deleted project; updateTeam is subscribed at
 * once, calling hideLoading on subscribe and refresh on termination. A successful response leads
 * to onDeleteSuccess and an API error to onDeleteFailed with the error's message, each with the
 * same ProjectData that was passed in.
 */
package com.drabera.doudou.bimworks.module.team.teamProject;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.module.team.data.ProjectData;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.module.team.data.TeamRequestData;

public class TeamProjectPresenter extends TeamProjectContract.Presenter {
    private TeamProjectContract.View view;
    public TeamProjectPresenter(TeamProjectContract.View view) {
        this.view = view;
    }

    public void deleteProject(String teamId, TeamRequestData buildTeamRequest, ProjectData projectData) {
        TeamRepo.getInstance().updateTeam(teamId,buildTeamRequest)
                .doOnSubscribe(()-> {
                    view.hideLoading();
                }).doOnTerminate(()->{
                    view.refresh();
                })
                .subscribe(new ApiSubscriber<TeamData>() {
                    @Override
                    protected void onSuccess(TeamData teamData) {
                        view.onDeleteSuccess(teamData,projectData);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.onDeleteFailed(e.getError().getMessage(),projectData);
                    }
                });
    }
}
