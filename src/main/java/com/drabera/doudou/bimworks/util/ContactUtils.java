/*
 * Writes one contact into the Android contacts provider and checks the two contacts permissions
 * this needs. addContact first inserts an empty raw contact, then, like updateContact, has
 * buildOperations turn each field of a ContactBean into one ContentProviderOperation on the Data
 * table, and applies them all in a single applyBatch call. Each per-field helper gets its builder
 * from newOperationBuilder. Inserts carry the raw contact id and a MIMETYPE value, while updates
 * instead select existing rows by raw contact id and MIMETYPE. Photo bytes come from
 * readPhotoBytes, which uses openPhotoStream to pick a source by the prefix of the path.
 */
package com.drabera.doudou.bimworks.util;

import android.Manifest;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import standin.Backend;

public class ContactUtils {

    /**
     * 判断该原始联系人是否已有电话数据
     * @param context 上下文对象
     * @param rawContactId 原始联系人ID
     * @return 是否存在
     */
    public static boolean hasPhoneData(final Context context, String rawContactId) {
        // Any row in the phone data view that belongs to this raw contact counts. The id is passed
        // as a selection argument rather than joined into the query text.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                "raw_contact_id = ?", new String[] { rawContactId }, null);
        // A null cursor and an empty result both lead to false, and every path that has a cursor
        // closes it before returning.
        if (cursor!=null && cursor.moveToFirst()) {
            cursor.close();
            return true;
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * 添加联系人
     * @param context 上下文
     * @param contact 联系人对象
     * @return ID
     */
    public static String addContact(final Context context, ContactBean contact) {
        ContentValues values = new ContentValues();
        // With aggregation disabled, the provider does not merge the new raw contact into an
        // existing contact, so the data rows added below stay under their own entry.
        values.put(ContactsContract.RawContacts.AGGREGATION_MODE, ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED);
        // insert it as new contact.
        Uri newRawContactUri = context.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
        // parseId reads the id at the end of the returned URI, so a URI ending in /42 gives 42.
        // The string "42" is then used as RAW_CONTACT_ID for every data row and is also the return
        // value.
        long newRawContactId = ContentUris.parseId(newRawContactUri);
        if (newRawContactId > 0) {
            String contactId = newRawContactId + "";
            ArrayList<ContentProviderOperation> ops = buildOperations(context, contact, OPERATE.ADD, contactId);
            try {
                // applyBatch returns one result per operation, so a non-empty result only means at
                // least one operation was built. A contact with no name and no other fields gives
                // an empty batch and null. If the batch throws, null is returned and the raw
                // contact inserted above is not removed.
                ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                if (results.length>0) {
                    return contactId;
                }
            } catch (RemoteException e) {
            } catch (OperationApplicationException e) {
            }
        }
        return null;
    }

    /**
     * 更新联系人
     * @param context 上下文
     * @param contactId 联系人id
     * @param contact 联系人对象
     * @return 更新结果
     */
    public static String updateContact(final Context context, String contactId, ContactBean contact) {
        // An update needs a name with a non-empty fullName. Without one, null is returned and the
        // provider is not touched.
        if (contact==null) {
            return null;
        }
        ContactBean.Name name = contact.getName();
        if (name==null || TextUtils.isEmpty(name.fullName)) {
            return null;
        }
        // contactId goes into every selection as RAW_CONTACT_ID, so it must be a raw contact id,
        // such as the value addContact returns.
        ArrayList<ContentProviderOperation> ops = buildOperations(context, contact, OPERATE.UPDATE, contactId);
        try {
            ContentProviderResult[] results = context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
            // Update results carry row counts that are not checked here, so "success" is returned
            // even when no selection matched a row.
            if (results.length>0) {
                return "success";
            }
        } catch (RemoteException e) {
        } catch (OperationApplicationException e) {
        }
        return null;
    }

    /**
     *
     * @param context 上下文
     * @param contact 联系人对象
     * @param operate 操作
     * @param contactId 联系人ID
     */
    private static ArrayList<ContentProviderOperation> buildOperations(final Context context, final ContactBean contact,
                                                                      OPERATE operate, String contactId) {
        // Operations are appended in a fixed order, starting with the name and ending with the
        // photos, and the batch applies them in that order. A null list or an empty string adds
        // nothing for that field.
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        addNameOperation(ops, contact.getName(), operate, contactId);

        List<ContactBean.Phone> phones = contact.getPhones();
        if (phones != null) {
            for (ContactBean.Phone phone : phones) {
                addPhoneOperation(ops, phone, operate, contactId);
            }
        }

        List<ContactBean.Email> emails = contact.getEmails();
        if (emails != null) {
            for (ContactBean.Email email : emails) {
                addEmailOperation(ops, email, operate, contactId);
            }
        }

        List<ContactBean.Address> addresses = contact.getAddresses();
        if (addresses != null) {
            for (ContactBean.Address address : addresses) {
                addAddressOperation(ops, address, operate, contactId);
            }
        }

        List<ContactBean.Organization> organizations = contact.getOrganizations();
        if (organizations != null) {
            for (ContactBean.Organization org : organizations) {
                addOrganizationOperation(ops, org, operate, contactId);
            }
        }

        List<ContactBean.Im> ims = contact.getIms();
        if (ims != null) {
            for (ContactBean.Im im : ims) {
                addImOperation(ops, im, operate, contactId);
            }
        }

        // The note row takes its text from getDisplayName and is added only when that text is
        // non-empty.
        String note = contact.getDisplayName();
        if (!TextUtils.isEmpty(note)) {
            addNoteOperation(ops, note, operate, contactId);
        }

        String nickName = contact.getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            addNicknameOperation(ops, nickName, operate, contactId);
        }

        List<ContactBean.Website> websites = contact.getWebsites();
        if (websites != null) {
            for (ContactBean.Website website : websites) {
                addWebsiteOperation(ops, website, operate, contactId);
            }
        }

        String birthday = contact.getBirthday();
        // Unlike the note and the nickname, the birthday is added whenever it is non-null,
        // including when it is an empty string.
        if (birthday != null) {
            addEventOperation(ops, birthday, operate, contactId);
        }

        List<ContactBean.Photo> photos = contact.getPhotos();
        if (photos != null) {
            for (ContactBean.Photo photo : photos) {
                addPhotoOperation(ops, photo, context, operate, contactId);
            }
        }
        return ops;
    }

    /**
     * 姓名
     */
    private static void addNameOperation(ArrayList<ContentProviderOperation> operations,
                                         ContactBean.Name name, OPERATE operate, String contactId) {
        String displayName = name != null ? name.fullName : null;
        // The condition comes down to name != null, so a name whose fullName is null still
        // produces an operation, and that operation writes null into DATA1.
        if (displayName != null || name != null) {
            ContentProviderOperation.Builder builder = newOperationBuilder(operate, contactId);
            builder.withValue(ContactsContract.Data.DATA1, displayName);
            if (operate == OPERATE.UPDATE) {
                builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + " =? and " + ContactsContract.Data.MIMETYPE + " =?",
                        new String[]{contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
            }else if(operate == OPERATE.ADD){
                builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            }
            operations.add(builder.build());
        }
    }

    /**
     * 电话
     */
    private static void addPhoneOperation(ArrayList<ContentProviderOperation> operations,
                                          ContactBean.Phone phone, OPERATE operate, String contactId) {
        // A null element in the phone list throws NullPointerException here, and the whole batch
        // is never built.
        ContentProviderOperation.Builder builder = newOperationBuilder(operate, contactId);
        // DATA1 and DATA2 are the number and type columns of a phone row.
        builder.withValue(ContactsContract.Data.DATA1, phone.number)
                .withValue(ContactsContract.Data.DATA2, phone.type);// 电话类型
        if (operate == OPERATE.UPDATE) {
            // The selection matches every phone row of this raw contact, not one particular
            // number.
            builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND "
                    + ContactsContract.Data.MIMETYPE + "=?", new String[]{contactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
        } else if (operate == OPERATE.ADD) {
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        }
        operations.add(builder.build());
    }

    /**
     * 邮箱
     */
    private static void addEmailOperation(ArrayList<ContentProviderOperation> operations,
                                          ContactBean.Email email, OPERATE operate, String contactId) {
        ContentProviderOperation.Builder builder = newOperationBuilder(operate, contactId);
        // DATA1 holds the email address and DATA2 its type.
        builder.withValue(ContactsContract.Data.DATA1, email.address).withValue(ContactsContract.Data.DATA2, email.type);
        if (operate == OPERATE.UPDATE) {
            builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND "
                    + ContactsContract.Data.MIMETYPE + "=?", new String[]{contactId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE});
        }else if(operate == OPERATE.ADD){
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        }
        operations.add(builder.build());
    }

    /**
     * 地址
     */
    private static void addAddressOperation(ArrayList<ContentProviderOperation> operations,
                                            ContactBean.Address address, OPERATE operate, String contactId) {
        ContentProviderOperation.Builder builder = newOperationBuilder(operate, contactId);
        // address.note fills FORMATTED_ADDRESS. Every column is set even when its value is null,
        // so an update also blanks columns the bean leaves null.
        builder.withValue(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, address.type).
                withValue(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, address.note).
                withValue(ContactsContract.CommonDataKinds.StructuredPostal.STREET, address.street).
                withValue(ContactsContract.CommonDataKinds.StructuredPostal.CITY, address.city).
                withValue(ContactsContract.CommonDataKinds.StructuredPostal.REGION, address.region).
                withValue(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE, address.postcode).
                withValue(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY, address.country);
        if (operate == OPERATE.UPDATE) {
            builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND "
                    + ContactsContract.Data.MIMETYPE + "=?", new String[]{contactId, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE});
        } else if (operate == OPERATE.ADD) {
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
        }
        operations.add(builder.build());
    }

    /**
     * 公司
     */
    private static void addOrganizationOperation(ArrayList<ContentProviderOperation> operations,
                                                 ContactBean.Organization company, OPERATE operate, String contactId) {
        ContentProviderOperation.Builder builder = newOperationBuilder(operate, contactId);
        builder.withValue(ContactsContract.CommonDataKinds.Organization.TYPE, company.type)
                .withValue(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, company.name)
                .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, company.title)
                .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, company.department);
        if (operate == OPERATE.UPDATE) {
            // Updates touch only organization rows whose TYPE is 1, the platform's TYPE_WORK
            // value. Organization rows stored with any other type are left unchanged.
            builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + " =? and " + ContactsContract.Data.MIMETYPE + " =? and "+
                    ContactsContract.CommonDataKinds.Organization.TYPE+" =? ",
                    new String[]{contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,"1"});
        }else if(operate == OPERATE.ADD){
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
        }
        operations.add(builder.build());
    }

    /**
     * IM 信息
     */
    private static void addImOperation(ArrayList<ContentProviderOperation> operations,
                                       ContactBean.Im im, OPERATE operate, String contactId) {
        ContentProviderOperation.Builder builder = newOperationBuilder(operate, contactId);
        // The handle goes into DATA1. The value in im.type goes into DATA5, the column the
        // platform uses for the IM protocol.
        builder.withValue(ContactsContract.CommonDataKinds.Im.DATA1, im.handle).withValue(ContactsContract.CommonDataKinds.Im.DATA5, im.type);
        if (operate == OPERATE.UPDATE) {
            builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND "
                    + ContactsContract.Data.MIMETYPE + "=?", new String[]{contactId, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE});
        } else if (operate == OPERATE.ADD) {
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE);
        }
        operations.add(builder.build());
    }

    /**
     * 备注
     */
    private static void addNoteOperation(ArrayList<ContentProviderOperation> operations,
                                         String note, OPERATE operate, String contactId) {
        ContentProviderOperation.Builder builder = newOperationBuilder(operate, contactId);
        builder.withValue(ContactsContract.CommonDataKinds.Note.DATA1, note);
        if (operate == OPERATE.UPDATE) {
            // The selection matches every note row of this raw contact.
            builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + " =? and " + ContactsContract.Data.MIMETYPE + " =?",
                    new String[]{contactId, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE});
        }else if(operate == OPERATE.ADD){
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
        }
        operations.add(builder.build());
    }

    /**
     * 昵称
     */
    private static void addNicknameOperation(ArrayList<ContentProviderOperation> operations,
                                             String nickname, OPERATE operate, String contactId) {
        ContentProviderOperation.Builder builder = newOperationBuilder(operate, contactId);
        builder.withValue(ContactsContract.CommonDataKinds.Nickname.DATA1, nickname);
        if (operate == OPERATE.UPDATE) {
            // The selection matches every nickname row of this raw contact.
            builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + " =? and " + ContactsContract.Data.MIMETYPE + " =?",
                    new String[]{contactId, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE});
        }else if(operate == OPERATE.ADD){
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
        }
        operations.add(builder.build());
    }

    /**
     * 网站
     */
    private static void addWebsiteOperation(ArrayList<ContentProviderOperation> operations,
                                            ContactBean.Website website, OPERATE operate, String contactId) {
        ContentProviderOperation.Builder builder = newOperationBuilder(operate, contactId);
        // DATA1 holds the URL and DATA2 its type.
        builder.withValue(ContactsContract.CommonDataKinds.Website.DATA1, website.url)
                .withValue(ContactsContract.CommonDataKinds.Website.DATA2, website.type);
        if (operate == OPERATE.UPDATE) {
            builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND "
                    + ContactsContract.Data.MIMETYPE + "=?", new String[]{contactId, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE});
        } else if (operate == OPERATE.ADD) {
            builder.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
        }
        operations.add(builder.build());
    }

    /**
     * 生日
     */
    private static void addEventOperation(ArrayList<ContentProviderOperation> operations,
                                          String birthday, OPERATE operate, String contactId) {
        ContentProviderOperation.Builder builder = newOperationBuilder(operate, contactId);
        // The birthday string is stored as given, with no check of its format.
        builder.withValue(ContactsContract.CommonDataKinds.Event.DATA1, birthday);
        if (operate == OPERATE.UPDATE) {
            // TYPE_BIRTHDAY is turned into a string because selection arguments are strings. Only
            // birthday events match, so other event rows of the contact stay unchanged.
            builder.withSelection(ContactsContract.Data.RAW_CONTACT_ID + " =? and " + ContactsContract.Data.MIMETYPE + " =? and "+
                            ContactsContract.Data.DATA2 +" =? ",
                    new String[]{contactId, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY+""});
        } else if (operate == OPERATE.ADD) {
            // Setting DATA2 to TYPE_BIRTHDAY on insert is what lets the update selection above
            // find this row later.
            builder.withValue(ContactsContract.Data.DATA2, ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY).
                    withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE);
        }
        operations.add(builder.build());
    }

    /**
     * 头像
     */
    private static void addPhotoOperation(ArrayList<ContentProviderOperation> operations,
                                          ContactBean.Photo photo, final Context context, OPERATE operate, String contactId) {
        ContentProviderOperation.Builder builder = newOperationBuilder(operate, contactId);
        // readPhotoBytes never returns null. After a read failure, the array may be empty or
        // partial, and it is written as it is.
        byte[] data = readPhotoBytes(context, photo.uri);
        builder.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, data);
        // For UPDATE, the bytes are still read but no operation is added, so updateContact leaves
        // existing photos as they are.
        if (operate == OPERATE.UPDATE) {
            // do nothing
        } else if (operate == OPERATE.ADD) {
            // IS_SUPER_PRIMARY set to 1 marks the inserted photo as the default data row of its
            // kind.
            builder.withValue(ContactsContract.Data.IS_SUPER_PRIMARY, 1)
                    .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            operations.add(builder.build());
        }
    }

    private static byte[] readPhotoBytes(final Context context, String uri) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            // The stream is read in 8 KiB chunks into the in-memory buffer.
            byte[] buffer = new byte[8192];
            is = openPhotoStream(context, uri);
            int bytesRead;
            long totalBytesRead = 0;
            while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
                // The limit is checked before each chunk is written, so chunks keep being written
                // while the total is at most 1,048,576 bytes. For example, after 128 full chunks
                // the total is exactly 1,048,576, so one more chunk is written and the next read
                // stops the loop. The result is at most 1,056,768 bytes.
                if (totalBytesRead > ADD_PHOTO_MAX_SIZE) {
                    break;
                }
                bos.write(buffer, 0, bytesRead);
                totalBytesRead += bytesRead;
            }
            // Any IOException, including a missing file, ends reading without an error. The bytes
            // gathered so far are returned, possibly as an empty array.
            bos.flush();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            // The stream is closed whether or not reading succeeded, and errors from close are
            // ignored.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
            }
        }
        return bos.toByteArray();
    }

    private static InputStream openPhotoStream(final Context context, String imgPath) throws IOException {
        InputStream is;
        // The prefixes are checked in order. The asset check must come before the general "file:"
        // branch, because asset paths also start with "file:".
        if (imgPath.startsWith("content:")) {
            Uri uri = Uri.parse(imgPath);
            is = context.getContentResolver().openInputStream(uri);
        } else if (imgPath.startsWith("file:///android_asset/")) {
            String filePath = imgPath.replace("file:///android_asset/", "");
            is = context.getAssets().open(filePath);
        } else if (imgPath.startsWith("http:") || imgPath.startsWith("https:")
                || imgPath.startsWith("file:")) {
            // http, https and other file: paths are passed through Backend.url, and the result is
            // opened with URL.openStream, so the calling thread waits on that read.
            URL url = new URL(Backend.url(imgPath));
            is = url.openStream();
        } else {
            is = new FileInputStream(imgPath);
        }
        return is;
    }
    private static ContentProviderOperation.Builder newOperationBuilder(
            OPERATE operate, String contactId) {
        ContentProviderOperation.Builder builder = null;
        switch (operate) {
            case ADD:
                // Inserts get RAW_CONTACT_ID set here. Phone.RAW_CONTACT_ID is the same column
                // name as Data.RAW_CONTACT_ID.
                builder = ContentProviderOperation
                        .newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValue(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID,
                                contactId);
                break;
            case UPDATE:

                // Update builders carry no row filter, so each caller adds its own selection.
                builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
                break;
            default:
                // The enum has only ADD and UPDATE, so this branch is not reached.
                builder = null;
        }
        return builder;
    }

    /**
     * Chooses between the insert path and the update path in every field helper.
     */
    private enum OPERATE {ADD, UPDATE}
    /**
     * 1024 * 1024 = 1,048,576 bytes, the soft limit on photo data read by readPhotoBytes.
     */
    private static final int ADD_PHOTO_MAX_SIZE = 1024 * 1024;

    public static String[] getRequiredPermissions() {
        // Writing is needed for add and update, and reading is needed for the query in
        // hasPhoneData.
        return new String[]{Manifest.permission.WRITE_CONTACTS,Manifest.permission.READ_CONTACTS};
    }

    public static boolean hasPermissions(Context context) {
        return hasAllPermissions(context, getRequiredPermissions());
    }

    private static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Returns false at the first denied permission. An empty array gives true.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
