/*
 * Runs a search for a keyword across users, rooms and messages. Each kind of result goes to its
 * own view method, and the end of the search is reported through onSearchFinished.
 */
package com.drabera.doudou.bimworks.module.search;

import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.SearchEngine;
import com.drabera.doudou.bimworks.search.SearchJob;

import java.util.List;

public class SearchPresenter extends SearchContract.Presenter {

    private SearchJob searchJob = null;
    SearchContract.View view;

    public SearchPresenter(SearchContract.View view) {
        this.view = view;
    }

    @Override
    void search(String keyword) {
        // Cancelling the previous job keeps results for an older keyword from reaching the view
        // after a new search starts.
        if (searchJob != null) {
            searchJob.cancel();
        }

        searchJob = SearchJob.newBuilder()
                .setKeyword(keyword)
                .addListener(User.class, results -> view.showUserResults(results))
                .addListener(Room.class, results -> view.showRoomResults(results))
                .addListener(Message.class, results -> view.showMessageResults(results))
                .build();
        SearchEngine.getInstance().search(searchJob, () -> view.onSearchFinished());
    }
}
