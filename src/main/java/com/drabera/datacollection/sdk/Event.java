/*
 * Holds one analytics event and converts it to and from a JSONObject with the keys key, count,
 * sum, dur, timestamp, hour and dow, plus an optional segmentation object. fromJSON rejects
 * entries that have no key, and equals and hashCode let events be compared.
 */
package com.drabera.datacollection.sdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** One recorded event, kept in the CountlyStore as JSON. */
class Event {
    String key;
    Map<String, String> segmentation;
    int count;
    double sum;
    double dur;
    int timestamp;
    int hour;
    int dow;

    JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("count", count);
            json.put("sum", sum);
            json.put("dur", dur);
            json.put("timestamp", timestamp);
            json.put("hour", hour);
            json.put("dow", dow);
            if (segmentation != null) {
                // The map's entries go in as a nested object whose values stay strings.
                json.put("segmentation", new JSONObject(segmentation));
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    /** null when the JSON has no key. */
    static Event fromJSON(JSONObject json) {
        Event event = new Event();
        // A null fallback means an absent key reads as null; an empty key is rejected as well.
        event.key = json.optString("key", null);
        if (event.key == null || event.key.length() == 0) {
            return null;
        }
        // Numeric fields that are missing read as 0.
        event.count = json.optInt("count");
        event.sum = json.optDouble("sum", 0);
        event.dur = json.optDouble("dur", 0);
        event.timestamp = json.optInt("timestamp");
        event.hour = json.optInt("hour");
        event.dow = json.optInt("dow");
        JSONObject segments = json.optJSONObject("segmentation");
        if (segments != null) {
            event.segmentation = new HashMap<String, String>();
            Iterator<String> names = segments.keys();
            while (names.hasNext()) {
                String name = names.next();
                // Each segmentation value is read back as a string, so a non-string value in the
                // JSON becomes its text form.
                event.segmentation.put(name, segments.optString(name));
            }
        }
        return event;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Event)) {
            return false;
        }
        Event e = (Event) o;
        // Only key, timestamp, count and segmentation are compared; sum, dur, hour and dow are
        // left out.
        return key.equals(e.key) && timestamp == e.timestamp && count == e.count
                && (segmentation == null ? e.segmentation == null : segmentation.equals(e.segmentation));
    }

    @Override
    public int hashCode() {
        // Uses only key and timestamp, which equals also compares, so equal events get equal
        // hashes.
        return key.hashCode() ^ timestamp;
    }
}
