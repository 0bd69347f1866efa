/*
 * Fetches a discussion group's members through ContactRepo and forwards them to the view. The repo
 * passes its observable to a callback, and the presenter subscribes to it there. Each delivered
 * list goes to showMembers, an error message goes to showLoadError, and view.refresh runs when the
 * stream ends either way.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.addteammember;

import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

import rx.Subscriber;

public class AddTeamMemberPresenter extends AddTeamMemberContract.Presenter {

    private AddTeamMemberContract.View view;

    public AddTeamMemberPresenter(AddTeamMemberContract.View view) {
        this.view = view;
    }

    public void loadMembers(String groupId) {
        // hideLoading is called before the request is made.
        view.hideLoading();
        ContactRepo.getInstance().loadDiscussionMembers(groupId,
                observable -> observable.doOnTerminate(() -> view.refresh()).
                        <List<User>>subscribe(new Subscriber<List<User>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showLoadError(e.getMessage());
                            }

                            @Override
                            public void onNext(List<User> members) {
                                onMembersLoaded(members);
                            }

                            private void onMembersLoaded(List<User> members) {
                                view.showMembers(members);
                            }
                        }));
    }
}
