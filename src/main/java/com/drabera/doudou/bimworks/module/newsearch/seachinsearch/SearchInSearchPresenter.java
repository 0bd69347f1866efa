/*
 * Runs one search at a time for a chosen category. search cancels any job still held, builds a
 * SearchJob with the keyword and a listener for just that category's result type, and submits it
 * to the shared SearchEngine. Results and completion go straight back to the view passed to the
 * constructor.
 */
package com.drabera.doudou.bimworks.module.newsearch.seachinsearch;

import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.newsearch.SearchItemPromptBean;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.SearchEngine;
import com.drabera.doudou.bimworks.search.SearchJob;

public class SearchInSearchPresenter extends SearchInSearchContract.Presenter {
    private SearchInSearchContract.View view;
    /**
     * Most recent job, kept so the next search can cancel it before starting.
     */
    private SearchJob currentJob = null;

    public SearchInSearchPresenter(SearchInSearchContract.View view) {
        this.view = view;
    }

    public void search(String keyword, SearchItemPromptBean.SearchType searchType) {
        if(currentJob != null) {
            currentJob.cancel();
        }

        // searchType must not be null, since a switch on a null enum throws NullPointerException;
        // for example, ROOM builds a job listening only for Room results, which arrive at
        // addRoomResults.
        switch (searchType) {
            case USER:
                currentJob = SearchJob.newBuilder().setKeyword(keyword)
                        .addListener(User.class, usres -> {
                            view.addUserResults(usres);
                        })
                        .build();
                break;
            case ROOM:
                currentJob = SearchJob.newBuilder().setKeyword(keyword)
                        .addListener(Room.class, rooms -> {
                            view.addRoomResults(rooms);
                        })
                        .build();
                break;
            case MESSAGE:
                currentJob = SearchJob.newBuilder().setKeyword(keyword)
                        .addListener(Message.class, messages -> {
                            view.addMessageResults(messages);
                        })
                        .build();
                break;
            case COLLEAGUE:
                currentJob = SearchJob.newBuilder().setKeyword(keyword)
                        .addListener(Colleague.class, colleagues -> {
                            view.addColleagueResults(colleagues);
                        })
                        .build();
                break;
        }
        // The completion callback reaches the view's onSearchComplete for whichever job was
        // submitted.
        SearchEngine.getInstance().search(currentJob, () -> view.onSearchComplete());
    }
}
