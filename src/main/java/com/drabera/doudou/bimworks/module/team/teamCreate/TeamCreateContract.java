/*
 * Defines the callbacks the team-creation screen must provide for tag loading and team creation
 * results, and an empty presenter base extending BasePresenter.
 */
package com.drabera.doudou.bimworks.module.team.teamCreate;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.module.team.data.TagData;
import com.drabera.doudou.bimworks.module.team.data.TeamData;

public interface TeamCreateContract {
    interface View extends BaseView {
        void showTags(TagData data);

        void onTagLoadFailed(String message);

        void onTeamCreated(TeamData data);

        void onCreateFailed(String message);
    }

    abstract class Presenter extends BasePresenter {
    }
}
