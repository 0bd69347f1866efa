/*
 * Stand-in for the IM cloud server that the IM/VoIP SDK (com.yuntongxun.ecsdk) signs in to, at the
 * address the app names for it (http://im-server.example:8888). Accounts are the IM numbers the app
 * signs in with (Accounts.User.initializeId); group members come from the backend's Groups. State is
 * kept in memory (reset() brings it back to empty).
 *
 * Messaging (see stubs/libs/com/yuntongxun/ecsdk/core/im):
 *   POST sdk/login {userid, appKey, token, mode} -> {statusCode, session}; a new sign-in of an
 *        account signs its older session out (that session's next sync answers 175004).
 *   POST sdk/logout {session}
 *   GET  sdk/sync?session= -> {statusCode, messages[], notices[]}: what is held for the account, then
 *        dropped. Notices: {kind: delete|group|call|meeting, ...}.
 *   POST sdk/messages {session, msgId, msgType (1 text, 2 voice, 3 image, 4 file), msgReceiver,
 *        msgContent, msgDomain, extOpts (Base64), msgSenderNick} -> {statusCode, msgId, msgDateCreated};
 *        kept, and held for the receiver or for the members of a group ("g..." ids). Without a session,
 *        msgSender names the sender: a message put there from outside (a test).
 *   POST sdk/messages/{id}/read {session}; GET sdk/messages/{id}/readers?session= -> {read[], unread[]}
 *   POST sdk/messages/{id}/delete {session}: the sender deletes it; the others get a delete notice.
 *   POST sdk/person {session, nickName, ...} -> {statusCode, version}; POST sdk/push-token {session, token}
 *   POST sdk/files?name= (the bytes) -> {statusCode, url}; GET sdk/files/{id}/{name}
 *   POST sdk/groups/{id}/notices {type: QUIT|REMOVE_MEMBER|DISMISS, member}: a group notice to the
 *        group's members (for the backend's routes and tests).
 *   GET  sdk/accounts/{account}/messages: every kept message the account sent or received.
 * Calls and meetings (see stubs/libs/com/yuntongxun/ecsdk/core/jni): rooms of a meeting number with
 * the accounts in them; members are told of each other by meeting notices {kind: meeting, action,
 * data}, in the codes of the SDK's MeetingMsgDispatcher (voice 301 join, 302 exit, 303 dismissed,
 * 304 removed, 305 rights; video 601, 602, 603, 604, 606, 607/608 video on/off).
 *   POST sdk/meetings {session, type (1 voice, 2 video, 3 intercom, 6 shared), name, keywords} -> {meetingNo}
 *   GET  sdk/meetings?session=&type= ; GET sdk/meetings/{no}/members?session=
 *   POST sdk/meetings/{no}/join {session, video} (a room is made on its first join) ; .../exit
 *   POST sdk/meetings/{no}/video {session, publish} ; .../forbid {session, member, listen, speak}
 *   POST sdk/meetings/{no}/remove {session, member} ; .../dismiss {session} ; .../mic {session, open}
 *   POST sdk/meetings/{no}/invite {session, members[], video}: each gets an incoming call.
 *   POST sdk/calls {caller, callee, callType (0 voice, 1 video), meetingNo}: an incoming call for the
 *        callee (for tests and the backend's routes); the caller may be a session instead.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class ImRoutes implements StandInServer.Routes {

    public static final String HOST = "im-server.example:8888";

    static final int OK = 200;
    static final int KICKED = 175004;
    static final int BAD_REQUEST = 520001;
    static final int NO_SESSION = 520002;
    static final int NOT_MEMBER = 580008;
    static final int NO_MESSAGE = 580010;
    static final int NO_MEETING = 581001;
    static final int NOT_CREATOR = 581002;

    private static final class Stored {
        final JsonObject json;
        final String sender;
        final String receiver;
        final Set<String> recipients;
        final Map<String, Long> readers = new LinkedHashMap<>();
        boolean deleted;

        Stored(JsonObject json, String sender, String receiver, Set<String> recipients) {
            this.json = json;
            this.sender = sender;
            this.receiver = receiver;
            this.recipients = recipients;
        }
    }

    private static final class Meeting {
        final String no;
        int type;
        String name;
        String creator;
        String keywords;
        String mic;
        /** The accounts in the room: publishing video, may not listen, may not speak. */
        final Map<String, boolean[]> members = new LinkedHashMap<>();

        Meeting(String no) {
            this.no = no;
        }
    }

    private static final Map<String, String> sessions = new HashMap<>();
    private static final Map<String, String> currentSession = new HashMap<>();
    private static final Map<String, List<JsonObject>> heldMessages = new HashMap<>();
    private static final Map<String, List<JsonObject>> heldNotices = new HashMap<>();
    private static final Map<String, Stored> messages = new LinkedHashMap<>();
    private static final Map<String, Set<String>> groupWriters = new HashMap<>();
    private static final Map<String, JsonObject> persons = new HashMap<>();
    private static final Map<String, String> pushTokens = new HashMap<>();
    private static final Map<String, byte[]> files = new HashMap<>();
    private static final Map<String, Meeting> meetings = new LinkedHashMap<>();

    /** Told when an account joins or leaves a meeting room (the backend's meeting service listens). */
    interface RoomListener {
        void changed(String meetingNo, String account, boolean joined);
    }

    static RoomListener roomListener;
    private static int nextNumber = 1;

    @Override
    public void register(StandInServer server) {
        reset();
        String sdk = HOST + "/sdk/";
        server.route("POST", sdk + "login", ImRoutes::login)
                .route("POST", sdk + "logout", ImRoutes::logout)
                .route("GET", sdk + "sync", ImRoutes::sync)
                .route("POST", sdk + "messages", ImRoutes::send)
                .route("POST", sdk + "messages/{id}/read", ImRoutes::read)
                .route("GET", sdk + "messages/{id}/readers", ImRoutes::readers)
                .route("POST", sdk + "messages/{id}/delete", ImRoutes::delete)
                .route("POST", sdk + "person", ImRoutes::person)
                .route("POST", sdk + "push-token", ImRoutes::pushToken)
                .route("POST", sdk + "files", ImRoutes::upload)
                .route("GET", sdk + "files/{id}/{name}", ImRoutes::download)
                .route("POST", sdk + "groups/{id}/notices", ImRoutes::groupNotice)
                .route("GET", sdk + "accounts/{account}/messages", ImRoutes::history)
                .route("POST", sdk + "meetings", ImRoutes::createMeeting)
                .route("GET", sdk + "meetings", ImRoutes::listMeetings)
                .route("GET", sdk + "meetings/{no}/members", ImRoutes::meetingMembers)
                .route("POST", sdk + "meetings/{no}/{action}", ImRoutes::meetingAction)
                .route("POST", sdk + "calls", ImRoutes::call);
    }

    /** Back to no sessions, messages or meetings. */
    public static synchronized void reset() {
        sessions.clear();
        currentSession.clear();
        heldMessages.clear();
        heldNotices.clear();
        messages.clear();
        groupWriters.clear();
        persons.clear();
        pushTokens.clear();
        files.clear();
        meetings.clear();
    }

    /** Whether messages or notices wait for an account that is signed in (its next sync takes them). */
    static synchronized boolean pending() {
        for (String account : currentSession.keySet()) {
            if (!empty(heldMessages, account) || !empty(heldNotices, account)) {
                return true;
            }
        }
        return false;
    }

    private static boolean empty(Map<String, List<JsonObject>> held, String account) {
        return held.get(account) == null || held.get(account).isEmpty();
    }

    /** The push token an account's device reported, or null. */
    public static synchronized String pushTokenOf(String account) {
        return pushTokens.get(account);
    }

    // -- messaging --------------------------------------------------------------------------------------

    private static synchronized Response login(Request request) {
        JsonObject body = Replies.body(request);
        String account = Replies.string(body, "userid");
        // Only checks that userid, appKey and token are present and not empty; their values are
        // never compared with anything, so any account signs in with any key and token. The IM
        // cloud this imitates is expected to reject an unknown appKey or a wrong token.
        if (empty(account) || empty(Replies.string(body, "appKey")) || empty(Replies.string(body, "token"))) {
            return answer(BAD_REQUEST, "userid, appKey and token are needed");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, account);
        currentSession.put(account, session);
        JsonObject answer = status(OK, "");
        answer.addProperty("session", session);
        return json(answer);
    }

    private static synchronized Response logout(Request request) {
        String session = Replies.string(Replies.body(request), "session");
        String account = sessions.remove(session);
        if (account != null && session.equals(currentSession.get(account))) {
            currentSession.remove(account);
        }
        return answer(OK, "");
    }

    private static synchronized Response sync(Request request) {
        String session = request.query.get("session");
        String account = sessions.get(session);
        if (account == null) {
            return answer(NO_SESSION, "not signed in");
        }
        if (!session.equals(currentSession.get(account))) {
            sessions.remove(session);
            return answer(KICKED, "signed in on another device");
        }
        JsonObject answer = status(OK, "");
        answer.add("messages", drain(heldMessages, account));
        answer.add("notices", drain(heldNotices, account));
        return json(answer);
    }

    static synchronized Response send(Request request) {
        JsonObject body = Replies.body(request);
        String sender = body.has("session") ? signedIn(Replies.string(body, "session")) : Replies.string(body, "msgSender");
        if (sender == null) {
            return answer(KICKED, "not signed in");
        }
        String receiver = Replies.string(body, "msgReceiver");
        if (empty(receiver) || !body.has("msgType")) {
            return answer(BAD_REQUEST, "msgReceiver and msgType are needed");
        }
        Set<String> recipients = new LinkedHashSet<>();
        if (isGroup(receiver)) {
            Set<String> members = groupMembers(receiver);
            if (!members.contains(sender)) {
                if (Groups.find(receiver) != null) {
                    return answer(NOT_MEMBER, "not a member of " + receiver);
                }
                writers(receiver).add(sender);
                members.add(sender);
            }
            recipients.addAll(members);
            recipients.remove(sender);
        } else {
            recipients.add(receiver);
        }
        String msgId = empty(Replies.string(body, "msgId")) ? UUID.randomUUID().toString() : Replies.string(body, "msgId");
        if (messages.containsKey(msgId)) {
            return answer(BAD_REQUEST, "message " + msgId + " was sent before");
        }
        long now = System.currentTimeMillis();
        JsonObject message = new JsonObject();
        for (String key : new String[]{"msgType", "msgContent", "msgDomain", "extOpts", "msgSenderNick"}) {
            if (body.has(key)) {
                message.add(key, body.get(key));
            }
        }
        message.addProperty("msgId", msgId);
        message.addProperty("msgSender", sender);
        message.addProperty("msgReceiver", receiver);
        message.addProperty("msgDateCreated", String.valueOf(now));
        messages.put(msgId, new Stored(message, sender, receiver, recipients));
        for (String account : recipients) {
            held(heldMessages, account).add(message);
        }
        JsonObject answer = status(OK, "");
        answer.addProperty("msgId", msgId);
        answer.addProperty("msgDateCreated", now);
        return json(answer);
    }

    private static synchronized Response read(Request request) {
        String account = signedIn(Replies.string(Replies.body(request), "session"));
        if (account == null) {
            return answer(KICKED, "not signed in");
        }
        Stored stored = messages.get(request.params.get("id"));
        if (stored == null || stored.deleted || !stored.recipients.contains(account)) {
            return answer(NO_MESSAGE, "no such message for " + account);
        }
        if (!stored.readers.containsKey(account)) {
            stored.readers.put(account, System.currentTimeMillis());
        }
        return answer(OK, "");
    }

    private static synchronized Response readers(Request request) {
        if (signedIn(request.query.get("session")) == null) {
            return answer(KICKED, "not signed in");
        }
        Stored stored = messages.get(request.params.get("id"));
        if (stored == null || stored.deleted) {
            return answer(NO_MESSAGE, "no such message");
        }
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        for (String member : stored.recipients) {
            JsonObject item = new JsonObject();
            item.addProperty("account", member);
            Long time = stored.readers.get(member);
            item.addProperty("time", time == null ? 0 : time);
            (time == null ? unread : read).add(item);
        }
        JsonObject answer = status(OK, "");
        answer.add("read", read);
        answer.add("unread", unread);
        return json(answer);
    }

    private static synchronized Response delete(Request request) {
        String account = signedIn(Replies.string(Replies.body(request), "session"));
        if (account == null) {
            return answer(KICKED, "not signed in");
        }
        Stored stored = messages.get(request.params.get("id"));
        if (stored == null || stored.deleted) {
            return answer(NO_MESSAGE, "no such message");
        }
        if (!stored.sender.equals(account)) {
            return answer(NO_MESSAGE, "only the sender deletes a message");
        }
        stored.deleted = true;
        for (String member : stored.recipients) {
            held(heldMessages, member).remove(stored.json);
            JsonObject notice = notice("delete");
            notice.addProperty("msgId", stored.json.get("msgId").getAsString());
            notice.addProperty("sessionId", isGroup(stored.receiver) ? stored.receiver : stored.sender);
            notice.addProperty("member", account);
            held(heldNotices, member).add(notice);
        }
        return answer(OK, "");
    }

    private static synchronized Response person(Request request) {
        JsonObject body = Replies.body(request);
        String account = signedIn(Replies.string(body, "session"));
        if (account == null) {
            return answer(KICKED, "not signed in");
        }
        JsonObject previous = persons.get(account);
        int version = previous == null ? 1 : previous.get("version").getAsInt() + 1;
        body.remove("session");
        body.addProperty("version", version);
        persons.put(account, body);
        JsonObject answer = status(OK, "");
        answer.addProperty("version", version);
        return json(answer);
    }

    private static synchronized Response pushToken(Request request) {
        JsonObject body = Replies.body(request);
        String account = signedIn(Replies.string(body, "session"));
        if (account == null) {
            return answer(KICKED, "not signed in");
        }
        pushTokens.put(account, Replies.string(body, "token"));
        return answer(OK, "");
    }

    private static synchronized Response upload(Request request) {
        String name = request.query.get("name");
        if (empty(name) || request.body == null || request.body.length == 0) {
            return answer(BAD_REQUEST, "a file name and content are needed");
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        files.put(id, request.body);
        JsonObject answer = status(OK, "");
        answer.addProperty("url", "http://" + HOST + "/sdk/files/" + id + "/" + encode(name));
        return json(answer);
    }

    private static synchronized Response download(Request request) {
        byte[] data = files.get(request.params.get("id"));
        if (data == null) {
            return Response.status(404, "{\"statusCode\":404}");
        }
        Response response = new Response();
        response.contentType = "application/octet-stream";
        response.body = data;
        return response;
    }

    private static synchronized Response groupNotice(Request request) {
        JsonObject body = Replies.body(request);
        String groupId = request.params.get("id");
        String type = Replies.string(body, "type");
        String member = Replies.string(body, "member");
        boolean removal = "QUIT".equals(type) || "REMOVE_MEMBER".equals(type);
        if (!(removal || "DISMISS".equals(type)) || (removal && empty(member))) {
            return answer(BAD_REQUEST, "type QUIT, REMOVE_MEMBER (with member) or DISMISS");
        }
        Set<String> told = groupMembers(groupId);
        if (removal) {
            told.add(member);
        }
        JsonObject notice = notice("group");
        notice.addProperty("type", type);
        notice.addProperty("groupId", groupId);
        notice.addProperty("member", member);
        notice.addProperty("time", System.currentTimeMillis());
        for (String account : told) {
            held(heldNotices, account).add(notice);
        }
        if ("DISMISS".equals(type)) {
            groupWriters.remove(groupId);
        } else {
            writers(groupId).remove(member);
        }
        return answer(OK, "");
    }

    private static synchronized Response history(Request request) {
        String account = request.params.get("account");
        JsonArray items = new JsonArray();
        for (Stored stored : messages.values()) {
            if (!stored.deleted && (stored.sender.equals(account) || stored.recipients.contains(account))) {
                items.add(stored.json);
            }
        }
        JsonObject answer = status(OK, "");
        answer.add("messages", items);
        return json(answer);
    }

    // -- calls and meetings -----------------------------------------------------------------------------

    private static synchronized Response createMeeting(Request request) {
        JsonObject body = Replies.body(request);
        String account = signedIn(Replies.string(body, "session"));
        if (account == null) {
            return answer(KICKED, "not signed in");
        }
        Meeting meeting = new Meeting(String.valueOf(900000000L + nextNumber++));
        meeting.type = body.has("type") ? body.get("type").getAsInt() : 1;
        meeting.name = Replies.string(body, "name");
        meeting.keywords = Replies.string(body, "keywords");
        meeting.creator = account;
        meetings.put(meeting.no, meeting);
        JsonObject answer = status(OK, "");
        answer.addProperty("meetingNo", meeting.no);
        return json(answer);
    }

    private static synchronized Response listMeetings(Request request) {
        if (signedIn(request.query.get("session")) == null) {
            return answer(KICKED, "not signed in");
        }
        String type = request.query.get("type");
        JsonArray items = new JsonArray();
        for (Meeting meeting : meetings.values()) {
            if (type == null || type.equals(String.valueOf(meeting.type))) {
                JsonObject item = new JsonObject();
                item.addProperty("meetingid", meeting.no);
                item.addProperty("name", meeting.name == null ? "" : meeting.name);
                item.addProperty("creator", meeting.creator);
                item.addProperty("keywords", meeting.keywords == null ? "" : meeting.keywords);
                item.addProperty("joined", meeting.members.size());
                items.add(item);
            }
        }
        JsonObject answer = status(OK, "");
        answer.add("meetings", items);
        return json(answer);
    }

    private static synchronized Response meetingMembers(Request request) {
        if (signedIn(request.query.get("session")) == null) {
            return answer(KICKED, "not signed in");
        }
        Meeting meeting = meetings.get(request.params.get("no"));
        if (meeting == null) {
            return answer(NO_MEETING, "no meeting " + request.params.get("no"));
        }
        JsonArray items = new JsonArray();
        for (String member : meeting.members.keySet()) {
            items.add(member(meeting, member));
        }
        JsonObject answer = status(OK, "");
        answer.add("members", items);
        return json(answer);
    }

    private static synchronized Response meetingAction(Request request) {
        JsonObject body = Replies.body(request);
        String account = signedIn(Replies.string(body, "session"));
        if (account == null) {
            return answer(KICKED, "not signed in");
        }
        String no = request.params.get("no");
        String action = request.params.get("action");
        Meeting meeting = meetings.get(no);
        if ("join".equals(action)) {
            if (meeting == null) {
                meeting = new Meeting(no);
                meeting.type = body.has("video") && body.get("video").getAsBoolean() ? 2 : 1;
                meeting.creator = account;
                meetings.put(no, meeting);
            }
            if (!meeting.members.containsKey(account)) {
                meeting.members.put(account, new boolean[3]);
                tellMeeting(meeting, video(meeting) ? 601 : 301, account, null);
                if (roomListener != null) {
                    roomListener.changed(no, account, true);
                }
            }
            return answer(OK, "");
        }
        if (meeting == null) {
            return answer(NO_MEETING, "no meeting " + no);
        }
        JsonObject answer = status(OK, "");
        switch (action) {
            case "exit":
                if (meeting.members.remove(account) != null) {
                    tellMeeting(meeting, video(meeting) ? 602 : 302, account, account);
                    if (roomListener != null) {
                        roomListener.changed(no, account, false);
                    }
                }
                break;
            case "video": {
                boolean[] state = meeting.members.get(account);
                if (state == null) {
                    return answer(NOT_MEMBER, account + " is not in meeting " + no);
                }
                state[0] = body.get("publish").getAsBoolean();
                tellMeeting(meeting, state[0] ? 607 : 608, account, null);
                break;
            }
            case "forbid": {
                String member = Replies.string(body, "member");
                boolean[] state = member == null ? null : meeting.members.get(member);
                if (state == null) {
                    return answer(NOT_MEMBER, member + " is not in meeting " + no);
                }
                state[1] = body.get("listen").getAsInt() != 0;
                state[2] = body.get("speak").getAsInt() != 0;
                tellMeeting(meeting, video(meeting) ? 606 : 305, member, null);
                break;
            }
            case "remove": {
                String member = Replies.string(body, "member");
                if (!account.equals(meeting.creator)) {
                    return answer(NOT_CREATOR, "only the creator removes members");
                }
                if (member == null || !meeting.members.containsKey(member)) {
                    return answer(NOT_MEMBER, member + " is not in meeting " + no);
                }
                tellMeeting(meeting, video(meeting) ? 604 : 304, member, null);
                meeting.members.remove(member);
                break;
            }
            case "dismiss":
                if (!account.equals(meeting.creator)) {
                    return answer(NOT_CREATOR, "only the creator dismisses a meeting");
                }
                tellMeeting(meeting, video(meeting) ? 603 : 303, null, null);
                meetings.remove(no);
                break;
            case "mic":
                meeting.mic = body.get("open").getAsBoolean() ? account : (account.equals(meeting.mic) ? null : meeting.mic);
                tellMeeting(meeting, meeting.mic != null ? 205 : 206, account, null);
                answer.addProperty("who", meeting.mic == null ? "" : meeting.mic);
                break;
            case "invite": {
                JsonArray members = body.getAsJsonArray("members");
                int callType = body.has("video") && body.get("video").getAsBoolean() ? 1 : 0;
                for (int i = 0; members != null && i < members.size(); i++) {
                    holdCall(account, members.get(i).getAsString(), callType, meeting);
                }
                break;
            }
            default:
                return answer(BAD_REQUEST, "no meeting action " + action);
        }
        return json(answer);
    }

    static synchronized Response call(Request request) {
        JsonObject body = Replies.body(request);
        String caller = body.has("session") ? signedIn(Replies.string(body, "session")) : Replies.string(body, "caller");
        String callee = Replies.string(body, "callee");
        if (empty(caller) || empty(callee)) {
            return answer(BAD_REQUEST, "caller (or session) and callee are needed");
        }
        String no = Replies.string(body, "meetingNo");
        Meeting meeting = null;
        if (!empty(no)) {
            meeting = meetings.get(no);
            if (meeting == null) {
                meeting = new Meeting(no);
                meeting.type = 2;
                meeting.creator = caller;
                meetings.put(no, meeting);
            }
        }
        int callType = body.has("callType") ? body.get("callType").getAsInt() : 0;
        JsonObject answer = status(OK, "");
        answer.addProperty("callId", holdCall(caller, callee, callType, meeting));
        return json(answer);
    }

    /** An incoming call for the callee; an invitation names its meeting in the call's parameters. */
    private static String holdCall(String caller, String callee, int callType, Meeting meeting) {
        String callId = "call-" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        JsonObject notice = notice("call");
        notice.addProperty("callId", callId);
        notice.addProperty("caller", caller);
        notice.addProperty("callType", callType);
        JsonObject person = persons.get(caller);
        String nickname = person == null || Replies.string(person, "nickName") == null ? caller : Replies.string(person, "nickName");
        if (meeting != null) {
            notice.addProperty("meetingNo", meeting.no);
            notice.addProperty("params", "confid=" + meeting.no + ";nickname=" + nickname + ";conftype=" + meeting.type);
        } else {
            notice.addProperty("params", "nickname=" + nickname);
        }
        held(heldNotices, callee).add(notice);
        return callId;
    }

    private static boolean video(Meeting meeting) {
        return meeting.type == 2 || meeting.type == 6;
    }

    /** A member as the SDK's MeetingMemberParser reads it. */
    private static JsonObject member(Meeting meeting, String account) {
        boolean[] state = meeting.members.get(account);
        JsonObject item = new JsonObject();
        item.addProperty("member", account);
        item.addProperty("type", account.equals(meeting.creator) ? 2 : 1);
        item.addProperty("forbid", (state[1] ? "1" : "0") + (state[2] ? "1" : "0"));
        item.addProperty("videostate", state[0] ? "1" : "0");
        item.addProperty("videosource", videoSource(meeting, account));
        return item;
    }

    /** Where a member's video would be fetched (the media itself is not part of the stand-in). */
    private static String videoSource(Meeting meeting, String account) {
        int index = new ArrayList<>(meeting.members.keySet()).indexOf(account);
        return "im-server.example:" + (9000 + Math.max(index, 0));
    }

    /** A notice to everyone in the room, and to the member it is about. */
    private static void tellMeeting(Meeting meeting, int action, String who, String alsoTell) {
        JsonObject data = new JsonObject();
        data.addProperty(meeting.type == 3 ? "interphoneid" : video(meeting) ? "roomid" : "chatroomid", meeting.no);
        if (who != null) {
            data.addProperty("who", who);
            boolean[] state = meeting.members.get(who);
            if (state != null) {
                data.addProperty("forbid", (state[1] ? 10 : 0) + (state[2] ? 1 : 0));
                data.addProperty("videostate", state[0] ? "1" : "0");
                data.addProperty("videosource", videoSource(meeting, who));
            }
        }
        JsonObject notice = notice("meeting");
        notice.addProperty("action", action);
        notice.addProperty("data", data.toString());
        Set<String> told = new LinkedHashSet<>(meeting.members.keySet());
        if (alsoTell != null) {
            told.add(alsoTell);
        }
        for (String account : told) {
            held(heldNotices, account).add(notice);
        }
    }

    // -- plumbing ---------------------------------------------------------------------------------------

    /** A group's members: the backend's group (by IM number), else everyone who wrote to it. */
    private static Set<String> groupMembers(String groupId) {
        Set<String> members = new LinkedHashSet<>();
        if (Groups.find(groupId) != null) {
            for (Accounts.User user : Groups.members(groupId)) {
                members.add(user.initializeId);
            }
        } else {
            members.addAll(writers(groupId));
        }
        return members;
    }

    private static Set<String> writers(String groupId) {
        Set<String> set = groupWriters.get(groupId);
        if (set == null) {
            set = new LinkedHashSet<>();
            groupWriters.put(groupId, set);
        }
        return set;
    }

    private static String signedIn(String session) {
        String account = session == null ? null : sessions.get(session);
        return account != null && session.equals(currentSession.get(account)) ? account : null;
    }

    private static List<JsonObject> held(Map<String, List<JsonObject>> map, String key) {
        List<JsonObject> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    private static JsonArray drain(Map<String, List<JsonObject>> map, String key) {
        JsonArray items = new JsonArray();
        List<JsonObject> list = map.remove(key);
        if (list != null) {
            for (Iterator<JsonObject> it = list.iterator(); it.hasNext(); ) {
                items.add(it.next());
            }
        }
        return items;
    }

    private static JsonObject notice(String kind) {
        JsonObject notice = new JsonObject();
        notice.addProperty("kind", kind);
        return notice;
    }

    private static boolean isGroup(String id) {
        return id != null && id.toLowerCase().startsWith("g");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject status(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("statusCode", code);
        json.addProperty("statusMsg", message);
        return json;
    }

    private static Response answer(int code, String message) {
        return json(status(code, message));
    }

    private static Response json(JsonElement json) {
        return Response.json(json.toString());
    }
}
