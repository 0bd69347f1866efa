/*
 * Turns a list of contact phone numbers into users by sending them to the contact repository in
 * pages of fifteen, one request after another. Each page first removes the numbers that belong to
 * cached registered users and adds those cached users to a running result, then sends the
 * remaining numbers. Each response adds its users and triggers the next page until hasMore turns
 * false; the whole list then goes to the view. The hasMore flag and the matchedUsers buffer live
 * on the instance, so two loads running together would share them.
 */
package com.drabera.doudou.bimworks.module.contact.findfrends;

import android.text.TextUtils;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.contactphone.ContactPhoneData;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindFriendPhonePresenter extends FindFriendPhoneContract.Presenter {

    private FindFriendPhoneContract.View view;
    private final int pageSize;
    /**
     * loadPhones sets this to true, and loadPage clears it once the current page reaches the end
     * of the list. onSuccess reads it to choose between fetching again and showing the result.
     */
    private boolean hasMore=true;
    /**
     * Cached registered users whose phones were dropped from the current page's request.
     */
    private final List<User> matchedUsers = new ArrayList<>();

    public FindFriendPhonePresenter(FindFriendPhoneContract.View view) {
        this.pageSize = 15;
        this.view = view;
    }

    public void loadPhones(List<String> phones,int page) {
        hasMore=true;
        List<User> users = new ArrayList<>();
        loadPage(phones, page,users);

    }

    // Requests the phones page by page and hands all found users to the view after the last page.
    private void loadPage(List<String> phones, int page, List<User> users) {
        final int nextPage = page + 1;
        PhoneData data = new PhoneData();

        // Example with 40 phones: page 0 covers 0 to 15 and page 1 covers 15 to 30. Page 2 starts
        // at 30, and its end of 45 is clipped to 40, which marks the last page.
        int begin = page * pageSize;
        int end = nextPage * pageSize;
        // With an empty list, or a start page past the end, no request is made and the view is
        // never called.
        if (begin >= phones.size()) {
            hasMore=false;
            return;
        }
        if (end >= phones.size()) {
            hasMore=false;
            end=phones.size();

        }
        if (phones.size() >pageSize) {
            List<String> phoneSub = phones.subList(begin, end);
            data.setPhones(phoneSub);
        } else {
            data.setPhones(phones);
        }
       PhoneData filtered = filterRegistered(data);
       // This page's cached matches join the result now, and the buffer is emptied so the next
       // page does not count them again.
       users.addAll(matchedUsers);
       matchedUsers.clear();
       fetchUsers(filtered, new ApiSubscriber<ContactPhoneData>() {
          @Override
          protected void onSuccess(ContactPhoneData phoneData) {
              users.addAll(phoneData.getUsers());
              if(hasMore)
                  loadPage(phones,nextPage, users);
                  else
                  view.showUsers(users);
           }

          @Override
          public void onError(Throwable e) {
              super.onError(e);
              // The error ends the chain, because loadPage is not called again, so users gathered
              // from earlier pages are never shown.
              view.refresh();
              view.showError(e.getMessage());
          }

           @Override
           public void onCompleted() {
               super.onCompleted();
               view.refresh();
           }
       });


    }

    // Drops the phones that already belong to cached registered users.
    private PhoneData filterRegistered(PhoneData phoneData) {
        PhoneData data = new PhoneData();
        // Reads the cache that the view saves after a finished load. Without that cache, the page
        // is returned unchanged.
        ContactPhoneData contactPhoneData = PrefUtil.create(BimApp.getInstance()
                .getApplicationContext())
                .getObject("registered_phone_contract", ContactPhoneData.class);
        if(contactPhoneData!=null&&!ListUtil.isEmpty(contactPhoneData.getUsers()))
        {
            // The page is copied first: removing from the caller's sub-list would shrink the whole
            // phone list, and later pages would skip numbers.
            List<String> phones = new ArrayList<>(phoneData.getPhones());
            Iterator<String> iterator = phones.iterator();
            while (iterator.hasNext()) {
                String phone = iterator.next();
                for (int i = 0, size = contactPhoneData.getUsers().size(); i < size; i++) {
                    User registered = contactPhoneData.getUsers().get(i);
                    if (TextUtils.equals(phone, registered.getPhone())) {
                        // A number listed twice adds its registered user twice, once for each
                        // entry.
                        matchedUsers.add(registered);
                        iterator.remove();
                        break;
                    }
                }
            }
            data.setPhones(phones);
            return data;
        }else
        return phoneData;
    }

    private void fetchUsers(PhoneData phoneData, ApiSubscriber<ContactPhoneData> subscriber) {
        // The request runs on the io scheduler and reports on the main thread, so the view calls
        // in the subscriber run on the UI thread. The view's hideLoading runs when the request is
        // subscribed.
        ContactRepo.getInstance().addContactPhones(phoneData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(() -> {
            view.hideLoading();
        }).subscribe(subscriber);
    }

}
