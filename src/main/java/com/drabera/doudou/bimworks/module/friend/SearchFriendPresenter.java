/*
 * Runs a friend search for a keyword through UserRepo and sends the outcome to the view. A
 * non-empty user list goes to showSearchResult. A null or empty list goes to showEmptyResult with
 * a fixed message, and an API error goes there with the error's own message.
 */
package com.drabera.doudou.bimworks.module.friend;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.module.friend.data.SearchFriendResult;

import rx.functions.Action0;

public class SearchFriendPresenter extends SearchFriendContract.Presenter {

    private SearchFriendContract.View view;

    public SearchFriendPresenter(SearchFriendContract.View view) {
        this.view = view;
    }

    @Override
    void search(String keyword) {
        // The arguments ask for page 1 with at most 50 results. doOnTerminate fires on both
        // completion and error, so view.refresh runs whichever branch the subscriber takes.
        UserRepo.getInstance().searchFriends(keyword, 1, 50)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new ApiSubscriber<SearchFriendResult>() {

                    @Override
                    protected void onSuccess(SearchFriendResult data) {
                        // A null user list is treated the same as an empty one, so
                        // showSearchResult never receives null or an empty list.
                        if (data.getUsers() != null && data.getUsers().size() > 0) {
                            view.showSearchResult(data.getUsers());
                        } else {
                            view.showEmptyResult("没有搜索到相关结果");
                        }
                    }

                    @Override
                    protected void onApiError(ApiException error) {
                        view.showEmptyResult(error.getError().getMessage());
                    }
                });
    }
}
