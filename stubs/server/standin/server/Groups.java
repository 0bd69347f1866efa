/*
 * Stand-in for the backend's group store: teams and their rooms (discussions, group chats), each with
 * the IM group id ("g..." ids, the ones the IM server and the app's sessions use) and its members, as
 * user ids of Accounts. The state every part's routes share about groups; it comes from the app's
 * requests (TeamRoutes), apart from the tag catalog that the backend offers.
 */
package standin.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Groups {

    /** A team (team == true) or a room of a team or a plain group chat. */
    public static class Group {
        public String id;
        public String groupId;
        public boolean team;
        /** Rooms: "0" group chat, "1" discussion of a team. */
        public String type;
        public String teamId;
        public String name;
        public String description;
        public String avatarUrl;
        public String bannerUrl;
        public String inviteCode;
        public String creatorId;
        public boolean isPrivate;
        public long createdAt;
        public long updatedAt;
        /** User ids; the creator is one of them. */
        public final List<String> members = new ArrayList<>();
        public List<String> tagIds = new ArrayList<>();
        public List<String> business = new ArrayList<>();
        public List<Object> projects = new ArrayList<>();
        public final Set<String> thumbs = new LinkedHashSet<>();
    }

    /** The tag catalog: id to name. */
    public static final Map<String, String> TAGS = new LinkedHashMap<>();

    private static final Map<String, Group> groups = new LinkedHashMap<>();
    private static int nextNumber = 1;

    private Groups() {
    }

    /** Back to no groups (with each fresh account store). */
    public static synchronized void reset() {
        // numbers go on: an id is never given twice (the app keeps caches by group id)
        groups.clear();
    }

    public static synchronized Group add(boolean team, String creatorId) {
        Group group = new Group();
        int number = nextNumber++;
        group.id = (team ? "t" : "r") + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        group.groupId = "g" + (800000 + number);
        group.inviteCode = (team ? "T" : "R") + (5000 + number);
        group.team = team;
        group.creatorId = creatorId;
        group.members.add(creatorId);
        group.createdAt = group.updatedAt = System.currentTimeMillis();
        groups.put(group.id, group);
        return group;
    }

    public static synchronized void remove(Group group) {
        groups.remove(group.id);
    }

    /** By id or IM group id. */
    public static synchronized Group find(String key) {
        for (Group group : groups.values()) {
            if (group.id.equals(key) || group.groupId.equals(key)) {
                return group;
            }
        }
        return null;
    }

    /** By invite code (the backend's inviteCode/... routes). */
    public static synchronized Group byInviteCode(String code) {
        for (Group group : groups.values()) {
            if (group.inviteCode.equals(code)) {
                return group;
            }
        }
        return null;
    }

    public static synchronized List<Group> all() {
        return new ArrayList<>(groups.values());
    }

    /** The members of an IM group, in the order they joined; empty for an unknown group. */
    public static synchronized List<Accounts.User> members(String groupId) {
        List<Accounts.User> users = new ArrayList<>();
        Group group = find(groupId);
        if (group != null) {
            for (String id : group.members) {
                Accounts.User user = Accounts.find(id);
                if (user != null) {
                    users.add(user);
                }
            }
        }
        return users;
    }

    static {
        String[] names = { "互联网", "金融", "制造", "教育", "医疗", "物流" };
        for (int i = 0; i < names.length; i++) {
            TAGS.put("tag" + (i + 1), names[i]);
        }
    }
}
