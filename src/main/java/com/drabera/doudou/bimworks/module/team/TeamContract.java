/*
 * Links a team list view with its presenter: loadTeams starts a fetch, whose outcome returns
 * through showTeams or showError.
 */
package com.drabera.doudou.bimworks.module.team;

import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.List;

public interface TeamContract {

    interface View extends BaseView{

        void showTeams(List<Team> teams);

        void showError(String msg);
    }

    interface Presenter {

        void loadTeams();
    }
}
