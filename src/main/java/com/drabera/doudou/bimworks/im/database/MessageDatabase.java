/*
 * Keeps chat messages in SQLite through SqlBrite, one table per session, and offers lookups,
 * searches, inserts, updates, deletes and one-shot reactive queries over them. Most session
 * operations first call createTable, which runs CREATE TABLE IF NOT EXISTS and returns the table
 * name derived from the session id by tableName. Rows are written from ContentValues assembled by
 * the nested Builder and read back by readMessage, which Db.CURSOR_TO_MESSAGE also hands to
 * SqlBrite's mapToList. Nearly every operation opens a BriteDatabase transaction and ends it in a
 * finally block, so a thrown exception leaves it unmarked and rolled back.
 */
package com.drabera.doudou.bimworks.im.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.common.EmptyAction;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.im.data.Message;
import com.drabera.doudou.bimworks.util.RxUtil;
import com.squareup.sqlbrite.BriteDatabase;

import de.greenrobot.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * briteDatabase, used by every method here, is not declared in this class and so comes from
 * Database.
 */
public class MessageDatabase extends Database {

    public MessageDatabase(Context context) {
        super(context);
    }

    /**
     * Uses tableName rather than createTable, so a session whose table was never created makes the
     * query throw; the catch swallows it and 0 is returned.
     */
    public long getMinCreateDate(String sessionId) {
        String query = "SELECT MIN(createDate) AS createDate FROM " + tableName(sessionId);
        long minCreateDate = 0;

        Cursor cursor = null;
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        try {
            cursor = briteDatabase.query(query);
            if (cursor.moveToFirst()) {
                minCreateDate = cursor.getLong(cursor.getColumnIndex("createDate"));
            }

            transaction.markSuccessful();
        } catch (Exception e) {
            // ignored
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            transaction.end();
        }

        return minCreateDate;
    }

    /**
     * Unlike the min/max lookups this creates the table when missing, which yields a count of 0.
     * It has no catch block, so query errors reach the caller.
     */
    public long getMessageCount(String sessionId) {
        Cursor cursor = null;
        try {
            cursor = briteDatabase.query("SELECT COUNT(*) FROM " + createTable(sessionId));
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Mirrors getMinCreateDate: no table creation, and any failure is swallowed and reported as 0.
     */
    public long getMaxCreateDate(String sessionId) {
        String query = "SELECT MAX(createDate) AS createDate FROM " + tableName(sessionId);

        long maxCreateDate = 0;

        Cursor cursor = null;
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        try {
            cursor = briteDatabase.query(query);
            if (cursor.moveToFirst()) {
                maxCreateDate = cursor.getLong(cursor.getColumnIndex("createDate"));
            }

            transaction.markSuccessful();
        } catch (Exception e) {
            // ignored
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            transaction.end();
        }

        return maxCreateDate;
    }

    public List<Message> searchTextMessages(String keyword, String sessionId) {
        // Wrapping in % makes LIKE match the keyword anywhere in body, e.g. "hi" becomes "%hi%"
        // and matches "oh hi there". A % or _ inside keyword also acts as a LIKE wildcard.
        keyword = "%" + keyword + "%";
        String table = createTable(sessionId);

        String query = "SELECT * FROM " + table + " WHERE messageType = ? AND body LIKE ?";

        Cursor cursor = null;
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        List<Message> messages = new ArrayList<>();

        try {
            // Only TEXT messages are searched; the type is bound as the string returned by
            // getValue, the same form Builder stores.
            cursor = briteDatabase.query(query, Message.Type.TEXT.getValue(), keyword);

            while (cursor.moveToNext()) {
                Message message = readMessage(cursor);
                if (message != null) {
                    messages.add(message);
                }
            }

            transaction.markSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            transaction.end();
        }

        return messages;
    }

    public List<Message> getImageMessages(String sessionId) {

        String table = createTable(sessionId);
        List<Message> messages = new ArrayList<>();
        // Both IMAGE and IMAGE_TRANSFER rows are returned; without ORDER BY the row order is
        // whatever SQLite yields.
        String query = "SELECT * FROM " + table + " WHERE messageType = ? OR messageType = ?";
        Cursor cursor = null;
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        try {
            cursor = briteDatabase.query(query, Message.Type.IMAGE.getValue(), Message.Type.IMAGE_TRANSFER.getValue());

            while (cursor.moveToNext()) {
                Message message = readMessage(cursor);
                if (message != null) {
                    messages.add(message);
                }
            }

            transaction.markSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            transaction.end();
        }

        return messages;
    }

    /**
     * Sets isRead to 1 with one UPDATE per id inside a single transaction, so a throw on any id
     * rolls back the ones already done. Ids with no row change nothing, and an empty list commits
     * no changes.
     */
    public void markAsRead(String sessionId, List<String> messageIds) {
        ContentValues values = new Builder().setIsRead(1).build();

        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        try {
            String tableName = createTable(sessionId);
            for (String messageId : messageIds) {
                briteDatabase.update(tableName, values, "messageId=?", messageId);
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    public void updateExtra(String sessionId, String messageId, String extra) {
        // Only the extra column goes into the values, so the update leaves every other column
        // intact; a null extra is stored as NULL.
        ContentValues values = new Builder().setExtra(extra).build();

        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        try {
            String tableName = createTable(sessionId);
            briteDatabase.update(tableName, values, "messageId=?", messageId);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Uses tableName without creating the table, and IF EXISTS makes a missing table a no-op.
     * Errors are printed, not thrown.
     */
    public void dropTableIfExists(String sessionId) {

        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        try {
            briteDatabase.execute("DROP TABLE IF EXISTS " + tableName(sessionId));
            transaction.markSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            transaction.end();
        }
    }

    /**
     * Returns 1 when SQLite reports a row id and 0 otherwise; insert returns -1 on failure, giving
     * 0.
     */
    public long insertMessage(@NonNull Message message) {
        ContentValues values = new Builder(message).build();

        long result = 0;

        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();
        try {
            String tableName = getTableName(message);

            // CONFLICT_REPLACE together with the UNIQUE messageId column means a second insert
            // with the same id deletes the old row and writes the new one, so re-inserting a
            // message overwrites it.
            long rowId = briteDatabase.insert(
                    tableName,
                    values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId >= 0) {
                result = 1;
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return result;
    }

    /**
     * Each insertMessage call opens its own transaction nested in this one; on Android SQLite a
     * nested transaction joins the outer one, so an exception from any insert rolls back the whole
     * batch. Insert results are ignored and the same list is returned.
     */
    public List<Message> insertMessages(@NonNull List<Message> messages) {
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        try {
            for (Message message : messages) {
                insertMessage(message);
            }

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return messages;
    }

    public long updateMessage(@NonNull Message message) {
        // Only createDate, sendStatus, extra and translation are written. If messageId has no row, nothing is
        // inserted and 0 rows are reported. Exceptions reach the caller.
        ContentValues values = new Builder()
                .setCreateDate(message.getCreateDate())
                .setSendStatus(message.getSendStatus().getValue())
                .setExtra(message.getExtra())
                .setTranslation(message.getTranslation())
                .build();

        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();
        long result;
        try {
            String tableName = getTableName(message);

            // messageId is UNIQUE, so for a non-null id the returned count is 0 or 1.
            result = briteDatabase.update(tableName, values, "messageId=?", message.getMessageId());
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return result;
    }

    public long updateSendStatus(@NonNull Message message) {
        // Writes only sendStatus and returns the number of rows updated, 0 when messageId has no
        // row.
        ContentValues values = new Builder().setSendStatus(message.getSendStatus().getValue()).build();
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        long result;
        try {
            String tableName = getTableName(message);
            result = briteDatabase.update(tableName, values, "messageId=?", message.getMessageId());
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return result;
    }

    public Message getMessageById(String sessionId, String messageId) {
        // Creates the table when missing, so an unknown session yields no row rather than an
        // error.
        String table = createTable(sessionId);

        String query = "SELECT * FROM " + table + " WHERE messageId=?";

        Cursor cursor = null;
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();
        Message message = null;

        try {
            cursor = briteDatabase.query(query, messageId);
            if (cursor.moveToFirst()) {
                message = readMessage(cursor);
            }
            transaction.markSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            transaction.end();
        }
        // Callers never get null here: a missing row or a failed query both give Message.EMPTY.
        return message != null ? message : Message.EMPTY;
    }

    public Observable<List<Message>> observeRecentMessages(String sessionId) {
        String table = createTable(sessionId);

        // Newest first by createDate, with receiveDate breaking ties; LIMIT 20 caps the page.
        String query = "SELECT * FROM " + table + " ORDER BY createDate " +
                " DESC, receiveDate DESC LIMIT 20";
        // SqlBrite's createQuery emits on subscribe and again on table changes, but take(1) keeps
        // only the first emission, so subscribers get a single snapshot and then completion.
        return briteDatabase.createQuery(
                table,
                query).mapToList(Db.CURSOR_TO_MESSAGE).take(1);
    }

    /**
     * limit is concatenated into the SQL, e.g. 50 gives "LIMIT 50"; SQLite treats a negative limit
     * as no upper bound.
     */
    public Observable<List<Message>> observeMessagesWithLimit(String sessionId, int limit) {
        String table = createTable(sessionId);

        String query = "SELECT * FROM " + table + " ORDER BY createDate " +
                " DESC, receiveDate DESC LIMIT " + limit;
        return briteDatabase.createQuery(
                table,
                query).mapToList(Db.CURSOR_TO_MESSAGE).take(1);
    }

    public Message getLatestMessage(String sessionId) {
        String table = createTable(sessionId);

        // rowid ordering picks the most recently inserted row, not the highest createDate, and
        // with LIMIT 1 the loop below sees at most one row.
        String query = "SELECT * FROM " + table + " ORDER BY rowid DESC LIMIT 1";
        Message lastMessage = null;
        Cursor cursor = null;
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        try {
            cursor = briteDatabase.query(query);

            // skips empty messages; keeps the last one read otherwise
            while (cursor.moveToNext()) {
                lastMessage = readMessage(cursor);
                if (!lastMessage.isEmpty()) {
                    break;
                }
            }

            transaction.markSuccessful();
        } catch (Exception e) {
            // ignored
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            transaction.end();
        }
        // Null when the session has no rows or the query throws.
        return lastMessage;
    }

    /**
     * Returns every row in one snapshot, newest first, with no limit.
     */
    public Observable<List<Message>> observeAllMessages(String sessionId) {
        String table = createTable(sessionId);

        String query = "SELECT * FROM " + table + " ORDER BY createDate " +
                " DESC, receiveDate DESC ";
        return briteDatabase.createQuery(
                table,
                query).mapToList(Db.CURSOR_TO_MESSAGE).take(1);
    }

    public void dropTable(String sessionId){
        // Creating the table first means the plain DROP TABLE below finds a table even for a
        // session never used before.
        String table = createTable(sessionId);
        // The drop runs inside the Rx chain on the schedulers given by RxUtil.applySchedulers, so
        // depending on them it may finish after this method returns. EmptyAction is passed as both
        // the next and error handler, so failures are discarded.
        Observable.just(sessionId).doOnNext( new Action1<String>() {
            @Override
            public void call(String s) {
                drop(s);
            }

            public void drop(String sessionId) {
                // table is captured from the enclosing method, not rebuilt from the parameter.
                String query = "DROP TABLE " + table;
                briteDatabase.execute(query);
            }
        }).compose(RxUtil.applySchedulers()).subscribe(new EmptyAction(),new EmptyAction());
    }


    /**
     * receiveDate is compared against createDate. Example: 1000 returns at most 20 rows with
     * createDate below 1000, newest first, which pages further back from the oldest message
     * already loaded.
     */
    public Observable<List<Message>> observeMessagesBefore(String sessionId, long receiveDate) {
        String table = createTable(sessionId);

        String query = "SELECT * FROM " + table + " WHERE createDate < ? " +
                " ORDER BY createDate DESC LIMIT 20";

        return briteDatabase.createQuery(
                table,
                query, String.valueOf(receiveDate)).mapToList(Db.CURSOR_TO_MESSAGE).take(1);
    }

    public int deleteMessage(Message message) {
        // The table is chosen from the message's own sessionId.
        return deleteMessageById(message.getSessionId(), message.getMessageId());
    }

    public int deleteMessageById(String sessionId, String messageId) {
        String table = createTable(sessionId);

        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();
        int affectedRows = 0;

        try {

            // Returns the number of deleted rows, 0 when no row has that id.
            affectedRows = briteDatabase.delete(table, "messageId = ?", messageId);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return affectedRows;

    }

    // Creates the session's table if needed and returns its name.
    private String createTable(String id) {
        String tableName = tableName(id);

        // Column names here must match the keys used by Builder and the names read by readMessage.
        // The UNIQUE constraint on messageId is what makes insertMessage replace by id.
        String sql = "CREATE TABLE IF NOT EXISTS %s("
                + "messageId TEXT UNIQUE,"
                + "messageType INTEGER DEFAULT 0,"
                + "sessionId TEXT NOT NULL,"
                + "body TEXT,"
                + "sender_id TEXT,"
                + "sender_name TEXT,"
                + "receiver TEXT,"
                + "createDate INTEGER,"
                + "receiveDate INTEGER,"
                + "isRead INTEGER DEFAULT 0,"
                + "sendStatus INTEGER DEFAULT 0,"
                + "userData TEXT,"
                + "mentions TEXT,"
                + "extra TEXT,"
                + "translation TEXT)";

        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();

        try {
            // %s is filled with the name from tableName. The statement runs on every call, but IF
            // NOT EXISTS makes repeat runs no-ops.
            briteDatabase.execute(String.format(sql, tableName));
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }

        return tableName;
    }

    @NonNull
    private String getTableName(@NonNull Message message) {
        return createTable(message.getSessionId());
    }

    /**
     * A null or empty session id maps to the shared table "message"; TextUtils.isEmpty covers
     * both. Otherwise the name is "session_" plus the SHA-1 string of the id, so the same session
     * always maps to the same table.
     */
    private String tableName(@NonNull String sessionId) {

        String tableName = "message";

        if (!TextUtils.isEmpty(sessionId)) {
            tableName = "session_" + StringUtils.generateSHA1String(sessionId);
        }
        return tableName;
    }

    /**
     * Null becomes the literal "[]"; otherwise Gson serializes the array, e.g. {"a","b"} becomes
     * ["a","b"], which is what the mentions column stores.
     */
    private static String toJsonArray(String[] strs) {
        if (strs == null) {
            return "[]";
        } else {
            return GsonProvider.getGson().toJson(strs);
        }
    }

    public static class Db implements BaseColumns {
        /**
         * mapToList calls this once per cursor row, so each row becomes one Message in the emitted
         * list.
         */
        public static final Func1<Cursor, Message> CURSOR_TO_MESSAGE = new Func1<Cursor, Message>() {
            @Override
            public Message call(Cursor cursor) {
                return MessageDatabase.readMessage(cursor);
            }
        };
    }

    /**
     * Columns are looked up by name, so this works with the SELECT * queries regardless of column
     * order. messageType and sendStatus are read as strings, the same form Builder writes.
     */
    static Message readMessage(Cursor cursor) {
        String messageId = DbHelper.getString(cursor, "messageId");
        String messageType = DbHelper.getString(cursor, "messageType");

        String sessionId = DbHelper.getString(cursor, "sessionId");

        String senderId = DbHelper.getString(cursor, "sender_id");
        String senderName = DbHelper.getString(cursor, "sender_name");
        String receiver = DbHelper.getString(cursor, "receiver");
        int isRead = DbHelper.getInt(cursor, "isRead");
        String body = DbHelper.getString(cursor, "body");
        String sendStatus = DbHelper.getString(cursor, "sendStatus");
        long createDate = DbHelper.getLong(cursor, "createDate");
        long receiveDate = DbHelper.getLong(cursor, "receiveDate");
        String userData = DbHelper.getString(cursor, "userData");
        // mentions holds the JSON text written by setMentions through toJsonArray.
        String[] mentions = DbHelper.getStringArray(cursor, "mentions");
        String extra = DbHelper.getString(cursor, "extra");
        String translation = DbHelper.getString(cursor, "translation");
        return Message.newBuilder().
                messageId(messageId)
                .sessionId(sessionId)
                .senderId(senderId)
                .senderName(senderName)
                .receiver(receiver)
                .isRead(isRead)
                .body(body)
                .messageType(messageType)
                .sendStatus(sendStatus)
                .createDate(createDate)
                .receiveDate(receiveDate)
                .userData(userData)
                .mentions(mentions)
                .extra(extra)
                .translation(translation)
                .build();
    }


    /**
     * Only columns whose setters were called end up in the values, which is why the partial
     * updates leave other columns untouched. The constructors are private, so only MessageDatabase
     * creates instances.
     */
    public static final class Builder {
        private ContentValues values;

        private Builder() {
            values = new ContentValues();
        }

        private Builder(Message message) {
            values = new ContentValues();
            // Fills every column from the message, so insertMessage's replace writes a complete
            // row. Calling build here only returns the values and has no other effect.
            setMessageId(message.getMessageId())
                    .setSessionId(message.getSessionId())
                    .setSenderId(message.getSenderId())
                    .setSenderName(message.getSenderName())
                    .setReceiver(message.getReceiver())
                    .setIsRead(message.getIsRead())
                    .setBody(message.getBody())
                    .setMessageType(message.getMessageType().getValue())
                    .setSendStatus(message.getSendStatus().getValue())
                    .setCreateDate(message.getCreateDate())
                    .setReceiveDate(message.getReceiveDate())
                    .setUserData(message.getUserData())
                    .setMentions(message.getMentions())
                    .setExtra(message.getExtra())
                    .setTranslation(message.getTranslation())
                    .build();
        }

        public Builder setMessageId(String messageId) {
            values.put("messageId", messageId);
            return this;
        }

        public Builder setMessageType(String messageType) {
            values.put("messageType", messageType);
            return this;
        }

        public Builder setSessionId(String sessionId) {
            values.put("sessionId", sessionId);
            return this;
        }

        public Builder setSenderId(String senderId) {
            values.put("sender_id", senderId);
            return this;
        }

        public Builder setSenderName(String senderName) {
            values.put("sender_name", senderName);
            return this;
        }

        public Builder setReceiver(String receiver) {
            values.put("receiver", receiver);
            return this;
        }

        /**
         * markAsRead passes 1 here; the column defaults to 0 when not set.
         */
        public Builder setIsRead(int isRead) {
            values.put("isRead", isRead);
            return this;
        }

        public Builder setBody(String body) {
            values.put("body", body);
            return this;
        }

        public Builder setSendStatus(String sendStatus) {
            values.put("sendStatus", sendStatus);
            return this;
        }

        public Builder setCreateDate(long createDate) {
            values.put("createDate", createDate);
            return this;
        }

        public Builder setReceiveDate(long receiveDate) {
            values.put("receiveDate", receiveDate);
            return this;
        }

        public Builder setUserData(String userData) {
            values.put("userData", userData);
            return this;
        }

        public Builder setMentions(String[] mentions) {
            // The array is stored as JSON text, with null stored as "[]".
            values.put("mentions", toJsonArray(mentions));
            return this;
        }

        public Builder setExtra(String extra) {
            values.put("extra", extra);
            return this;
        }


        public Builder setTranslation(String translation) {
            values.put("translation", translation);
            return this;
        }


        /**
         * Returns the builder's own ContentValues rather than a copy, so setters called after
         * build still change the returned object.
         */
        public ContentValues build() {
            return values;
        }
    }
}
