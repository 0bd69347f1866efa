/*
 * Looks up app users for a list of phone numbers by posting them through ContactRepo in batches of
 * at most 15. Each batch's users go into one shared list, and the full list goes to the view after
 * the last batch succeeds. Requests are chained: each success callback starts the next batch, so
 * one request runs at a time.
 */
package com.drabera.doudou.bimworks.module.contact.contactphone;

import com.drabera.doudou.bimworks.http.ApiException;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.contact.findfrends.PhoneData;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ContactPhonePresenter extends ContactPhoneContract.Presenter {

    private ContactPhoneContract.View view;

    public ContactPhonePresenter(ContactPhoneContract.View view) {
        this.view = view;
    }


    /**
     * Starts the batch chain with an empty list of collected users. The caller's phones list
     * shrinks as batches are taken from it.
     */
    public void loadContacts(List<String> phones) {
        loadContactsInBatches(phones, new ArrayList<User>());
    }


    //list长度大于15时分次获取
    public void loadContactsInBatches(final List<String> phones, final List<User> users) {

        PhoneData contactPhoneData = new PhoneData();
        // With 20 numbers, the first call sends 15 and leaves 5; the recursive call then sends
        // those 5 and shows the result.
        if (phones.size() > 15) {
            contactPhoneData.setPhones(new ArrayList<String>(phones.subList(0, 15)));
        } else {
            contactPhoneData.setPhones(new ArrayList<String>(phones));
        }

        // removeAll drops every entry equal to one in the batch, so duplicates later in the list
        // leave with this batch too.
        phones.removeAll(contactPhoneData.getPhones());

        requestContacts(contactPhoneData, new ApiSubscriber<ContactPhoneData>() {
            @Override
            protected void onSuccess(ContactPhoneData data) {
                users.addAll(data.getUsers());
                if (phones.size() > 0) {
                    loadContactsInBatches(phones, users);
                } else {
                    view.showContacts(users);
                }
            }

            // On an API error no further batch is requested and showContacts is not called.
            @Override
            protected void onApiError(ApiException e) {
                super.onApiError(e);
            }
        });

    }

    /**
     * Runs the request on the IO scheduler and delivers results to the subscriber on the Android
     * main thread, so the view is updated on the UI thread.
     */
    private void requestContacts(PhoneData data, ApiSubscriber<ContactPhoneData> apiSubscriber) {
        ContactRepo.getInstance().addContactPhones(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiSubscriber);
    }
}
