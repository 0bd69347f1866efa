/*
 * Runs the invite-code requests for a join screen and reports each outcome to its view.
 * loadTeamInfo and joinTeam each make a fresh TeamRepo request. Each hands the response data to a
 * success callback, or the throwable's message to a failure callback. Member lists reach the view
 * through subscribeMembers, which SubscribeMembersAction calls when it is given an Observable.
 */
package com.drabera.doudou.bimworks.module.team.join;

import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

public class JoinTeamPresenter extends JoinTeamContract.Presenter {

  /**
   * The only link back to the screen; every callback below goes through it.
   */
  private JoinTeamContract.View view;

  public JoinTeamPresenter(JoinTeamContract.View view) {
    this.view = view;
  }

  public void loadTeamInfo(String inviteCode) {
    TeamRepo.getInstance()
        .getJoinTeamInfo(inviteCode)
        .compose(RxUtil.applySchedulers())
        .subscribe(coreInfoResult -> {
              view.onInfoLoaded(coreInfoResult.getData());
            },
            throwable -> {
              view.onInfoFailed(throwable.getMessage());
            });
  }

  public void joinTeam(String inviteCode) {
    TeamRepo.getInstance()
        .getJoinTeamByCode(inviteCode)
        .compose(RxUtil.applySchedulers())
        .subscribe(result -> {
              view.onJoinSucceeded(result.getData());
            },
            throwable -> {
              view.onJoinFailed(throwable.getMessage());
            });
  }

  /**
   * Subscribes with a raw Subscriber, so completion is ignored and each emitted item is cast to
   * List of User without a check.
   */
  final void subscribeMembers(Observable obs) {
    obs.subscribe(new Subscriber() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable e) {
        view.onError(e.getMessage());
      }

      @Override public void onNext(Object o) {
        notifyMembers((List<User>) o);
      }

      public void notifyMembers(List<User> members) {
        view.onMembersLoaded(members);
      }
    });
  }

  private static final class SubscribeMembersAction implements Action1 {
    private JoinTeamPresenter presenter;

    SubscribeMembersAction(JoinTeamPresenter joinTeamPresenter) {
      this.presenter = joinTeamPresenter;
    }

    /**
     * Expects obj to be an Observable and lets the presenter given at construction subscribe to
     * it.
     */
    @Override public void call(Object obj) {
      this.presenter.subscribeMembers((Observable) obj);
    }
  }
}
