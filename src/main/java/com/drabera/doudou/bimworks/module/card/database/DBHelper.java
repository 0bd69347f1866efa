/*
 * Opens the SQLite database "business_card_database" at schema version 1 and, on first creation,
 * builds the card_to_contact table linking a user's card to a contact id with an optional name.
 */
package com.drabera.doudou.bimworks.module.card.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        super(context, "business_card_database", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS card_to_contact (user_id TEXT NOT NULL, " +
                "card_id TEXT NOT NULL, contact_id TEXT NOT NULL, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
