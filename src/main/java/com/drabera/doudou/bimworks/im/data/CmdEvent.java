/*
 * Command event kinds sent as strings such as group:join. Gson maps JSON strings to constants
 * through the SerializedName annotations, and fromString does the same lookup without regard to
 * case. NONE is the fallback for anything unrecognised.
 */
package com.drabera.doudou.bimworks.im.data;

import com.google.gson.annotations.SerializedName;
import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public enum CmdEvent {
    @SerializedName("group:join")       GROUP_JOIN("group:join"),
    @SerializedName("group:leave")      GROUP_LEAVE("group:leave"),
    @SerializedName("team:create")      TEAM_CREATE("team:create"),
    @SerializedName("team:update")      TEAM_UPDATE("team:update"),
    @SerializedName("team:remove")      TEAM_REMOVE("team:remove"),
    @SerializedName("room:create")      ROOM_CREATE("room:create"),
    @SerializedName("room:update")      ROOM_UPDATE("room:update"),
    @SerializedName("room:remove")      ROOM_REMOVE("room:remove"),
    @SerializedName("user:update")      USER_UPDATE("user:update"),
    NONE("none");

    public String value;

    CmdEvent(String value) {
        this.value = value;
    }

    /**
     * Returns the wire string, so concatenation gives room:update rather than ROOM_UPDATE.
     */
    @Override
    public String toString() {
        return value;
    }

    /**
     * Matching ignores case, so GROUP:JOIN gives GROUP_JOIN, while group-join or null gives NONE.
     */
    public static CmdEvent fromString(String value) {
        for (CmdEvent type : CmdEvent.values()) {
            if (type.value.equalsIgnoreCase(value)) {
                return type;
            }
        }
        return CmdEvent.NONE;
    }
}
