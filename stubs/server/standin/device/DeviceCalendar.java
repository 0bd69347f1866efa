/*
 * Stand-in for the device's calendar provider (authority com.android.calendar, android.provider.CalendarContract),
 * which Robolectric does not have: calendars, events, their reminders, and the instances of the events in a time
 * range, in an SQLite database in memory. One calendar is there from the start; events are single (no repeats).
 * install() registers it for the running test's application.
 */
package standin.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceCalendar extends ContentProvider {

    public static final String CALENDAR_NAME = "Phone";

    private SQLiteDatabase db;

    /** Registers a new, empty device calendar (one calendar, no events) for this test's application. */
    public static DeviceCalendar install() {
        return Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // Calendars holds only _id and the display name, so a projection that names other
        // CalendarContract.Calendars columns, such as the account name, access level or
        // visibility, fails here, unlike the system provider, which has them.
        db.execSQL("CREATE TABLE Calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_displayName TEXT)");
        db.execSQL("CREATE TABLE Events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id INTEGER, title TEXT,"
            + " description TEXT, eventLocation TEXT, dtstart INTEGER, dtend INTEGER, allDay INTEGER DEFAULT 0,"
            + " eventTimezone TEXT, eventEndTimezone TEXT, accessLevel INTEGER DEFAULT 0, hasAlarm INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE Reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, minutes INTEGER,"
            + " method INTEGER)");
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        db.insert("Calendars", null, calendar);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        if ("instances".equals(path.get(0))) {
            // instances/when/<begin millis>/<end millis>: the events that overlap that time
            String instances = "(SELECT Events._id AS _id, Events._id AS event_id, dtstart AS begin, dtend AS end,"
                + " Events.*, calendar_displayName FROM Events JOIN Calendars ON calendar_id = Calendars._id"
                + " WHERE dtstart < ? AND dtend > ?)";
            List<String> args = new ArrayList<>(Arrays.asList(path.get(3), path.get(2)));
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
            return db.query(instances, projection, selection, args.toArray(new String[0]), null, null, sortOrder);
        }
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // No field is checked, so an event without dtstart or eventTimezone is stored, where the
        // system calendar provider refuses it with IllegalArgumentException.
        long id = db.insert(table(uri), null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        if ("Events".equals(table) && path(uri).size() > 1) {
            db.delete("Reminders", "event_id = ?", new String[] {path(uri).get(1)});
        }
        return db.delete(table, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public String getType(Uri uri) {
        // This gives null for every address, while the system provider answers a MIME type for
        // each calendar address it knows.
        return null;
    }

    private static List<String> path(Uri uri) {
        return uri.getPathSegments();
    }

    private static String table(Uri uri) {
        switch (path(uri).get(0)) {
            case "calendars":
                return "Calendars";
            case "events":
                return "Events";
            case "reminders":
                return "Reminders";
            default:
                throw new IllegalArgumentException("not a calendar table: " + uri);
        }
    }

    /** A row's own address (events/<id>) narrows the selection to that row. */
    private static String where(Uri uri, String selection) {
        if (path(uri).size() < 2) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        if (path(uri).size() > 1) {
            args.add(path(uri).get(1));
        }
        if (selectionArgs != null) {
            args.addAll(Arrays.asList(selectionArgs));
        }
        return args.toArray(new String[0]);
    }
}
