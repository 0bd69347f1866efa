/*
 * Runs the search screen's network requests through DiscoveryTeamRepo and reports the results to
 * the view. Both search methods follow one pattern. Each applies RxUtil's schedulers and calls
 * view.hideLoading on subscribe. It then passes the returned teams, with the caller's append flag,
 * to showTeams, and calls view.refresh when the stream ends either way. loadTags only forwards the
 * tag list and has no loading or error callbacks of its own.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.search;

import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.DiscoveryTeamRepo;
import com.drabera.doudou.bimworks.module.discoveryteam.more.SearchTeamsData;
import com.drabera.doudou.bimworks.util.RxUtil;

import rx.functions.Action0;

public class DiscoveryTeamSearchPresenter extends DiscoveryTeamSearchContract.Presenter {

    /**
     * Held for the presenter's whole lifetime; every callback below writes to it.
     */
    private DiscoveryTeamSearchContract.View view;

    public DiscoveryTeamSearchPresenter(DiscoveryTeamSearchContract.View view) {
        this.view = view;
    }

    public void searchTeams(String keyword, int page, int size, final boolean append) {
        DiscoveryTeamRepo.getInstance().searchTeamsByName(keyword, page, size)
                .compose(RxUtil.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.hideLoading();
                    }
                })
                .subscribe(new ApiSubscriber<SearchTeamsData>() {
                    @Override
                    protected void onSuccess(SearchTeamsData data) {
                        view.showTeams(data.getTeams(), append);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // In RxJava 1 onError and onCompleted are exclusive, so refresh runs once
                        // per request. A failed keyword search leaves the error to ApiSubscriber's
                        // own handling and does not show the empty view.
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

    public void searchTeamsByTag (String tagId, int page, int size, final boolean append) {
        DiscoveryTeamRepo.getInstance().searchTeamsByTag(tagId, page, size)
                .compose(RxUtil.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.hideLoading();
                    }
                })
                .subscribe(new ApiSubscriber<SearchTeamsData>() {
                    @Override
                    protected void onSuccess(SearchTeamsData data) {
                        view.showTeams(data.getTeams(), append);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike searchTeams, a failed tag search shows the empty view with the
                        // error's message and does not call ApiSubscriber.onError.
                        view.refresh();
                        view.showEmptyView(e.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        view.refresh();
                        super.onCompleted();
                    }
                });
    }

    public void loadTags() {
        DiscoveryTeamRepo.getInstance().getTeamTags()
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<DiscoveryTagData>() {
                    @Override
                    protected void onSuccess(DiscoveryTagData data) {
                        view.showTags(data.getTags());
                    }
                });
    }


}
