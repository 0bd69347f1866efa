/*
 * Sends analytics through the Countly class: user profile fields and named events with string
 * attributes. Each event path ends in reportEventWithData, which drops null or empty names, adds
 * the logged-in user's account, and records on an RxJava IO thread so the caller is not blocked.
 */
package com.drabera.doudou.bimworks.util;

import android.support.v4.util.Pair;

import com.drabera.datacollection.sdk.Countly;
import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.im.data.User;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CollectionApiUtil {
    public static void reportUserData(User user) {
        Map<String, String> userDataMap = new HashMap<>();
        userDataMap.put("username", user.getAccount());
        userDataMap.put("organization", user.getCompany());
        userDataMap.put("email", user.getEmail());
        userDataMap.put("phone", user.getPhone());
        Countly.userData.setUserData(userDataMap);
        Countly.userData.save();
    }

    public static void reportEvent(String event) {
        if (event == null || event.equals(""))
            return;
        Map<String, String> dataMap = null;
        // Passing null lets reportEventWithData build a fresh map for the account entry.
        reportEventWithData(event, dataMap, 1);
    }

    public static void reportEventWithPairs(String event, Pair<String, String>... pairs) {
        Map<String, String> map = new HashMap<>();
        // A repeated key keeps its last value: ("a","1"),("a","2") give {a=2}.
        for (Pair<String, String> pair: pairs) {
            map.put(pair.first, pair.second);
        }
        reportEventWithData(event, map, 1);
    }

    public static void reportEventWithData(String event, Map<String, String> dataMap, int count) {
        if (event == null || event.equals(""))
            return;

        if (dataMap == null) {
            dataMap = new HashMap<>();
        }
        User user = AppManager.getInstance().getUser();
        if (user != null) {
            // A caller's map is changed in place and gains this entry.
            dataMap.put("account", user.getAccount());
        }
        // dataMap is reassigned above, so the lambda needs this effectively final copy.
        Map<String, String> finalDataMap = dataMap;
        // The empty item only triggers the work on the IO scheduler; its value is unused.
        Observable.just("")
                .observeOn(Schedulers.io())
                .subscribe(lam -> {
                    Countly.sharedInstance().recordEvent(event, finalDataMap, count);
                });
    }

    public static class CountConstants {
    }

    public static void reportMicroApplication(String applicationId, String name) {
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("each application ID", applicationId);
        dataMap.put("each application Name", name);
        reportEventWithData("micro-application", dataMap, 1);
    }

    public static void reportDocumentFlow() {
        reportEvent("document flow");
    }
}
