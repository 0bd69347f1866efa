/*
 * Runs the team-creation and tag-loading requests for TeamCreateFragment and reports each outcome
 * through the View callbacks. A create request shows the loading dialog when it is subscribed and
 * dismisses it on completion or error, while tag loading reports only API errors.
 */
package com.drabera.doudou.bimworks.module.team.teamCreate;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.module.team.data.TagData;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.module.team.data.TeamRequestData;

import rx.functions.Action0;

public class TeamCreatePresenter extends TeamCreateContract.Presenter {

    private TeamCreateContract.View view;

    public TeamCreatePresenter(TeamCreateContract.View view) {
        this.view = view;
    }

    public void createTeam(TeamRequestData data) {
        // hideLoading runs when the request is subscribed, and in the fragment it shows the
        // "creating" dialog.
        TeamRepo.getInstance().createTeam(data).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                view.hideLoading();
            }
        }).subscribe(new ApiSubscriber<TeamData>() {
            @Override
            protected void onSuccess(TeamData data) {
                view.onTeamCreated(data);
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed first; then the base handler runs, and the fragment
                // receives the error message so it can show a toast and re-enable submission.
                view.refresh();
                super.onError(e);
                view.onCreateFailed(e.getMessage());
            }

            @Override
            public void onCompleted() {
                view.refresh();
                super.onCompleted();
            }
        });
    }

    public void loadTags() {
        TeamRepo.getInstance().getTags().subscribe(new ApiSubscriber<TagData>() {
            @Override
            protected void onSuccess(TagData data) {
                view.showTags(data);
            }

            @Override
            protected void onApiError(ApiException e) {
                // Only API errors reach the view, with the server-side error message; other
                // failures are left to the base subscriber.
                view.onTagLoadFailed(e.getError().getMessage());
            }
        });
    }
}
