/*
 * Filters users whose name or phone contains the keyword and passes the matching list to the view.
 * Null or empty input returns early, and the view is not called at all.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends.search;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class PhoneFindSearchPresenter extends PhoneFindSearchContract.Presenter{
    private PhoneFindSearchContract.View view;

    public PhoneFindSearchPresenter(PhoneFindSearchContract.View view) {
        this.view = view;
    }

    public void searchUsers(final String keyword, List<User> origin) {
        if (origin == null ||
                origin.size() <= 0) {
            return;
        }
        // With an empty keyword the previous results stay on screen, because nothing is reported.
        if ( TextUtils.isEmpty(keyword)) {
            return;
        }

        Observable.from(origin).filter(new Func1<User, Boolean>() {
            @Override
            public Boolean call(User user) {
                // String.contains is case-sensitive. A null name or phone throws inside the
                // filter, and Rx passes that exception to the error action instead of reporting
                // results.
                boolean bName = user.getName().contains(keyword);
                boolean bPhone = user.getPhone().contains(keyword);

                return  bName || bPhone;
            }
        }).toList().compose(RxUtil.applySchedulers()).subscribe(new Action1<List<User>>() {
            @Override
            public void call(List<User> users) {
                onSearchResult(users);
            }

            private void onSearchResult(List<User> users) {
                view.showSearchResults(users);
            }
        }, new EmptyAction());


    }


}
