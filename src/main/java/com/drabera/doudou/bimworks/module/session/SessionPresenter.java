package com.drabera.doudou.bimworks.module.session;

import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.im.manager.SessionManager;
import com.drabera.doudou.bimworks.util.RxUtil;

import rx.Observable;

/**
 * Loads the stored conversations for the list and hands them to the view.
 */
public class SessionPresenter {
    protected SessionContract.View view;

    protected SessionPresenter(SessionContract.View view) {
        this.view = view;
    }

    public void loadSessions() {
        SessionManager.getInstance().getSessions()
                .subscribe(sessions -> {
                    view.onSessionsLoaded(sessions);
                    loadTalkAiSession();
                }, new EmptyAction());
    }

    /**
     * The Talk AI conversation, when one is stored, goes to the view as an update.
     */
    protected void loadTalkAiSession() {
        Observable.just("_b_talkai")
                .map(id -> SessionManager.getInstance().getSession(id))
                .filter(session -> !session.isEmpty())
                .compose(RxUtil.<Session>applySchedulers())
                .subscribe(session -> view.onSessionUpdated(session), new EmptyAction());
    }
}
