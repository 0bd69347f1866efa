package com.drabera.doudou.bimworks.module.doudou.lightapp.xutilsdownload;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The holders that want to hear of the downloads of a label.
 */
public class DownloadListenerManager {

    private final Map<String, List<DownloadViewHolder>> listeners = new LinkedHashMap<>();

    public synchronized void addListener(String label, DownloadViewHolder holder) {
        List<DownloadViewHolder> list = listeners.get(label);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(label, list);
        }
        if (!list.contains(holder)) {
            list.add(holder);
        }
    }

    /** A copy, so a holder may unregister while it is told; null when none listens. */
    public synchronized List<DownloadViewHolder> getListeners(String label) {
        List<DownloadViewHolder> list = listeners.get(label);
        return list == null ? null : new ArrayList<>(list);
    }

    public synchronized void removeHoldersFor(Object holder) {
        Iterator<List<DownloadViewHolder>> it = listeners.values().iterator();
        while (it.hasNext()) {
            List<DownloadViewHolder> list = it.next();
            list.remove(holder);
            if (list.isEmpty()) {
                it.remove();
            }
        }
    }
}
