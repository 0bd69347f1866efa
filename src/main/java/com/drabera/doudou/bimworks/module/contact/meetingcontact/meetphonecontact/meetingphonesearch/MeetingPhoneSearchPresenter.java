/*
 * Filters a list of users that the caller supplies by a keyword and hands the matches to the view;
 * it holds no data of its own. The activity passes its all_users list on each search, matches come
 * back through showSearchResults, and errors through showError.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact.meetphonecontact.meetingphonesearch;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class MeetingPhoneSearchPresenter extends MeetingPhoneSearchContact.Presenter {

    private MeetingPhoneSearchContact.View view;

    public MeetingPhoneSearchPresenter(MeetingPhoneSearchContact.View view) {
        this.view = view;
    }

    public void search(final String keyword, List<User> allUsers){
        // No users or no keyword ends at once with an empty result instead of running an empty
        // filter.
        if(allUsers==null || allUsers.size()<=0 || TextUtils.isEmpty(keyword)){
            view.showSearchResults(Collections.<User>emptyList());
            return;
        }
        // toList gathers the matches into one list, so onNext fires once per search, with an empty
        // list when nothing matches.
        Observable.from(allUsers).filter(new Func1<User, Boolean>() {
            @Override
            public Boolean call(User user) {
                // Case-sensitive substring match on name or phone: keyword "138" matches phone
                // "13812345678". A null name or phone throws here, and that error reaches onError.
                boolean matchName = user.getName().contains(keyword);
                boolean matchPhone = user.getPhone().contains(keyword);
                return matchName || matchPhone;
            }
        }).toList().compose(RxUtil.<List<User>>applySchedulers())
                .subscribe(new Subscriber<List<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(List<User> users) {
                        showResults(users);
                    }

                    private void showResults(List<User> results){
                        view.showSearchResults(results);
                    }
                });
    }
}
