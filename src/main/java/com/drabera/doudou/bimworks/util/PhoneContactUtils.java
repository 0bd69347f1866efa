/*
 * Keeps one fixed-name entry in the device address book by reading and writing ContactsContract
 * Data rows through the ContentResolver. syncDoudouContact is the entry point. It returns early
 * unless the device already has a named contact, deletes the old-named entry once as tracked by a
 * preference flag, finds or creates a raw contact with the current name, and adds a fixed mobile
 * number only if that exact row is absent. The lookup helpers rethrow errors, and the entry point
 * catches and prints them.
 */
package com.drabera.doudou.bimworks.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.drabera.doudou.bimworks.BimApp;

public class PhoneContactUtils {
    public interface OnSaveContactListener{
    }

    /**
     * Re-running only repeats the lookups: the deletion is gated by the flag, and the name and
     * phone rows are inserted only when missing.
     */
    public static void syncDoudouContact(Context context){
        try{
            // Skips the whole sync on a device whose address book has no structured-name rows.
            if (!hasNameContact(context)) return;
            // The flag is set after the first attempt whether or not a matching contact existed,
            // so the deletion runs at most once per preference store.
            if (!PrefUtil.create(BimApp.getInstance()).getBooleanOrDefault("isdeletedoudou", false)) {
                deleteContactByName(context, "示例公司-兜兜");
                PrefUtil.create(BimApp.getInstance()).putBoolean("isdeletedoudou", true);
            }
            long rawContactId = findOrCreateRawContact(context, "示例公司-New.do");
            // A negative id means no raw contact was found or created, so no phone row is written.
            if (rawContactId < 0) return;
            ensurePhoneNumber(context, rawContactId, "000000000000");
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Deletes the Data rows of the raw contact from the last row matching the name and returns its
     * id. Returns -1 when nothing matched, and prints errors instead of throwing them.
     */
    private static long deleteContactByName(Context context, String name) {
        long lastId = -1;
        try{
            Cursor cursor = null;
            String[] queryProjection = new String[] {
                    ContactsContract.Data.RAW_CONTACT_ID,
            };
            ContentResolver resolver = context.getContentResolver();

            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append(ContactsContract.Data.MIMETYPE);
            queryBuilder.append(" = ?");
            queryBuilder.append(" AND ");
            queryBuilder.append(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
            queryBuilder.append(" = ?");

            cursor = resolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    queryProjection,
                    queryBuilder.toString(),
                    new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name},
                    null);

            if (cursor != null) {
                // Keeps only the last row's id, so when several contacts share the name only that
                // one is deleted.
                while (cursor.moveToNext()) {
                    lastId = cursor.getLong(0);
                }
                cursor.close();
            }
            if (lastId > 0){
                String deleteWhere = ContactsContract.Data.RAW_CONTACT_ID + " = ?";
                resolver.delete(
                        ContactsContract.Data.CONTENT_URI,
                        deleteWhere,
                        new String[]{String.valueOf(lastId)});
                return lastId;
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
        return lastId;
    }

    /**
     * Reports whether any structured-name row exists. The sort clause carries LIMIT 1, so at most
     * one row is fetched just to test for existence.
     */
    private static boolean hasNameContact(Context context) {
        boolean hasContact = false;
        Cursor cursor = null;
        try{
            String[] queryProjection = new String[]{
                    ContactsContract.Data.RAW_CONTACT_ID
            };
            ContentResolver resolver = context.getContentResolver();
            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append(ContactsContract.Data.MIMETYPE);
            queryBuilder.append(" = ?");

            cursor = resolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    queryProjection,
                    queryBuilder.toString(),
                    new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE},
                    ContactsContract.Data.RAW_CONTACT_ID + " asc LIMIT 1");
            if (cursor != null) {
                hasContact = cursor.getCount() > 0;
                cursor.close();
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
            throw e;
        }
        return hasContact;
    }

    /**
     * Returns the raw contact id of the last row matching the name. If none matches, it first
     * inserts an empty RawContacts row and parses its id from the returned URI, then inserts a
     * structured-name Data row linked to it. Errors are printed and then passed to the caller.
     */
    private static long findOrCreateRawContact(Context context, String name) throws Exception {
        long lastId = -1;
        try {
            Cursor cursor = null;
            String[] queryProjection = new String[] {
                    ContactsContract.Data.RAW_CONTACT_ID,
            };
            ContentResolver resolver = context.getContentResolver();

            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append(ContactsContract.Data.MIMETYPE);
            queryBuilder.append(" = ?");
            queryBuilder.append(" AND ");
            queryBuilder.append(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME);
            queryBuilder.append(" = ?");

            cursor = resolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    queryProjection,
                    queryBuilder.toString(),
                    new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, name},
                    null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    lastId = cursor.getLong(0);
                }
                cursor.close();
            }

            if (lastId <= 0) {
                // The same ContentValues is still empty at the first insert and is filled only
                // afterwards for the name row.
                ContentValues values = new ContentValues();
                Uri rawContactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
                lastId = ContentUris.parseId(rawContactUri);
                values.put(ContactsContract.Data.RAW_CONTACT_ID, lastId);
                values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
            throw e;
        }
        return lastId;
    }

    /**
     * Looks for a mobile-type phone row with this exact number on the raw contact and inserts one
     * only when none exists, so repeated syncs add no duplicates.
     */
    private static void ensurePhoneNumber(Context context, long rawContactId, String phoneNumber) throws Exception {
        try {
            Cursor cursor = null;
            String[] queryProjection = new String[] {
                    ContactsContract.Data.RAW_CONTACT_ID,
            };
            ContentResolver resolver = context.getContentResolver();

            StringBuilder queryBuilder = new StringBuilder();
            queryBuilder.append(ContactsContract.Data.RAW_CONTACT_ID);
            queryBuilder.append(" = ?");
            queryBuilder.append(" AND ");
            queryBuilder.append(ContactsContract.CommonDataKinds.Phone.MIMETYPE);
            queryBuilder.append(" = ?");
            queryBuilder.append(" AND ");
            queryBuilder.append(ContactsContract.CommonDataKinds.Phone.NUMBER);
            queryBuilder.append(" = ?");
            queryBuilder.append(" AND ");
            queryBuilder.append(ContactsContract.CommonDataKinds.Phone.TYPE);
            queryBuilder.append(" = ?");

            cursor = resolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    queryProjection,
                    queryBuilder.toString(),
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                            phoneNumber, String.valueOf(ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)},
                    null);

            // A null cursor is treated as no match, so the row is inserted.
            if (cursor == null || cursor.getCount() <= 0) {
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                values.put(
                        ContactsContract.Data.MIMETYPE,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

                resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
            if (cursor != null){
                cursor.close();
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
            throw e;
        }
    }
}
