/*
 * Stores chat sessions in the SQLite session table through the inherited SqlBrite briteDatabase.
 * saveSession writes a whole Session, which the nested Builder turns into ContentValues.
 * addUnreadCount, updateSnippet and updateDraft each read an existing row and change one column of
 * it within the same transaction. sessionFromCursor turns rows back into Session objects for the
 * synchronous getSession and for the observables, each of which emits one result and completes
 * because of take(1). Missing rows raise nothing on these paths: lookups return Session.EMPTY and
 * the column updates write nothing.
 */
package com.drabera.doudou.bimworks.im.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.im.data.Session;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SessionDatabase extends Database {

    public static class Db implements BaseColumns {

        /**
         * Used by the observable queries to convert the cursor's current row into a Session.
         */
        public static final Func1<Cursor, Session> SESSION_MAPPER = cursor -> sessionFromCursor(cursor);
    }

    public SessionDatabase(Context context) {
        super(context);
    }


    /**
     * Removes the rows for this session id; a failure is printed rather than thrown, and end()
     * without markSuccessful rolls the delete back.
     */
    public void deleteBySessionId(String sessionId) {
        BriteDatabase.Transaction t = briteDatabase.newTransaction();
        try {
            briteDatabase.delete("session", "session_id = ?", sessionId);
            t.markSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            t.end();
        }
    }

    /**
     * Gives one snapshot of every session in whatever order SQLite returns them, since there is no
     * ORDER BY; unlike the room searches, it sets no observeOn.
     */
    public Observable<List<Session>> getAllSessions() {
        String sql = "SELECT * FROM session";
        return briteDatabase.createQuery("session", sql)
                .mapToList(Db.SESSION_MAPPER)
                .take(1);
    }


    /**
     * Gives the same single snapshot, limited to rows whose team_id equals teamId.
     */
    public Observable<List<Session>> getSessionsByTeam(String teamId) {
        String sql = "SELECT * FROM session WHERE team_id=?";
        return briteDatabase.createQuery("session", sql, teamId)
                .mapToList(Db.SESSION_MAPPER)
                .take(1);
    }

    /**
     * The argument is matched against session_id despite its name. LIMIT 1 keeps the result to at
     * most one row, and Session.EMPTY is emitted when none matches.
     */
    public Observable<Session> observeSession(String contactId) {
        String sql = "SELECT * FROM session"
                + " WHERE session_id=?"
                + " LIMIT 1";
        return briteDatabase.createQuery("session", sql, contactId)
                .mapToOneOrDefault(Db.SESSION_MAPPER, Session.EMPTY)
                .take(1);
    }

    /**
     * Synchronous lookup that returns the first matching row, or Session.EMPTY instead of null.
     */
    public Session getSession(String sessionId) {
        String sql = "SELECT * FROM session WHERE session_id=?";
        Cursor cursor = briteDatabase.query(sql, sessionId);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return sessionFromCursor(cursor);
            }
        } finally {
            cursor.close();
        }

        return Session.EMPTY;
    }

    /**
     * Adds inc to the stored unread count and returns the new value, with the read and the write
     * in one transaction. For example, a stored 3 with inc 2 writes 5 and returns 5, and inc -3 on
     * a stored 1 writes -2 because nothing clamps it. With no row, nothing is written and the
     * return value is just inc.
     */
    public int addUnreadCount(String sessionId, int inc) {
        BriteDatabase.Transaction t = this.briteDatabase.newTransaction();
        int unreadCount = 0;
        try {
            String sql = "SELECT unread_count" +
                    " FROM session" +
                    " WHERE session_id=?";
            Cursor cursor = this.briteDatabase.query(sql, sessionId);
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int columnIndex = cursor.getColumnIndex("unread_count");
                    unreadCount = cursor.getInt(columnIndex);
                    ContentValues cv = new ContentValues();
                    cv.put("unread_count", unreadCount + inc);
                    this.briteDatabase.update("session", cv, "session_id = ?", sessionId);
                }
            } finally {
                cursor.close();
            }
            t.markSuccessful();
        } finally {
            t.end();
        }
        return unreadCount + inc;
    }

    /**
     * Replaces the snippet of an existing session, and null arguments return at once. The SELECT
     * only decides whether to update, so a missing row is never created.
     */
    public void updateSnippet(String sessionId, String snippet) {
        if (sessionId == null || snippet == null)
            return;
        BriteDatabase.Transaction t = this.briteDatabase.newTransaction();
        try {
            String sql = "SELECT snippet" +
                    " FROM session WHERE session_id=?";
            Cursor cursor = this.briteDatabase.query(sql, sessionId);
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    ContentValues cv = new ContentValues();
                    cv.put("snippet", snippet);
                    this.briteDatabase.update("session", cv, "session_id = ?", sessionId);
                }
            } finally {
                cursor.close();
            }
            t.markSuccessful();
        } finally {
            t.end();
        }
    }

    /**
     * Follows updateSnippet's pattern for the draft; because null is rejected, clearing a draft
     * needs an empty string.
     */
    public void updateDraft(String sessionId, String draft) {
        if (sessionId == null || draft == null)
            return;
        BriteDatabase.Transaction t = this.briteDatabase.newTransaction();
        try {
            String sql = "SELECT draft" +
                    " FROM session WHERE session_id=?";
            Cursor cursor = this.briteDatabase.query(sql, sessionId);
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    ContentValues cv = new ContentValues();
                    cv.put("draft", draft);
                    this.briteDatabase.update("session", cv, "session_id = ?", sessionId);
                }
            } finally {
                cursor.close();
            }
            t.markSuccessful();
        } finally {
            t.end();
        }
    }

    /**
     * Emits one value, the negation of isEmpty() on the mapped row, or on Session.EMPTY when no
     * row matches.
     */
    public Observable<Boolean> sessionExists(String sessionId) {
        String sql = "SELECT * FROM session WHERE session_id=?";
        return briteDatabase.createQuery("session", sql, sessionId)
                .mapToOneOrDefault(Db.SESSION_MAPPER, Session.EMPTY)
                .take(1)
                .flatMap(new Func1<Session, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Session session) {
                        return Observable.just(!session.isEmpty());
                    }
                });
    }

    /**
     * Sessions whose contact id is null or empty are skipped and return 0; otherwise the insert's
     * row id is returned. CONFLICT_REPLACE deletes a row that clashes on a unique key and inserts
     * the new one, so the rows are not merged, and any column missing from the values reverts to
     * its default.
     */
    public long saveSession(Session session) {
        long ret = 0;
        if (TextUtils.isEmpty(session.getContactId())) {
            return ret;
        }

        ContentValues contentValues = Builder.fromSession(session).build();

        BriteDatabase.Transaction transaction = this.briteDatabase.newTransaction();
        try {
            ret = briteDatabase.insert("session", contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
        return ret;
    }


    /**
     * Reads one row into a Session; type, send_status, message_type and direction go to
     * Session.Builder as the stored strings.
     */
    static Session sessionFromCursor(Cursor cursor) {
        String sessionId = DbHelper.getString(cursor, "session_id");
        String type = DbHelper.getString(cursor, "type");
        String teamId = DbHelper.getString(cursor, "team_id");
        String contactId = DbHelper.getString(cursor, "contact_id");
        String contactName = DbHelper.getString(cursor, "name");
        String snippet = DbHelper.getString(cursor, "snippet");
        String draft = DbHelper.getString(cursor, "draft");
        int unreadCount = DbHelper.getInt(cursor, "unread_count");
        String sendStatus = DbHelper.getString(cursor, "send_status");
        long date = DbHelper.getLong(cursor, "date");
        String messageType = DbHelper.getString(cursor, "message_type");
        String direction = DbHelper.getString(cursor, "direction");

        return Session.newBuilder()
                .snippet(snippet)
                .draft(draft)
                .teamId(teamId)
                .sessionId(sessionId)
                .contactId(contactId)
                .type(type)
                .name(contactName)
                .unreadCount(unreadCount)
                .sendStatus(sendStatus)
                .messageType(messageType)
                .date(date)
                .direction(direction)
                .build();
    }


    /**
     * Collects the column values for one session row; build() hands back the same ContentValues
     * instance.
     */
    public static final class Builder {
        private ContentValues values = new ContentValues();

        public static Builder fromSession(Session session) {
            return new Builder(session);
        }

        private Builder() {
        }

        /**
         * Needs a non-null direction, since getValue() is called on it; sessionFromCursor later
         * reads that string back from the direction column.
         */
        private Builder(Session session) {
            withSessionId(session.getSessionId())
                    .withTeamId(session.getTeamId())
                    .withContactId(session.getContactId())
                    .withType(session.getType())
                    .withName(session.getName())
                    .withSnippet(session.getSnippet())
                    .withDraft(session.getDraft())
                    .withUnreadCount(session.getUnreadCount())
                    .withSendStatus(session.getSendStatus())
                    .withDate(session.getDate())
                    .withMessageType(session.getMessageType())
                    .withDirection(session.getDirection().getValue());
        }

        public ContentValues build() {
            return values;
        }

        public Builder withSessionId(String sessionId) {
            values.put("session_id", sessionId);
            return this;
        }

        public Builder withTeamId(String teamId) {
            values.put("team_id", teamId);
            return this;
        }

        public Builder withContactId(String contactId) {
            values.put("contact_id", contactId);
            return this;
        }

        public Builder withName(String name) {
            values.put("name", name);
            return this;
        }

        public Builder withType(String type) {
            values.put("type", type);
            return this;
        }

        public Builder withSnippet(String snippet) {
            values.put("snippet", snippet);
            return this;
        }

        public Builder withDraft(String draft) {
            values.put("draft", draft);
            return this;
        }

        public Builder withUnreadCount(int unreadCount) {
            values.put("unread_count", unreadCount);
            return this;
        }

        public Builder withSendStatus(String sendStatus) {
            values.put("send_status", sendStatus);
            return this;
        }

        public Builder withDate(long date) {
            values.put("date", date);
            return this;
        }

        public Builder withMessageType(String type) {
            values.put("message_type", type);
            return this;
        }

        public Builder withDirection(String dir) {
            values.put("direction", dir);
            return this;
        }
    }
}
