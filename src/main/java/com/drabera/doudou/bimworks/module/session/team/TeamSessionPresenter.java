/*
 * Loads what a team's session list shows from three sources that loadSessions starts together.
 * These are the team's stored session list, the session for the team's own group, and the team's
 * rooms, each turned into a session. Each source reports to the view on its own, so the view
 * receives several onSessionsLoaded calls and one onSessionLoaded as each one completes.
 * inviteMembers posts an invite through TeamRepo and reports success or API error back through the
 * view. The team must be non-null, since every load reads its ids.
 */
package com.drabera.doudou.bimworks.module.session.team;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.im.utils.SessionHelper;
import com.drabera.doudou.bimworks.module.team.data.InviteData;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TeamSessionPresenter extends TeamSessionContract.Presenter {
    SessionManager sessionManager;

    TeamSessionContract.View view;

    Team team;

    protected TeamSessionPresenter(TeamSessionContract.View view,
                                   Team team) {
        super(view);
        this.view = view;

        this.sessionManager = SessionManager.getInstance();

        this.team = team;
    }

    @Override
    public void loadSessions() {
        // loadTalkAiSession, from the base presenter, runs only after the stored list has been
        // delivered.
        sessionManager.getSessionList(team.getId())
                .subscribe((sessions) -> {
                    view.onSessionsLoaded(sessions);
                    loadTalkAiSession();
                });

        loadTeamSession();
        loadRooms();
    }

    /**
     * Looks up the stored session for the team's group id. When that session is empty, it builds
     * one from the team and fills its snippet. The result is delivered through
     * RxUtil.applySchedulers to onSessionLoaded.
     */
    private void loadTeamSession() {
        Observable.just(team)
                .map((t) -> {
                    Session session = SessionManager.getInstance().getSession(t.getGroupId());
                    if (session.isEmpty()) {
                        session = SessionHelper.createSessionFromTeam(t);

                        SessionManager.getInstance().fillSnippet(session);
                    }

                    return session;
                })
                .compose(RxUtil.applySchedulers())
                .subscribe(session -> view.onSessionLoaded(session));
    }

    private void loadRooms() {
        TeamRepo.getInstance()
                .loadRooms(team.getId(), "false", (rooms) -> rooms.subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleRooms((List<Room>)o);
                    }

                    public void handleRooms(List<Room> rooms) {
                        loadRoomSessions(rooms);
                    }
                }));
    }

    private void loadRoomSessions(List<Room> rooms) {
        Observable.just(rooms)
                .map((data) -> {
                    List<Session> sessions = new ArrayList<>();
                    for (Room room: data) {
                        Session session = SessionManager.getInstance().getSession(room.getGroupId());
                        if (session.isEmpty()) {
                            session = SessionHelper.createSessionFromRoom(room);
                        }

                        sessions.add(session);
                    }

                    return sessions;
                })
                .compose(RxUtil.applySchedulers())
                .subscribe((rls) -> view.onSessionsLoaded(rls));
    }

    @Override
    void inviteMembers(String teamId, InviteData data) {
        TeamRepo.getInstance()
                .inviteMembers(teamId, data)
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        view.onInviteSucceeded();
                    }

                    @Override
                    protected void onApiError(ApiException apiException) {
                        // The base error handling runs before the view shows its failure toast.
                        super.onApiError(apiException);
                        view.onInviteError();
                    }
                });
    }

    /**
     * Routes a TeamData result to onTeamInvited, and an API error's message to onInviteFailed,
     * through the view of the presenter held in its field.
     */
    private static class TeamInviteSubscriber extends ApiSubscriber<TeamData> {
        TeamSessionPresenter presenter;

        @Override
        protected void onSuccess(TeamData data) {
            presenter.view.onTeamInvited(data);
        }

        @Override
        protected void onApiError(ApiException apiException) {
            presenter.view.onInviteFailed(apiException.getError().getMessage());
        }
    }
}
