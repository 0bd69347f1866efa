/*
 * Stand-in for the IM cloud server that the IM/VoIP SDK (com.yuntongxun.ecsdk) signs in to, at the
 * address the app names for it (http://im-server.example:8888). State is kept in memory.
 *
 * The SDK's paths (see stubs/libs/com/yuntongxun/ecsdk/core/im):
 *   POST sdk/login {userid, appKey, token, mode} -> {statusCode, session}; a new sign-in of an
 *        account signs its older session out (its next sync answers 175004).
 *   POST sdk/logout {session}
 *   GET  sdk/sync?session= -> {statusCode, messages[], notices[]}: what is held for the account, then
 *        dropped; notices are {kind: delete|group|call, ...}.
 *   POST sdk/messages {session, msgId, msgType (1 text, 2 voice, 3 image, 4 file), msgReceiver,
 *        msgContent, msgDomain, extOpts (Base64), msgSenderNick} -> {statusCode, msgId, msgDateCreated};
 *        kept, and held for the receiver or for every member of a group ("g..." ids). Without a
 *        session, msgSender names the sender: a message put there from outside (a test).
 *   POST sdk/messages/{id}/read {session}; GET sdk/messages/{id}/readers?session= -> {read[], unread[]}
 *   POST sdk/messages/{id}/delete {session}: the sender deletes it; the others get a delete notice.
 *   POST sdk/person {session, nickName, ...} -> {statusCode, version}; POST sdk/push-token {session, token}
 *   POST sdk/files?name= (the bytes) -> {statusCode, url}; GET sdk/files/{id}/{name}
 * Paths for tests and the other parts' routes:
 *   POST sdk/groups/{id}/members {members[]} and GET: a group's members (without a list, everyone who
 *        wrote to the group counts as a member).
 *   POST sdk/groups/{id}/notices {type: QUIT|REMOVE_MEMBER|DISMISS, member}: a group notice to the members.
 *   GET  sdk/accounts/{account}/messages: every kept message the account sent or received.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImRoutes implements StandInServer.Routes {

    public static final String HOST = "im-server.example:8888";

    static final int OK = 200;
    static final int KICKED = 175004;
    static final int NO_SESSION = 520002;
    static final int BAD_REQUEST = 520001;
    static final int NOT_MEMBER = 580008;
    static final int NO_MESSAGE = 580010;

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

    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> currentSession = new HashMap<>();
    private final Map<String, List<JsonObject>> heldMessages = new HashMap<>();
    private final Map<String, List<JsonObject>> heldNotices = new HashMap<>();
    private final Map<String, Stored> messages = new LinkedHashMap<>();
    private final Map<String, Set<String>> groupMembers = new HashMap<>();
    private final Map<String, Set<String>> groupWriters = new HashMap<>();
    private final Map<String, JsonObject> persons = new HashMap<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    @Override
    public void register(StandInServer server) {
        server.route("POST", HOST + "/sdk/login", this::login)
                .route("POST", HOST + "/sdk/logout", this::logout)
                .route("GET", HOST + "/sdk/sync", this::sync)
                .route("POST", HOST + "/sdk/messages", this::send)
                .route("POST", HOST + "/sdk/messages/{id}/read", this::read)
                .route("GET", HOST + "/sdk/messages/{id}/readers", this::readers)
                .route("POST", HOST + "/sdk/messages/{id}/delete", this::delete)
                .route("POST", HOST + "/sdk/person", this::person)
                .route("POST", HOST + "/sdk/push-token", this::pushToken)
                .route("POST", HOST + "/sdk/files", this::upload)
                .route("GET", HOST + "/sdk/files/{id}/{name}", this::download)
                .route("POST", HOST + "/sdk/groups/{id}/members", this::setMembers)
                .route("GET", HOST + "/sdk/groups/{id}/members", this::getMembers)
                .route("POST", HOST + "/sdk/groups/{id}/notices", this::groupNotice)
                .route("GET", HOST + "/sdk/accounts/{account}/messages", this::history);
    }

    // -- helpers for the other parts' routes and for tests ------------------------------------------

    /** Sets a group's members, as the app's backend does when a group changes. */
    public synchronized void setGroupMembers(String groupId, List<String> members) {
        groupMembers.put(groupId, new LinkedHashSet<>(members));
    }

    /** Holds a notice of any kind for an account; it is handed over at the account's next sync. */
    public synchronized void holdNotice(String account, JsonObject notice) {
        held(heldNotices, account).add(notice);
    }

    /** The push token an account's device reported, or null. */
    public synchronized String pushTokenOf(String account) {
        return pushTokens.get(account);
    }

    /** Whether an account has a signed-in session. */
    public synchronized boolean isSignedIn(String account) {
        return currentSession.containsKey(account);
    }

    // -- routes ---------------------------------------------------------------------------------------

    private synchronized StandInServer.Response login(StandInServer.Request request) {
        JsonObject body = body(request);
        String account = string(body, "userid");
        if (empty(account) || empty(string(body, "appKey")) || empty(string(body, "token"))) {
            return answer(BAD_REQUEST, "userid, appKey and token are needed");
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, account);
        currentSession.put(account, session);
        JsonObject answer = status(OK, "");
        answer.addProperty("session", session);
        return json(answer);
    }

    private synchronized StandInServer.Response logout(StandInServer.Request request) {
        String session = string(body(request), "session");
        String account = sessions.remove(session);
        if (account != null && session.equals(currentSession.get(account))) {
            currentSession.remove(account);
        }
        return answer(OK, "");
    }

    private synchronized StandInServer.Response sync(StandInServer.Request request) {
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

    private synchronized StandInServer.Response send(StandInServer.Request request) {
        JsonObject body = body(request);
        String sender;
        if (body.has("session")) {
            sender = signedIn(string(body, "session"));
            if (sender == null) {
                return answer(KICKED, "not signed in");
            }
        } else {
            sender = string(body, "msgSender");
        }
        String receiver = string(body, "msgReceiver");
        if (empty(sender) || empty(receiver) || !body.has("msgType")) {
            return answer(BAD_REQUEST, "msgSender, msgReceiver and msgType are needed");
        }
        Set<String> recipients = new LinkedHashSet<>();
        if (isGroup(receiver)) {
            Set<String> members = groupMembers.get(receiver);
            if (members != null && !members.contains(sender)) {
                return answer(NOT_MEMBER, "not a member of " + receiver);
            }
            Set<String> writers = writers(receiver);
            writers.add(sender);
            recipients.addAll(members != null ? members : writers);
            recipients.remove(sender);
        } else {
            recipients.add(receiver);
        }
        String msgId = empty(string(body, "msgId")) ? UUID.randomUUID().toString() : string(body, "msgId");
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

    private synchronized StandInServer.Response read(StandInServer.Request request) {
        String account = signedIn(string(body(request), "session"));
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

    private synchronized StandInServer.Response readers(StandInServer.Request request) {
        String account = signedIn(request.query.get("session"));
        if (account == null) {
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

    private synchronized StandInServer.Response delete(StandInServer.Request request) {
        String account = signedIn(string(body(request), "session"));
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
            JsonObject notice = new JsonObject();
            notice.addProperty("kind", "delete");
            notice.addProperty("msgId", stored.json.get("msgId").getAsString());
            notice.addProperty("sessionId", isGroup(stored.receiver) ? stored.receiver : stored.sender);
            notice.addProperty("member", account);
            held(heldNotices, member).add(notice);
        }
        return answer(OK, "");
    }

    private synchronized StandInServer.Response person(StandInServer.Request request) {
        JsonObject body = body(request);
        String account = signedIn(string(body, "session"));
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

    private synchronized StandInServer.Response pushToken(StandInServer.Request request) {
        JsonObject body = body(request);
        String account = signedIn(string(body, "session"));
        if (account == null) {
            return answer(KICKED, "not signed in");
        }
        pushTokens.put(account, string(body, "token"));
        return answer(OK, "");
    }

    private synchronized StandInServer.Response upload(StandInServer.Request request) {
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

    private synchronized StandInServer.Response download(StandInServer.Request request) {
        byte[] data = files.get(request.params.get("id"));
        if (data == null) {
            return StandInServer.Response.status(404, "{\"statusCode\":404}");
        }
        StandInServer.Response response = new StandInServer.Response();
        response.contentType = "application/octet-stream";
        response.body = data;
        return response;
    }

    private synchronized StandInServer.Response setMembers(StandInServer.Request request) {
        JsonArray items = body(request).getAsJsonArray("members");
        List<String> members = new ArrayList<>();
        for (int i = 0; items != null && i < items.size(); i++) {
            members.add(items.get(i).getAsString());
        }
        setGroupMembers(request.params.get("id"), members);
        return answer(OK, "");
    }

    private synchronized StandInServer.Response getMembers(StandInServer.Request request) {
        String groupId = request.params.get("id");
        Set<String> members = groupMembers.containsKey(groupId) ? groupMembers.get(groupId) : writers(groupId);
        JsonArray items = new JsonArray();
        for (String member : members) {
            items.add(member);
        }
        JsonObject answer = status(OK, "");
        answer.add("members", items);
        return json(answer);
    }

    private synchronized StandInServer.Response groupNotice(StandInServer.Request request) {
        JsonObject body = body(request);
        String groupId = request.params.get("id");
        String type = string(body, "type");
        String member = string(body, "member");
        boolean removal = "QUIT".equals(type) || "REMOVE_MEMBER".equals(type);
        if (!(removal || "DISMISS".equals(type)) || (removal && empty(member))) {
            return answer(BAD_REQUEST, "type QUIT, REMOVE_MEMBER (with member) or DISMISS");
        }
        Set<String> told = new LinkedHashSet<>(groupMembers.containsKey(groupId) ? groupMembers.get(groupId) : writers(groupId));
        if (removal) {
            told.add(member);
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("kind", "group");
        notice.addProperty("type", type);
        notice.addProperty("groupId", groupId);
        notice.addProperty("member", member);
        notice.addProperty("time", System.currentTimeMillis());
        for (String account : told) {
            held(heldNotices, account).add(notice);
        }
        if ("DISMISS".equals(type)) {
            groupMembers.remove(groupId);
            groupWriters.remove(groupId);
        } else {
            writers(groupId).remove(member);
            if (groupMembers.containsKey(groupId)) {
                groupMembers.get(groupId).remove(member);
            }
        }
        return answer(OK, "");
    }

    private synchronized StandInServer.Response history(StandInServer.Request request) {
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

    // -- plumbing ---------------------------------------------------------------------------------------

    private String signedIn(String session) {
        String account = session == null ? null : sessions.get(session);
        return account != null && session.equals(currentSession.get(account)) ? account : null;
    }

    private Set<String> writers(String groupId) {
        Set<String> set = groupWriters.get(groupId);
        if (set == null) {
            set = new LinkedHashSet<>();
            groupWriters.put(groupId, set);
        }
        return set;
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
            for (JsonObject item : list) {
                items.add(item);
            }
        }
        return items;
    }

    private static boolean isGroup(String id) {
        return id != null && id.toLowerCase().startsWith("g");
    }

    private static JsonObject body(StandInServer.Request request) {
        String text = request.bodyText();
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = new JsonParser().parse(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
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

    private static StandInServer.Response answer(int code, String message) {
        return json(status(code, message));
    }

    private static StandInServer.Response json(JsonObject json) {
        return StandInServer.Response.json(json.toString());
    }
}
