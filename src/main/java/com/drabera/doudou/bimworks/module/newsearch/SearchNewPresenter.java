/*
 * Turns keywords into SearchJob runs on the shared SearchEngine and forwards each kind of result
 * to the view. search listens for users, rooms and messages, while searchColleagues listens only
 * for colleagues. Both store their job in the single searchJob field, so starting either cancels
 * the last job started, including one of the other kind.
 */
package com.drabera.doudou.bimworks.module.newsearch;

import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.SearchEngine;
import com.drabera.doudou.bimworks.search.SearchJob;

public class SearchNewPresenter extends SearchNewContract.Presenter {

    private SearchNewContract.View view;
    private SearchJob searchJob = null;

    public SearchNewPresenter(SearchNewContract.View view) {
        this.view = view;
    }


    public void search(String keyword) {
        if (searchJob != null) {
            searchJob.cancel();
        }
        searchJob = SearchJob.newBuilder()
                .setKeyword(keyword)
                .addListener(User.class, users -> view.showUsers(users))
                .addListener(Room.class, rooms -> view.showRooms(rooms))
                .addListener(Message.class, messages -> view.showMessages(messages))
                .build();
        // The completion callback reports onSearchFinished to the view for each job the engine
        // completes.
        SearchEngine.getInstance().search(searchJob, () -> {
            view.onSearchFinished();
        });
    }


    public void searchColleagues (String keywords){
        if(searchJob != null){
            searchJob.cancel();
        }
        searchJob = SearchJob.newBuilder()
            .setKeyword(keywords)
            .addListener(Colleague.class,data -> view.showColleagues(data))
            .build();
        SearchEngine.getInstance().search(searchJob,()->{
            view.onSearchFinished();
        });
    }
}
