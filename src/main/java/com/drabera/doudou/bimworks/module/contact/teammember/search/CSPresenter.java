/*
 * Filters an in-memory list of users by a search keyword and hands the matches to the view.
 * searchUsers streams the list through an RxJava filter and collects the survivors with toList
 * into one list. It then applies the RxUtil schedulers and reports back: onNext passes the list to
 * View.showUsers, then onCompleted or onError calls View.onSearchFinished.
 */
package com.drabera.doudou.bimworks.module.contact.teammember.search;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CSPresenter extends ContactSearchContract.Presenter {

    private ContactSearchContract.View view;

    public CSPresenter(ContactSearchContract.View view) {

        this.view = view;
    }

    /**
     * Returns without touching the view when the list is null or empty or the keyword is empty, so
     * neither showUsers nor onSearchFinished runs in those cases.
     */
    public void searchUsers(final String keyword, final List<User> users) {
        if (users == null || users.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        Observable.from(users)
                .filter(new Func1<User, Boolean>() {
                    @Override
                    public Boolean call(User user) {
                        // A name matches case-insensitively, so keyword "Li" matches "alice"; a
                        // phone matches only on an exact substring, so "138" matches
                        // "13800001111".
                        boolean hasLabel = false;
                        if (!TextUtils.isEmpty(user.getName())) {
                            hasLabel = user.getName().toLowerCase().contains(keyword.toLowerCase());
                        }
                        boolean hasPhone = false;
                        if (!TextUtils.isEmpty(user.getPhone())) {
                            hasPhone = user.getPhone().contains(keyword);
                        }
                        return hasLabel || hasPhone;
                    }
                })
                .toList()
                .compose(RxUtil.applySchedulers())
                .subscribe(new Subscriber<List<User>>() {
                    @Override
                    public void onCompleted() {
                        view.onSearchFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.onSearchFinished();
                    }

                    @Override
                    public void onNext(List<User> users) {
                        showMatches(users);
                    }

                    private void showMatches(List<User> users) {
                        view.showUsers(users);
                    }
                });
    }
}
