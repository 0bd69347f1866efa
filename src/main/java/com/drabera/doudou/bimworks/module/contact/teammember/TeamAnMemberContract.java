/*
 * Pairs the presenter and view types for the team-and-member screen. The view adds showTeams,
 * which receives the loaded team list.
 */
package com.drabera.doudou.bimworks.module.contact.teammember;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;

import java.util.List;

public interface TeamAnMemberContract {
    abstract class Presenter extends BasePresenter {
    }

    interface  View extends BaseView {
        void showTeams(List<ContactTeam> teams);
    }
}
