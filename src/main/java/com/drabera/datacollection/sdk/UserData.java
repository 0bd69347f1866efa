/*
 * Collects user properties in a map and queues them with Countly as one URL-encoded JSON object.
 * It also pulls a picturePath parameter out of a request URL's query.
 */
package com.drabera.datacollection.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** The details of the user, sent with save() and with the login report. */
public class UserData {
    /**
     * Guarded by this object's lock; a later put under the same name replaces the earlier value.
     */
    private final Map<String, String> properties = new HashMap<String, String>();

    public synchronized void setProperty(String name, String value) {
        properties.put(name, value);
    }

    public synchronized void setUserData(Map<String, String> data) {
        properties.putAll(data);
    }

    public synchronized void save() {
        // For example, properties {name=A} give user_details=%7B%22name%22%3A%22A%22%7D; Countly
        // queues it only once it has a store.
        Countly.sharedInstance().queue("user_details=" + encode(new JSONObject(properties).toString()));
    }

    public synchronized void loginSuccess() {
        // Sends the same payload as save, with login=1 in front.
        Countly.sharedInstance().queue("login=1&user_details=" + encode(new JSONObject(properties).toString()));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The picture to upload that a request names in its picturePath parameter; "" for none. */
    static String getPicturePathFromQuery(URL url) {
        String query = url.getQuery();
        if (query == null) {
            return "";
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // A check of eq > 0 skips pairs with no = and pairs with an empty name, and the first
            // match wins; a=1&picturePath=%2Fsd%2Fp.png gives /sd/p.png.
            if (eq > 0 && pair.substring(0, eq).equals("picturePath")) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return "";
                }
            }
        }
        return "";
    }
}
