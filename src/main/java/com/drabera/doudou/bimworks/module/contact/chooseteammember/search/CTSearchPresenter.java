/*
 * Searches users for the member search screen and delivers the results to the view. search builds
 * a SearchJob whose User listener forwards result lists to the view, and calls finishSearch when
 * the engine reports it is done. filterUsers instead matches a given list in memory, wraps each
 * match in a SearchItem and delivers one list on the schedulers from RxUtil. Both paths end by
 * calling finishSearch, including on empty input or an error.
 */
package com.drabera.doudou.bimworks.module.contact.chooseteammember.search;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.search.SearchEngine;
import com.drabera.doudou.bimworks.search.SearchJob;
import com.drabera.doudou.bimworks.search.data.SearchItem;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CTSearchPresenter extends CTSearchContract.Presenter {

    private CTSearchContract.View view;

    public CTSearchPresenter(CTSearchContract.View view) {
        this.view = view;
    }

    @Override
    void search(final String content) {
        // Results reach the view through the listener registered for User, separately from the
        // onDone callback below.
        SearchJob job = SearchJob.newBuilder()
                .setKeyword(content)
                .addListener(User.class, list -> view.showResults(list))
                .build();

        SearchEngine.getInstance().search(job, new SearchEngine.SearchListener() {
            @Override
            public void onDone() {
                view.finishSearch();
            }
        });
    }

    void filterUsers(final String keyword, List<User> users) {
        // A null or empty list, or an empty keyword, yields an empty result and an immediate
        // finish without starting a stream.
        if (users == null || users.size() <= 0 || TextUtils.isEmpty(keyword)) {
            view.showResults(Collections.<SearchItem<User>>emptyList());
            view.finishSearch();
            return;
        }

        Observable.from(users)
                .filter(new Func1<User, Boolean>() {
                    @Override
                    public Boolean call(User user) {
                        String name = user.getName();
                        String phone = user.getPhone();

                        // The match is a case-sensitive substring test. Example: keyword "Ann"
                        // matches the name "Annie" but not "annie"; a user with no name and no
                        // phone never matches.
                        boolean isNameMatch = !TextUtils.isEmpty(name) ? user.getName().contains(keyword) : false;
                        boolean isPhoneMatch = !TextUtils.isEmpty(phone) ? user.getPhone().contains(keyword) : false;

                        return isNameMatch || isPhoneMatch;
                    }
                })
                .map(new Func1<User, SearchItem<User>>() {
                    @Override
                    public SearchItem<User> call(User user) {

                        // Each matching user is wrapped in a SearchItem typed as User, with the
                        // user set as its data.
                        SearchItem<User> result = new SearchItem<>(User.class);
                        result.data = user;

                        return result;
                    }
                })
                .toList()
                .compose(RxUtil.<List<SearchItem<User>>>applySchedulers())
                .subscribe(new Subscriber<List<SearchItem<User>>>() {
                    @Override
                    public void onNext(List<SearchItem<User>> list) {
                        showResults(list);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after the single onNext, so the results are shown before the search
                        // is marked finished.
                        view.finishSearch();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // On error no results are delivered, but finishSearch still runs so the
                        // view can leave its searching state.
                        ThrowableExtension.printStackTrace(throwable);
                        view.finishSearch();
                    }

                    public void showResults(List<SearchItem<User>> results) {
                        view.showResults(results);
                    }
                });


    }
}
