/*
 * Declares the contract between a team session screen and its presenter, extending the generic
 * session contract. The view gains callbacks for the team's own session and for invite outcomes.
 * The presenter gains inviteMembers.
 */
package com.drabera.doudou.bimworks.module.session.team;

import com.drabera.doudou.bimworks.im.data.Session;
import com.drabera.doudou.bimworks.module.session.SessionContract;
import com.drabera.doudou.bimworks.module.session.SessionPresenter;
import com.drabera.doudou.bimworks.module.team.data.InviteData;
import com.drabera.doudou.bimworks.module.team.data.TeamData;

public interface TeamSessionContract {
    interface View extends SessionContract.View {
        void onTeamInvited(TeamData data);
        void onSessionLoaded(Session session);
        void onInviteFailed(String message);
        void onInviteSucceeded();
        void onInviteError();
    }

    abstract class Presenter extends SessionPresenter {
        /**
         * Only the generic view type reaches the base presenter, so subclasses keep their own
         * typed reference for the team callbacks.
         */
        protected Presenter(SessionContract.View view) {
            super(view);
        }

        abstract void inviteMembers(String teamId, InviteData data);
    }
}
