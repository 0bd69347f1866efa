/*
 * Runs one keyword search across several local and remote sources and hands each source's results
 * to the listener registered for that result type. A SearchJob names the wanted types through its
 * listener map. search builds one Observable per type, chains them with concat, and routes every
 * emitted SearchResult back through the job by its type. Teams, users, rooms and message sessions
 * come from injected storage and the session manager, and colleagues come from the contact API.
 * Each source turns its rows into SearchItems through SearchResultWrapper, and the engine is a
 * lazily built singleton whose storage fields are filled during construction.
 */
package com.drabera.doudou.bimworks.search;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.cache.TeamCache;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;
import com.drabera.doudou.bimworks.im.storage.UserStorage;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.colleagues.data.CoData;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.search.data.SearchResult;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.drabera.doudou.bimworks.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *
 * 搜索服务引擎
 */
public class SearchEngine {
    /**
     * Volatile so that a thread which sees a non-null instance in the unlocked check also sees a
     * fully constructed, injected engine, which the double-checked lock in getInstance relies on.
     */
    private static volatile SearchEngine instance;

    public static SearchEngine getInstance() {
        // The outer check skips locking once the engine exists. The inner check, under the class
        // lock, stops two threads that both saw null from each building an engine.
        if(instance == null) {
            synchronized (SearchEngine.class) {
                if (instance == null) {
                    instance = new SearchEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Only drops the reference: the next getInstance builds and injects a fresh engine, while
     * callers still holding the old one keep using it.
     */
    public static void resetInstance(){
        instance = null;
    }

    /**
     * These package-visible fields are set by the component's inject call in the constructor, so
     * they are filled before getInstance hands the engine out.
     */
    @Inject
    TeamStorage teamStorage;

    @Inject
    RoomStorage roomStorage;

    @Inject
    MessageStorage messageStorage;

    @Inject
    UserStorage userStorage;

    private SearchEngine() {
        BimApp.getInstance().getComponent().inject(this);
    }

    /**
     * Subscribes at once and stores the Subscription in the job, so job.cancel can stop the
     * sources not yet finished. listener may be null.
     */
    public void search(SearchJob job, @Nullable SearchListener listener) {

        Observable<SearchResult<?>> ob;
        // Paging is chosen only when both values are positive. A job never given setPageIndex and
        // setPageSize keeps the builder's -1 defaults, and offset 2 with limit 0 still takes the
        // unpaged path.
        if (job.getOffset() > 0 && job.getLimit() > 0) {
            ob = searchAllPaged(job.getListeners(),
                    job.getKeyword(), job.getSessionId(), job.getOffset(), job.getLimit());
        } else {
            ob = searchAll(job.getListeners(), job.getKeyword(), job.getSessionId());
        }
        // doOnTerminate fires on completion or error but not on unsubscribe, so a cancelled job
        // never gets onDone. Errors go to EmptyAction instead of a listener.
        job.setSubscription(ob.doOnTerminate(() -> {
            if (listener != null) listener.onDone();
        }).subscribe(result -> {
            // The lookup is by the result's type class and is null-checked, because a listener
            // registered as null comes back as null.
            SearchResultListener resultListener = job.getListener(result);
            if (resultListener != null) resultListener.onResults(result.results);
        }, new EmptyAction()));
    }

    /**
     * Builds one source per listener key. Keys are compared by identity with the five known
     * classes, and any other class is skipped. The job's map is a HashMap, so source order, and
     * with it listener call order, follows hash order rather than insertion order.
     */
    private Observable<SearchResult<?>> searchAll(Map<Class, SearchResultListener> listenerMap, String keyword, String sessionId) {

        Queue<Observable<SearchResult<?>>> obs = new LinkedList<>();
        for (Class k : listenerMap.keySet()) {
            if (k == Team.class) {
                obs.add(searchTeams());
            } else if (k == User.class) {
                obs.add(searchUsers(keyword));
            } else if (k == Room.class) {
                obs.add(searchRooms(keyword, sessionId));
            } else if (k == Message.class) {
                obs.add(searchMessages(keyword, sessionId));
            } else if (k == Colleague.class) {
                obs.add(searchColleagues(keyword));
            }
        }
        // concat subscribes to each source only after the previous one completes. An error in any
        // source ends the whole stream, so the types after it get no results.
        return Observable.concat(obs);
    }

    /**
     * Same dispatch as searchAll. Only the colleague source receives offset and limit; every other
     * source returns its full match list.
     */
    private Observable<SearchResult<?>> searchAllPaged(Map<Class, SearchResultListener> listenerMap,
                                                       String keyword, String sessionId, int offset, int limit) {
        Queue<Observable<SearchResult<?>>> obs = new LinkedList<>();
        for (Class k : listenerMap.keySet()) {
            if (k == Team.class) {
                obs.add(searchTeams());
            } else if (k == User.class) {
                obs.add(searchUsers(keyword));
            } else if (k == Room.class) {
                obs.add(searchRooms(keyword, sessionId));
            } else if (k == Message.class) {
                obs.add(searchMessages(keyword, sessionId));
            } else if (k == Colleague.class) {
                obs.add(searchColleaguesPaged(keyword, offset, limit));
            }
        }
        return Observable.concat(obs);
    }

    /**
     * Takes no keyword, so every team from storage is returned, one SearchItem each.
     */
    private Observable<SearchResult<?>> searchTeams() {
        return teamStorage.observeTeams().map(list -> {
            SearchResult<Team> ret = new SearchResult<>(Team.class);
            List<SearchItem<Team>> ss = new ArrayList<>();
            for (Team user : list) ss.add(SearchResultWrapper.wrapTeam(user));
            ret.results = ss;
            return ret;
        });
    }

    private Observable<SearchResult<?>> searchUsers(String keyword) {

        // Users for whom IMHelper.isMeetBotUser or AppManager.isUserId returns true are left out.
        return userStorage.observeTeamUsers(keyword).map(list -> {
            SearchResult<User> ret = new SearchResult<>(User.class);
            List<SearchItem<User>> ss = new ArrayList<>();
            for (User u : list) {
            if (!IMHelper.isMeetBotUser(u) && !AppManager.isUserId(u.getId())) {
                ss.add(SearchResultWrapper.wrapUser(u));
            }
        }
            ret.results = ss;
            return ret;
        }).compose(RxUtil.applySchedulers());

    }

    /**
     * Unpaged jobs still go through the paged API: the first page of 5. Phone-number keywords
     * ignore both values.
     */
    private Observable<SearchResult<?>> searchColleagues(String keyword) {

        return searchColleaguesPaged(keyword, 1, 5);
    }

    private Observable<SearchResult<?>> searchColleaguesPaged(String keyword, int offset, int limit) {

        // The mobile lookup takes no paging values, so offset and limit go unused on this branch.
        if (StringUtil.isPhoneNumber(keyword)) {
            return  ContactRepo.getInstance().searchEmployeesByMobile(keyword)
                    .map(colleagueSearchResult -> {
                SearchResult<Colleague> ret = new SearchResult<>(Colleague.class);
                List<SearchItem<Colleague>> ss = new ArrayList<>();
                List<Colleague> coList = colleagueSearchResult.getData().getEmployees();
                boolean canLoadMore = false;
                CoData.Meta meta = colleagueSearchResult.getData().getMeta();
                if (meta != null) {
                    // More pages exist while page size times page number is below the total. For
                    // example, max 5, page 2 and total 12 give 10 < 12, so true; page 3 gives 15,
                    // so false. With no meta the flag stays false.
                    canLoadMore = ((meta.getMax() * meta.getPage()) < meta.getTotal());
                }
                for (Colleague co : coList) {
                    // Every item on the page carries the same canLoadMore flag.
                    ss.add(SearchResultWrapper.wrapColleague(co, canLoadMore));
                }
                ret.results = ss;
                return ret;
            }).compose(RxUtil.applySchedulers());
        } else {
            // limit is passed before offset here.
            return  ContactRepo.getInstance().searchEmployees(keyword, limit, offset)
                    .map(colleagueSearchResult -> {
                        SearchResult<Colleague> ret = new SearchResult<>(Colleague.class);
                        List<SearchItem<Colleague>> ss = new ArrayList<>();
                        List<Colleague> coList = colleagueSearchResult.getData().getEmployees();
                        boolean canLoadMore = false;
                        CoData.Meta meta = colleagueSearchResult.getData().getMeta();
                        if (meta != null) {
                            canLoadMore = ((meta.getMax() * meta.getPage()) < meta.getTotal());
                        }
                        for (Colleague co : coList) {
                            ss.add(SearchResultWrapper.wrapColleague(co, canLoadMore));
                        }
                        ret.results = ss;
                        return ret;
                    }).compose(RxUtil.applySchedulers());

        }
    }


    private Observable<SearchResult<?>> searchRooms(String keyword, String sessionId) {

        Observable<List<Room>> ob;
        // Without a session, the rooms matched in storage are topped up with cached teams. A team
        // is added only if it is non-empty, not already listed by id, and its name contains the
        // keyword.
        if (TextUtils.isEmpty(sessionId)) {
            ob = roomStorage.observeTeamRooms(keyword).map(list -> {
                Map<String, Team> teamMap = TeamCache.getInstance().getTeams();
                Set<String> teamIds = new HashSet<>();
                for (Room room : list) {
                    teamIds.add(room.getId());
                }
                for (Team t : teamMap.values()) {
                    if (!t.isEmpty() && !teamIds.contains(t.getId())) {
                        // Matching here and below uses case-sensitive String.contains, which
                        // throws on a null keyword.
                        if (t.getName().contains(keyword)) {
                            list.add(IMHelper.toRoom(t));
                        }
                    }
                }
                return list;
            });
        } else {
            // With a session, the session's own team is appended only when storage returned no
            // room with that id, the team is non-empty, and its name contains the keyword.
            ob = roomStorage.searchRooms(keyword, sessionId).map(list -> {
                boolean exists = false;
                for (Room r : list) {
                    if (TextUtils.equals(sessionId, r.getId())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    Team team = teamStorage.getTeam(sessionId);
                    if (!team.isEmpty() && team.getName().contains(keyword)) {
                        list.add(IMHelper.toRoom(team));
                    }
                }
                return list;
            });
        }

        return ob.map(list -> {
            SearchResult<Room> ret = new SearchResult<>(Room.class);
            List<SearchItem<Room>> ss = new ArrayList<>();
            for (Room r : list) {
                SearchItem<Room> s = SearchResultWrapper.wrapRoom(r);
                // When the room name does not match, the first member name that does becomes the
                // item's content, showing why the room matched. For example, keyword "Li", room
                // "Design" and members ["Wang", "Li Lei"] give content "Li Lei".
                if (!r.getName().contains(keyword) && r.getMemberNames() != null) {
                    for (String friend : r.getMemberNames()) {
                        if (friend.contains(keyword)) {
                            s.content = friend;
                            break;
                        }
                    }
                }
                ss.add(s);
            }
            ret.results = ss;
            return ret;
        }).compose(RxUtil.applySchedulers());
    }

    /*
     * 搜索聊天记录
     */
    private Observable<SearchResult<?>> searchMessages(String keyword, String sessionId) {

        Observable<List<Session>> ob;
        // An empty sessionId searches every session. Otherwise only the sessions
        // SessionManager.getSessionList returns for that id are searched.
        if (TextUtils.isEmpty(sessionId)) {
            ob = SessionManager.getInstance().getSessions();
        } else {
            ob = SessionManager.getInstance().getSessionList(sessionId);
        }
        return ob.map(list -> {
            SearchResult<Message> ret = new SearchResult<>(Message.class);
            List<SearchItem<Message>> ss = new ArrayList<>();
            for (Session session : list) {
                // Sessions flagged by IMHelper.isMeetBotSession are skipped.
                if (IMHelper.isMeetBotSession(session)) continue;
                // There is one storage query per session. wrapMessages returns null when a session
                // has no hits, and those sessions are dropped, so each item stands for one session
                // with at least one matching message.
                SearchItem<Message> s = SearchResultWrapper
                        .wrapMessages(session, messageStorage.getMessages(keyword, session.getSessionId()));
                if (s != null) ss.add(s);
            }
            ret.results = ss;
            return ret;
        }).compose(RxUtil.applySchedulers());
    }

    /**
     * Filters an in-memory list, not storage: a user matches when the keyword occurs in the name
     * or the phone. Null or empty input, or an empty keyword, gives an empty list at once.
     * Otherwise matching runs on the computation scheduler, and the single result list arrives on
     * the main thread.
     */
    public Observable<List<SearchItem<User>>> filterUsers(String keyword, List<User> originDataList) {
        if (originDataList == null || originDataList.size() <= 0 || TextUtils.isEmpty(keyword)) {
            return Observable.just(Collections.emptyList());
        }
        return Observable.from(originDataList).filter(user -> {
            return user.getName().contains(keyword) || user.getPhone().contains(keyword);
        }).map(user -> {
            return SearchResultWrapper.wrapUser(user);
        })
                .toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Called once when the concatenated search completes or fails.
     */
    public interface SearchListener {
        void onDone();
    }

    /**
     * Receives the whole list for one result type in a single call.
     */
    public interface SearchResultListener<T> {
        void onResults(List<SearchItem<T>> results);
    }
}
