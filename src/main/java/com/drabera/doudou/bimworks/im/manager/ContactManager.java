/*
 * Process-wide holder of the current account's contact ids, kept as a JSON string list in a
 * per-account preferences file and resolved to User records through injected user storage.
 * getInstance creates the instance lazily and reloads the ids whenever they are null;
 * clearInstance drops both, so the next call rebuilds them. Every change writes the list together
 * with a sync timestamp. getContacts returns an empty list once that timestamp is more than a day
 * away from now.
 */
package com.drabera.doudou.bimworks.im.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.im.storage.UserStorage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.Days;

import rx.Observable;

public class ContactManager {

    private static ContactManager instance;
    private SharedPreferences preferences;
    private List<String> contactIds;
    @Inject
    UserStorage userStorage;

    public static ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager();
        }

        // The mutating and query methods use contactIds directly, so this load has to happen
        // before they run.
        if (instance.contactIds == null) {
            instance.loadContacts();
        }

        return instance;
    }

    public static void clearInstance() {
        if (instance != null) {
            instance.contactIds = null;
        }
        instance = null;
    }

    private ContactManager() {
        BimApp.getInstance().getComponent().inject(this);
        // The file name includes the current account id, so each account keeps its own contact
        // list.
        this.preferences = BimApp.getInstance().getSharedPreferences(String.format("contact_%s.ini", AppManager.getInstance().getInitializeId()), Context.MODE_PRIVATE);
    }

    public void loadContacts() {
        // The default "[]" gives an empty list on first use.
        String json = preferences.getString("contact", "[]");
        contactIds = GsonProvider.getGson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    public Observable<List<User>> getContacts() {
        // A missing timestamp reads as 0, far in the past, so contacts count as expired until the
        // first save.
        boolean expired = isSyncExpired(preferences.getLong("contact_sync_time", 0));
        if (expired) {
            return Observable.just(new ArrayList<User>());
        }

        // Avoids querying storage with no ids.
        if (contactIds == null || contactIds.isEmpty()) {
            return Observable.just(new ArrayList<User>());
        }

        return userStorage.observeUserList(contactIds);
    }

    // 距上次同步超过一天视为过期
    private boolean isSyncExpired(long millis) {
        // Absolute difference, so a timestamp in the future also expires after a day; for example,
        // 25 hours gives 90,000,000 ms, which is more than 86,400,000 ms, so it counts as expired.
        long interval = Math.abs(millis - System.currentTimeMillis());
        long days = Days.days(1).toStandardSeconds().getSeconds() * 1000;

        return (interval > days);
    }

    public void removeContact(String contact) {
        // Writes only when the id is present, which avoids a needless save.
        if (containsContact(contact)) {
            contactIds.remove(contact);
            saveContacts();
        }
    }

    public void addContact(User contact) {
        // Ids already present are skipped, so adding through here never duplicates an id.
        if (!containsContact(contact.getInitializeId())) {
            contactIds.add(contact.getInitializeId());
            saveContacts();
        }
    }

    public void replaceContacts(List<User> users) {
        // Replaces the whole list; the fresh timestamp written by saveContacts keeps getContacts
        // valid for another day.
        contactIds = new ArrayList<>();
        for (User user : users) {
            contactIds.add(user.getInitializeId());
        }
        saveContacts();
    }

    /**
     * Writes the id list and the current time as the sync time, each through an asynchronous
     * apply.
     */
    private void saveContacts() {
        preferences.edit().putString("contact", GsonProvider.getGson().toJson(contactIds)).apply();
        preferences.edit().putLong("contact_sync_time", System.currentTimeMillis()).apply();
    }

    public boolean containsContact(String code) {
        return contactIds.contains(code);
    }
}
