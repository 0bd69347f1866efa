/*
 * Holds one chat user's profile (birthday, nickname, signature, user id, version, sex) and moves
 * it between three shapes: a PersonInfo from the yuntongxun SDK, a database row read through a
 * Cursor, and ContentValues for writing. Every Builder setter stores the value in its own field
 * and also puts it into a ContentValues keyed by the Db column names. As a result, build() and
 * buildCv() reflect the same calls. Db.MAPPER reads each column by name through DbHelper and feeds
 * the values through a fresh Builder to produce an ECUser.
 */
package com.drabera.doudou.bimworks.im.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.database.DbHelper;
import com.yuntongxun.ecsdk.PersonInfo;

import rx.functions.Func1;

@NotProguard
public class ECUser {

    private String birth;
    private String nickname;
    private String sign;
    private String userId;
    //版本号
    private int version;
    private int sex;

    /**
     * Copies the Builder's six fields through the setters; the Builder's ContentValues is not kept
     * by the object.
     */
    private ECUser(Builder builder) {
        setBirth(builder.birth);
        setNickname(builder.nickname);
        setSign(builder.sign);
        setUserId(builder.userId);
        setVersion(builder.version);
        setSex(builder.sex);
    }

    /**
     * Create a new ECUsr.Builder
     *
     * @return the new empty Builder
     */
    public static ECUser.Builder newBuilder() {
        return new ECUser.Builder();
    }

    /**
     * Create a new ECUsr.Builder using values from an existing ECUser instance
     *
     * @param copy the ECUser to copy from
     * @return a new ECUser.Builder
     */
    public static ECUser.Builder newBuilder(ECUser copy) {
        return new ECUser.Builder(copy);
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * A value only reaches the ContentValues when its setter is called, so the two builders differ
     * in which keys are present.
     */
    @NotProguard
    public static final class Builder {
        private String birth;
        private String nickname;
        private String sign;
        private String userId;
        private int version;
        private int sex;
        /**
         * Keys appear only for setters that have been called: with a bare
         * newBuilder().userId("a").nickname("b"), buildCv() holds just user_id and nickname, and
         * the other columns are absent rather than null or 0.
         */
        private ContentValues values = new ContentValues();


        private Builder() {
        }

        /**
         * Calls all six setters, so every column key is put, including ones whose value is null.
         */
        private Builder(ECUser prototype) {
            this.userId(prototype.getUserId())
                    .birth(prototype.getBirth())
                    .nickname(prototype.getNickname())
                    .sign(prototype.getSign())
                    .version(prototype.getVersion())
                    .sex(prototype.getSex());
        }

        private Builder(PersonInfo prototype) {
            this.userId(prototype.getUserId())
                    .birth(prototype.getBirth())
                    .nickname(prototype.getNickName())
                    .sign(prototype.getSign())
                    .version(prototype.getVersion());
            // MALE is stored as 0 and any other Sex value as 1, so an unknown sex becomes 1, the
            // same as non-male.
            sex(prototype.getSex() == PersonInfo.Sex.MALE ? 0 : 1);
        }

        public Builder birth(String value) {
            this.birth = value;
            values.put(Db.BIRTH, value);
            return this;
        }

        public Builder nickname(String value) {
            this.nickname = value;
            values.put(Db.NICKNAME, value);
            return this;
        }

        public Builder sign(String value) {
            this.sign = value;
            values.put(Db.SIGN, value);
            return this;
        }

        public Builder userId(String value) {
            this.userId = value;
            values.put(Db.USER_ID, value);
            return this;
        }

        public Builder version(int value) {
            this.version = value;
            values.put(Db.VERSION, value);
            return this;
        }

        public Builder sex(int value) {
            this.sex = value;
            values.put(Db.SEX, value);
            return this;
        }

        /**
         * Returns the builder's own map rather than a copy, so setter calls made after this still
         * change what the caller holds.
         */
        public ContentValues buildCv() {
            return values;
        }

        /**
         * Does not reset the builder; the same instance can build more users, and its
         * ContentValues keeps every earlier put.
         */
        public ECUser build() {
            return new ECUser(this);
        }
    }

    /**
     * Column names shared by the Builder's ContentValues keys and the cursor reads in MAPPER;
     * BaseColumns adds the standard _id name.
     */
    @NotProguard
    public static class Db implements BaseColumns {
        public static final String TABLE = "ecuser";
        public static final String USER_ID = "user_id";
        public static final String BIRTH = "birth";
        public static final String NICKNAME = "nickname";
        public static final String SIGN = "sign";
        public static final String VERSION = "version";
        public static final String SEX = "sex";

        /**
         * Row-to-object function in RxJava 1 form, usable wherever a Func1 over Cursor is
         * expected, such as mapping query results.
         */
        public static final Func1<Cursor, ECUser> MAPPER = new Func1<Cursor, ECUser>() {
            @Override
            public ECUser call(Cursor cursor) {
                return toEcUser(cursor);
            }

            public ECUser toEcUser(Cursor cursor) {
                // Columns are looked up by name through DbHelper, so column order in the query
                // does not matter.
                String birth = DbHelper.getString(cursor, BIRTH);
                String nickname = DbHelper.getString(cursor, NICKNAME);
                String userId = DbHelper.getString(cursor, USER_ID);
                String sign = DbHelper.getString(cursor, SIGN);
                int version = DbHelper.getInt(cursor, VERSION);
                // The stored int is passed on as is; there is no conversion back to PersonInfo.Sex
                // here.
                int sexInt = DbHelper.getInt(cursor, SEX);

                return ECUser.newBuilder()
                        .userId(userId)
                        .nickname(nickname)
                        .birth(birth)
                        .sign(sign)
                        .version(version)
                        .sex(sexInt)
                        .build();
            }
        };
    }
}
