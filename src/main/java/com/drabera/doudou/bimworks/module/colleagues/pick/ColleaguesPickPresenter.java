/*
 * Fetches employee search results for the picker and hands them to its view. search stores the
 * keyword and requests page 1, and loadPage reuses that stored keyword for later pages, so search
 * must be called first. Both request pages of 20 from ContactRepo on the io scheduler, deliver
 * results on the Android main thread, work out whether more pages remain and call showColleagues.
 */
package com.drabera.doudou.bimworks.module.colleagues.pick;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.module.colleagues.data.CoData;
import com.drabera.doudou.bimworks.module.colleagues.search.ColleagueSearchResult;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ColleaguesPickPresenter extends ColleaguePickContract.Presenter {

    private String keyword;
    private ColleaguePickContract.View view;

    public ColleaguesPickPresenter(ColleaguePickContract.View view) {

        this.view = view;
    }

    public void search(String keyword) {
        // Kept for loadPage; each new search replaces it.
        this.keyword = keyword;
        ContactRepo.getInstance().searchEmployees(keyword, 20, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.hideLoading();
                    }
                })
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        ColleagueSearchResult<CoData> searchResult = (ColleagueSearchResult<CoData>) o;
                        handleResult(searchResult);
                    }
                    private void handleResult(ColleagueSearchResult<CoData> searchResult) {
                        // A null result or a missing meta block is dropped without calling the
                        // view.
                        if (searchResult == null || searchResult.getData().getMeta() == null) {
                            return;
                        }
                        CoData.Meta meta = searchResult.getData().getMeta();
                        // More pages remain while page size times page number is below the total:
                        // max 20, page 2 and total 45 give 40 < 45, true, while page 3 gives 60,
                        // false.
                        boolean hasMore = meta.getMax() * meta.getPage() < meta.getTotal();
                        view.showColleagues(searchResult.getData().getEmployees(), hasMore);
                    }
                }, new Action1() {
                    @Override
                    public void call(Object o) {
                        handleError((Throwable) o);
                    }
                    private void handleError(Throwable throwable) {
                        view.refresh();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                });
    }

    public void loadPage(int page) {
        // Without a keyword, paging does nothing, and this includes the case after an empty
        // search.
        if (TextUtils.isEmpty(keyword)) return;
        ContactRepo.getInstance().searchEmployees(keyword, 20, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        ColleagueSearchResult<CoData> searchResult = (ColleagueSearchResult<CoData>) o;
                        handleResult(searchResult);
                    }
                    // Uses the same hasMore rule as search, but makes no hideLoading or refresh
                    // calls and passes errors to EmptyAction.
                    private void handleResult(ColleagueSearchResult<CoData> searchResult) {
                        CoData.Meta meta = searchResult.getData().getMeta();
                        boolean hasMore = meta.getMax() * meta.getPage() < meta.getTotal();
                        view.showColleagues(searchResult.getData().getEmployees(), hasMore);
                    }
                }, new EmptyAction());
    }

}
