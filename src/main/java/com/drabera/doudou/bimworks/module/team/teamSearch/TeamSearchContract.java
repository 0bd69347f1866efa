package com.drabera.doudou.bimworks.module.team.teamSearch;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.List;

/**
 * Links the search view and presenter. Loaded teams reach showTeams, filter results reach
 * showSearchResults, and load failures reach showError.
 */
public interface TeamSearchContract {

    interface View extends BaseView {

        /**
         * show all loaded teams.
         *
         * @param teams teams
         */
        void showTeams(List<Team> teams);

        /**
         * show  teams match the keywords when user inputs.
         * @param teams teams
         */
        void showSearchResults(List<Team> teams);

        void showError(String error);

    }

    abstract class Presenter extends BasePresenter {

    }
}
