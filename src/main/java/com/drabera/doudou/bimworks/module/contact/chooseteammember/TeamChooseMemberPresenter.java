/*
 * Drives the choose-team-member screen by running repository and contact-manager requests and
 * pushing their results to the view. createRoom sends a room request and shows the created room or
 * an error hint. searchContacts loads discussion members matching a text and shows them as
 * selected users. loadContacts fills the list from two sources: local contacts and a remote
 * contact request. matchPhoneContacts uploads phone numbers for matching, and nothing is shown for
 * its result.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.http.api.TeamRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.ContactManager;
import com.drabera.doudou.bimworks.module.contact.contactphone.ContactPhoneData;
import com.drabera.doudou.bimworks.module.contact.data.ContactCommonData;
import com.drabera.doudou.bimworks.module.contact.findfrends.PhoneData;
import com.drabera.doudou.bimworks.module.team.data.RoomData;
import com.drabera.doudou.bimworks.module.team.data.RoomRequestData;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class TeamChooseMemberPresenter extends TeamChooseMemberContract.Presenter {

    /**
     * Package-visible so TeamChooseMemberContactsSubscriber can reach the view through the
     * presenter.
     */
    TeamChooseMemberContract.View view;

    public TeamChooseMemberPresenter(TeamChooseMemberContract.View view) {
        this.view = view;
    }

    @Override
    public void createRoom(RoomRequestData roomRequestData) {
        TeamRepo.getInstance().createRoom(roomRequestData)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.hideLoading();
                    }
                })
                .subscribe(new ApiSubscriber<RoomData>() {
                    @Override
                    protected void onSuccess(RoomData roomData) {
                        view.showRoomInfo(roomData.getRoom());
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // The view is refreshed before the hint, so a failed request still resets
                        // the list state; the hint text comes from the error object nested in the
                        // exception.
                        view.refresh();
                        view.showHint(e.getError().getMessage());
                    }

                    @Override
                    public void onCompleted() {
                        // Refreshes before handing completion to ApiSubscriber, so the view
                        // updates even after onSuccess has shown the room.
                        view.refresh();
                        super.onCompleted();
                    }
                });
    }

    @Override
    public void searchContacts(final String accountOrName) {
        view.hideLoading();
        // The repository hands back an observable through this callback instead of returning it,
        // so the subscription is made inside call.
        ContactRepo.getInstance().loadDiscussionMembers(accountOrName, new Action1<Observable<List<User>>>() {
            @Override
            public void call(Observable<List<User>> listObservable) {
                listObservable
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                view.refresh();
                            }
                        })
                        .subscribe(new Subscriber<Object>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                view.showMessage(e.getMessage());
                            }

                            @Override
                            public void onNext(Object o) {
                                // Each emitted value is the List<User> produced by the repository
                                // observable; each emission replaces the shown selection through
                                // showSelectedUsers.
                                showContacts((List<User>) o);
                            }

                            public void showContacts(final List<User> contacts) {

                                view.showSelectedUsers(contacts);
                            }
                        });
            }
        });

    }

    @Override
    public void matchPhoneContacts(List<String> phoneNums) {

        PhoneData data = new PhoneData();
        // The numbers are sent wrapped in a PhoneData request body.
        data.setPhones(phoneNums);
        ContactRepo.getInstance().updateContactPhones(data)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<ContactPhoneData>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onSuccess(ContactPhoneData contactPhoneData) {

                    }
                });

    }

    @Override
    public void loadContacts() {
        // Locally held contacts, filtered to drop the current user and robots; errors from this
        // source go to EmptyAction.
        ContactManager.getInstance().getContacts()
                .compose(RxUtil.<List<User>>applySchedulers())
                .subscribe(new Action1<List<User>>() {
                    @Override
                    public void call(List<User> users) {
                        List<User> loadUsers=excludeSelfAndRobots(users);
                        view.showUsers(loadUsers);
                    }
                },new EmptyAction<Throwable>());

        // The remote request runs alongside the local one, and both call showUsers in whichever
        // order they arrive.
        ContactRepo.getInstance().getContacts(1, 15)
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<ContactCommonData>() {
                    @Override
                    protected void onSuccess(ContactCommonData contactCommonData) {
                        // A missing body or contact list leaves the view unchanged.
                        if(contactCommonData==null||contactCommonData.getContacts()==null)
                            return;
                        List<User> list=new ArrayList<User>();
                        for(User user:contactCommonData.getContacts()){
                            // Only the current account is removed here; unlike
                            // excludeSelfAndRobots, robots from this source are kept.
                            if(!TextUtils.equals(user.getAccount(), AppManager.getInstance().getUser().getAccount())){
                                list.add(user);
                            }
                        }

                        view.showUsers(list);

                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        view.showTitle(e.getMessage());
                    }
                });
    }

    /**
     * Builds a new list, leaving the input untouched. Example: for [me, botA (robot), bob] with
     * the current account "me", the result is [bob]. TextUtils.equals treats two null accounts as
     * equal, so a user with no account is dropped when the current user's account is also null.
     */
    private List<User> excludeSelfAndRobots(List<User> users){
        List<User> list=new ArrayList<>();
        for(User temp:users){
            if(!TextUtils.equals(temp.getAccount(),
                    AppManager.getInstance().getUser().getAccount())&&!temp.isRobot()){
                list.add(temp);
            }
        }
        return list;
    }

}
