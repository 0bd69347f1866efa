/*
 * Runs the transfer screen's two requests: loading a room's members and transferring the creator
 * role. Each request first shows the view's loading indicator through hideLoading and calls
 * refresh when its stream terminates, on either success or failure. Results go to showUsers,
 * showError, showTransferSuccess or showTransferError.
 */
package com.drabera.doudou.bimworks.module.team.transfer;

import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

import rx.Subscriber;
import rx.functions.Action0;

public class TransferPresenter implements TransferContract.Presenter {
    private TransferContract.View view;

    public TransferPresenter(TransferContract.View view) {
        this.view = view;
    }

    public void loadGroupMembers(String groupId) {
        // Called synchronously before the request is set up, so the indicator appears before any
        // result can arrive.
        view.hideLoading();
        // The lambda receives the repo's observable and subscribes to it here. doOnTerminate is
        // attached first so that refresh runs after both completion and an error.
        ContactRepo.getInstance().loadDiscussionMembers(groupId, observable -> observable.doOnTerminate(new Action0() {
            @Override
            public void call() {
                view.refresh();
            }
        }).subscribe(new Subscriber<List<User>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(List<User> userList) {
                // Each emitted list replaces the screen's member list.
                onUsers(userList);
            }

            public void onUsers(List<User> userList) {
                view.showUsers(userList);
            }
        }));
    }

    public void transferCreator(String groupId, String userId) {
        view.hideLoading();
        // No subscribeOn or observeOn is applied here, so callbacks arrive on whatever thread
        // transferTeam's observable uses.
        TeamRepo.getInstance()
                .transferTeam(groupId, userId)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new ApiSubscriber<TransferData>() {
                    @Override
                    protected void onSuccess(TransferData transferData) {
                        view.showTransferSuccess(transferData);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Base error handling runs before the view is told that the transfer
                        // failed.
                        super.onError(throwable);
                        view.showTransferError(throwable.getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
    }
}
