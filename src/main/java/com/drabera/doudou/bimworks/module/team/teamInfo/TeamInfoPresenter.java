/*
 * Drives the team info screen. Each public method starts one request through TeamRepo or
 * ContactRepo and forwards the result or the error message to the view given at construction. The
 * three requests do not depend on each other and can be started in any order.
 */
package com.drabera.doudou.bimworks.module.team.teamInfo;

import com.drabera.doudou.bimworks.event.EventManager;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.TeamData;
import com.drabera.doudou.bimworks.module.team.data.ThumbData;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class TeamInfoPresenter extends TeamInfoContract.Presenter {

    /**
     * Set once in the constructor; every callback reports to it, so it must be non-null.
     */
    private TeamInfoContract.View view;
    public TeamInfoPresenter(TeamInfoContract.View view){
        this.view=view;
    }

    public void loadTeamInfo(String id) {
        // No schedulers are chosen here, so the thread the callbacks run on depends on what
        // getTeam returns.
        TeamRepo.getInstance().getTeam(id)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs as soon as the subscription starts, before any response arrives.
                        view.hideLoading();
                    }
                })
                .subscribe(new ApiSubscriber<TeamData>() {
                    @Override
                    protected void onSuccess(TeamData data) {
                        view.showTeam(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // refresh is called on both the error path and the completed path, so the
                        // view leaves its refresh state however the request ends. The message is
                        // shown afterwards, and super still receives the error.
                        view.refresh();
                        view.showError(e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        view.refresh();
                        super.onCompleted();
                    }
                });
    }

    public void loadMembers(String id) {
        // loadDiscussionMembers hands back an observable through this callback, and the subscriber
        // treats each emitted item as a whole member list.
        ContactRepo.getInstance().loadDiscussionMembers(id, observable -> observable.subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error only produces a notice; completion does nothing.
                        view.showNotice(e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleMembers((List<User>)o);

                    }

                    public void handleMembers(List<User> members){
                        view.showMembers(members);

                    }
                }));
    }

    public void thumbUpTeam(String teamId) {
        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the view methods below run on the UI thread.
        TeamRepo.getInstance().thumbUpTeam(teamId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<ThumbData>() {
            @Override
            protected void onSuccess(ThumbData data) {
                // A null result is ignored, and neither the view nor the like event is updated.
                if(data!=null) {
                    view.showThumb(data);
                    // Also broadcasts the same ThumbData through EventManager so that listeners
                    // outside this screen receive it.
                    EventManager.postTeamLike(data);
                }
            }

            @Override
            protected void onApiError(ApiException e) {
                // Only errors delivered as ApiException reach showThumbError.
                view.showThumbError(e.getMessage());
            }
        });

    }
}
