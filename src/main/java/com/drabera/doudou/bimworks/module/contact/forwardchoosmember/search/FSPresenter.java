/*
 * Runs a keyword search and passes user and room results to the view as they arrive. Each call
 * cancels the previous job and builds a new one with one listener per result type. It then submits
 * the job to the shared search engine, which reports the end through onSearchFinished.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember.search;

import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.SearchEngine;
import com.drabera.doudou.bimworks.search.SearchJob;

public class FSPresenter extends ForwardSearchContract.Presenter{
    private ForwardSearchContract.View view;
    private SearchJob searchJob = null;

    public FSPresenter(ForwardSearchContract.View view) {
        this.view = view;
    }

    @Override
    public void search(String key) {
        // The job from the previous keyword is cancelled before it is replaced, so only the newest
        // job is held in the field.
        if (searchJob != null) {
            searchJob.cancel();
        }
        searchJob = SearchJob.newBuilder()
                .setKeyword(key)
                .addListener(User.class, list -> {
                    view.showUserResults(list);
                })
                .addListener(Room.class, list -> {
                    view.showRoomResults(list);
                })
                .build();

        SearchEngine.getInstance().search(searchJob, () -> {
            view.onSearchFinished();
        });
    }
}
