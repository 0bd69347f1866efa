/*
 * Declares the contract between the team-info screen and its presenter. The View side receives the
 * team, its members, thumb-up results, notices and error texts, while Presenter is an empty
 * abstract base on top of BasePresenter.
 */
package com.drabera.doudou.bimworks.module.team.teamInfo;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.module.team.data.ThumbData;

import java.util.List;

public interface TeamInfoContract {

    interface View extends BaseView {

        void showError(String error);

        void showThumbError(String error);

        void showTeam(TeamData data);

        void showMembers(List<User> items);

        void showNotice(String message);

        void showThumb(ThumbData data);
    }

    abstract class Presenter extends BasePresenter {

    }
}
