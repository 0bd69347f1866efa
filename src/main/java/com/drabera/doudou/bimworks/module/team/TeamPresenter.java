/*
 * Fetches teams through TeamRepo, replaces both the shared TeamCache and its own list with each
 * result, and hands the list to the view. Errors go to showError, and either way the view's
 * refresh is called when the stream ends.
 */
package com.drabera.doudou.bimworks.module.team;

import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.im.cache.TeamCache;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.util.ListUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TeamPresenter implements TeamContract.Presenter {

    private TeamContract.View view;

    /**
     * Starts empty; while it stays empty, each load also calls hideLoading first.
     */
    private List<Team> teams;

    public TeamPresenter(TeamContract.View view) {
        this.view = view;
        teams = new ArrayList<>();
    }

    @Override
    public void loadTeams() {
        if(ListUtil.isEmpty(teams)) {
            view.hideLoading();
        }
        // doOnTerminate runs on both completion and error, so refresh follows every load.
        TeamRepo.getInstance().loadTeams(observable ->
           observable.doOnTerminate(() -> view.refresh())
                   .subscribe(new Subscriber<List<Team>>() {
                       @Override
                       public void onCompleted() {
                       }

                       @Override
                       public void onError(Throwable e) {
                           view.showError(e.getMessage());
                       }

                       @Override
                       public void onNext(List<Team> teamList) {
                           updateTeams(teamList);
                       }

                       public void updateTeams(List<Team> teamList) {
                           // The cache is cleared before filling so teams missing from the new
                           // result drop out; the same list object is refilled and passed to the
                           // view each time.
                           TeamCache.getInstance().clear();
                           TeamCache.getInstance().putTeams(teamList);
                           teams.clear();
                           teams.addAll(teamList);
                           view.showTeams(teams);
                       }
                   }));
    }
}
