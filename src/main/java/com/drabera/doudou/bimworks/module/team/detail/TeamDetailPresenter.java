/*
 * Drives the team detail screen by starting one request per public method through TeamRepo,
 * ContactRepo or Uploader, then turning the result or failure into a call on the view given to the
 * constructor. Loading, updating, quitting and disbanding use ApiSubscriber, which splits outcomes
 * into onSuccess and onApiError; contacts use a plain Subscriber. Progress text goes out through
 * view.showError before a change is made, and view.refresh is called when the stream terminates. A
 * banner change is done in two steps: uploadBannerAndUpdateTeam uploads the file first and then
 * calls updateTeam.
 */
package com.drabera.doudou.bimworks.module.team.detail;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.http.api.Uploader;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.module.team.data.TeamRequestData;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.io.File;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeamDetailPresenter extends TeamDetailContract.Presenter {
  private TeamDetailContract.View view;

  /**
   * Used only to read the string resources for the quit and disband progress messages.
   */
  private Context context;

  public TeamDetailPresenter(Context context, TeamDetailContract.View view) {
    this.view = view;
    this.context = context;
  }

  /**
   * No schedulers are applied here, so the thread the view callbacks run on is whatever the
   * observable from TeamRepo.getTeam uses.
   */
  public void loadTeam(String id) {
    // On success the whole TeamData goes to showTeam; on an API error the server's error message
    // goes to showNotice.
    TeamRepo.getInstance()
        .getTeam(id)
        .subscribe(new ApiSubscriber<TeamData>() {
          @Override
          protected void onSuccess(TeamData data) {
            view.showTeam(data);
          }

          @Override
          protected void onApiError(ApiException e) {
            view.showNotice(e.getError().getMessage());
          }
        });
  }

  public void updateTeam(String id, TeamRequestData request) {
    // The progress text appears on subscribe. doOnTerminate calls refresh on both success and
    // error, just before the terminal event reaches the subscriber.
    TeamRepo.getInstance()
        .updateTeam(id, request)
        .doOnSubscribe(() -> view.showError(BimApp.getInstance().getString(R.string.team_updating)))
        .doOnTerminate(() -> view.refresh())
        .subscribe(new ApiSubscriber<TeamData>() {
          @Override
          protected void onSuccess(TeamData data) {
            view.showTeamChanged(data);
          }

          @Override
          protected void onApiError(ApiException e) {
            view.showTitle(e.getError().getMessage());
          }
        });
  }

  public void loadContacts(String teamId) {
    // ContactRepo hands the observable back through a callback instead of returning it, so the
    // subscription only happens once the repo invokes that callback.
    ContactRepo.getInstance().loadDiscussionMembers(teamId, discussObservable ->
      discussObservable.subscribe(new Subscriber<List<User>>() {
        @Override
        public void onNext(List<User> members) {
          // Each emitted list goes to showMembers; an error message goes to showAnnouncement, and
          // completion needs no action.
          handleMembers(members);
        }

        @Override
        public void onError(Throwable e) {
          view.showAnnouncement(e.getMessage());
        }

        @Override
        public void onCompleted() {

        }

        public void handleMembers(List<User> members) {
          view.showMembers(members);
        }
      }));
  }

  public void quitTeam(String id) {
    // The progress message is shown at once, before subscription, whereas updateTeam shows it on
    // subscribe.
    view.showError(context.getString(R.string.quit_team_text_ing));
    TeamRepo.getInstance()
        .quitGroup(id)
        .compose(RxUtil.applySchedulers())
        .doOnTerminate(() -> {
          view.refresh();
        })
        .subscribe(new ApiSubscriber<String>() {
          @Override
          protected void onSuccess(String str) {
            view.showDescription(str);
          }

          @Override
          protected void onApiError(ApiException e) {
            view.showCreator(e.getError().getMessage());
          }
        });
  }

  public void disbandTeam(String id) {
    view.showError(context.getString(R.string.disband_team_text_ing));
    // No schedulers are applied, so the callbacks run on whatever thread the disbandTeam
    // observable emits on.
    TeamRepo.getInstance().disbandTeam(id)
        .doOnTerminate(() -> {
          view.refresh();
        })
        .subscribe(new ApiSubscriber<String>() {
          @Override
          protected void onSuccess(String str) {
            view.showCreateTime(str);
          }

          @Override
          protected void onApiError(ApiException e) {
            // The base handling runs first. Then the exception's own message is passed to
            // showTeamCode, not e.getError().getMessage() as in the other handlers.
            super.onApiError(e);
            view.showTeamCode(e.getMessage());
          }
        });
  }

  public void uploadBannerAndUpdateTeam(String bannerFilePath, String id, TeamRequestData request) {
    File file = new File(bannerFilePath);
    // A missing file ends the method quietly, with no upload, no team update and no view callback.
    if (!file.exists()) {
      return;
    }
    Uploader.getInstance()
        .upload(file)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(uploadSuccess -> {
          // The download URL is written into the caller's request object, and that same object is
          // then passed to updateTeam.
          request.setBannerUrl(uploadSuccess.getDownloadUrl());
          updateTeam(id, request);
        }, uploadError -> {
          // Upload failures are only printed: the view is not told and the team is not updated.
          ThrowableExtension.printStackTrace(uploadError);
        });
  }
}
