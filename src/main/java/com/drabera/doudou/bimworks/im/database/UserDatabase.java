/*
 * Stores User rows in the "user" table and reads them back. Reads come either as blocking queries
 * that return User.EMPTY when nothing matches, or as SqlBrite observables that emit one result and
 * complete. Writes go through Builder, which turns a User into ContentValues keyed by column name.
 * Reads go through fromCursor, which reads the same column names back into a User, so the two must
 * change together when a column is added. Both save methods look up initialize_id first, inside
 * the transaction, to choose between insert and update.
 */
package com.drabera.doudou.bimworks.im.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.im.data.User;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class UserDatabase extends Database {

    public final static User emptyUser = new User();

    public UserDatabase(Context context) {
        super(context);
    }


    /**
     * Removes every row whose initialize_id equals the argument, inside a transaction. A failure
     * is printed rather than thrown, so the caller gets no signal. Because markSuccessful is then
     * skipped, trans.end() rolls the delete back.
     */
    public void deleteByInitializeId(String initializeId) {
        BriteDatabase.Transaction trans = briteDatabase.newTransaction();
        try {
            String whereclause = "initialize_id = ?";
            briteDatabase.delete("user", whereclause, initializeId);
            trans.markSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            trans.end();
        }
    }

    /**
     * Inserts the user or, if a row with the same initialize_id already exists, overwrites that
     * row. For an insert it returns the new row id; for an update it returns the number of changed
     * rows. Exceptions are not caught here: they reach the caller after end() has rolled the
     * transaction back.
     */
    public long saveUser(final User user) {
        final ContentValues values = builderOf(user).toContentValues();
        long ret = 0L;
        BriteDatabase.Transaction trans = briteDatabase.newTransaction();
        try {
            if (!existsByInitializeId(user.getInitializeId())) {
                ret = briteDatabase.insert(
                        "user",
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                // If the new values clash with a unique constraint held by some other row,
                // CONFLICT_REPLACE removes that other row instead of failing the update.
                ret = briteDatabase.update(
                        "user",
                        values,
                        SQLiteDatabase.CONFLICT_REPLACE,
                        "initialize_id=?",
                        new String[]{user.getInitializeId()});
            }
            trans.markSuccessful();
        } finally {
            trans.end();
        }
        return ret;
    }

    /**
     * Saves a list the same way as saveUser, but in one transaction. All accepted rows commit
     * together, or none do if anything other than a constraint error escapes. The result adds each
     * insert's row id and each update's changed-row count.
     */
    public long saveUsers(final List<? extends User> users) {
        long res = 0;
        BriteDatabase.Transaction trans = briteDatabase.newTransaction();
        try {
            // An empty list commits an empty transaction and returns 0.
            for (User user : users) {
                final ContentValues values = builderOf(user).toContentValues();
                try {
                    if (!existsByInitializeId(user.getInitializeId())) {
                        res += briteDatabase.insert("user", values, SQLiteDatabase.CONFLICT_REPLACE);
                    } else {
                        res += briteDatabase.update("user", values, SQLiteDatabase.CONFLICT_REPLACE, "initialize_id=?", new String[]{user.getInitializeId()});
                    }
                } catch (SQLiteConstraintException e) {
                    // a user that violates a constraint is skipped
                    e.getMessage();
                }
            }
            trans.markSuccessful();
        } finally {
            trans.end();
        }
        return res;
    }

    /**
     * Counts the rows matching initialize_id. A null cursor counts as not found, and any cursor
     * that was opened is closed even if getCount throws.
     */
    public boolean existsByInitializeId(String initializeId) {
        Cursor cursor = briteDatabase.query("SELECT * FROM user WHERE initialize_id=?", new String[]{initializeId});
        boolean exits = false;
        if (cursor != null) {
            try {
                exits = cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
        }
        return exits;
    }

    /**
     * Emits the single user with this initialize_id, or User.EMPTY when there is none, then
     * completes. take(1) ends the subscription instead of re-emitting on every change to the user
     * table. mapToOneOrDefault treats more than one matching row as an error. With no observeOn,
     * the item arrives on the scheduler the query runs on, not on the main thread.
     */
    public Observable<User> observeByInitializeId(String initializeId) {
        return briteDatabase
                .createQuery("user", "SELECT * FROM user WHERE initialize_id=?",
                        new String[]{initializeId})
                .mapToOneOrDefault(Db.cursorMapper, User.EMPTY)
                .take(1);
    }

    /**
     * Same behaviour as observeByInitializeId, keyed on the id column instead.
     */
    public Observable<User> observeById(String id) {
        return briteDatabase
                .createQuery("user", "SELECT * FROM user WHERE id=?",
                        new String[]{id})
                .mapToOneOrDefault(Db.cursorMapper, User.EMPTY)
                .take(1);
    }

    /**
     * Blocking lookup by id that returns the first matching row, or User.EMPTY when none match,
     * and never null. The return inside try still runs finally, so the cursor is closed only after
     * fromCursor has read it.
     */
    @NonNull
    public User queryById(String id) {
        Cursor cursor = briteDatabase.query("SELECT * FROM user WHERE id=?", new String[]{id});
        try {
            if (cursor.getCount() > 0) {
                // A fresh cursor sits before the first row, so it must be moved onto that row
                // before fromCursor can read columns.
                cursor.moveToFirst();
                return fromCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        return User.EMPTY;
    }

    @NonNull
    public User queryByAccount(String account) {
        // Same pattern as queryById, matched on the account column.
        Cursor cursor = briteDatabase.query("SELECT * FROM user WHERE account=?", new String[]{account});
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return fromCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        return User.EMPTY;
    }

    @NonNull
    public User queryByInitializeId(String accid) {
        // Same pattern as queryById, matched on the initialize_id column.
        Cursor cursor = briteDatabase.query("SELECT * FROM user WHERE initialize_id=?", new String[]{accid});
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return fromCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        return User.EMPTY;
    }

    public Observable<List<User>> observeByInitializeIds(List<String> ids) {
        // Builds one placeholder per id, so three ids give "IN (?,?,?)", and binds the ids in that
        // order. The list comes back in table order, not in the order of ids, and is delivered
        // once on the main thread.
        return briteDatabase.createQuery("user", "SELECT * FROM user WHERE initialize_id IN (" + TextUtils.join(",", Collections.nCopies(ids.size(), "?")) + ")", ids.toArray(new String[ids.size()])).mapToList(Db.cursorMapper).take(1).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<User>> observeByIds(List<String> ids) {
        // A null or empty list returns an immediate empty list without touching the database.
        if (ids == null || ids.size() < 1) {
            return Observable.just(new ArrayList<>());
        } else {
            String idsStr = TextUtils.join(",", ids);
            // the joined ids are bound as the last argument; results keep the order of the given ids
            String[] args = ids.toArray(new String[ids.size() + 1]);
            args[ids.size()] = idsStr;
            return briteDatabase
                    .createQuery("user", "SELECT * FROM user"
                                    + " WHERE id IN (" + TextUtils.join(",", Collections.nCopies(ids.size(), "?"))
                                    + ") ORDER BY INSTR(?," + "id)",
                                    args)
                    .mapToList(Db.cursorMapper)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public Observable<List<User>> observeSearch(String phoneNumber) {
        // Wrapping the text in % matches it anywhere in the field, so "138" becomes "%138%". The
        // same key is bound to both the name and the phone placeholder, and one list is delivered
        // on the main thread.
        String key = "%" + phoneNumber + "%";
        String sql = "SELECT * FROM user WHERE name LIKE ? OR phone LIKE ?";
        return briteDatabase.createQuery("user", sql, new String[]{key, key}).mapToList(Db.cursorMapper).take(1).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Holds the row mapper shared by the mapToOneOrDefault and mapToList calls above. From
     * BaseColumns it adds only the _ID and _COUNT constants.
     */
    public static class Db implements BaseColumns {

        /**
         * SqlBrite calls this once per row with the cursor already positioned, so it only needs to
         * delegate to fromCursor.
         */
        public static final Func1<Cursor, User> cursorMapper = new Func1<Cursor, User>() {
            @Override
            public User call(Cursor cursor) {
                return fromCursor(cursor);
            }
        };
    }

    /**
     * Reads the current cursor row by column name, so the cursor must already sit on a row; column
     * order in the table does not matter. The names must match what Builder writes, for example
     * "avatarUrl" for setAvatarUrl and "stuff_no" for setStuffNo.
     */
    static User fromCursor(Cursor cursor) {
        final String id = DbHelper.getString(cursor, "id");
        final String account = DbHelper.getString(cursor, "account");
        final String name = DbHelper.getString(cursor, "name");
        final String email = DbHelper.getString(cursor, "email");
        final String phone = DbHelper.getString(cursor, "phone");
        final String telephone = DbHelper.getString(cursor, "telephone");
        final String type = DbHelper.getString(cursor, "type");
        final String avatarUrl = DbHelper.getString(cursor, "avatarUrl");
        final String initializeId = DbHelper.getString(cursor, "initialize_id");
        // is_robot is the one column read as a boolean, pairing with setRobot, which stores a
        // boolean.
        final boolean isRobot = DbHelper.getBoolean(cursor, "is_robot");
        final String service = DbHelper.getString(cursor, "service");
        final String company = DbHelper.getString(cursor, "company");
        final String department = DbHelper.getString(cursor, "department");
        final String title = DbHelper.getString(cursor, "title");
        final String stuffno = DbHelper.getString(cursor, "stuff_no");
        final String sex = DbHelper.getString(cursor, "sex");
        return User.newBuilder()
                .id(id)
                .phone(phone)
                .name(name)
                .account(account)
                .email(email)
                .type(type)
                .avatarUrl(avatarUrl)
                .initializeId(initializeId)
                .isRobot(isRobot)
                .service(service)
                .company(company)
                .department(department)
                .title(title)
                .telephone(telephone)
                .stuffNo(stuffno)
                .sex(sex)
                .build();
    }

    /**
     * Turns a User into column values. saveUser and saveUsers call this and then toContentValues.
     */
    public static Builder builderOf(User user) {
        return new Builder(user);
    }

    /**
     * Fluent wrapper around ContentValues: each setter writes one column and returns this for
     * chaining. Setting the same column twice keeps the last value, because put replaces the
     * earlier one.
     */
    public static final class Builder {
        /**
         * Content values being wrapped.
         */
        private ContentValues values;

        /**
         * Private, so instances come only through builderOf.
         */
        private Builder() {
            values = new ContentValues();
        }

        /**
         * Copies all sixteen User fields. A null getter result is stored as an explicit null, so
         * an update through saveUser overwrites the stored value for that column with null.
         */
        private Builder(User user) {
            this();
            this.setId(user.getId())
                    .setPhone(user.getPhone())
                    .setTelephone(user.getTelephone())
                    .setAccount(user.getAccount())
                    .setName(user.getName())
                    .setEmail(user.getEmail())
                    .setType(user.getType())
                    .setAvatarUrl(user.getAvatarUrl())
                    .setInitializeId(user.getInitializeId())
                    .setRobot(user.isRobot())
                    .setService(user.getService())
                    .setCompany(user.getCompany())
                    .setDepartment(user.getDepartment())
                    .setTitle(user.getTitle())
                    .setStuffNo(user.getStuffNo())
                    .setSex(user.getSex());
        }

        public Builder setId(String id) {
            values.put("id", id);
            return this;
        }

        public Builder setAccount(String account) {
            values.put("account", account);
            return this;
        }

        public Builder setName(String name) {
            values.put("name", name);
            return this;
        }

        public Builder setEmail(String email) {
            values.put("email", email);
            return this;
        }

        public Builder setPhone(String phone) {
            values.put("phone", phone);
            return this;
        }

        public Builder setTelephone(String telephone) {
            values.put("telephone", telephone);
            return this;
        }

        public Builder setType(String type) {
            values.put("type", type);
            return this;
        }

        public Builder setAvatarUrl(String avatarUrl) {
            values.put("avatarUrl", avatarUrl);
            return this;
        }

        public Builder setInitializeId(String initializeId) {
            values.put("initialize_id", initializeId);
            return this;
        }

        public Builder setRobot(boolean isRobot) {
            values.put("is_robot", isRobot);
            return this;
        }

        public Builder setService(String service) {
            values.put("service", service);
            return this;
        }

        public Builder setCompany(String company) {
            values.put("company", company);
            return this;
        }

        public Builder setDepartment(String department) {
            values.put("department", department);
            return this;
        }

        public Builder setTitle(String title) {
            values.put("title", title);
            return this;
        }

        public Builder setStuffNo(String stuffNo) {
            values.put("stuff_no", stuffNo);
            return this;
        }

        public Builder setSex(String sex) {
            values.put("sex", sex);
            return this;
        }

        /**
         * Returns the wrapped instance itself, not a copy, so setters called afterwards still
         * change what the caller holds.
         */
        public ContentValues toContentValues() {
            return values;
        }
    }
}
