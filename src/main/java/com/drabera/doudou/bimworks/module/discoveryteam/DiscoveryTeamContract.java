package com.drabera.doudou.bimworks.module.discoveryteam;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.team.data.Team;
import com.drabera.doudou.bimworks.module.team.data.ThumbData;

import java.util.List;

/**
 * Pairs the view callbacks the discovery screen implements with its presenter base type: the view
 * receives a team list, a like result, or a like failure keyed by team id.
 */
public interface DiscoveryTeamContract {
    interface View extends BaseView {
        void showTeams(List<Team> feeds);

        void showThumb(ThumbData data);

        void showThumbError(String msg, String teamId);
    }

    abstract class Presenter extends BasePresenter {
    }
}
