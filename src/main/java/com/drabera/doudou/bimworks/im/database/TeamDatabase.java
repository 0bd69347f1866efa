/*
 * Persists Team objects in the SQLite team table, whose key column may be named id or _id.
 * resolveIdColumn detects that name once and keeps it in the static idColumnName. Builder.withId,
 * teamFromCursor and the id WHERE clauses all read that field, so each path resolves it before
 * building values or mapping rows. Writes go through transactions that end on every path, and
 * reads use either a direct cursor or a one-shot observable.
 */
package com.drabera.doudou.bimworks.im.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drabera.doudou.bimworks.module.team.data.Team;
import com.squareup.sqlbrite.BriteDatabase;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TeamDatabase extends Database {

    /**
     * Static, so every instance shares one resolved name. Empty means not yet resolved, and once
     * set the name is not checked again.
     */
    public static String idColumnName = "";

    public static class Db implements BaseColumns {

        public static final Func1<Cursor, Team> TEAM_MAPPER = cursor -> teamFromCursor(cursor);

    }

    public TeamDatabase(Context context) {
        super(context);
    }


    /**
     * Resolves the key column first so that withId puts the id under the right name. It inserts
     * with CONFLICT_REPLACE and no existence check, so a clashing row is replaced whole, and it
     * returns the new row id.
     */
    public long saveTeam(Team team) {
        BriteDatabase.Transaction transaction = this.briteDatabase.newTransaction();
        long ret = 0;
        try {
            resolveIdColumn();
            ContentValues values = TeamDatabase.toBuilder(team).build();
            ret = briteDatabase.insert("team", values, SQLiteDatabase.CONFLICT_REPLACE);
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
        return ret;
    }

    /**
     * Null or empty input returns without opening a transaction. Each team is inserted, or updated
     * if teamExists finds its id, and all of them commit or roll back together.
     */
    public void saveTeams(List<Team> teamSubs) {
        if (teamSubs == null || teamSubs.isEmpty())
            return;
        BriteDatabase.Transaction t = this.briteDatabase.newTransaction();
        try {
            for (Team team : teamSubs) {
                // The name is cached after the first call, so each later call costs only an
                // emptiness check.
                resolveIdColumn();
                ContentValues cv = TeamDatabase.toBuilder(team).build();
                if (!teamExists(team.getId())) {
                    this.briteDatabase.insert("team", cv, SQLiteDatabase.CONFLICT_REPLACE);
                } else {
                    // Column names cannot be bound as ? parameters, so the resolved name is
                    // concatenated and only the id is bound.
                    this.briteDatabase.update("team", cv, SQLiteDatabase.CONFLICT_IGNORE, resolveIdColumn() + "=?", team.getId());
                }
            }
            t.markSuccessful();
        } finally {
            t.end();
        }
    }

    /**
     * Resolves the column while building the SQL string, then reports whether any row has this id.
     */
    public boolean teamExists(String teamId) {
        String sql = "SELECT * FROM team WHERE " + resolveIdColumn() + "=?";

        boolean ret = false;
        Cursor cursor = briteDatabase.query(sql, teamId);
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
     * Returns Team.EMPTY rather than null when no row matches. The resolve call in the query
     * string runs before teamFromCursor needs idColumnName.
     */
    @NonNull
    public Team getTeamById(String teamId) {
        Cursor cursor = briteDatabase.query("SELECT * FROM team WHERE " + resolveIdColumn() + "=?", teamId);
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return teamFromCursor(cursor);
            }
        } finally {
            cursor.close();
        }
        return Team.EMPTY;
    }

    public Observable<List<Team>> getAllTeams() {
        // Must run before mapping, because teamFromCursor reads the key through idColumnName.
        resolveIdColumn();
        String sql = "SELECT * FROM team;";
        // Emits one snapshot of all teams on the Android main thread and then completes.
        return briteDatabase.createQuery("team", sql)
                .mapToList(Db.TEAM_MAPPER)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like the other deletes, a failure is printed and end() discards the delete.
     */
    public void deleteByGroupId(String groupId) {
        BriteDatabase.Transaction t = briteDatabase.newTransaction();
        try {
            briteDatabase.delete("team", "group_id = ?", groupId);
            t.markSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            t.end();
        }
    }


    /**
     * Takes the key from idColumnName, so it relies on resolveIdColumn having already run.
     */
    static Team teamFromCursor(Cursor cursor) {
        String id = DbHelper.getString(cursor, idColumnName);
        String name = DbHelper.getString(cursor, "name");
        String groupId = DbHelper.getString(cursor, "group_id");
        long createdAt = DbHelper.getLong(cursor, "created_at");
        long updatedAt = DbHelper.getLong(cursor, "updated_at");
        String description = DbHelper.getString(cursor, "description");
        String inviteCode = DbHelper.getString(cursor, "invite_code");
        String creatorId = DbHelper.getString(cursor, "creator_id");
        String avatar = DbHelper.getString(cursor, "avatar");
        int shareCount = DbHelper.getInt(cursor, "share_count");

        return Team.newBuilder()
                .id(id)
                .groupId(groupId)
                .name(name)
                .createdAt(createdAt)
                .updatedAt(updatedAt)
                .description(description)
                .inviteCode(inviteCode)
                .avatarUrl(avatar)
                ._creatorId(creatorId)
                .shareCount(shareCount)
                .build();
    }

    public static Builder toBuilder(Team team) {
        return new Builder(team);
    }

    /**
     * Builds the values for one team row. withId depends on idColumnName being resolved, and
     * build() returns the same ContentValues instance.
     */
    public static final class Builder {

        private ContentValues values = new ContentValues();

        private Builder() {
        }

        private Builder(Team team) {
            withId(team.getId())
                    .withGroupId(team.getGroupId())
                    .withCreatedAt(team.getCreatedAt())
                    .withUpdatedAt(team.getUpdatedAt())
                    .withDescription(team.getDescription())
                    .withName(team.getName())
                    .withShareCount(team.getShareCount())
                    .withCreatorId(team.get_creatorId())
                    .withAvatar(team.getAvatarUrl());
        }

        public Builder withId(String id) {
            values.put(idColumnName, id);
            return this;
        }

        public Builder withGroupId(String groupId) {
            values.put("group_id", groupId);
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

        public Builder withDescription(String description) {
            values.put("description", description);
            return this;
        }

        public Builder withCreatorId(String creatorId) {
            values.put("creator_id", creatorId);
            return this;
        }

        public Builder withShareCount(int shareCount) {
            values.put("share_count", shareCount);
            return this;
        }

        public Builder withAvatar(String avatar) {
            values.put("avatar", avatar);
            return this;
        }

        public ContentValues build() {
            return values;
        }
    }

    // Detects whether the team table's key column is named "id" or "_id" and caches the result.
    private String resolveIdColumn() {
        if (TextUtils.isEmpty(idColumnName)) {
            Cursor cursor = null;
            try {
                // LIMIT 0 returns no rows, but the cursor still lists every column, so this only
                // inspects the schema. For example, a table with columns _id and name yields -1
                // for id, and _id is chosen.
                cursor = briteDatabase.query("SELECT * FROM team LIMIT 0");
                int columnIndex = cursor.getColumnIndex("id");
                if (columnIndex != -1) {
                    idColumnName = "id";
                } else {
                    idColumnName = "_id";
                }
            } catch (SQLiteException ex) {
                // Fall back to "id" when the table cannot be queried
                idColumnName = "id";
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return idColumnName;
    }
}
