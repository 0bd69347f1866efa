/*
 * Sends member removal and invitation requests for a team through TeamRepo and reports each
 * outcome to the MemberContract.View. The view is refreshed when a request ends, whether it
 * succeeds or fails. The view is fixed at construction, and roomStorage is filled by injection.
 * Keyword matching on a user's name or phone is offered as a static helper and as a Func1 wrapper.
 */
package com.drabera.doudou.bimworks.module.team.member;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.storage.RoomStorage;
import com.drabera.doudou.bimworks.module.team.data.InviteData;
import com.drabera.doudou.bimworks.module.team.data.MemberData;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;

public class MemberPresenter extends MemberContract.Presenter {
    @Inject
    RoomStorage roomStorage;

    MemberContract.View view;

    public MemberPresenter(MemberContract.View view) {
        this.view = view;
    }

    /**
     * The view's refresh runs through doOnTerminate as soon as the stream completes or fails,
     * before an error reaches the subscriber. A success hands the server's string to
     * onDeleteSuccess.
     */
    public void removeMembers(String teamId, MemberData data) {
        view.hideLoading();
        TeamRepo.getInstance().removeMembers(teamId, data)
                .doOnTerminate(() -> view.refresh())
                .subscribe(new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        view.onDeleteSuccess(data);
                    }

                    @Override
                    protected void onApiError(ApiException ex) {
                        view.onDeleteFailed(ex.getError().getMessage());
                    }
                });

    }

    public void inviteMembers(String teamId, InviteData data, List<User> users) {
        view.hideLoading();
        TeamRepo.getInstance()
                .inviteMembers(teamId, data)
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        view.refresh();
                    }
                })
                .subscribe(new Subscriber<Result<String>>() {
                    @Override
                    public void onNext(Result<String> result) {
                        handleResult(result);
                    }

                    // Any emitted Result counts as success: its contents are ignored and the users
                    // passed to inviteMembers go to onAddSuccess.
                    public void handleResult(Result<String> result) {
                        view.onAddSuccess(users);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ThrowableExtension.printStackTrace(e);
                        view.onAddFailed(e.getMessage());
                    }
                });

    }

    /**
     * Hands a loaded member list to the view.
     */
    public void showMembers(List<User> users) {
        view.onMembersLoaded(users);
    }

    /**
     * Matches when the name or phone contains keyword, case-sensitively. A null name or phone
     * does not match.
     */
    public static Boolean matchesKeyword(User user, String keyword) {
        boolean name = user.getName() != null && user.getName().contains(keyword);
        boolean phone = user.getPhone() != null && user.getPhone().contains(keyword);
        return name || phone;
    }

    /**
     * Wraps a name-or-phone test as a raw Func1. call casts its argument to User and returns a
     * Boolean, comparing against the keyword field, which has to be set first.
     */
    private static class KeywordFilter implements Func1 {
        String keyword;

        @Override public Object call(Object o) {
            return matchesKeyword((User) o);
        }

        public Boolean matchesKeyword(User user) {
            boolean name = user.getName().contains(keyword);
            boolean phone = user.getPhone().contains(keyword);
            return name || phone;
        }
    }
}
