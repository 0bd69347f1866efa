/*
 * Stand-in for the backend's meeting store (the "ivrs" service): booked meetings, conference calls
 * and meeting rooms, with their members, answers and files. MeetRoutes fills it from the app's
 * requests; other parts may read it (the calendar lists a user's meetings through of(user)).
 * Guarded by the IM server's lock (ImRoutes.class), since a call's members change from both sides.
 */
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

public final class Meetings {

    /** One person in a meeting: a user (voip, by IM number) or a phone number (pstn). */
    public static class Member {
        public String member;
        public String number;
        public String calltype;
        public String account;
        public String nickname;
        public String isReceipt = "0";
        public int fstatus;
        public int ustatus;
    }

    /** A booked meeting (reserve) or a conference call (voiptoconfid); state 0 booked, 1 running, 2 over, 3 cancelled. */
    public static class Meeting {
        public String id = newId();
        public String cid;
        public String bid;
        public String groupId;
        public String teamId;
        public String creator;
        public String host;
        public String ctype = "0";
        public String state = "0";
        public String topic;
        public String site;
        public long stime;
        public long etime;
        public boolean reserve;
        /** The about-to-start notice went out. */
        public boolean reminded;
        public String voiptoconfid;
        public String minfo;
        public final List<String> files = new ArrayList<>();
        public final List<Member> members = new ArrayList<>();
        /** Users who took it off their list. */
        public final Set<String> hiddenFor = new LinkedHashSet<>();

        public Member member(String key) {
            for (Member m : members) {
                if (key != null && (key.equals(m.member) || key.equals(m.number) || key.equals(m.account))) {
                    return m;
                }
            }
            return null;
        }
    }

    /** A meeting room: the people and files that a row of calls shares. */
    public static class Room {
        public String id = newId();
        public String topic;
        public String groupId;
        public final List<Member> members = new ArrayList<>();
        public final List<String> files = new ArrayList<>();
        public final List<String> meetings = new ArrayList<>();
    }

    static final Map<String, Meeting> meetings = new LinkedHashMap<>();
    static final Map<String, Room> rooms = new LinkedHashMap<>();
    private static long nextConference = 700000000L;

    private Meetings() {
    }

    public static void reset() {
        synchronized (ImRoutes.class) {
            meetings.clear();
            rooms.clear();
        }
    }

    /** The meetings a user created or is invited to, not taken off the user's list. */
    public static List<Meeting> of(Accounts.User user) {
        synchronized (ImRoutes.class) {
            List<Meeting> list = new ArrayList<>();
            for (Meeting m : meetings.values()) {
                if (!m.hiddenFor.contains(user.id) && (user.id.equals(m.creator) || m.member(user.id) != null)) {
                    list.add(m);
                }
            }
            return list;
        }
    }

    /** By id or by conference number. */
    public static Meeting find(String key) {
        synchronized (ImRoutes.class) {
            for (Meeting m : meetings.values()) {
                if (key != null && (key.equals(m.id) || key.equals(m.voiptoconfid))) {
                    return m;
                }
            }
            return null;
        }
    }

    static String newConference() {
        return String.valueOf(nextConference++);
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    /** Times as the app reads them: ISO-8601 in UTC with milliseconds. */
    public static String iso(long millis) {
        if (millis <= 0) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
