/*
 * Loads, deletes and uploads contacts for a ContactContract.View. loadContacts reads the local
 * contact list, removes the signed-in user and meeting bots, and sorts the rest. It shows that
 * list unless it is empty or the "contact_is_refresh" flag is set; otherwise loadRemoteContacts
 * pages through the server into one list, then shows it, saves it and replaces the local contacts.
 * The page field is shared state: loadContacts resets it and remote paging advances it. addMembers
 * uploads phone numbers in batches, starting the next batch only after the previous one succeeds.
 */
package com.drabera.doudou.bimworks.module.contact;

import android.content.Context;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.DataSync;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.manager.ContactManager;
import com.drabera.doudou.bimworks.im.storage.UserStorage;
import com.drabera.doudou.bimworks.im.utils.IMHelper;
import com.drabera.doudou.bimworks.module.contact.contactphone.ContactPhoneData;
import com.drabera.doudou.bimworks.module.contact.data.ContactCommonData;
import com.drabera.doudou.bimworks.module.contact.findfrends.PhoneData;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class ContactPresenter extends ContactContract.Presenter {
    private Context context;
    private ContactContract.View view;
    /**
     * One-based server page. It is reset by every loadContacts and incremented once per fetched
     * page.
     */
    private int page = 1;
    private int pageSize = 20;
    @Inject
    UserStorage userStorage;
    /**
     * Number of phone numbers sent in each addMembers request.
     */
    private final int phoneBatchSize = 15;

    public ContactPresenter(ContactContract.View view,Context context) {
        this.view = view;
        this.context =context;
        BimApp.getInstance().getComponent().inject(this);
    }

    public ContactPresenter() {
        BimApp.getInstance().getComponent().inject(this);
    }

    @Override
    void loadContacts() {
        view.hideLoading();
        page = 1;
        // Read once at the start of the load; the lambda below captures this value, so changing
        // the preference later does not affect a load already running.
        boolean isRefresh = PrefUtil.create(context).getBooleanOrDefault(
                "contact_is_refresh",false);
        ContactManager.getInstance().getContacts()
                .compose(RxUtil.applySchedulers())
                .map(users -> {
                    List<User> filterUsers = filterVisibleUsers(users);
                    Collections.sort(filterUsers, new ContactUserComparator());
                    return filterUsers;
                })
                .subscribe(users -> {
                    // Remote paging starts when the local list is null or empty after filtering,
                    // or when a refresh was requested.
                    if(users != null && !users.isEmpty() && !isRefresh){
                        view.showContacts(users);
                        view.refresh();
                    } else {
                        // A fresh empty list collects users across all remote pages.
                        loadRemoteContacts(new ArrayList<>());
                    }

                }, throwable -> {
                    view.refresh();
                });

    }

    /**
     * Fetches the current page, appends its filtered users to the shared list and calls itself for
     * the next page. Sorting, display and storage happen only after the last page.
     */
    private void loadRemoteContacts(List<User> users) {
        requestContacts(page, pageSize, new ApiSubscriber<ContactCommonData>() {
            @Override
            protected void onSuccess(ContactCommonData data) {
                List<User> addUsers = filterVisibleUsers(data.getContacts());
                users.addAll(addUsers);
                ContactCommonData.Meta meta = data.getMeta();
                if(meta != null){
                    // The number of rows covered so far is limit times page. For example, with
                    // limit 20, page 2 and total 45, 40 < 45, so page 3 is fetched; then 60 >= 45
                    // and paging stops. If meta is null, neither branch runs and no view callback
                    // is made.
                    int total = meta.getLimit() * meta.getPage();
                    boolean hasNext = total < meta.getTotal();
                    if(hasNext){
                        page++;
                        loadRemoteContacts(users);
                    } else {
                        // Pages are merged in arrival order, so the whole list is sorted once
                        // here.
                        Observable.just(users)
                                .compose(RxUtil.applySchedulers())
                                .map(result -> {
                                    if (result != null) {
                                        Collections.sort(result, new ContactUserComparator());
                                    }
                                    return result;
                                })
                                .subscribe(result -> {
                                    view.showContacts(result);
                                    view.refresh();
                                    DataSync.getInstance().saveUsers(result);

                                    // Replaces the local contact list, which becomes the source
                                    // for the next non-refresh loadContacts.
                                    ContactManager.getInstance().replaceContacts(result);

                                }, throwable -> {
                                    view.showToast(throwable.getMessage());
                                    view.refresh();
                                });
                    }
                }
            }
        });

    }

    public void requestContacts(int page, int pageSize, ApiSubscriber<ContactCommonData> apiSubscriber) {
        ContactRepo.getInstance().getContacts(page, pageSize)
                .compose(RxUtil.applySchedulers())
                .subscribe(apiSubscriber);
    }

    /**
     * The local contact is removed only when the server reports success, and it is looked up by
     * initializeId, not by the id sent to the server.
     */
    @Override
    void onContactSelected(User user) {
        ContactRepo.getInstance().deleteContact(user.getId())
                .compose(RxUtil.applySchedulers())
                .subscribe(result -> {
                    if(result.success()){
                        view.onContactRemoved(result.getMessage());
                        ContactManager.getInstance().removeContact(user.getInitializeId());
                    } else {
                        view.showError(result.getMessage());
                    }
                }, throwable -> {
                    view.showError(throwable.getMessage());
                });
    }

    /**
     * Sends batch number index, which covers elements index*15 up to but not including
     * (index+1)*15, clamped to the list size. For 40 phones: 0–15, 15–30, then 30–40, and at index
     * 3 the start of 45 >= 40 ends the chain with onPhonesUploaded. With 15 or fewer phones, the
     * whole list goes at index 0 and index 1 finishes. An empty list finishes at once.
     */
    @Override
    void addMembers(List<String> phones, int index) {
        int nextIndex = index + 1;
        PhoneData phoneData = new PhoneData();
        int startIndex = index * phoneBatchSize;
        int endIndex = nextIndex * phoneBatchSize;
        if(startIndex >= phones.size()) {
            view.onPhonesUploaded();
            return;
        }
        if(endIndex >= phones.size()){
            endIndex = phones.size();
        }
        if(phones.size() > phoneBatchSize) {
            phoneData.setPhones(phones.subList(startIndex, endIndex));
        } else {
            phoneData.setPhones(phones);
        }
        postPhoneData(phoneData, new ApiSubscriber<ContactPhoneData>() {
            @Override
            protected void onSuccess(ContactPhoneData data) {
                // The next batch is requested only from the success callback, so uploads run one
                // at a time and in order.
                if(phoneData.getPhones().size() > 0) {
                    addMembers(phones, nextIndex);
                } else {
                    view.onPhonesUploaded();
                }
            }
        });
    }

    private void postPhoneData(PhoneData phoneData, ApiSubscriber<ContactPhoneData> subscriber) {
        ContactRepo.getInstance().updateContactPhones(phoneData)
                .compose(RxUtil.applySchedulers())
                .subscribe(subscriber);
    }



    /**
     * Builds a new list without the signed-in user, matched by account, and without meeting bot
     * users. The input list is left unchanged.
     */
    private List<User> filterVisibleUsers(List<User> users) {
        List<User> availableUsers = new ArrayList<>();
        for (User user : users) {
            if (!TextUtils.equals(user.getAccount(), AppManager.getInstance().getUser().getAccount()) && !IMHelper.isMeetBotUser(user)) {
                availableUsers.add(user);
            }
        }

        return availableUsers;
    }

}
