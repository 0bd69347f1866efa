/*
 * Reads, inserts and deletes rows of card_to_contact, each linking a user id and card id to a
 * contact id. getInstance must be called first: it creates the shared instance and the static
 * DBHelper every other method uses, and the helper keeps the first Context passed. Insert and
 * delete throw CardException on any null or empty argument, then run in a transaction committed
 * only if the statement completes.
 */
package com.drabera.doudou.bimworks.module.card.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class DBUtils {

    private static DBUtils instance;
    private static DBHelper dbHelper;
    public static DBUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DBUtils();
        }
        if(dbHelper==null){
            dbHelper = new DBHelper(context);
        }
        return instance;
    }


    /**
    * 获取名片关联的联系人id
    * */
    public String getContactId(String userId,String cardId){
        String contactId = null;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] projection = {"contact_id"};
        String selections = "user_id = ? AND card_id = ?";
        String[] selectionArgs = {userId, cardId};
        // The table has no unique key, so several rows may match; only the first row's contact_id
        // is returned, or null when none match.
        Cursor query = db.query("card_to_contact", projection, selections, selectionArgs, null, null, null);
        if(query!=null && query.getCount()>=1){
            query.moveToFirst();
            contactId = query.getString(query.getColumnIndexOrThrow("contact_id"));
        }
        if(query!=null){
            query.close();
        }
        return contactId;
    }


    /**
    * 插入名片<->联系人的联系
    * */
    public void insertCardContact(String userId,String cardId,String contactId) throws CardException {
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(cardId) || TextUtils.isEmpty(contactId)){
            throw new CardException("there is empty value in arguments!");
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try{
            ContentValues values = new ContentValues();
            values.put("user_id",userId);
            values.put("card_id",cardId);
            values.put("contact_id",contactId);
            // The name column is left null, and a new row is added even if this user and card
            // already have one.
            db.insert("card_to_contact",null,values);
            db.setTransactionSuccessful();

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }

    }

    /**
     * 根据userId和cardId删除联系人
     * */
    public void deleteCardContact(String userId,String cardId) throws CardException {
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(cardId)){
            throw new CardException("there is empty value in arguments!");
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try{
            String whereClause = "user_id = ? AND card_id = ?";
            String[] whereArgs = new String[]{userId, cardId};
            // Removes every row for this user and card, not just the first.
            db.delete("card_to_contact", whereClause, whereArgs);
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
    }

    public class CardException extends Exception {
        public CardException(String msg) {
            super(msg);
        }
    }

}
