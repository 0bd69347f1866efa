/*
 * Loads the users for a list of member ids: first from local storage, and, when some are missing
 * there, from the server before storage is read again. loadUsers takes an optional action and
 * calls it when storage returns fewer users than ids. Here that action shows loading and requests
 * the group members from ContactRepo. On success it reruns loadUsers with no action, which only
 * hands each user found to the view.
 */
package com.drabera.doudou.bimworks.im.chat.read;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.storage.UserStorage;

import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.functions.Action1;

public class MessageReadPresenter extends MessageReadContract.Presenter {
    @Inject
    UserStorage userStorage;

    MessageReadContract.View view;

    MessageReadPresenter(MessageReadContract.View v) {
        view = v;

        // Dagger fills userStorage here, so this must happen before loadMembers can use it.
        BimApp.getInstance().getComponent().inject(this);
    }

    @Override
    void loadMembers(String id, final List<String> members) {
        loadUsers(members, aVoid -> {
            view.hideLoading();
            ContactRepo.getInstance().loadDiscussionMembers(id, observable ->
                            observable.doOnTerminate(() -> view.refresh())
                                    .subscribe(new Subscriber<List<User>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onNext(List<User> users) {
                                            onMembersLoaded(users);
                                        }

                                        public void onMembersLoaded(List<User> users) {
                                            // The server list itself goes unused: the second pass
                                            // reads storage again for the same ids, and its null
                                            // action keeps it from going back to the server.
                                            loadUsers(members, null);
                                        }

                                    })
            );
        });
    }

    private void loadUsers(final List<String> members, final Action1<Void> action) {
        userStorage
                .loadUsers(members)
                .subscribe(users -> {
                    // Example: with 5 ids, 3 stored users and an action, the server path runs;
                    // with a null action those 3 are shown.
                    if (action != null && users.size() < members.size()) {
                        // 本地缺少人员时从服务器加载
                        action.call(null);
                    } else { //  到达终点
                        for (User user : users) {
                            // Stops at the first empty user, so no user after it is shown.
                            if (user.isEmpty()) {
                                break;
                            }
                            if (view == null) {
                                return;
                            }
                            view.addMember(user);
                        }
                    }
                }, new EmptyAction());
    }
}
