/*
 * Runs a keyword search within one team. A SearchJob scoped to the team id reports room and
 * message matches to the view, while members are filtered separately from the team's group member
 * list. That list comes from RoomUserCache, or on a cache miss is loaded through ContactRepo and
 * cached before filtering. currentKeyword ties the asynchronous member results to the latest
 * search call.
 */
package com.drabera.doudou.bimworks.module.search.team;

import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.cache.RoomUserCache;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.search.SearchEngine;
import com.drabera.doudou.bimworks.search.SearchJob;

import java.util.List;

import rx.Subscriber;

public class SearchTeamPresenter extends SearchTeamContract.Presenter {

    private SearchJob searchJob = null;
    // Keyword of the latest search call; member results for any other call are dropped.
    private String currentKeyword = null;
    SearchTeamContract.View view;
    Team team;

    public SearchTeamPresenter(SearchTeamContract.View view, Team team) {
        this.view = view;
        this.team = team;
    }

    @Override
    void search(String keyword) {

        // Cancelling the old job stops its room and message results; member results of older calls
        // are dropped through currentKeyword instead.
        if (searchJob != null) {
            searchJob.cancel();
        }

        searchJob = SearchJob.newBuilder()
                .setKeyword(keyword)
                .setSessionId(team.getId())
                .addListener(Room.class, results -> view.showRoomResults(results))
                .addListener(Message.class, results -> view.showMessageResults(results))
                .build();
        SearchEngine.getInstance().search(searchJob, () -> view.showSearchEnd());

        // currentKeyword is set before members are loaded, so results for this call pass the check
        // in searchUsers even when the cache answers synchronously.
        currentKeyword = keyword;
        loadMembersAndSearch(keyword);
    }

    // Members come from the cache, or are loaded and cached first
    private void loadMembersAndSearch(String keyword) {
        // A null list means there is no cache entry; an empty list is still treated as cached and
        // goes straight to filtering.
        List<User> users = RoomUserCache.getInstance().getUsers(team.getGroupId());
        if (users == null) {
            ContactRepo.getInstance().loadDiscussionMembers(
                    team.getGroupId(),
                    listObservable -> listObservable.subscribe(
                            new Subscriber() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Object o) {
                                    onUsersLoaded((List<User>)o);
                                }

                                public void onUsersLoaded(List<User> results) {
                                    // Caching before filtering lets later searches for this group
                                    // skip the load.
                                    RoomUserCache.getInstance().putUsers(team.getGroupId(), results);
                                    searchUsers(keyword, results);
                                }
                            }
                    ));
        } else {
            searchUsers(keyword, users);
        }

    }

    private void searchUsers(String keyword, List<User> users) {
        // This path yields only user matches. Nothing here orders its callback against the
        // engine's end callback for the same search.
        SearchEngine.getInstance().filterUsers(keyword, users)
                .subscribe(searchItems -> {
                    // Reference comparison: only the keyword instance of the latest call is shown.
                    if (keyword == currentKeyword) {
                        view.showUserResults(searchItems);
                    }
                }, new EmptyAction());
    }
}
