/*
 * Connects a search view to the team repository. filterTeams matches a given list locally and
 * reports the matches at once. loadAllTeams fetches every team asynchronously and reports through
 * showTeams or showError.
 */
package com.drabera.doudou.bimworks.module.team.teamSearch;

import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class TeamSearchPresenter extends TeamSearchContract.Presenter {

    private TeamSearchContract.View view;

    public TeamSearchPresenter(TeamSearchContract.View view) {
        this.view = view;
    }


    public void loadAllTeams() {
        view.hideLoading();
        // doOnTerminate calls view.refresh after both completion and error, so the view hears of
        // the end of the load either way.
        TeamRepo.getInstance().loadTeams(sourceObservable -> sourceObservable.doOnTerminate(() -> {
                    view.refresh();
                })
                .subscribe(new Subscriber<List<Team>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Team> teams) {
                        handleTeams(teams);
                    }

                    public void handleTeams(List<Team> teams) {
                        view.showTeams(teams);
                    }
                }));
    }

    public void filterTeams(String keyWord, List<Team> teams) {
        List<Team> teamsFind = new ArrayList<>();
        for (Team team : teams) {
            // Matching is a case-sensitive substring test: keyword "Bim" keeps "BimWorks" but not
            // "bimworks", and an empty keyword keeps every team.
            if (team.getName().contains(keyWord)) {
                teamsFind.add(team);
            }
        }
        view.showSearchResults(teamsFind);
    }
}
