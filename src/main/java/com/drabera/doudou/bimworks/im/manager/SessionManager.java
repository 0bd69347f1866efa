package com.drabera.doudou.bimworks.im.manager;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.http.api.UserRepo;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.storage.MessageStorage;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.im.storage.SessionStorage;
import com.drabera.doudou.bimworks.im.storage.TeamStorage;
import com.drabera.doudou.bimworks.im.storage.UserStorage;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.im.utils.MessageFormatter;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.doudou.lightapp.db.TodoManager;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SessionManager {

    private static SessionManager instance;
    @Inject
    UserStorage userStorage;
    @Inject
    RoomStorage roomStorage;
    @Inject
    SessionStorage sessionStorage;
    @Inject
    MessageStorage messageStorage;
    @Inject
    TeamStorage teamStorage;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    private SessionManager() {
        BimApp.getInstance().getComponent().inject(this);
    }

    /**
     * Each emission from storage is filled before it reaches the subscriber.
     */
    public Observable<Session> loadSession(String sessionCode) {
        return sessionStorage.observeSession(sessionCode)
                .map(new FillUpFunc1());
    }

    /**
     * Synchronous; the session returned by storage must be non-null, because fillSession calls
     * isEmpty on it.
     */
    public Session getSession(String sessionCode) {
        Session session = sessionStorage.getSession(sessionCode);
        fillSession(session);
        return session;
    }

    public Observable<List<Session>> getSessions() {
        // An empty team code selects every session instead of one team's sessions.
        return getSessionList(null);
    }

    public Observable<List<Session>> getSessionList(String teamCode) {
        Observable<List<Session>> concat;
        if (TextUtils.isEmpty(teamCode)) {
            concat = sessionStorage.observeSessions();
        } else {
            concat = sessionStorage.observeTeamSessions(teamCode);
        }

        // Each emitted list is split, filtered, filled and collected again, so subscribers get one
        // complete list for each storage emission.
        return concat.flatMap(sessions -> Observable.from(sessions)
                .filter((session) -> {
                    String userCode = AppManager.getInstance().getInitializeId();
                    // Drops the session whose id equals the current account id.
                    return !TextUtils.equals(session.getSessionId(), userCode);
                })
                .map(new FillUpFunc1())
                .toList()
        ).compose(RxUtil.applySchedulers());
    }

    public Observable<Session> getUserSession(String userId) {
        // The local user comes first, then the server lookup; the filter and first() take the
        // first non-empty user from this sequence.
        return Observable.concat(
                userStorage.observeUserById(userId),
                UserRepo.getInstance().getUserDetailByCode(userId).map(r -> {
                    // A successful reply is saved locally before use; any other reply maps to
                    // User.EMPTY, which the filter drops.
                    if (r.success() && r.getData() != null && r.getData().user != null) {
                        DataSync.getInstance().saveUser(r.getData().user);
                        return r.getData().user;
                    }
                    return User.EMPTY;
                })
        ).filter((user) -> !user.isEmpty())
                .first()
                .flatMap(new Func1() {
                    @Override
                    public Observable<Session> call(Object user) {
                        Session session = null;
                        if (!((User) user).isEmpty()) {
                            session = getSession(((User) user).getInitializeId());
                            // When no session is stored for this user yet, one is built from the
                            // user and saved before it is emitted.
                            if (session.isEmpty()) {
                                session = SessionHelper.createSessionFromUser((User) user);
                                sessionStorage.saveSession(session);
                            }
                        }
                        return Observable.just(session);
                    }
                })
                .compose(RxUtil.applySchedulers());
    }

    /**
     * Checks run in order: system, notice, assistant and service sessions get an empty user and
     * return early, skipping the snippet; each later branch is tried only when the earlier ones do
     * not match.
     */
    public void fillSession(Session session) {
        if (session.isEmpty()) {
            return;
        }

        if (IMHelper.isSystemSession(session) || IMHelper.isNoticeSession(session) ||
                IMHelper.isAssistantSession(session) || IMHelper.isServiceSession(session)) {
            session.setUser(User.EMPTY);
            return;
        } else
            //群组
            if (IMHelper.isTeamSession(session)) {
                Team team = teamStorage.getTeam(session.getContactId());
                if (team.isEmpty()) {
                    // A missing team starts a sync for this id, while the empty team is set on the
                    // session for now.
                    DataSync.getInstance().syncTeam(session.getContactId());
                }
                session.setTeam(team);
            } else
                //房间
                if (IMHelper.isRoomSession(session.getSessionId())) {
                    Room room = roomStorage.getRoom(session.getContactId());
                    if (room.isEmpty()) {
                        DataSync.getInstance().syncRoom(session.getContactId());
                    }
                    session.setRoom(room);
                    // The room's team is looked up only for a stored room that has a team id.
                    if (!room.isEmpty() && !TextUtils.isEmpty(room.getTeamId())) {
                        room.setTeam(teamStorage.getTeam(room.getTeamId()));
                    }
                } else
                    //ToDo，待办
                    if (IMHelper.isTodoSession(session)) {
                        session.payload = TodoManager.findSecretBoxByAppId(session.getContactId());
                    } else {
                        session.setUser(userStorage.getUser(session.getContactId()));
                    }

        // A snippet already present is kept; only an empty one is rebuilt from the last message.
        if (TextUtils.isEmpty(session.getSnippet())) {
            this.fillSnippet(session);
        }
    }

    public void fillSnippet(Session session) {
        if (session.isEmpty()) {
            return;
        }

        Message message = messageStorage.getLastMessage(session.getSessionId());
        // Without a last message, the date, type and snippet stay unchanged.
        if (message == null || message.isEmpty()) {
            return;
        }

        session.setDate(message.getCreateDate());
        session.setMessageType(message.getMessageType().toString());
        session.setSnippet(MessageFormatter.formatMessageForNotification(message));
    }

    public void saveSession(Session session) {
        // Writes on an io thread without returning anything to the caller; errors are passed to
        // EmptyAction.
        Observable.just(session).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe((Session xx) -> {
                    this.sessionStorage.saveSession(xx);
                }, new EmptyAction());
    }

    public Observable<String> deleteSessionAsync(final String sessionId) {
        // Deletion runs inside map, so it starts only when the returned observable is subscribed.
        return Observable.just(sessionId)
                .map(id -> {
                    deleteSessionFully(id);
                    return id;
                })
                .compose(RxUtil.applySchedulers());
    }

    public Observable<String> removeLocalSessionAsync(String sessionId) {
        // As with deleteSessionAsync, nothing is cleared until the caller subscribes.
        return Observable.just(sessionId)
                .map(id -> {
                    removeLocalSession(id);
                    return id;
                })
                .compose(RxUtil.applySchedulers());
    }

    /**
     * Clears messages and the snippet but keeps the session record, then posts a clear event.
     */
    public void removeLocalSession(String sessionCode) {
        messageStorage.clearSession(sessionCode);
        sessionStorage.clearSessionSnippet(sessionCode);
        EventManager.postSessionClear(sessionCode);
    }

    public void removeSessionRecordsAsync(String sessionCode) {
        // Subscribes itself, unlike the other async removals, so the work starts as soon as this
        // method is called.
        Observable.just(sessionCode)
                .map(code -> {
                    removeSessionRecords(code);
                    return code;
                })
                .compose(RxUtil.applySchedulers())
                .subscribe(new EmptyAction(), new EmptyAction());
    }

    public void removeSessionRecords(String sessionCode) {
        // Messages are cleared before the record is deleted and the delete event is posted.
        messageStorage.clearSession(sessionCode);
        deleteSessionRecord(sessionCode);
    }

    public void deleteSessionRecord(String sessionCode) {
        sessionStorage.deleteSession(sessionCode);
        EventManager.postSessionDelete(sessionCode);
    }


    public void deleteSessionFully(String sessionCode) {
        // Session settings go first, then the room and team (or the user) stored under the same
        // id, and finally the messages and the record.
        SessionSettingManager.getInstance().removeSession(sessionCode);
        if (IMHelper.isRoomSession(sessionCode)) {
            roomStorage.deleteRoom(sessionCode);
            teamStorage.deleteTeam(sessionCode);
        } else {
            userStorage.deleteUser(sessionCode);
        }
        removeSessionRecords(sessionCode);
    }

    /**
     * A raw Func1, so the argument arrives as Object and is cast; the same session object is
     * filled in place and returned.
     */
    private class FillUpFunc1 implements Func1 {
        @Override
        public Session call(Object o) {
            Session session = (Session) o;
            fillUp(session);
            return session;
        }

        public Session fillUp(Session session) {
            fillSession(session);
            return session;
        }
    }
}
