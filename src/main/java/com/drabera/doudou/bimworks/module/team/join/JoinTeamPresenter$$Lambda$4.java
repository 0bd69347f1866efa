package com.drabera.doudou.bimworks.module.team.join;

import rx.Observable;
import rx.functions.Action1;

/**
 * Takes each received object as an Observable and hands it to subscribeMembers; any other type
 * fails at the cast.
 */
final /* synthetic */ class JoinTeamPresenter$$Lambda$4 implements Action1 {
  private JoinTeamPresenter presenter;

  JoinTeamPresenter$$Lambda$4(JoinTeamPresenter joinTeamPresenter) {
    this.presenter = joinTeamPresenter;
  }

  @Override public void call(Object obj) {
    this.presenter.subscribeMembers((Observable) obj);
  }
}
