/*
 * Loads the user's contacts for the screen, searches them and uploads phone numbers to the server.
 * loadContacts first takes contacts from ContactManager. If none remain after removing the
 * logged-in user and robots, it fetches pages from ContactRepo one after another into a single
 * list, then sorts it, shows it and stores it through DataSync and ContactManager. uploadPhones
 * sends numbers in batches of 15, starting each batch only after the previous one succeeds. The
 * page counter is shared with the paging chain and reset at each load, and every result goes to
 * the view given to the constructor.
 */
package com.drabera.doudou.bimworks.module.contact.frequentcontact;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.ContactManager;
import com.drabera.doudou.bimworks.im.storage.UserStorage;
import com.drabera.doudou.bimworks.module.contact.ContactUserComparator;
import com.drabera.doudou.bimworks.module.contact.contactphone.ContactPhoneData;
import com.drabera.doudou.bimworks.module.contact.data.ContactCommonData;
import com.drabera.doudou.bimworks.module.contact.findfrends.PhoneData;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class FrequentContactPresenter extends FrequentContactContract.Presenter {

    /**
     * Receives every result and error; it stays null when the no-argument constructor is used.
     */
    private FrequentContactContract.View view;
    @Inject
    UserStorage userStorage;
    /**
     * The 1-based page for the next server request; loadContactPage advances it.
     */
    private int page = 1;
    private int pageSize = 20;
    private final int phoneBatchSize = 15;
    public FrequentContactPresenter(){
        BimApp.getInstance().getComponent().inject(this);
    }

    public FrequentContactPresenter(FrequentContactContract.View view) {
        this.view = view;
        BimApp.getInstance().getComponent().inject(this);
    }

    @Override
    void loadContacts() {
        // Resets the page so a fallback fetch starts at the first page.
        page = 1;
        ContactManager.getInstance().getContacts()
                .compose(RxUtil.<List<User>>applySchedulers())
                .map(new Func1<List<User>, List<User>>() {
                    @Override
                    public List<User> call(List<User> users) {
                        // Hands the view a filtered copy, sorted with ContactUserComparator.
                        return excludeSelfAndSort(users);
                    }

                    public List<User> excludeSelfAndSort(List<User> users) {
                        List<User> copied = excludeSelfAndRobots(users);
                        Collections.sort(copied, new ContactUserComparator());
                        return copied;
                    }
                })
                .subscribe(new Action1<List<User>>() {
                    @Override
                    public void call(List<User> users) {
                        view.showContacts(users);
                        // An empty cached list, for example before any sync, is still shown and
                        // then triggers the paged server fetch.
                        if (users == null || users.isEmpty()) {
                            loadContactPage(new ArrayList<>());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showError(throwable.getMessage());
                    }
                });
    }

    /**
     * Each success appends the filtered page to the same list and, while more pages remain,
     * requests the next one. The last page sorts and publishes the whole list.
     */
    private void loadContactPage(final List<User> list) {
        requestContacts(page, pageSize, new ApiSubscriber<ContactCommonData>() {
            @Override
            protected void onSuccess(ContactCommonData contactResponse) {
                List<User> newList = excludeSelfAndRobots(contactResponse.getContacts());
                list.addAll(newList);

                ContactCommonData.Meta previousMeta = contactResponse.getMeta();
                if (previousMeta != null) {
                    // More pages exist while limit × page < total. With limit 20 and total 45:
                    // page 1 gives 20 < 45, page 2 gives 40 < 45, and page 3 gives 60, which
                    // stops. A null meta ends the chain without showing anything.
                    boolean hasNext = previousMeta.getLimit() * previousMeta.getPage() < previousMeta.getTotal();
                    if (hasNext) {
                        page++;
                        loadContactPage(list);
                    } else {
                        Observable.just(list)
                                .compose(RxUtil.<List<User>>applySchedulers())
                                .map(new Func1<List<User>, List<User>>() {
                                    @Override
                                    public List<User> call(List<User> users) {
                                        if (users != null) {
                                            Collections.sort(users, new ContactUserComparator());
                                        }
                                        return users;
                                    }
                                })
                                .subscribe(new Action1<List<User>>() {
                                    @Override
                                    public void call(List<User> users) {
                                        // Shows the complete list, then saves it through DataSync
                                        // and makes it ContactManager's contact list.
                                        view.showContacts(users);
                                        DataSync.getInstance().saveUsers(users);
                                        ContactManager.getInstance().replaceContacts(users);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        view.showError(throwable.getMessage());
                                    }
                                });
                    }
                }
            }
        });
    }




    /**
     * Requests one page of pageSize contacts and delivers it to the given subscriber on RxUtil's
     * schedulers.
     */
    public void requestContacts(int page, int pageSize, ApiSubscriber<ContactCommonData> subscriber) {
        ContactRepo.getInstance().getContacts(page, pageSize)
                .compose(RxUtil.<Result<ContactCommonData>>applySchedulers())
                .subscribe(subscriber);
    }


    /**
     * Uploads the phone numbers in batches of 15, one batch after another.
     * @param phones List<String>
     * @param index Phone List Index
     */
    @Override
    void uploadPhones(final List<String> phones, final int index) {

        // Batch index maps to the sublist from index*15 to (index+1)*15, cut at the list size. For
        // 40 numbers the batches are 0–15, 15–30 and 30–40, then index 3 starts at 45 and returns.
        final int phoneIndex = index + 1;
        PhoneData data = new PhoneData();
        int start = index * phoneBatchSize;
        int end = phoneIndex * phoneBatchSize;
        if(start >= phones.size()) {
            return;
        }
        if(end >= phones.size()) {
            end = phones.size();
        }
        // With 15 or fewer numbers, the whole list goes at index 0, and the follow-up call at
        // index 1 starts past the end and stops.
        if(phones.size() > phoneBatchSize) {
            data.setPhones(phones.subList(start, end));
        } else {
            data.setPhones(phones);
        }

        postPhoneData(data, new ApiSubscriber<ContactPhoneData>() {
            @Override
            protected void onSuccess(ContactPhoneData contactPhoneData) {
                // The next batch is requested only from onSuccess, so the chain goes on only while
                // uploads succeed.
                if(phones.size() > 0) {
                    uploadPhones(phones, phoneIndex);
                }
            }
        });
    }


    private void postPhoneData(PhoneData phones, ApiSubscriber<ContactPhoneData> subscriber) {
        ContactRepo.getInstance().updateContactPhones(phones)
                .compose(RxUtil.<Result<ContactPhoneData>>applySchedulers())
                .subscribe(subscriber);
    }

    @Override
    void search(final String keyword, List<User> all) {
        // A null or empty list, or an empty keyword, returns without calling the view, so
        // onSearchComplete is not sent in these cases.
        if (all == null || all.size() <= 0) {
            return;
        }
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        Observable.from(all).filter(new Func1<User, Boolean>() {
            @Override
            public Boolean call(User user) {
                // Some users don't have name or phone.
                // [null, null], [Name, null], [null, Phone], [Name, Phone]
                String name = user.getName(), phone = user.getPhone();
                // Uses a case-sensitive substring match on name or phone. For example, "Ann"
                // matches the name "Anna" but "ann" does not.
                boolean nameMatch = false, phoneMatch = false;
                if (!TextUtils.isEmpty(name)) {
                    nameMatch = name.contains(keyword);
                }
                if (!TextUtils.isEmpty(phone)) {
                    phoneMatch = phone.contains(keyword);
                }
                return nameMatch || phoneMatch;
            }
        }).toList().compose(RxUtil.<List<User>>applySchedulers()).subscribe(new Action1<List<User>>() {
            @Override
            public void call(List<User> users) {
                view.showSearchResults(users);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // An error ends the search without showing results.
                view.onSearchComplete();
            }
        }, new Action0() {
            @Override
            public void call() {
                view.onSearchComplete();
            }
        });
    }

    /**
     * Returns a new list without the logged-in user's account and without robot users, leaving the
     * input unchanged; AppManager must hold a current user.
     */
    private List<User> excludeSelfAndRobots(List<User> list) {
        List<User> newList = new ArrayList<>();
        for (User u : list) {
            if (!TextUtils.equals(u.getAccount(), AppManager.getInstance().getUser().getAccount())) {
                if (!u.isRobot()) {
                    newList.add(u);
                }
            }
        }
        return newList;
    }
}
