/*
 * A ContentProvider registered under the contacts authority, which answers the app's contacts and
 * phone-number queries from a static in-memory list. Tests call install to empty the list and
 * register the provider, then add people. query turns every entry into one cursor row and ignores
 * the selection, arguments and sort order. Writes do nothing.
 */
package com.drabera.doudou.bimworks.module.contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's phone book for a test: the contacts provider, filled by the test, answering the
 * contacts and phone-number queries the app makes.
 */
public class PhoneBook extends ContentProvider {

    /**
     * Static, so every provider instance shares the list. Each entry holds its id, name and
     * number.
     */
    private static final List<String[]> entries = new ArrayList<>();

    /** A new, empty phone book on the device. */
    public static void install() {
        entries.clear();
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    /** A person with one number. */
    public static void add(String name, String number) {
        // The id is the 1-based position at add time. For example, the third entry gets "3", and
        // duplicate names get separate ids.
        entries.add(new String[] {String.valueOf(entries.size() + 1), name, number});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Only queries under Phone.CONTENT_URI get numbers filled in. A query on the contacts
        // table leaves a NUMBER column null.
        boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
        MatrixCursor cursor = new MatrixCursor(projection);
        for (String[] entry : entries) {
            // Any requested column that is not recognised stays null.
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                if (column.equals(ContactsContract.Contacts._ID) || column.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)) {
                    // Both the contact _ID and the phone CONTACT_ID map to the same id, so phone
                    // rows link back to their contact.
                    row[i] = Long.parseLong(entry[0]);
                } else if (column.equals(ContactsContract.Contacts.DISPLAY_NAME)) {
                    row[i] = entry[1];
                } else if (phones && column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER)) {
                    row[i] = entry[2];
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
