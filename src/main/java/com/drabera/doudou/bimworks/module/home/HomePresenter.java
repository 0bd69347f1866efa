/*
 * Reads the phone numbers of the device's contacts and either shows them on the home view or
 * uploads them through ContactRepo. loadContacts and syncPhoneContacts both run readPhones inside
 * Observable.fromCallable, so the query happens when the observable is subscribed, and errors go
 * to an EmptyAction. A successful upload tells the view to mark contacts for refresh.
 */
package com.drabera.doudou.bimworks.module.home;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.http.ApiSubscriber;
import com.drabera.doudou.bimworks.http.api.ContactRepo;
import com.drabera.doudou.bimworks.module.contact.contactphone.ContactPhoneData;
import com.drabera.doudou.bimworks.module.contact.findfrends.PhoneData;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Reads the phone numbers of the device's contacts for home, and sends them to the server, which
 * matches them with its users.
 */
public class HomePresenter extends HomeContract.Presenter {

    private HomeContract.View view;

    public HomePresenter(HomeContract.View view) {
        this.view = view;
    }

    @Override
    void loadContacts() {
        Observable.fromCallable(this::readPhones)
                .compose(RxUtil.applySchedulers())
                .subscribe(numbers -> view.showPhoneContacts(numbers), new EmptyAction());
    }

    /**
     * Replaces the numbers the server holds for this account with the device's (none are read
     * without the contacts permission).
     */
    void syncPhoneContacts() {
        Observable.fromCallable(this::readPhones)
                .compose(RxUtil.applySchedulers())
                .subscribe(numbers -> {
                    // An empty read, for example without the contacts permission, skips the
                    // upload, so the server's numbers are not replaced by an empty list.
                    if (!numbers.isEmpty()) {
                        syncContacts(numbers, 1);
                    }
                }, new EmptyAction());
    }

    /**
     * type 0 adds the numbers, any other type replaces them all.
     */
    @Override
    void syncContacts(List<String> numbers, int type) {
        PhoneData data = new PhoneData();
        data.setPhones(numbers);
        (type == 0 ? ContactRepo.getInstance().addContactPhones(data) : ContactRepo.getInstance().updateContactPhones(data))
                .compose(RxUtil.applySchedulers())
                .subscribe(new ApiSubscriber<ContactPhoneData>() {
                    @Override
                    protected void onSuccess(ContactPhoneData result) {
                        // No onApiError is overridden here, so the view only hears of success.
                        view.markContactsRefresh();
                    }
                });
    }

    private List<String> readPhones() {
        List<String> numbers = new ArrayList<>();
        Context context = BimApp.getInstance();
        // try-with-resources closes the cursor on every exit. The query may return null, which the
        // loop condition checks.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (number != null) {
                    // Keeps only digits and plus signs, so "(010) 555-1234" becomes "0105551234"
                    // and "+1 555 0100" becomes "+15550100".
                    number = number.replaceAll("[^0-9+]", "");
                    // Numbers that are empty after cleaning are dropped, and each duplicate keeps
                    // the position of its first occurrence.
                    if (!number.isEmpty() && !numbers.contains(number)) {
                        numbers.add(number);
                    }
                }
            }
        } catch (SecurityException e) {
            // no contacts permission: no numbers
        }
        return numbers;
    }
}
