/*
 * Defines the callbacks the join screens get from their presenter, for team info, joining, members
 * and errors, plus an empty presenter base.
 */
package com.drabera.doudou.bimworks.module.team.join;

import com.drabera.doudou.bimworks.base.BasePresenter;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

public interface JoinTeamContract {
  interface View {
    void onError(String msg);

    void onInfoLoaded(JoinTeamData data);

    void onInfoFailed(String msg);

    void onJoinSucceeded(JoinTeamData data);

    void onJoinFailed(String msg);

    void onMembersLoaded(List<User> members);
  }

  abstract class Presenter extends BasePresenter {

  }
}
