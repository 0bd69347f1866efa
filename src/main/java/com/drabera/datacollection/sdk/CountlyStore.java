/*
 * Persists a queue of request strings, a list of analytics events and a one-shot location in a
 * private SharedPreferences file, storing each list as one string joined with ":::". Readers split
 * that string back into entries. Writers read the whole list, change it in memory, rejoin it and
 * commit synchronously, so every add or remove rewrites the full value. Events are kept as JSON
 * text and rebuilt through Event.fromJSON. The request queue is capped at 1000 entries and the
 * event list at 100.
 */
package com.drabera.datacollection.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class implements an event store (backed by SharedPreferences) for Countly states and events
 */
public class CountlyStore{
    private final SharedPreferences preferences_;
    private final static String PREFERENCES = "COUNTLY_STORE";
    private static final String EVENTS_PREFERENCE = "EVENTS";
    private static final String CONNECTIONS_PREFERENCE = "CONNECTIONS";
    private static final String LOCATION_PREFERENCE = "LOCATION";
    private static final String DELIMITER = ":::";
    private static final int MAX_REQUESTS = 1000;
    private static final int MAX_EVENTS = 100;

    CountlyStore(Context context){
        if (context == null){
            throw new IllegalArgumentException("must provide valid context");
        }

        preferences_ = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String[] connections(){
        String connections = preferences_.getString(CONNECTIONS_PREFERENCE, "");
        // An empty stored value returns a zero-length array, because splitting "" would give one
        // empty entry instead of none.
        return ((connections.length() == 0)?new String[0]:connections.split(DELIMITER));
    }

    public String[] events(){
        String events = preferences_.getString(EVENTS_PREFERENCE, "");
        return ((events.length() == 0)?new String[0]:events.split(DELIMITER));
    }

    /**
     * Entries that are not valid JSON, or for which Event.fromJSON returns null, are skipped
     * without error, so the result can be shorter than events(). The result is sorted ascending by
     * timestamp, so stored timestamps 30, 10, 20 come back as 10, 20, 30.
     */
    public List<Event> eventsList(){
        String[] events = events();
        List<Event> ret = new ArrayList<Event>(events.length);

        for (String event : events){
            try {
                Event e = Event.fromJSON(new JSONObject(event));
                if (e != null){
                    ret.add(e);
                }
            }
            catch (JSONException ignored){}
        }

        // sort the list by timestamp
        Collections.sort(ret, new Comparator<Event>() {
            @Override
            public int compare(Event lhs, Event rhs) {
                return lhs.timestamp - rhs.timestamp;
            }
        });

        return ret;
    }

    /**
     * check if connections is empty
     */
    public boolean isEmptyConnections(){
        String connections = preferences_.getString(CONNECTIONS_PREFERENCE, "");
        if (connections.length() == 0){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null and empty strings are ignored, since an empty entry could not be recovered after
     * joining and splitting. Once 1000 requests are queued, a new one is dropped and the older
     * ones are kept.
     */
    public synchronized void addConnection(String connection) {
        if (connection != null && connection.length() > 0) {
            List<String> connections = new ArrayList<String>(Arrays.asList(connections()));

            if (connections.size() < MAX_REQUESTS) {
                connections.add(connection);
                preferences_.edit().putString(CONNECTIONS_PREFERENCE, join(connections, DELIMITER)).commit();
            }
        }
    }

    public synchronized void removeConnection(String connection){
        if (connection != null && connection.length() > 0){
            List<String> connections = new ArrayList<String>(Arrays.asList(connections()));
            // List.remove drops only the first equal entry, so a duplicate stays queued; nothing
            // is written when no entry matches.
            if (connections.remove(connection)){
                preferences_.edit().putString(CONNECTIONS_PREFERENCE, join(connections, DELIMITER)).commit();
            }
        }
    }

    /**
     * Callers outside this class go through the synchronized overload. The list is rebuilt from
     * parsed events, so any stored entry that failed to parse is lost on this write, and the rest
     * are saved in timestamp order. At 100 events the new one is discarded.
     */
    void addEvent(Event event){
        List<Event> events = eventsList();

        if (events.size() < MAX_EVENTS){
            events.add(event);
            preferences_.edit().putString(EVENTS_PREFERENCE, joinEvents(events, DELIMITER)).commit();
        }
    }

    void setLocation(double lat, double lon){
        // Stored as "lat,lon" in Double's default text form, so 12.5 and -3.0 become "12.5,-3.0".
        preferences_.edit().putString(LOCATION_PREFERENCE, lat + "," + lon).commit();
    }

    /**
     * Returns "" when no location is stored; a stored location is returned once and then removed,
     * so an immediate second call yields "".
     */
    String getAndRemoveLocation(){
        String loc = preferences_.getString(LOCATION_PREFERENCE, "");
        if (!loc.equals(""))
            preferences_.edit().remove(LOCATION_PREFERENCE).commit();

        return loc;
    }

    public synchronized void addEvent(String key, Map<String, String> segmentation, int timestamp, int hour, int dow, int count, double sum, double dur) {
        Event event = new Event();
        event.key = key;
        event.segmentation = segmentation;
        event.timestamp = timestamp;
        event.hour = hour;
        event.dow = dow;
        event.count = count;
        event.sum = sum;
        event.dur = dur;
        addEvent(event);
    }

    /**
     * Matching relies on Event.equals, because the stored events are parsed anew and are not the
     * same objects the caller holds; nothing is written when no event matches.
     */
    public synchronized void removeEvents(Collection<Event> eventsToRemove){
        if(eventsToRemove != null && eventsToRemove.size() > 0){
            List<Event> events = eventsList();
            if(events.removeAll(eventsToRemove)){
                preferences_.edit().putString(EVENTS_PREFERENCE, joinEvents(events, DELIMITER)).commit();
            }
        }
    }

    /**
     * No event's JSON text may contain the delimiter, or on reading it would be split into
     * fragments that fail to parse and are dropped.
     */
    static String joinEvents(Collection<Event> list, String delimiter){
        List<String> stringlist = new ArrayList<String>();
        for (Event event:list){
            stringlist.add(event.toJSON().toString());
        }

        return join(stringlist, delimiter);
    }

    /**
     * The delimiter goes only between items, so ["a","b","c"] gives "a:::b:::c", one item gives
     * just that item, and an empty collection gives "".
     */
    static String join(Collection<String> list, String delimiter){
        StringBuilder b = new StringBuilder();
        int i = 0;
        for (String str:list){
            b.append(str);
            if (++i < list.size())
                b.append(delimiter);
        }

        return b.toString();
    }

    /**
     * Uses the same file as the queues; returns null when the key is absent.
     */
    public synchronized String getPreference(String key){
        return preferences_.getString(key, null);
    }
    /**
     * A null value removes the key instead of storing it.
     */
    public synchronized void setPreference(String key, String value){
        (value == null ? preferences_.edit().remove(key) : preferences_.edit().putString(key, value)).commit();
    }


    /**
     * Clears only the event list and the request queue; the location and keys set through
     * setPreference remain.
     */
    synchronized void clear(){
        SharedPreferences.Editor editor = preferences_.edit();
        editor.remove(EVENTS_PREFERENCE);
        editor.remove(CONNECTIONS_PREFERENCE);
        editor.commit();
    }

}
