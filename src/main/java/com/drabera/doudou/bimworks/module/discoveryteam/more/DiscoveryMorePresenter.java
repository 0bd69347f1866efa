/*
 * Requests one page of teams matching a keyword from the shared DiscoveryTeamRepo, applies
 * RxUtil's schedulers and reports each stage to the view. The view is called at subscription, on
 * success, and on completion or error. isReset is passed through unchanged, so the view decides
 * whether the page replaces or extends its list.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.more;

import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.DiscoveryTeamRepo;
import com.drabera.doudou.bimworks.util.RxUtil;

import rx.functions.Action0;

public class DiscoveryMorePresenter extends DiscoveryMoreContract.Presenter {
    private DiscoveryMoreContract.View view;

    public DiscoveryMorePresenter(DiscoveryMoreContract.View view) {
        this.view = view;
    }

    public void loadTeams(String keyword, int page, int pageSize, final boolean isReset) {
        DiscoveryTeamRepo.getInstance()
                .searchTeamsByName(keyword, page, pageSize)
                .compose(RxUtil.applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the request is subscribed, before any result arrives.
                        view.hideLoading();
                    }
                })
                .subscribe(new ApiSubscriber<SearchTeamsData>() {
                    @Override
                    protected void onSuccess(SearchTeamsData data) {
                        view.showTeams(data.getTeams(),isReset);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The view is told before the base error handling runs, so its loading
                        // state is cleared on failure as well as on success.
                        view.refresh();
                        super.onError(throwable);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion reaches the view the same way as an error, so the loading
                        // indicator is dismissed in both cases.
                        view.refresh();
                        super.onCompleted();
                    }
                });
    }
}
