/*
 * Declares the presenter and view pair for the team detail screen: a presenter type that adds
 * nothing to BasePresenter, and a view that receives the team, its member list, an updated team,
 * errors and separate text values such as title, creator and team code.
 */
package com.drabera.doudou.bimworks.module.team.detail;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.base.BaseView;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.TeamData;

import java.util.List;

public interface TeamDetailContract {

  abstract class Presenter extends BasePresenter {

  }

  interface View extends BaseView {

    void showTeam(TeamData team);

    void showError(String message);

    void showMembers(List<User> members);

    void showTeamChanged(TeamData teamData);

    void showTitle(String message);

    void showNotice(String message);

    void showDescription(String message);

    void showAnnouncement(String message);

    void showCreator(String message);

    void showCreateTime(String message);

    void showTeamCode(String message);
  }

}
