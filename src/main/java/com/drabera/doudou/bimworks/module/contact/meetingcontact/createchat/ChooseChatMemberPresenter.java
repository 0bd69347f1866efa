/*
 * Sends room-creation requests through TeamRepo and reports the outcome to the chat-member view.
 * createRoom calls hideLoading when the subscription starts and onRoomCreated with the returned
 * room. On an ApiException it calls refresh and then showLoadError. subscribeMembers attaches a
 * member-list subscriber to a raw Observable: refresh runs on termination, lists go to showMembers
 * and errors to showLoadError. SubscribeMembersAction adapts subscribeMembers to an Action1 that
 * takes an untyped object.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.createchat;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.RoomData;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

public class ChooseChatMemberPresenter extends ChooseChartMemberContract.Presenter {

    private ChooseChartMemberContract.View view;

    public ChooseChatMemberPresenter(ChooseChartMemberContract.View view) {
        this.view = view;
    }

    public void createRoom(RoomRequestData data) {
        TeamRepo.getInstance().createRoom(data).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // doOnSubscribe runs when the subscription begins, before the request result
                // arrives.
                view.hideLoading();
            }
        }).subscribe(new ApiSubscriber<RoomData>() {
            @Override
            protected void onSuccess(RoomData data) {
                view.onRoomCreated(data.getRoom());
            }

            @Override
            protected void onApiError(ApiException e) {
                view.refresh();
                // refresh runs before the server's error message is shown.
                view.showLoadError(e.getError().getMessage());
            }

            @Override
            public void onCompleted() {
                // refresh runs before the base class completion handling.
                view.refresh();
                super.onCompleted();
            }
        });
    }

    /**
     * The Observable is raw, so the List<User> element type is asserted by the typed subscribe,
     * not checked.
     */
    final void subscribeMembers(Observable observable) {
        observable.doOnTerminate(() -> view.refresh())
                .<List<User>>subscribe(new Subscriber<List<User>>() {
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
                });
    }

    /**
     * Routes an untyped callback argument to subscribeMembers. The argument must be an Observable,
     * or the cast throws ClassCastException.
     */
    private static final class SubscribeMembersAction implements Action1 {
        private final ChooseChatMemberPresenter presenter;

        SubscribeMembersAction(ChooseChatMemberPresenter chooseChatMemberPresenter) {
            this.presenter = chooseChatMemberPresenter;
        }

        @Override
        public void call(Object obj) {
            this.presenter.subscribeMembers((Observable) obj);
        }
    }
}
