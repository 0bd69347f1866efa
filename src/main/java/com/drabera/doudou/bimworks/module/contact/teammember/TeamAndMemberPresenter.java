/*
 * Loads all teams with their members from ContactRepo and hands them to the view. The request runs
 * on an IO thread and its results arrive on the Android main thread, so the view callbacks run
 * there. On subscribe it calls view.hideLoading(). On success it calls view.refresh() and then
 * showTeams with the data. On an API error the base handling runs first, then view.refresh().
 */
package com.drabera.doudou.bimworks.module.contact.teammember;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.module.contact.data.TeamAndMemberData;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamAndMemberPresenter extends TeamAnMemberContract.Presenter {

    public TeamAnMemberContract.View view;

    public TeamAndMemberPresenter(TeamAnMemberContract.View view) {
        this.view = view;
    }

    public void loadTeamMembers() {
        ContactRepo.getInstance().getTeamAndMembers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(()-> view.hideLoading())
                .subscribe(new ApiSubscriber<TeamAndMemberData>() {
                    @Override
                    protected void onSuccess(TeamAndMemberData data) {
                        view.refresh();
                        view.showTeams(data.getAllTeamMembers());
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        super.onApiError(e);
                        view.refresh();
                    }
                });

    }
}
