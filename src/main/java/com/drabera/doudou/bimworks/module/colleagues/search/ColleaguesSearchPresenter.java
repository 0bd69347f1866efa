/*
 * Runs employee searches through ContactRepo on an io thread, delivers results on the Android main
 * thread, and hands them to the view with a flag that tells whether more pages remain. The keyword
 * of the latest search or searchUsersAndEmployees call is kept in a field, so that loadPage can
 * request later pages of the same query. loadPage does nothing until one of those calls has stored
 * a non-empty keyword. Pages hold 20 entries, and the first page is numbered 1.
 */
package com.drabera.doudou.bimworks.module.colleagues.search;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.module.colleagues.data.CoData;
import com.drabera.doudou.bimworks.module.colleagues.data.ColleagueResult;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ColleaguesSearchPresenter extends ColleagueSearchContract.Presenter {

  private ColleagueSearchContract.View view;
  private String                       keyword;

  public ColleaguesSearchPresenter(ColleagueSearchContract.View view) {
    this.view = view;
  }

  public void searchUsersAndEmployees(String key) {
    this.keyword = key;

    Observable<ColleagueSearchResult<CoData>> searchFirstPage = searchFirstPage(key);

    // zipWith waits for both the user search and the first employee page, pairs them and emits
    // once. Only the employee page reaches the view, and EmptyAction absorbs both the emitted
    // value and any error from either request.
    searchColleagues(key)
        .zipWith(searchFirstPage, new Func2<Result<List<ColleagueResult>>, ColleagueSearchResult<CoData>, Object>() {
          @Override
          public Object call(Result<List<ColleagueResult>> listResult, ColleagueSearchResult<CoData> codataSearch) {

            if (codataSearch.getData() != null) {
              CoData.Meta meta = codataSearch.getData().getMeta();
              // More pages exist while the page size times the page number is below the total. For
              // example, max 20, page 1 and total 35 give 20 < 35, which is true; total 20 gives
              // 20 < 20, which is false.
              boolean hasMore = meta.getMax() * meta.getPage() < meta.getTotal();
              view.showResults(codataSearch.getData().getEmployees(), hasMore);
            }

            return null;

          }
        })
        .subscribe(new EmptyAction(), new EmptyAction());
  }

  Observable<Result<List<ColleagueResult>>> searchColleagues(String keyword) {
    return ContactRepo.getInstance().searchUsers(keyword)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
  }

  Observable<ColleagueSearchResult<CoData>> searchFirstPage(String keyword) {
    return ContactRepo.getInstance().searchEmployees(keyword, 20, 1)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());

  }

  /**
   * position is passed to searchEmployees as the page number, with the size fixed at 20, and the
   * result is shown through the same showResults path as the first page.
   */
  public void loadPage(int position) {

    if (TextUtils.isEmpty(keyword)) {
      return;
    }

    ContactRepo.getInstance().searchEmployees(keyword, 20, position)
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
          public void call(final ColleagueSearchResult<CoData> codataSearch) {

            CoData.Meta meta = codataSearch.getData().getMeta();
            boolean hasMore = meta.getMax() * meta.getPage() < meta.getTotal();
            view.showResults(codataSearch.getData().getEmployees(), hasMore);

          }
        }, new EmptyAction());
  }

  @Override
  void search(String keyword) {
    this.keyword = keyword;
    // hideLoading runs as soon as the request is subscribed. Error and completion both call
    // view.refresh, so that call follows every outcome.
    searchFirstPage(keyword)
        .doOnSubscribe(()->{view.hideLoading();})
        .subscribe(codataSearch->{

          // An empty or missing employee list shows the empty state instead of results.
          if(codataSearch.getData()!=null&&!codataSearch.getData().getEmployees().isEmpty()){
            CoData.Meta meta = codataSearch.getData().getMeta();
            boolean hasMore = meta.getMax() * meta.getPage() < meta.getTotal();
            view.showResults(codataSearch.getData().getEmployees(), hasMore);
          }
          else{

            view.showEmpty();
          }
    }, e->{view.refresh();}, ()->{view.refresh();});
  }
}
