/*
 * Loads recent sessions and runs keyword searches for the forward-target picker, pushing each
 * result to the view. loadSessions filters two fixed session ids out of what SessionManager emits.
 * search looks up users and rooms in one job, while colleague search is paged twenty at a time
 * with a counter that searchColleagues resets and each page request advances.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.search.SearchEngine;
import com.drabera.doudou.bimworks.search.SearchJob;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public  class ForwardSessionPresenter extends ForwardSessionContract.Presenter {
    private ForwardSessionContract.View view;
    /**
     * Next colleague page to request; 1 means no colleague search has been started yet.
     */
    private int searchPage = 1;

    public ForwardSessionPresenter(ForwardSessionContract.View view) {
        this.view = view;
    }

    public void loadSessions(){
        SessionManager.getInstance().getSessions()
                .map(new Func1<List<Session>, List<Session>>() {
                    List<Session> sessions = new ArrayList<>();
                    @Override
                    public List<Session> call(List<Session> sessionList) {
                        return filterSessions(sessionList);
                    }

                    public List<Session> filterSessions(List<Session> sessions1) {
                        for (Session session:sessions1) {
                            // Matching ignores case; every other session id passes through.
                            if (!session.getSessionId().equalsIgnoreCase("_annual_meeting") && !session.getSessionId().equalsIgnoreCase("_b_assistant")){
                                sessions.add(session);
                            }
                        }
                        return sessions;
                    }
                })
                .subscribe(v -> view.showSessions(v), e ->view.showSearchHint(e.getMessage()));
    }

    public void search(String keyword){
        SearchJob searchJob = SearchJob.newBuilder()
                .setKeyword(keyword)
                .addListener(User.class, result -> view.showUsers(result))
                .addListener(Room.class, result -> view.showRooms(result))
                .build();

        // onSearchFinished is handed to the engine as the callback for the end of this search.
        SearchEngine.getInstance().search(searchJob, () -> view.onSearchFinished());
    }

    public void searchColleagues(String keyword) {
        searchPage = 1;
        searchColleaguesPage(keyword, searchPage, true);
    }

    private void searchColleaguesPage(String keyword, int page, boolean isRefresh) {
        SearchJob searchJob = SearchJob.newBuilder()
                .setKeyword(keyword)
                .addListener(Colleague.class, result -> view.showColleagues(result, isRefresh))
                .build();
        searchJob.setPageSize(20);
        searchJob.setPageIndex(page);

        SearchEngine.getInstance().search(searchJob, () -> view.onSearchFinished());
        // The counter advances when a page is requested, not when it arrives: searchColleagues
        // asks for page 1 and leaves 2, then each loadNextPage asks for 2, 3 and so on.
        searchPage++;
    }

    public void loadNextPage(String keyword) {
        if (searchPage > 1){
            // 如果等于1 表示第一次未加载
            searchColleaguesPage(keyword, searchPage, false);
        }
    }
}
