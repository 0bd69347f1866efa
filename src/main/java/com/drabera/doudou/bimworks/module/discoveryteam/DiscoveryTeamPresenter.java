/*
 * Connects the discovery screen to the team repositories: loadTeams fetches recommended teams and
 * likeTeam posts a like, and each reports to the view given to the constructor. likeTeam runs its
 * request on the io scheduler and delivers results on the main thread.
 */
package com.drabera.doudou.bimworks.module.discoveryteam;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.DiscoveryTeamRepo;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.module.team.data.ThumbData;
import com.drabera.doudou.bimworks.util.RxUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class DiscoveryTeamPresenter extends DiscoveryTeamContract.Presenter {
    private DiscoveryTeamContract.View view;

    public DiscoveryTeamPresenter(DiscoveryTeamContract.View view) {
        this.view = view;
    }

    public void loadTeams() {
        DiscoveryTeamRepo.getInstance().getRecommendedTeams()
                .compose(RxUtil.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the subscription starts, letting the view show its spinner if
                        // no teams are listed yet.
                        view.hideLoading();
                    }
                })
                .subscribe(new ApiSubscriber<DiscoveryTeamData>() {
                    @Override
                    protected void onSuccess(final DiscoveryTeamData res) {
                        view.showTeams(res.getTeams());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both terminal paths stop the spinner, so it clears whether the load
                        // succeeds or fails.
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
     * 喜欢/不喜欢
     */
    public void likeTeam(final String teamId) {
        TeamRepo.getInstance().thumbUpTeam(teamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ThumbData>() {
                    @Override
                    protected void onSuccess(ThumbData data) {
                        // A null result is dropped without calling the view.
                        if (data != null) view.showThumb(data);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // Passes teamId along so the view can find the row whose like failed.
                        view.showThumbError(e.getMessage(), teamId);
                    }
                });
    }
}
