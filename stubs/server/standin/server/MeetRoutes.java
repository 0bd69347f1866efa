/*
 * Stand-in for the backend's meeting service (backend.example/api/v3/ivrs..., MeetApi): booking,
 * editing, cancelling and answering meetings, the meeting list, files, meeting rooms and their
 * records, and the conference calls (create, invite, quit, mute, switch to phone, drop, camera).
 * State lives in Meetings; users are the signed-in users of Accounts. The people concerned are told
 * as the backend tells them: by conference notices, IM messages of the "confstatus" kind that the IM
 * server (ImRoutes) holds for them, by incoming calls once a call's creator is in its room, and, when
 * a call ends, by its card in the chat it was held for.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import standin.server.Meetings.Meeting;
import standin.server.Meetings.Member;
import standin.server.Meetings.Room;
import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class MeetRoutes implements StandInServer.Routes {

    static final String API = "backend.example/api/v3/ivrs";

    /** The notice kinds, as the app's InfoType names them. */
    static final String CARD = "{{__info-card-conf}}", MODIFY = "{{__info-book-conf}}", CANCEL = "{{__info-cancel-conf}}",
        INVITE = "{{__info-invite-conf}}", JOIN = "{{__info-join-conf}}", QUIT = "{{__info-quit-conf}}",
        MUTE = "{{__info-mute-conf}}", UNMUTE = "{{__info-unmute-conf}}", SWITCH = "{{__info-switch-conf}}",
        DROP = "{{__info-mvmember-conf}}", CAMERA = "{{__info-camera-conf}}", CLOCK = "{{__info-clock-conf}}";

    /** How long before its start a booked meeting's members are reminded. */
    static final long REMIND_BEFORE = 15 * 60 * 1000L;

    private static ScheduledExecutorService reminders;

    private interface Action {
        Object run(Request r, Accounts.User me) throws Exception;
    }

    @Override
    public void register(StandInServer server) {
        Meetings.reset();
        ImRoutes.roomListener = MeetRoutes::roomChanged;
        if (reminders == null) {
            reminders = Executors.newSingleThreadScheduledExecutor(task -> {
                Thread thread = new Thread(task, "meeting-reminders");
                thread.setDaemon(true);
                return thread;
            });
            reminders.scheduleWithFixedDelay(MeetRoutes::remind, 1, 1, TimeUnit.SECONDS);
        }
        server.route("POST", API, signedIn(this::create))
            .route("POST", API + "/pstn", signedIn(this::create))
            .route("POST", API + "/update", signedIn(this::update))
            .route("POST", API + "/query", signedIn((r, me) -> query(r.query.get("id"), r.query.get("confid"))))
            .route("POST", API + "/list", signedIn(this::list))
            .route("POST", API + "/cancel", signedIn(this::cancel))
            .route("POST", API + "/UserReceipt", signedIn(this::receipt))
            .route("POST", API + "/invite", signedIn(this::invite))
            .route("POST", API + "/quit", signedIn(this::quit))
            .route("POST", API + "/mute", signedIn((r, me) -> mute(r, true)))
            .route("POST", API + "/unmute", signedIn((r, me) -> mute(r, false)))
            .route("POST", API + "/switch", signedIn(this::switchToPhone))
            .route("POST", API + "/drop", signedIn(this::drop))
            .route("POST", API + "/cameraState", signedIn(this::camera))
            .route("POST", API + "/add", signedIn((r, me) -> meetingFiles(r, true)))
            .route("POST", API + "/delete", signedIn((r, me) -> meetingFiles(r, false)))
            .route("POST", API + "/cards/create", signedIn(this::createRoom))
            .route("POST", API + "/cards/list", signedIn(this::rooms))
            .route("POST", API + "/cards/getCard", signedIn((r, me) -> roomPage(r, true)))
            .route("POST", API + "/cards/getFiles", signedIn((r, me) -> roomPage(r, false)))
            .route("POST", API + "/cards/update", signedIn(this::updateRoom))
            .route("POST", API + "/cards/add", signedIn((r, me) -> roomFiles(r, true)))
            .route("POST", API + "/cards/delete", signedIn((r, me) -> roomFiles(r, false)));
    }

    /** Runs an action for the signed-in user; a String answer is a refusal with that message. */
    private static StandInServer.Handler signedIn(Action action) {
        return r -> {
            Accounts.User me = Accounts.current(r);
            if (me == null) {
                return Replies.signedOut();
            }
            Object answer;
            synchronized (ImRoutes.class) {
                answer = action.run(r, me);
            }
            return answer instanceof Response ? (Response) answer : Replies.ok(answer);
        };
    }

    private static Response refuse(int code, String message) {
        return Replies.error(code, message);
    }

    // -- booked meetings and calls --------------------------------------------------------------------

    /** ivrs (a booking when reserve is 1, else a call) and ivrs/pstn (a phone call). */
    private Object create(Request r, Accounts.User me) {
        JsonObject body = Replies.body(r);
        List<Member> members = members(body.getAsJsonArray("members"));
        boolean reserve = body.has("reserve") && body.get("reserve").getAsInt() == 1;
        if (members.isEmpty()) {
            return refuse(400, "会议没有成员");
        }
        Meeting m = new Meeting();
        m.reserve = reserve;
        m.creator = me.id;
        m.host = or(Replies.string(body, "hoster"), me.id);
        m.ctype = r.path.endsWith("pstn") ? "1" : String.valueOf(body.has("ctype") ? body.get("ctype").getAsInt() : 0);
        m.topic = Replies.string(body, "cname");
        m.site = Replies.string(body, "site");
        m.groupId = Replies.string(body, "groupId");
        m.teamId = Replies.string(body, "teamId");
        m.cid = Replies.string(body, "cid");
        m.bid = Replies.string(body, "bid");
        m.stime = body.has("stime") ? body.get("stime").getAsLong() : System.currentTimeMillis();
        m.etime = body.has("etime") ? body.get("etime").getAsLong() : 0;
        m.minfo = body.has("minfo") && body.get("minfo").isJsonObject() ? Replies.string(body.getAsJsonObject("minfo"), "meetId") : null;
        files(m.files, body.getAsJsonArray("files"), true);
        if (reserve && m.etime <= m.stime) {
            return refuse(400, "结束时间不能早于开始时间");
        }
        Member self = userMember(me, "1".equals(m.ctype) ? "pstn" : "voip");
        m.members.add(self);
        for (Member member : members) {
            if (m.member(member.member) == null && m.member(member.number) == null) {
                m.members.add(member);
            }
        }
        if (reserve) {
            self.isReceipt = "2";
            Meetings.meetings.put(m.id, m);
            tell(m, me, CARD, others(m, me), null);
            return view(m);
        }
        // a call: it runs from now; its members are called once its creator is in the room
        m.state = "1";
        m.voiptoconfid = Meetings.newConference();
        for (Member member : m.members) {
            member.ustatus = 1;
        }
        Meetings.meetings.put(m.id, m);
        Room room = Meetings.rooms.get(m.cid);
        if (room != null) {
            room.meetings.add(0, m.id);
        }
        Meeting booked = Meetings.meetings.get(m.bid);
        if (booked != null) {
            booked.state = "1";
        }
        return view(m);
    }

    /** ivrs/update: taking a meeting off one's list (card "1"), its files, or an edit of a booking. */
    private Object update(Request r, Accounts.User me) {
        JsonObject body = Replies.body(r);
        Meeting m = Meetings.meetings.get(Replies.string(body, "id"));
        if (m == null) {
            return refuse(404, "会议不存在");
        }
        if ("1".equals(Replies.string(body, "card"))) {
            m.hiddenFor.add(me.id);
            return view(m);
        }
        if (!me.id.equals(m.creator) && m.member(me.id) == null) {
            return refuse(403, "不是会议成员");
        }
        files(m.files, body.getAsJsonArray("files"), true);
        if (Replies.string(body, "cname") == null) {
            return view(m);
        }
        if (!me.id.equals(m.creator)) {
            return refuse(403, "只有发起人可以修改会议");
        }
        m.topic = Replies.string(body, "cname");
        m.site = or(Replies.string(body, "site"), m.site);
        if (body.has("stime") && body.get("stime").getAsLong() > 0) {
            m.stime = body.get("stime").getAsLong();
        }
        if (body.has("etime") && body.get("etime").getAsLong() > 0) {
            m.etime = body.get("etime").getAsLong();
        }
        if (body.has("members")) {
            List<Member> kept = new ArrayList<>();
            kept.add(m.member(me.id));
            for (Member member : members(body.getAsJsonArray("members"))) {
                Member old = m.member(member.member != null ? member.member : member.number);
                if (old != null && !kept.contains(old)) {
                    kept.add(old);
                } else if (old == null) {
                    kept.add(member);
                }
            }
            m.members.clear();
            m.members.addAll(kept);
        }
        if (body.has("isNotify") && body.get("isNotify").getAsInt() == 1) {
            Map<String, Object> extra = new LinkedHashMap<>();
            extra.put("updateStatus", Replies.string(body, "updateStatus"));
            tell(m, me, MODIFY, others(m, me), extra);
        }
        return view(m);
    }

    private Object query(String id, String confId) {
        Meeting m = Meetings.meetings.get(id);
        if (m == null && confId != null) {
            for (Meeting each : Meetings.meetings.values()) {
                if (confId.equals(each.voiptoconfid)) {
                    m = each;
                }
            }
        }
        List<Object> list = new ArrayList<>();
        if (m != null) {
            list.add(view(m));
        }
        return list;
    }

    /** ivrs/list: the user's booked meetings, the latest start first. */
    private Object list(Request r, Accounts.User me) {
        JsonObject body = Replies.body(r);
        List<Meeting> booked = new ArrayList<>();
        for (Meeting m : Meetings.of(me)) {
            if (m.reserve) {
                booked.add(m);
            }
        }
        Collections.sort(booked, (a, b) -> Long.compare(b.stime, a.stime));
        int skip = body.has("skip") ? body.get("skip").getAsInt() : 0;
        int limit = body.has("limit") && body.get("limit").getAsInt() > 0 ? body.get("limit").getAsInt() : 20;
        List<Object> page = new ArrayList<>();
        for (int i = skip; i < booked.size() && i < skip + limit; i++) {
            page.add(view(booked.get(i)));
        }
        return page;
    }

    private Object cancel(Request r, Accounts.User me) {
        JsonObject body = Replies.body(r);
        Meeting m = Meetings.meetings.get(Replies.string(body, "id"));
        if (m == null) {
            return refuse(404, "会议不存在");
        }
        if (!me.id.equals(m.creator)) {
            return refuse(403, "只有发起人可以取消会议");
        }
        if ("3".equals(m.state)) {
            return refuse(400, "会议已取消");
        }
        m.state = "3";
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("cause", Replies.string(body, "content"));
        tell(m, me, CANCEL, others(m, me), extra);
        return "ok";
    }

    /** ivrs/UserReceipt: the user's answer (2 attend, 4 refuse, 6 undecided). */
    private Object receipt(Request r, Accounts.User me) {
        JsonObject body = Replies.body(r);
        Meeting m = Meetings.meetings.get(Replies.string(body, "id"));
        Member member = m == null ? null : m.member(me.id);
        String answer = Replies.string(body, "ctype");
        if (member == null) {
            return refuse(404, "不是会议成员");
        }
        if (!"2".equals(answer) && !"4".equals(answer) && !"6".equals(answer)) {
            return refuse(400, "无效的回复");
        }
        member.isReceipt = answer;
        return "ok";
    }

    // -- a running call --------------------------------------------------------------------------------

    private Object invite(Request r, Accounts.User me) {
        JsonObject body = Replies.body(r);
        Meeting m = running(Replies.string(body, "id"));
        if (m == null) {
            return refuse(404, "会议已结束");
        }
        List<Object> already = new ArrayList<>();
        for (Member member : members(body.getAsJsonArray("members"))) {
            Member old = m.member(member.member != null ? member.member : member.number);
            if (old != null && old.ustatus == 2) {
                already.add(memberView(old));
                continue;
            }
            if (old == null) {
                m.members.add(member);
                old = member;
            }
            old.ustatus = 1;
            old.calltype = member.calltype;
            old.number = member.number;
            call(m, me, old);
            tell(m, userOf(old, me), INVITE, m.members, null);
        }
        return already;
    }

    private Object quit(Request r, Accounts.User me) {
        Meeting m = running(r.query.get("id"));
        Member member = m == null ? null : m.member(r.query.get("number"));
        if (member == null) {
            return refuse(404, "不是会议成员");
        }
        leave(m, member, me);
        return "ok";
    }

    /** ivrs/mute and ivrs/unmute: one member, or (type 1) everyone but the one who asks. */
    private Object mute(Request r, boolean mute) {
        Meeting m = running(r.query.get("id"));
        if (m == null) {
            return refuse(404, "会议已结束");
        }
        Accounts.User me = Accounts.current(r);
        List<Member> targets = new ArrayList<>();
        if ("1".equals(r.query.get("type"))) {
            for (Member member : m.members) {
                if (!me.id.equals(member.member)) {
                    targets.add(member);
                }
            }
        } else if (m.member(r.query.get("number")) != null) {
            targets.add(m.member(r.query.get("number")));
        } else {
            return refuse(404, "不是会议成员");
        }
        for (Member member : targets) {
            member.fstatus = mute ? member.fstatus | 4 : member.fstatus & ~4;
            tell(m, userOf(member, me), mute ? MUTE : UNMUTE, m.members, null);
        }
        return "ok";
    }

    /** ivrs/switch: the one who asks goes on by phone. */
    private Object switchToPhone(Request r, Accounts.User me) {
        Meeting m = running(r.query.get("id"));
        Member member = m == null ? null : m.member(me.id);
        if (member == null) {
            return refuse(404, "不是会议成员");
        }
        if (me.phone == null || me.phone.isEmpty()) {
            return refuse(400, "没有手机号");
        }
        member.calltype = "pstn";
        member.number = me.phone;
        tell(m, me, SWITCH, m.members, null);
        return "ok";
    }

    private Object drop(Request r, Accounts.User me) {
        JsonObject body = Replies.body(r);
        Meeting m = running(Replies.string(body, "id"));
        if (m == null) {
            return refuse(404, "会议已结束");
        }
        if (!me.id.equals(m.creator) && !me.id.equals(m.host)) {
            return refuse(403, "只有主持人可以移出成员");
        }
        for (Member dropped : members(body.getAsJsonArray("members"))) {
            Member member = m.member(dropped.member != null ? dropped.member : dropped.number);
            if (member != null) {
                List<Member> told = new ArrayList<>(m.members);
                m.members.remove(member);
                tell(m, userOf(member, me), DROP, told, null);
            }
        }
        return "ok";
    }

    private Object camera(Request r, Accounts.User me) {
        Meeting m = running(r.query.get("id"));
        if (m == null || m.member(me.id) == null) {
            return refuse(404, "不是会议成员");
        }
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("state", r.query.get("ctype"));
        tell(m, me, CAMERA, m.members, extra);
        return "ok";
    }

    /** Booked meetings about to start: their members get the reminder notice, once. */
    static void remind() {
        synchronized (ImRoutes.class) {
            long now = System.currentTimeMillis();
            for (Meeting m : Meetings.meetings.values()) {
                Accounts.User creator = Accounts.find(m.creator);
                if (m.reserve && "0".equals(m.state) && !m.reminded && creator != null
                        && m.stime > now && m.stime - now <= REMIND_BEFORE) {
                    m.reminded = true;
                    tell(m, creator, CLOCK, m.members, null);
                }
            }
        }
    }

    /** From the IM server: someone came into or left a call's room. */
    static void roomChanged(String no, String account, boolean joined) {
        Meeting m = Meetings.find(no);
        Accounts.User user = Accounts.find(account);
        Member member = m == null || user == null ? null : m.member(user.id);
        if (member == null) {
            return;
        }
        if (joined) {
            member.ustatus = 2;
            tell(m, user, JOIN, m.members, null);
            if (user.id.equals(m.creator)) {
                for (Member other : m.members) {
                    if (other != member && other.ustatus == 1) {
                        call(m, user, other);
                    }
                }
            }
        } else if (member.ustatus != 0) {
            leave(m, member, user);
        }
    }

    private static void leave(Meeting m, Member member, Accounts.User me) {
        member.ustatus = 0;
        tell(m, userOf(member, me), QUIT, m.members, null);
        for (Member each : m.members) {
            if (each.ustatus == 2) {
                return;
            }
        }
        // no one is left in the call: it is over, and those still being called are not any more
        for (Member each : m.members) {
            each.ustatus = 0;
        }
        m.state = "2";
        Meeting booked = Meetings.meetings.get(m.bid);
        if (booked != null) {
            booked.state = "2";
        }
        tellRecord(m);
    }

    /**
     * The card of a call that ended, in its chat: the group it was held for, else each member's chat
     * with its host (a "confdetails" message; times in epoch milliseconds).
     */
    private static void tellRecord(Meeting m) {
        Accounts.User host = Accounts.find(m.host);
        if (host == null) {
            return;
        }
        Room room = Meetings.rooms.get(m.cid);
        Map<String, Object> cinfo = Replies.map("id", m.id, "cid", m.cid, "owner", m.host, "ctype", m.ctype,
            "stime", String.valueOf(m.stime), "etime", String.valueOf(System.currentTimeMillis()),
            "count", String.valueOf(m.members.size()), "cardid", m.cid, "cardtp", room == null ? m.topic : room.topic);
        Map<String, Object> userData = Replies.map(
            "user", Replies.map("id", host.id, "account", host.account, "name", host.name, "avatarUrl", host.avatarUrl),
            "attachment", Replies.map("category", "confdetails", "data", Replies.map("text", "{{__info-detail-conf}}", "cinfo", cinfo)));
        List<String> chats = new ArrayList<>();
        if (m.groupId != null && !m.groupId.isEmpty()) {
            chats.add(m.groupId);
        } else {
            for (Member member : m.members) {
                Accounts.User user = Accounts.find(member.member);
                if (user != null && user != host) {
                    chats.add(user.initializeId);
                }
            }
        }
        for (String chat : chats) {
            JsonObject body = new JsonObject();
            body.addProperty("msgSender", host.initializeId);
            body.addProperty("msgReceiver", chat);
            body.addProperty("msgType", 1);
            body.addProperty("msgContent", base64(m.topic == null ? "" : m.topic));
            body.addProperty("msgDomain", base64(Replies.GSON.toJson(userData)));
            body.addProperty("msgSenderNick", host.name);
            ImRoutes.send(request(body));
        }
    }

    private static Meeting running(String id) {
        Meeting m = Meetings.meetings.get(id);
        return m != null && "1".equals(m.state) ? m : null;
    }

    /** The call that brings a member in: a VoIP call for a user; a phone member is dialled outside. */
    private static void call(Meeting m, Accounts.User caller, Member member) {
        if (!"voip".equalsIgnoreCase(member.calltype) || member.number == null || member.number.equals(caller.initializeId)) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("caller", caller.initializeId);
        body.addProperty("callee", member.number);
        body.addProperty("callType", "3".equals(m.ctype) ? 1 : 0);
        body.addProperty("meetingNo", m.voiptoconfid);
        ImRoutes.call(request(body));
    }

    // -- files -----------------------------------------------------------------------------------------

    /** ivrs/add and ivrs/delete: files (and, for add, new members) of a meeting. */
    private Object meetingFiles(Request r, boolean add) {
        JsonObject body = Replies.body(r);
        Meeting m = Meetings.meetings.get(Replies.string(body, "id"));
        if (m == null) {
            return refuse(404, "会议不存在");
        }
        files(m.files, body.getAsJsonArray("files"), add);
        if (add && body.has("newMembers")) {
            for (Member member : members(body.getAsJsonArray("newMembers"))) {
                if (m.member(member.member != null ? member.member : member.number) == null) {
                    m.members.add(member);
                }
            }
        }
        return Replies.map("files", fileViews(m.files, 0, Integer.MAX_VALUE));
    }

    // -- meeting rooms ---------------------------------------------------------------------------------

    private Object createRoom(Request r, Accounts.User me) {
        JsonObject body = Replies.body(r);
        Room room = new Room();
        room.topic = Replies.string(body, "cname");
        room.groupId = Replies.string(body, "groupId");
        room.members.add(userMember(me, "voip"));
        for (Member member : members(body.getAsJsonArray("members"))) {
            if (!me.id.equals(member.member)) {
                room.members.add(member);
            }
        }
        Meetings.rooms.put(room.id, room);
        return Replies.map("id", room.id);
    }

    /** ivrs/cards/list: the user's rooms, the latest call first. */
    private Object rooms(Request r, Accounts.User me) {
        List<Room> mine = new ArrayList<>();
        for (Room room : Meetings.rooms.values()) {
            for (Member member : room.members) {
                if (me.id.equals(member.member)) {
                    mine.add(room);
                    break;
                }
            }
        }
        Collections.reverse(mine);
        int skip = number(r.query.get("skip"), 0);
        int limit = number(r.query.get("limit"), 10);
        List<Object> page = new ArrayList<>();
        for (int i = skip; i < mine.size() && i < skip + limit; i++) {
            page.add(roomView(mine.get(i), 0, 1, 0, 0));
        }
        return page;
    }

    /** ivrs/cards/getCard (a page of its calls) and ivrs/cards/getFiles (a page of its files). */
    private Object roomPage(Request r, boolean records) {
        Room room = Meetings.rooms.get(r.query.get("id"));
        if (room == null) {
            return refuse(404, "会议室不存在");
        }
        int skip = number(r.query.get("skip"), 0);
        int limit = number(r.query.get("limit"), 10);
        return records ? roomView(room, skip, limit, 0, Integer.MAX_VALUE) : roomView(room, 0, 0, skip, limit);
    }

    /** ivrs/cards/update: a new name (cname) and, when given, the room's files. */
    private Object updateRoom(Request r, Accounts.User me) {
        Room room = Meetings.rooms.get(r.query.get("id"));
        if (room == null) {
            return refuse(404, "会议室不存在");
        }
        String name = r.query.get("cname");
        if (name != null) {
            if (name.trim().isEmpty()) {
                return refuse(400, "名称不能为空");
            }
            room.topic = name;
        }
        if (r.query.get("files") != null) {
            room.files.clear();
            room.files.add(r.query.get("files"));
        }
        return Replies.map("files", fileViews(room.files, 0, Integer.MAX_VALUE));
    }

    private Object roomFiles(Request r, boolean add) {
        JsonObject body = Replies.body(r);
        Room room = Meetings.rooms.get(Replies.string(body, "id"));
        if (room == null) {
            return refuse(404, "会议室不存在");
        }
        files(room.files, body.getAsJsonArray("files"), add);
        return Replies.map("files", fileViews(room.files, 0, Integer.MAX_VALUE));
    }

    // -- views and notices -----------------------------------------------------------------------------

    /** A meeting as the app reads it (MeetData). */
    static Map<String, Object> view(Meeting m) {
        List<Object> members = new ArrayList<>();
        for (Member member : m.members) {
            members.add(memberView(member));
        }
        Map<String, Object> view = Replies.map("id", m.id, "cid", m.cid, "groupId", m.groupId, "teamId", m.teamId,
            "creator", m.creator, "host", m.host, "ctype", m.ctype, "state", m.state, "topic", m.topic, "site", m.site,
            "stime", Meetings.iso(m.stime), "etime", Meetings.iso(m.etime), "voiptoconfid", m.voiptoconfid,
            "confid", m.voiptoconfid, "meetroomId", m.cid);
        view.put("files", fileViews(m.files, 0, Integer.MAX_VALUE));
        view.put("members", members);
        if (m.minfo != null) {
            view.put("minfo", Replies.map("meetId", m.minfo));
        }
        return view;
    }

    static Map<String, Object> memberView(Member member) {
        Map<String, Object> view = Replies.map("_id", member.member == null ? member.number : member.member,
            "member", member.member, "number", member.number, "callid", "0", "calltype", member.calltype,
            "isReceipt", member.isReceipt, "uinfo", member.member, "account", member.account, "nickname", member.nickname,
            "state", Replies.map("fstatus", String.valueOf(member.fstatus), "ustatus", String.valueOf(member.ustatus)));
        Accounts.User user = Accounts.find(member.member);
        if (user != null) {
            view.put("user", user);
        }
        return view;
    }

    private static Map<String, Object> roomView(Room room, int callSkip, int callLimit, int fileSkip, int fileLimit) {
        List<Object> members = new ArrayList<>();
        for (Member member : room.members) {
            members.add(memberView(member));
        }
        List<Object> calls = new ArrayList<>();
        for (int i = callSkip; i < room.meetings.size() && i < callSkip + callLimit; i++) {
            calls.add(view(Meetings.meetings.get(room.meetings.get(i))));
        }
        Map<String, Object> view = Replies.map("id", room.id, "topic", room.topic, "groupId", room.groupId,
            "members", members, "ivrids", calls, "records", new ArrayList<>(), "filesnum", room.files.size());
        view.put("files", fileViews(room.files, fileSkip, fileLimit));
        return view;
    }

    /** Files as MeetFile reads them, from the cloud drive's store. */
    private static List<Object> fileViews(List<String> ids, int skip, int limit) {
        List<Object> views = new ArrayList<>();
        for (int i = skip; i < ids.size() && i < skip + limit; i++) {
            Map<String, Object> file = FileRoutes.file(ids.get(i));
            if (file != null) {
                Map<String, Object> view = new LinkedHashMap<>(file);
                view.put("id", view.remove("_id"));
                views.add(view);
            }
        }
        return views;
    }

    /**
     * A conference notice about the meeting from one user to the given members who have an IM
     * number: a text message whose user data carries the "confstatus" attachment.
     */
    static void tell(Meeting m, Accounts.User from, String kind, List<Member> to, Map<String, Object> extra) {
        Map<String, Object> cinfo = Replies.map("id", m.id, "bid", m.bid, "cid", m.cid, "state", m.state,
            "owner", m.creator, "ctype", m.ctype, "conftp", m.topic, "site", m.site, "stime", Meetings.iso(m.stime),
            "etime", Meetings.iso(m.etime), "count", String.valueOf(m.members.size()));
        if (extra != null) {
            cinfo.putAll(extra);
        }
        Map<String, Object> userData = Replies.map(
            "user", Replies.map("id", from.id, "account", from.account, "name", from.name, "avatarUrl", from.avatarUrl),
            "attachment", Replies.map("category", "confstatus", "data", Replies.map("text", kind, "cinfo", cinfo)));
        for (Member member : new ArrayList<>(to)) {
            Accounts.User user = Accounts.find(member.member);
            if (user == null || user.initializeId == null) {
                continue;
            }
            JsonObject body = new JsonObject();
            body.addProperty("msgSender", from.initializeId);
            body.addProperty("msgReceiver", user.initializeId);
            body.addProperty("msgType", 1);
            body.addProperty("msgContent", base64(m.topic == null ? "" : m.topic));
            body.addProperty("msgDomain", base64(Replies.GSON.toJson(userData)));
            body.addProperty("msgSenderNick", from.name);
            ImRoutes.send(request(body));
        }
    }

    private static List<Member> others(Meeting m, Accounts.User me) {
        List<Member> others = new ArrayList<>();
        for (Member member : m.members) {
            if (!me.id.equals(member.member)) {
                others.add(member);
            }
        }
        return others;
    }

    /** The user a notice about a member comes from (a phone member's notices come from the one who acts). */
    private static Accounts.User userOf(Member member, Accounts.User fallback) {
        Accounts.User user = Accounts.find(member.member);
        return user != null ? user : fallback;
    }

    private static Member userMember(Accounts.User user, String calltype) {
        Member member = new Member();
        member.member = user.id;
        member.account = user.account;
        member.nickname = user.name;
        member.calltype = calltype;
        member.number = "pstn".equals(calltype) ? user.phone : user.initializeId;
        return member;
    }

    /** Members as the app sends them (MeetMember): a user by id, account or IM number, else a phone. */
    private static List<Member> members(JsonArray array) {
        List<Member> members = new ArrayList<>();
        for (int i = 0; array != null && i < array.size(); i++) {
            JsonObject item = array.get(i).getAsJsonObject();
            String calltype = or(Replies.string(item, "calltype"), "voip").toLowerCase();
            Accounts.User user = null;
            for (String key : new String[] { "member", "account", "number" }) {
                if (user == null) {
                    user = Accounts.find(Replies.string(item, key));
                }
            }
            Member member;
            if (user != null) {
                member = userMember(user, calltype);
            } else {
                member = new Member();
                member.calltype = "pstn";
                member.number = or(Replies.string(item, "number"), Replies.string(item, "account"));
                member.account = member.number;
                member.nickname = Replies.string(item, "nickname");
                if (member.number == null) {
                    continue;
                }
            }
            members.add(member);
        }
        return members;
    }

    private static void files(List<String> files, JsonArray ids, boolean add) {
        for (int i = 0; ids != null && i < ids.size(); i++) {
            String id = ids.get(i).getAsString();
            files.remove(id);
            if (add) {
                files.add(id);
            }
        }
    }

    private static Request request(JsonObject body) {
        Request request = new Request();
        request.body = body.toString().getBytes(StandardCharsets.UTF_8);
        return request;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String or(String value, String otherwise) {
        return value == null || value.isEmpty() ? otherwise : value;
    }

    private static int number(String text, int otherwise) {
        try {
            return text == null ? otherwise : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
