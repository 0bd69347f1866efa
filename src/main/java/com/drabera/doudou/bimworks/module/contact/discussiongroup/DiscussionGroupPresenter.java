/*
 * Loads the members of one discussion group by id through ContactRepo and passes the result to the
 * view. onNext hands the emitted list to showMembers, and onError passes the message to showError.
 * doOnTerminate calls refresh after either completion or error.
 */
package com.drabera.doudou.bimworks.module.contact.discussiongroup;

import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.List;

import rx.Subscriber;

public class DiscussionGroupPresenter extends DiscussionGroupContract.Presenter {
    private DiscussionGroupContract.View view ;

    public DiscussionGroupPresenter(DiscussionGroupContract.View view ){
        this.view = view ;
    }
    public void loadGroupMembers(String id){
        view.hideLoading();
        ContactRepo.getInstance().loadDiscussionMembers(id, (observable)-> observable.doOnTerminate(()-> {
            view.refresh();
        }).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showError(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // The cast is unchecked. Erasure only checks that the value is a List, so elements
                // of another type surface later, where they are used.
                deliverMembers( (List<User>) o) ;
            }
            public void deliverMembers( List<User> members){
                view.showMembers(members);
            }
        }));
    }
}
