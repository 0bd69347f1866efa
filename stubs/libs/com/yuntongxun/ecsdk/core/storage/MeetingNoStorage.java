/*
 * Stand-in for the IM/VoIP cloud SDK (com.yuntongxun.ecsdk), which no registry serves: the store of
 * meeting numbers (short form to full number), kept for the signed-in session.
 */
package com.yuntongxun.ecsdk.core.storage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MeetingNoStorage {

    private final Map<String, MeetingNoEntry> entries = new LinkedHashMap<>();

    /** The full meeting number of a short one, or null. */
    public synchronized String queryMeetingNo(String shortMeetingNo) {
        MeetingNoEntry entry = entries.get(shortMeetingNo);
        return entry == null ? null : entry.meetingNo;
    }

    public synchronized void insert(MeetingNoEntry entry) {
        if (entry != null && entry.shortMeetingNo != null) {
            entries.put(entry.shortMeetingNo, entry);
        }
    }

    public synchronized void insertAll(List<MeetingNoEntry> list) {
        for (MeetingNoEntry entry : list) {
            insert(entry);
        }
    }

    /** Drops the entries of a meeting type; returns how many went. */
    public synchronized long deleteByType(int meetingType) {
        long count = 0;
        for (Iterator<MeetingNoEntry> it = entries.values().iterator(); it.hasNext(); ) {
            if (it.next().meetingType == meetingType) {
                it.remove();
                count++;
            }
        }
        return count;
    }

    public synchronized List<MeetingNoEntry> all() {
        return new ArrayList<>(entries.values());
    }

    public synchronized void clear() {
        entries.clear();
    }
}
