/*
 * Maps Room objects to and from rows of the SQLite room table through the inherited SqlBrite
 * briteDatabase. Writes turn a Room into ContentValues with the nested Builder, which stores
 * member lists and meta as Gson JSON text. Each write runs inside a transaction that ends on every
 * path, and saveRoom and saveRooms first call roomExists so that a known id is updated and a new
 * one is inserted. Reads turn each cursor row back into a Room with roomFromCursor, either at once
 * from a cursor or as an observable that takes one result and completes. Member ids sit in a
 * members column that Builder(Room) leaves out; updateMembers writes it and getMemberIds reads it.
 */
package com.drabera.doudou.bimworks.im.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.RoomMeta;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class RoomDatabase extends Database {



    public static class Db implements BaseColumns {

        /**
         * Converts the row the cursor currently points at; observeRoom and the searches hand it to
         * SqlBrite's mapping operators, which position the cursor before each call.
         */
        public static final Func1<Cursor, Room> ROOM_MAPPER = cursor -> roomFromCursor(cursor);
    }

    public RoomDatabase(Context context) {
        super(context);
    }


    /**
     * Deletes every room row with this group_id. An exception is printed and swallowed, and
     * because markSuccessful is then skipped, end() rolls the delete back while the caller sees no
     * error.
     */
    public void deleteByGroupId(String groupId) {
        BriteDatabase.Transaction t = briteDatabase.newTransaction();
        try {
            briteDatabase.delete("room", "group_id = ?", groupId);
            t.markSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            t.end();
        }
    }

    /**
     * Upserts one room and returns the insert's row id or, for an existing id, the number of rows
     * updated. Builder(Room) never sets members and skips meta and member_names when they are
     * null, so an update keeps those stored columns unchanged. Exceptions propagate, and end()
     * without markSuccessful rolls back.
     */
    public long saveRoom(Room room) {

        ContentValues values = RoomDatabase.toBuilder(room).build();
        long ret = 0;
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();
        try {
            // Chooses the write by id: for example, if id r1 is absent the room is inserted, and
            // if it is present the row where id='r1' is updated.
            if (!roomExists(room.getId())) {
                ret = briteDatabase.insert("room", values, SQLiteDatabase.CONFLICT_REPLACE);
            } else {
                // CONFLICT_IGNORE makes an update that would break a constraint leave the row as
                // it is instead of throwing.
                ret = briteDatabase.update("room", values, SQLiteDatabase.CONFLICT_IGNORE, "id=?", room.getId());
            }
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
        return ret;
    }

    /**
     * Applies saveRoom's insert-or-update rule to each room in one shared transaction, so one
     * failure rolls back the whole list. An empty list commits nothing, and a null list throws at
     * the loop.
     */
    public void saveRooms(List<Room> rooms) {
        BriteDatabase.Transaction t = this.briteDatabase.newTransaction();
        try {
            for (Room r : rooms) {
                ContentValues cv = RoomDatabase.toBuilder(r).build();
                if (!roomExists(r.getId())) {
                    this.briteDatabase.insert("room", cv, SQLiteDatabase.CONFLICT_REPLACE);
                } else {
                    this.briteDatabase.update("room", cv, SQLiteDatabase.CONFLICT_IGNORE, "id=?", r.getId());
                }

            }
            t.markSuccessful();
        } finally {
            t.end();
        }
    }

    /**
     * Writes member ids and names as two parallel JSON arrays onto the rows whose group_id, not
     * id, equals the argument. For example, users (u1,n1) and (u2,n2) give members ["u1","u2"] and
     * member_names ["n1","n2"]. Returns the number of rows changed, which is 0 when no row
     * matches.
     */
    public long updateMembers(String roomId, List<User> members) {
        List<String> memberNames = new ArrayList<>();
        List<String> memberIds = new ArrayList<>();
        for (User u : members) {
            memberNames.add(u.getName());
            memberIds.add(u.getId());
        }
        // The no-arg Builder carries only these two columns, so the update touches nothing else in
        // the row.
        ContentValues cv = new Builder().withMemberNames(memberNames).withMembers(memberIds).build();
        long ret = 0;
        BriteDatabase.Transaction transaction = briteDatabase.newTransaction();
        try {
            ret = briteDatabase.update("room", cv, "group_id=?", roomId);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
        return ret;
    }

    /**
     * Existence means the cursor for this id holds at least one row.
     */
    public boolean roomExists(String roomId) {
        String sql = "SELECT * FROM room WHERE id=?";
        boolean ret = false;
        Cursor cursor = briteDatabase.query(sql, roomId);
        if (cursor != null) {
            try {
                ret = cursor.getCount() > 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return ret;
    }

    /**
     * Emits the room with this id once, or Room.EMPTY when no row matches; take(1) stops it from
     * emitting again on later changes to the room table.
     */
    public Observable<Room> observeRoom(String roomId) {
        String sql = "SELECT * FROM room WHERE id=?";
        return briteDatabase.createQuery("room", sql, roomId)
                .mapToOneOrDefault(Db.ROOM_MAPPER, Room.EMPTY)
                .take(1);
    }

    /**
     * Returns the stored member id list for the row whose group_id matches, or an empty list when
     * no row matches. Gson returns null for a null JSON string, so a row whose members column was
     * never set yields null.
     */
    public List<String> getMemberIds(String roomId) {
        String sql = "SELECT members FROM room WHERE group_id = ?";
        Cursor cursor = briteDatabase.query(sql, new String[]{roomId});
        List<String> ret = new ArrayList<>();
        try {
            if (cursor.getCount() <= 0) {
                return ret;
            }
            // Only the first matching row is read.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndexOrThrow("members");
            String membersStr = cursor.getString(columnIndex);
            ret = GsonProvider.getGson().fromJson(membersStr, new TypeToken<ArrayList<String>>() {
            }.getType());
        } finally {
            cursor.close();
        }
        return ret;
    }


    /**
     * Never returns null: an unknown id gives Room.EMPTY.
     */
    @NonNull
    public Room getRoomById(String roomId) {
        String sql = "SELECT * FROM room WHERE id=?";
        Cursor cursor = briteDatabase.query(sql, roomId);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return roomFromCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        return Room.EMPTY;
    }

    /**
     * Wraps the text in % so that LIKE matches it anywhere; for example, dev becomes %dev%.
     * member_names holds JSON text, so a hit there means the text occurs in a member name or in
     * the JSON around the names. A % or _ in the query acts as a wildcard. One snapshot is
     * delivered on the Android main thread.
     */
    public Observable<List<Room>> searchRooms(String query) {
        query = "%" + query + "%";
        String sql = "SELECT * FROM room WHERE name LIKE ? OR member_names LIKE ?";
        return briteDatabase.createQuery("room", sql, query, query)
                .mapToList(Db.ROOM_MAPPER)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Room>> searchRoomsInTeam(String query, String teamId) {
        query = "%" + query + "%";
        // The parentheses make the team filter apply to both LIKE tests; without them, a
        // member_names hit from any team would match.
        String sql = "SELECT * FROM room WHERE team = ? AND " +
                "(name LIKE ? OR member_names LIKE ?)";
        return briteDatabase.createQuery("room", sql, teamId, query, query)
                .mapToList(Db.ROOM_MAPPER)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Reads one row into a Room, passing meta on as its stored JSON text and parsing member_names
     * into a list, which is null when the column is null. The members column is not read here, so
     * member ids come only from getMemberIds.
     */
    static Room roomFromCursor(Cursor cursor) {
        String id = DbHelper.getString(cursor, "id");
        String name = DbHelper.getString(cursor, "name");
        String groupId = DbHelper.getString(cursor, "group_id");
        String creatorId = DbHelper.getString(cursor, "creator_id");
        long createdAt = DbHelper.getLong(cursor, "created_at");
        long updatedAt = DbHelper.getLong(cursor, "updated_at");
        String description = DbHelper.getString(cursor, "description");
        String type = DbHelper.getString(cursor, "type");
        String teamId = DbHelper.getString(cursor, "team");
        String inviteCode = DbHelper.getString(cursor, "invite_code");
        boolean isPrivate = DbHelper.getBoolean(cursor, "is_private");
        String meta = DbHelper.getString(cursor, "meta");
        List<String> memberNames = GsonProvider.getGson().fromJson(DbHelper.getString(cursor, "member_names"),
                new TypeToken<ArrayList<String>>() {
                }.getType());

        return Room.newBuilder()
                .id(id)
                .groupId(groupId)
                .name(name)
                .creatorId(creatorId)
                .createdAt(createdAt)
                .updatedAt(updatedAt)
                .description(description)
                .type(type)
                .teamId(teamId)
                .meta(meta)
                .inviteCode(inviteCode)
                .isPrivate(isPrivate)
                .memberNames(memberNames)
                .build();
    }

    public static Builder toBuilder(Room v) {
        return new Builder(v);
    }

    /**
     * Collects the column values for one room row in a single ContentValues; build() returns that
     * same instance, so later with* calls still change it.
     */
    public static final class Builder {

        private ContentValues values = new ContentValues();

        private Builder() {
        }

        /**
         * Room.getType() goes through withType, which calls getValue(), so the Room needs a
         * non-null type.
         */
        private Builder(Room room) {
            withId(room.getId())
                    .withGroupId(room.getGroupId())
                    .withCreatorId(room.getCreatorId())
                    .withName(room.getName())
                    .withCreatedAt(room.getCreatedAt())
                    .withUpdatedAt(room.getUpdatedAt())
                    .withDescription(room.getDescription())
                    .withMeta(room.getMeta())
                    .withIsPrivate(room.isPrivate())
                    .withTeamId(room.getTeamId())
                    .withInviteCode(room.getInviteCode())
                    .withType(room.getType())
                    .withMemberNames(room.getMemberNames());
        }

        public Builder withId(String id) {
            values.put("id", id);
            return this;
        }

        public Builder withGroupId(String groupId) {
            values.put("group_id", groupId);
            return this;
        }

        public Builder withCreatorId(String creatorId) {
            values.put("creator_id", creatorId);
            return this;
        }

        public Builder withCreatedAt(long createdAt) {
            values.put("created_at", createdAt);
            return this;
        }

        public Builder withUpdatedAt(long updatedAt) {
            values.put("updated_at", updatedAt);
            return this;
        }

        public Builder withName(String name) {
            values.put("name", name);
            return this;
        }

        public Builder withType(Room.Type type) {
            values.put("type", type.getValue());
            return this;
        }

        public Builder withDescription(String description) {
            values.put("description", description);
            return this;
        }

        /**
         * A null meta leaves the column out entirely, so an update keeps the stored meta;
         * withMemberNames and withMembers follow the same rule.
         */
        public Builder withMeta(RoomMeta value) {
            if (value != null) {
                values.put("meta", GsonProvider.getGson().toJson(value));
            }
            return this;
        }

        public Builder withTeamId(String teamId) {
            values.put("team", teamId);
            return this;
        }

        public Builder withInviteCode(String inviteCode) {
            values.put("invite_code", inviteCode);
            return this;
        }

        /**
         * The Boolean is bound to SQLite as 1 or 0.
         */
        public Builder withIsPrivate(boolean isPrivate) {
            values.put("is_private", isPrivate);
            return this;
        }

        public Builder withMemberNames(List<String> memberNames) {
            if (memberNames != null)
                values.put("member_names", GsonProvider.getGson().toJson(memberNames));
            return this;
        }

        public Builder withMembers(List<String> members) {
            if (members != null) {
                values.put("members", GsonProvider.getGson().toJson(members));
            }
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }
}
