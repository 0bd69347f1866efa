/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the SDK's
 * internal notices by number (25: the meeting server's account prefix).
 */
package com.yuntongxun.ecsdk.core.notify;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class NotifyCenter {

    public interface Observer {
        void onNotify(int what, Object value);
    }

    private static final NotifyCenter INSTANCE = new NotifyCenter();

    private final SparseArray<List<Observer>> observers = new SparseArray<>();

    private NotifyCenter() {
    }

    public static NotifyCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int what, Observer observer) {
        List<Observer> list = observers.get(what);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(what, list);
        }
        list.add(observer);
    }

    public void post(int what, Object value) {
        List<Observer> list;
        synchronized (this) {
            List<Observer> current = observers.get(what);
            list = current == null ? new ArrayList<Observer>() : new ArrayList<>(current);
        }
        for (Observer observer : list) {
            observer.onNotify(what, value);
        }
    }
}
