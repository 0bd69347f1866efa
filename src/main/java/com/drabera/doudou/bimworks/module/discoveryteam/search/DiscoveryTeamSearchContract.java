/*
 * Contract between the team search screen and its presenter: the view shows team pages, an empty
 * state and the tag list.
 */
package com.drabera.doudou.bimworks.module.discoveryteam.search;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.List;

public interface DiscoveryTeamSearchContract {
    abstract class Presenter extends BasePresenter {
    }

    interface  View extends BaseView {
        /**
         * append is passed on unchanged from the presenter's search call.
         */
        void showTeams(List<Team> teams, boolean append);
        void showEmptyView(String error);
        void showTags(List<Tag> tags);
    }
}
