/*
 * Drives the meeting contact screen. It loads contacts from ContactManager, drops the signed-in
 * user and robots, sorts the rest and puts a header before each new first character. When nothing
 * is stored locally, it fetches every contact page from the server and replaces the local
 * contacts. It also uploads phone numbers in chained batches, runs keyword searches through
 * SearchEngine and pages colleague searches. The page field is shared: loadFrequentUsers resets it
 * and loadContactPage advances it.
 */
package com.drabera.doudou.bimworks.module.contact.meetingcontact;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.ContactManager;
import com.drabera.doudou.bimworks.module.colleagues.data.CoData;
import com.drabera.doudou.bimworks.module.colleagues.data.Colleague;
import com.drabera.doudou.bimworks.module.colleagues.search.ColleagueSearchResult;
import com.drabera.doudou.bimworks.module.contact.ContactUserComparator;
import com.drabera.doudou.bimworks.module.contact.contactphone.ContactPhoneData;
import com.drabera.doudou.bimworks.module.contact.data.ContactCommonData;
import com.drabera.doudou.bimworks.module.contact.findfrends.PhoneData;
import com.drabera.doudou.bimworks.search.SearchEngine;
import com.drabera.doudou.bimworks.search.SearchJob;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeetingFrequentUsersPresenter extends MeetingFrequentUserContract.Presenter {

    private int page = 1;
    private int pageSize = 20;
    private MeetingFrequentUserContract.View view;
    /**
     * Each upload carries this many numbers, so batch 0 covers indices 0 to 14 and batch 1 covers
     * 15 to 29.
     */
    private final int phoneBatchSize = 15;
    private SearchJob searchJob = null;

    public MeetingFrequentUsersPresenter(MeetingFrequentUserContract.View view) {
        this.view = view;
    }

    @Override
    void loadFrequentUsers() {
        page = 1;
        ContactManager.getInstance()
                .getContacts()
                .map(this::buildItems)
                .compose(RxUtil.applySchedulers())
                .subscribe(this::onItems);
    }

    /**
     * Local items are shown first, even when empty. The server fetch then starts from the current
     * page with a fresh list that collects the results.
     */
    private void onItems(Items items) {
        view.showItems(items);

        // page => 1 本地没有联系人 在进行远程拉取
        if (items == null || items.isEmpty()) {
            loadContactPage(new ArrayList<>());
        }
    }

    private Items buildItems(List<User> list) {
        list = filterUsers(list);
        return groupByFirstChar(list);
    }

    /**
     * Fetches one page, adds the filtered users to the shared list and recurses while limit*page <
     * total. Example: limit 20, page 2 and total 45 give 40 < 45, so page 3 is fetched. At page 3,
     * 60 >= 45 ends the chain. A null meta stops the chain and nothing is shown.
     */
    private void loadContactPage(List<User> users) {
        requestContacts(page, pageSize, new ApiSubscriber<ContactCommonData>() {
            @Override
            protected void onSuccess(ContactCommonData result) {
                List<User> userArray = filterUsers(result.getContacts());
                users.addAll(userArray);

                ContactCommonData.Meta meta = result.getMeta();
                if (meta != null) {
                    boolean hasNext = meta.getLimit() * meta.getPage() < meta.getTotal();
                    if (hasNext) {
                        page++;
                        loadContactPage(users);
                    } else {
                        // On the last page the collected users are grouped, saved through
                        // DataSync, written into ContactManager in place of its contacts, and
                        // shown. An empty list shows empty items and leaves the stored contacts
                        // untouched.
                        Observable.just(users)
                                .compose(RxUtil.applySchedulers())
                                .map(list -> {
                                    Items items = new Items();
                                    if (list != null && !list.isEmpty()) {
                                        items = groupByFirstChar(filterUsers(list));
                                        DataSync.getInstance().saveUsers(list);
                                        ContactManager.getInstance().replaceContacts(list);
                                    }
                                    return items;
                                })
                                .subscribe(items -> view.showItems(items), throwable -> {
                                    view.showErrorMessage(throwable.getMessage());
                                }, () -> {
                                });
                    }
                }
            }
        });
    }

    /*请求好友列表*/
    public void requestContacts(int page, int pageSize, ApiSubscriber<ContactCommonData> subscriber) {
        ContactRepo.getInstance()
                .getContacts(page, pageSize)
                .compose(RxUtil.applySchedulers())
                .subscribe(subscriber);
    }

    @Override
    void uploadPhoneBatch(List<String> phones, int batchIndex) {
        // Sends phones from index from up to to, with to capped at the list size. Example with 40
        // numbers: batch 0 sends 0 to 14, batch 1 sends 15 to 29, batch 2 sends 30 to 39, and
        // batch 3 has from 45 >= 40 and returns. The next batch is requested only from onSuccess.
        int nextBatchIndex = batchIndex + 1;
        PhoneData phoneData = new PhoneData();
        int from = batchIndex * phoneBatchSize;
        int to = nextBatchIndex * phoneBatchSize;
        if (from >= phones.size()) {
            return;
        }
        if (to >= phones.size()) {
            to = phones.size();
        }
        // With 15 or fewer numbers, batch 0 sends the whole list. The from check above then stops
        // batch 1.
        if (phones.size() > phoneBatchSize) {
            phoneData.setPhones(phones.subList(from, to));
        } else {
            phoneData.setPhones(phones);
        }
        uploadPhones(phoneData, new ApiSubscriber<ContactPhoneData>() {
            @Override
            protected void onSuccess(ContactPhoneData result) {
                if (phones.size() > 0) {
                    uploadPhoneBatch(phones, nextBatchIndex);
                }
            }
        });
    }

    @Override
    void searchUsers(String keyword) {
        // A new keyword job replaces searchJob. Its User results go to showSearchResult, and
        // onSearchFinished runs when the engine reports that the search is done.
        searchJob = SearchJob.newBuilder()
                .setKeyword(keyword)
                .addListener(User.class, list -> view.showSearchResult(list))
                .build();
        SearchEngine.getInstance().search(searchJob, () -> view.onSearchFinished());
    }

    @Override
    void searchColleagues(final String keyword, final boolean fromStart, int page) {
        // Requests one page of matching employees on the io scheduler and handles the result on
        // the main thread. view.refresh runs on both error and completion.
        ContactRepo.getInstance().searchEmployees(keyword, pageSize, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    if (fromStart) {
                        view.hideLoading();
                    }
                })
                .subscribe(result -> onColleagueResult(result, keyword, fromStart), throwable -> {
                    view.refresh();
                }, () -> {
                    view.refresh();
                });
    }

    /**
     * If the list is empty after filtering, the empty state is shown, even when the server
     * returned only the current account. Otherwise hasNext is max*page < total. Example: max 20,
     * page 1 and total 35 mean another page exists.
     */
    private void onColleagueResult(ColleagueSearchResult<CoData> result, String keyword, boolean fromStart) {
        List<Colleague> employees = filterColleagues(result.getData().getEmployees());
        if (employees.isEmpty()) {
            view.showEmptyResult(keyword);
            return;
        }

        CoData.Meta meta = result.getData().getMeta();
        boolean hasNext = meta.getMax() * meta.getPage() < meta.getTotal();
        view.showColleagueList(employees, fromStart, hasNext);
    }

    /**
     * Keeps each colleague whose username differs from the signed-in account. A null list gives an
     * empty result.
     */
    private List<Colleague> filterColleagues(List<Colleague> colleagues) {
        List<Colleague> filtered = new ArrayList<>();
        if (colleagues != null) {
            for (Colleague colleague : colleagues) {
                if (!TextUtils.equals(colleague.getUsername(), AppManager.getInstance().getAccount())) {
                    filtered.add(colleague);
                }
            }
        }
        return filtered;
    }

    //-----------------------------Common

    /**
     * 上传通讯录
     */
    private void uploadPhones(PhoneData phoneList, ApiSubscriber<ContactPhoneData> subscriber) {
        ContactRepo.getInstance().updateContactPhones(phoneList)
                .compose(RxUtil.applySchedulers()).subscribe(subscriber);
    }

    /*移除本人和机器人*/
    private List<User> filterUsers(List<User> list) {
        // Builds a new list and leaves the input untouched, so callers may pass lists they still
        // use.
        List<User> users = new ArrayList<>();
        for (User user : list) {
            if (!TextUtils.equals(user.getAccount(), AppManager.getInstance().getUser().getAccount())
                    && !user.isRobot()) {
                users.add(user);
            }
        }
        return users;
    }

    /**
     * Sorts the given list in place with ContactUserComparator. It then adds a MeetingPromptBean
     * header whenever a user's first char differs from the previous user's, followed by that user.
     * Example: sorted users Amy, Ann and Bob give header A, Amy, Ann, header B, Bob.
     */
    private Items groupByFirstChar(List<User> temp) {
        if (temp.isEmpty()) return new Items();
        /*分组展示*/
        Items items = new Items();
        Collections.sort(temp, new ContactUserComparator());
        for (int i = 0; i < temp.size(); i++) {
            if (i == 0) {
                items.add(new MeetingPromptBean(temp.get(i).getFirstChar()));
                items.add(temp.get(i));
            } else {
                if (temp.get(i - 1).getFirstChar() != temp.get(i).getFirstChar()) {
                    items.add(new MeetingPromptBean(temp.get(i).getFirstChar()));
                    items.add(temp.get(i));
                } else {
                    items.add(temp.get(i));
                }
            }
        }
        return items;
    }
}
