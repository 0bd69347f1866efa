/*
 * Stand-in for tamir7 Contacts' Query: find() lists every contact of ContactsContract with its display
 * name, photo and phone numbers.
 */
package com.github.tamir7.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Query {
    private final Context context;

    Query(Context context) {
        this.context = context;
    }

    /**
     * Only the display name, photo URI and phone numbers are filled in, where the library's query
     * can also fill other data of a contact, such as its emails.
     */
    public List<Contact> find() {
        ContentResolver resolver = context.getContentResolver();
        Map<Long, Contact> contacts = new LinkedHashMap<>();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{
                ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI},
                null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    contacts.put(cursor.getLong(0), new Contact(cursor.getString(1), cursor.getString(2)));
                }
            } finally {
                cursor.close();
            }
        }
        cursor = resolver.query(Phone.CONTENT_URI, new String[]{Phone.CONTACT_ID, Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Contact contact = contacts.get(cursor.getLong(0));
                    if (contact != null && cursor.getString(1) != null) {
                        contact.getPhoneNumbers().add(new PhoneNumber(cursor.getString(1)));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return new ArrayList<>(contacts.values());
    }
}
