/*
 * Pairs the team-picker view, which receives the loaded teams with their discussions, with a
 * presenter whose one added duty is loadTeams.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;

import java.util.List;

public interface TeamDiscussionContract {
    interface View extends BaseView {
        void showTeamDiscussions(List<ContactTeamDiscussion> contactTeamDiscussions);
    }
    abstract class Presenter extends BasePresenter {
        public abstract void loadTeams();
    }
}
