/*
 * Defines the local SQLite schema for the messaging data and gives a Database object its
 * BriteDatabase through dependency injection. The nested open helper creates five tables on a
 * fresh install at schema version 10. On upgrade it adds columns with ALTER TABLE, catching
 * failures so that one step failing does not stop the later ones. The outer constructor asks the
 * application component to inject the briteDatabase field.
 */
package com.drabera.doudou.bimworks.im.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drabera.doudou.bimworks.BimApp;
import com.drabera.doudou.bimworks.util.ListUtil;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class Database {
    public static class DbOpenHelper extends SQLiteOpenHelper {

        public DbOpenHelper(Context context, String DB_NAME) {
            // The schema version is 10: a new database gets only onCreate, while a stored lower
            // version triggers onUpgrade.
            super(context, DB_NAME, null, 10);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Every statement uses IF NOT EXISTS, so running this again on a database that already
            // has these tables does nothing.
            db.execSQL("CREATE TABLE IF NOT EXISTS ecuser(user_id TEXT NOT NULL,nickname TEXT,birth TEXT,sign TEXT,sex INTEGER,version INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS user(id TEXT UNIQUE NOT NULL PRIMARY KEY,initialize_id TEXT NOT NULL,account TEXT NOT NULL,name TEXT,email TEXT,phone TEXT,telephone TEXT,type TEXT,avatarUrl TEXT,is_robot INTEGER DEFAULT 0,service TEXT,company TEXT,department TEXT,title TEXT,stuff_no TEXT,sex TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS session(session_id TEXT UNIQUE NOT NULL PRIMARY KEY,contact_id TEXT NOT NULL,type TEXT,team_id TEXT,name TEXT,snippet TEXT,draft TEXT,date INTEGER,message_type TEXT,send_status INTEGER,direction INTEGER,unread_count INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS room(id TEXT UNIQUE NOT NULL PRIMARY KEY,group_id TEXT NOT NULL,name TEXT NOT NULL,type TEXT,creator_id TEXT,created_at INTEGER,updated_at INTEGER,description TEXT,team TEXT,invite_code TEXT,is_private INTEGER DEFAULT 0,meta TEXT,members TEXT, member_names TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS team(id TEXT UNIQUE NOT NULL PRIMARY KEY,group_id TEXT NOT NULL,name TEXT NOT NULL,creator_id TEXT,created_at INTEGER,updated_at INTEGER,description TEXT,invite_code TEXT,avatar TEXT,share_count INTEGER DEFAULT 0)");
        }

        /**
         * Every step runs whatever oldVersion is, so each ALTER must survive a column that already
         * exists.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // ALTER TABLE fails if the column already exists; catching the error lets the later
            // upgrade steps still run.
            try {
                db.execSQL("ALTER TABLE user ADD COLUMN telephone TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }


            //查找所有表
            Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?",
                    new String[]{"table"});
            List<String> sessionTables = new ArrayList<>();
            // Table names are collected and the cursor closed before any ALTER runs, so the schema
            // is not changed while sqlite_master is still being read.
            while (cursor.moveToNext()) {
                String tableName = cursor.getString(0);
                if (tableName.startsWith("session_")) {
                    sessionTables.add(tableName);
                }
            }
            cursor.close();
            // One try surrounds the whole loop, so an SQLException on one session_ table ends the
            // loop for the tables after it.
            try {
                if (!ListUtil.isEmpty(sessionTables)) {
                    for (String table : sessionTables) {
                        db.execSQL("ALTER TABLE " + table + " ADD COLUMN translation TEXT");
                    }
                }
            } catch (SQLException exception) {
                exception.printStackTrace();
            }

            try {
                // The session table from onCreate already has a type column, so this fails there
                // and is caught.
                db.execSQL("ALTER TABLE session ADD COLUMN type TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This field is set only by injection in the constructor; it is null until that call returns.
     */
    @Inject protected BriteDatabase briteDatabase;

    public Database(Context context) {
        // The application singleton and its component must exist before any Database is built.
        BimApp.getInstance().getComponent().inject(this);
    }
}
