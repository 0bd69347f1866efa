/*
 * Drives the colleague picker screen: it loads the top-level organization data, the members of one
 * organization unit, and a keyword search over employees that is paged 20 at a time. search stores
 * the keyword and requests page 1, and loadPage reuses that keyword for later pages. Both the unit
 * and search loads hand their results to view methods. In loadRoot, loadDetail and search, a
 * failure and a normal completion both end with view.refresh. First-page search results pass
 * through filterSelf, which drops the signed-in account unless setIncludeSelf(true) was called.
 */
package com.drabera.doudou.bimworks.module.contact.colleague.pick;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.module.colleagues.data.CoData;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.search.ColleagueSearchResult;
import com.drabera.doudou.bimworks.module.contact.colleague.data.CoAndOrAndParentData;
import com.drabera.doudou.bimworks.module.contact.colleague.data.ColleagueAndOrganizationData;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ColleagueNewPickPresenter extends ColleagueNewPickContact.Presenter {

    private ColleagueNewPickContact.View view;
    /**
     * The last term passed to search. loadPage reuses it so that later pages continue the same
     * query. A null or empty value makes loadPage do nothing.
     */
    private String keyword;
    /**
     * When false, filterSelf removes the current account from first-page search results.
     */
    private boolean includeSelf = false;

    public ColleagueNewPickPresenter(ColleagueNewPickContact.View view){
        this.view = view;
    }


    /**
     * Fetches the members of the unit with the given id and passes the data, together with that
     * id, to the view. A failure clears the list with the error message, and both failure and
     * completion end with view.refresh.
     */
    public void loadDetail(final String id){
        ContactRepo.getInstance()
                .getOrganizationMembers(id)
                .compose(RxUtil.<Result<ColleagueAndOrganizationData>>applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the request is subscribed, before any data arrives.
                        view.hideLoading();
                    }
                })
                .subscribe(new Action1<Result<ColleagueAndOrganizationData>>() {
                    @Override
                    public void call(Result<ColleagueAndOrganizationData> result) {
                        view.showOrganizationData(result.getData(),id);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.clearList(throwable.getMessage());
                        view.refresh();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                });
    }

    /**
     * Fetches the organization data with its parent for the top level. Unlike loadDetail, an error
     * only refreshes the view and does not clear the list.
     */
    public void loadRoot() {
        ContactRepo
                .getInstance()
                .getOrganizationWithParent()
                .compose(RxUtil.<Result<CoAndOrAndParentData>>applySchedulers())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.hideLoading();
                    }
                })
                .subscribe(new Action1<Result<CoAndOrAndParentData>>() {
                    @Override
                    public void call(Result<CoAndOrAndParentData> result) {
                        view.showParentData(result.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.refresh();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                });
    }

    @Override
    void loadPage(int page){
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ContactRepo.getInstance().searchEmployees(keyword, 20, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribe(new Action1<ColleagueSearchResult<CoData>>() {
                    @Override
                    public void call(ColleagueSearchResult<CoData> coDataColleagueSearchResult) {
                        CoData.Meta meta = coDataColleagueSearchResult.getData().getMeta();
                        // Paging ends once max times page reaches total. With max 20 and total 45,
                        // page 2 gives 40, so more pages remain; page 3 gives 60 and ends paging.
                        boolean isEnd = meta.getMax() * meta.getPage() >= meta.getTotal();
                        // !isEnd tells the view whether to offer another page. Entries here are
                        // passed as received, without filterSelf.
                        view.showSearchResults(coDataColleagueSearchResult.getData().getEmployees(),!isEnd,false);
                    }
                }, new EmptyAction());
    }

    @Override
    void search(String key, final boolean clear) {
        // Stored before the request, so a following loadPage uses this term even while page 1 is
        // still loading.
        keyword = key;
        ContactRepo.getInstance()
                .searchEmployees(key, 20, 1)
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
                    public void call(ColleagueSearchResult<CoData> coDataColleagueSearchResult) {
                        // Filtering runs before the empty check, so a search that finds only the
                        // signed-in user shows the empty state.
                        List<Colleague> searchList = filterSelf(coDataColleagueSearchResult.getData().getEmployees());
                        if (searchList.isEmpty()){
                            view.showEmpty();
                        } else {
                            CoData.Meta meta = coDataColleagueSearchResult.getData().getMeta();
                            boolean isEnd = meta.getMax() * meta.getPage() >= meta.getTotal();
                            // clear comes from the caller and tells the view whether to replace
                            // its list rather than append to it.
                            view.showSearchResults(searchList,!isEnd,clear);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.refresh();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                });
    }

    /**
     * Always returns a new list, which is empty when searched is null. With includeSelf false, it
     * keeps each colleague whose username differs from the current account; otherwise it copies
     * every entry.
     */
    private List<Colleague> filterSelf(List<Colleague> searched){
        List<Colleague> filter = new ArrayList<>();
        if (searched != null) {
            if (!includeSelf) {
                for (Colleague co : searched) {
                    if (!TextUtils.equals(co.getUsername(), AppManager.getInstance().getAccount())) {
                        filter.add(co);
                    }
                }
            } else {
                filter.clear();
                filter.addAll(searched);
            }
        }
        return filter;
    }

    public void setIncludeSelf(boolean includeSelf) {
        this.includeSelf = includeSelf;
    }
}
