/*
 * Fetches users, rooms, teams and tokens from the HTTP repositories and stores them through four
 * injected storages. After each save it posts a change event through EventManager. The save
 * methods wrap the storage writes in an Observable map step run through RxUtil.applySchedulers.
 * They post the event in the subscriber and swallow errors with EmptyAction. For a user, room or
 * team, updateSession rewrites the matching chat session only when one already exists. The
 * constructor injects the storages first, so every other method can rely on them.
 */
package com.drabera.doudou.bimworks.im;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.http.payload.RefreshToken;
import com.drabera.doudou.bimworks.http.payload.UserDetailData;
import com.drabera.doudou.bimworks.http.payload.UserMeData;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;
import com.drabera.doudou.bimworks.im.storage.UserStorage;
import com.drabera.doudou.bimworks.im.utils.ECHelper;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload.DownloadManagerFractory;
import com.drabera.doudou.bimworks.module.doudou.service.InitService;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomData;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

public class DataSync {
    private static DataSync instance;

    /**
     * Lazy singleton without locking. After resetInstance() the next call builds a new DataSync
     * and injects fresh storages.
     */
    public static DataSync getInstance() {
        if (instance == null) {
            instance = new DataSync();
        }

        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    @Inject UserStorage userStorage;
    @Inject RoomStorage roomStorage;
    @Inject SessionStorage sessionStorage;
    @Inject TeamStorage teamStorage;

    private DataSync() {
        // Fills userStorage, roomStorage, sessionStorage and teamStorage from the app component
        // before any method can use them.
        BimApp.getInstance().getComponent().inject(this);
    }

    public void refreshToken() {
        // On success the account token and the invoke token are both saved to AppManager. Errors
        // fall to ApiSubscriber's default handling.
        UserRepo.getInstance().refreshToken().subscribe(new ApiSubscriber<RefreshToken>() {
            @Override
            protected void onSuccess(RefreshToken _data) {
                AppManager.getInstance().setAccessToken(_data.accountToken);
                AppManager.getInstance().saveEvdalixToken(_data.invokeToken);
            }
        });
    }

    // -- user --------------------------------------------------------------------------------- //

    public void syncUser(String _userId) {
        syncUser(_userId, null);
    }

    /**
     * Looks the user up by key. syncUserByAccount looks the user up by account. Both share
     * SyncUserApiSubscriber for saving and notifying.
     */
    public void syncUser(String _userId, ApiSubscriber.ApiListener<UserDetailData> _listener) {
        UserRepo.getInstance().getUserDetailByKey(_userId).subscribe(
                new SyncUserApiSubscriber(_listener));
    }

    public void syncUserByAccount(String _account) {
        syncUserByAccount(_account, null);
    }

    public void syncUserByAccount(String _account, ApiSubscriber.ApiListener<UserDetailData> _listener) {
        UserRepo.getInstance().getUserDetail(_account).subscribe(new SyncUserApiSubscriber(_listener));
    }

    public void saveUser(final User _user) {
        // A null or empty user is ignored: nothing is stored and no event is posted.
        if (_user == null) { return; }
        if (_user.isEmpty()) { return; }

        Observable.just(_user).map(_u -> {
            userStorage.saveUser(_u);
            // Refreshes the session only if one already exists for this id, keeping its unread
            // count and snippet. updateSession never creates a session.
            updateSession(_u.getInitializeId(), s -> SessionHelper.updateSessionFromUser(s, _u));
            return _u;
        }).compose(RxUtil.applySchedulers()).subscribe(u -> {
            EventManager.postUser(u);
        }, new EmptyAction());
    }

    public void saveUsers(List<User> _users) {
        // Only a null list is rejected; an empty list still goes to storage. Unlike saveUser, no
        // sessions are updated and no event is posted.
        if (_users == null) { return; }
        Observable.just(_users).map(_us -> {
            userStorage.saveUsers(_us);
            return _us;
        }).compose(RxUtil.applySchedulers()).subscribe(new EmptyAction(), new EmptyAction());
    }

    public User getUser(String accountOrId) {
        User u = userStorage.getLocalUser(accountOrId);

        // Never returns null. With no stored user, or an empty one, getUser("abc") returns an
        // unsaved User whose account and name are both "abc" and whose type is "ad".
        return u == null || u.isEmpty()
                ? User.newBuilder()
                .account(accountOrId)
                .name(accountOrId)
                .type("ad")
                .build()
                : u;
    }

    public void syncMe() {
        UserRepo.getInstance().getMe().subscribe(new ApiSubscriber<UserMeData>() {
            @Override
            protected void onSuccess(UserMeData _data) {
                // A null me is ignored. Otherwise the app user, the IM profile and the download
                // manager are refreshed, and the app update check is started.
                if (_data.me != null) {
                    AppManager.getInstance().setUser(_data.me);
                    ECHelper.updatePersonInfo(_data.me);
                    DownloadManagerFractory.getInstance().refresh();
                    InitService.startAppUpdate(BimApp.getInstance());
                }
            }
        });
    }

    /**
     * Saves and posts the fetched user, then forwards success to the optional listener. onFinish
     * is called only on the two error paths, after the base class has handled the error.
     */
    private class SyncUserApiSubscriber extends ApiSubscriber<UserDetailData> {
        final ApiSubscriber.ApiListener<UserDetailData> listener;

        SyncUserApiSubscriber(ApiSubscriber.ApiListener<UserDetailData> _listener) {
            listener = _listener;
        }

        @Override
        protected void onSuccess(UserDetailData _data) {
            userStorage.saveUser(_data.user);
            EventManager.postUser(_data.user);

            if (listener != null) { listener.onSuccess(_data); }
        }

        @Override
        protected void onApiError(ApiException _e) {
            super.onApiError(_e);

            if (listener != null) { listener.onFinish(); }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);

            if (listener != null) { listener.onFinish(); }
        }
    }

    // -- room --------------------------------------------------------------------------------- //

    public void syncRoom(String _roomId) {
        TeamRepo.getInstance().getRoom(_roomId).subscribe(new ApiSubscriber<RoomData>() {
            @Override
            protected void onSuccess(RoomData _data) {
                // Passing the room through saveRoom means a synced room also updates its session
                // and posts a room event.
                saveRoom(_data.room);
            }
        });
    }

    public void saveRoom(final Room _room) {
        if (_room == null) { return; }

        Observable.just(_room).map(r -> {
            roomStorage.saveRoom(r);
            // The session is keyed by the room's group id.
            updateSession(r.getGroupId(), s -> SessionHelper.updateSessionFromRoom(s, r));
            return r;
        }).compose(RxUtil.applySchedulers()).subscribe(r -> {
            EventManager.postRoom(r);
        }, new EmptyAction());
    }

    public void saveGroupMembers(String _roomRongId, final List<User> _members) {
        // An empty room id or a null member list is ignored. The members are stored as users
        // before being linked to the room, and the result of addMembers is discarded.
        if (TextUtils.isEmpty(_roomRongId)) { return; }
        if (_members == null) { return; }

        Observable.just(_roomRongId).map(id -> {
            userStorage.saveUsers(_members);
            return roomStorage.addMembers(id, _members);
        }).compose(RxUtil.applySchedulers()).subscribe(new EmptyAction(), new EmptyAction());
    }

    // -- team --------------------------------------------------------------------------------- //

    public void syncTeam(String _teamId) {
        TeamRepo.getInstance().getTeam(_teamId).subscribe(new ApiSubscriber<TeamData>() {
            @Override
            protected void onSuccess(TeamData _data) {
                // Unlike saveTeam, this writes straight from the API callback and does not touch
                // the team's session. The team is also stored as a room built by IMHelper.toRoom.
                teamStorage.saveTeam(_data.team);
                roomStorage.saveRoom(IMHelper.toRoom(_data.team));
                EventManager.postTeam(_data.team);
            }
        });
    }

    public void saveTeam(final Team _team) {
        if (_team == null) { return; }

        // The team is saved both as a team and as a room, then its session is refreshed by group
        // id and a team event is posted.
        Observable.just(_team).map(s -> {
            teamStorage.saveTeam(s);
            roomStorage.saveRoom(IMHelper.toRoom(s));
            updateSession(s.getGroupId(), session -> SessionHelper.updateSessionFromTeam(session, s));
            return s;
        }).compose(RxUtil.applySchedulers()).subscribe(s -> {
            EventManager.postTeam(s);
        }, new EmptyAction());
    }

    // -- session ------------------------------------------------------------------------------ //

    private void updateSession(String _sessionId, final Func1<Session, Session> _update) {
        // Only an existing session is rewritten, from the stored one as it is read here. The
        // existence check has no error handler.
        sessionStorage.observeSessionExists(_sessionId).subscribe(exists -> {
            // The update function works from the entity captured by the caller, merged into the
            // stored session. The merged session is written back under the same id.
            if (exists) { sessionStorage.saveSession(_update.call(sessionStorage.getSession(_sessionId))); }
        });
    }
}
