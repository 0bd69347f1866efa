/*
 * Runs a paged employee search for the colleague search screen and pushes the results to its view.
 * search stores the key and fetches page 1, and loadPage fetches later pages with that stored key,
 * so search has to run first. Each request goes to ContactRepo on the io scheduler and its results
 * arrive on the Android main thread.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.mycolleague.colleaguesearch;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.module.colleagues.data.CoData;
import com.drabera.doudou.bimworks.module.colleagues.search.ColleagueSearchResult;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Paged colleague search, 20 a page, for the colleague search screen.
 */
public class ColleagueNewSearchPresenter extends ColleagueNewSearchContact.Presenter {

    private ColleagueNewSearchContact.View view;
    /**
     * Last search key; loadPage reuses it.
     */
    private String keyword;

    public ColleagueNewSearchPresenter(ColleagueNewSearchContact.View view) {
        this.view = view;
    }

    @Override
    void search(String keyword, final boolean replace) {
        this.keyword = keyword;
        load(1, replace);
    }

    @Override
    void loadPage(int page) {
        // Before any search, or after an empty key, paging requests are dropped.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        load(page, false);
    }

    private void load(int page, final boolean replace) {
        ContactRepo.getInstance().searchEmployees(keyword, 20, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.hideLoading();
                    }
                })
                .subscribe(new Action1<ColleagueSearchResult<CoData>>() {
                    @Override
                    public void call(ColleagueSearchResult<CoData> result) {
                        CoData data = result.getData();
                        // A missing body or a missing employee list shows the empty view instead
                        // of rows.
                        if (data == null || data.getEmployees() == null) {
                            view.showEmptyView();
                            return;
                        }
                        CoData.Meta meta = data.getMeta();
                        // This is the last page when meta is absent or max × page reaches total.
                        // For example, with max 20 and total 45, page 2 gives 40 < 45, so more
                        // remain, while page 3 gives 60 ≥ 45.
                        boolean isEnd = meta == null || meta.getMax() * meta.getPage() >= meta.getTotal();
                        view.showColleagues(data.getEmployees(), !isEnd, replace);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error the view gets refresh, as it does on completion, and then the
                        // empty view.
                        view.refresh();
                        view.showEmptyView();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                });
    }
}
