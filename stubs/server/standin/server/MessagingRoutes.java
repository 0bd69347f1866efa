/*
 * Part of the stand-in backend: the messaging paths the app calls beside the IM server's own
 * (ImRoutes): whether the user opens a group chat for the first time (groups/{id}/IsNewComer; the
 * app then loads the group's history), a person's detail (users/detail, from the shared Accounts), a chat's history (im/messages/history/{id}, read from the messages the IM server keeps),
 * burn-after-reading messages (im/whispers) and message translation (translator/text).
 * A whisper is kept until its receiver has read it once. The translator is a plain stand-in: it
 * marks the text as translated and gives it back.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;
import java.util.Map;
import java.util.UUID;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class MessagingRoutes implements StandInServer.Routes {

    static final String BACKEND = "backend.example/api/v3/";
    static final String API = "api.example/api/v3/";

    private static final Map<String, JsonObject> whispers = new HashMap<>();
    private static final java.util.Set<String> visited = new java.util.HashSet<>();

    public static synchronized void reset() {
        whispers.clear();
        visited.clear();
    }

    @Override
    public void register(StandInServer server) {
        server.route("GET", API + "users/detail", r -> signedIn(r, me -> detail(r)))
                .route("GET", BACKEND + "groups/{id}/IsNewComer", r -> signedIn(r, me -> newcomer(r, me)))
                .route("GET", API + "im/messages/history/{id}", r -> signedIn(r, me -> history(r, me)))
                .route("POST", BACKEND + "im/whispers", r -> signedIn(r, me -> postWhisper(r, me)))
                .route("GET", BACKEND + "im/whispers/{key}", r -> signedIn(r, me -> getWhisper(r, me)))
                .route("POST", BACKEND + "translator/text", r -> signedIn(r, me -> translate(r)));
    }

    private interface Signed {
        Response handle(Accounts.User me) throws Exception;
    }

    private static Response signedIn(Request request, Signed handler) throws Exception {
        Accounts.User me = Accounts.current(request);
        return me == null ? Replies.signedOut() : handler.handle(me);
    }

    private static synchronized Response postWhisper(Request request, Accounts.User me) {
        JsonObject body = Replies.body(request);
        String message = Replies.string(body, "message");
        if (message == null || message.isEmpty()) {
            return Replies.error(400, "message is empty");
        }
        JsonObject whisper = new JsonObject();
        whisper.addProperty("key", UUID.randomUUID().toString());
        whisper.addProperty("message", message);
        whisper.addProperty("to", Replies.string(body, "to"));
        whisper.addProperty("from", me.initializeId);
        whispers.put(whisper.get("key").getAsString(), whisper);
        return Replies.ok(Replies.map("key", whisper.get("key").getAsString()));
    }

    /** The receiver reads a whisper once; then it is gone. */
    private static synchronized Response getWhisper(Request request, Accounts.User me) {
        JsonObject whisper = whispers.get(request.params.get("key"));
        if (whisper == null) {
            return Replies.error(404, "消息已过期");
        }
        if (me.initializeId.equals(Replies.string(whisper, "to"))) {
            whispers.remove(request.params.get("key"));
        }
        return Replies.ok(Replies.map("key", Replies.string(whisper, "key"), "message", Replies.string(whisper, "message")));
    }

    private static Response translate(Request request) {
        JsonObject body = Replies.body(request);
        String text = Replies.string(body, "q");
        if (text == null || text.trim().isEmpty()) {
            return Replies.error(400, "q is empty");
        }
        return Replies.ok(Replies.map("id", Replies.string(body, "id"), "src", text, "dst", "[译] " + text));
    }

    /**
     * The chat's messages older than the query's time (now when 0), the newest `limit` of them (20
     * when not given), oldest first. A chat is a group id, or the other account of a one-to-one chat.
     */
    private static Response history(Request request, Accounts.User me) throws Exception {
        String chat = request.params.get("id");
        long time = request.query.containsKey("time") ? Long.parseLong(request.query.get("time")) : 0;
        long before = time <= 0 ? System.currentTimeMillis() + 1 : time;
        int limit = request.query.containsKey("limit") ? Integer.parseInt(request.query.get("limit")) : 20;
        List<JsonObject> found = new ArrayList<>();
        // A group's history is every message sent to it, also before the user joined.
        JsonArray kept = new JsonArray();
        java.util.Set<String> ids = new java.util.HashSet<>();
        List<String> accounts = new ArrayList<>();
        accounts.add(me.initializeId);
        if (chat.startsWith("g")) {
            for (Accounts.User member : Groups.members(chat)) {
                accounts.add(member.initializeId);
            }
        }
        for (String account : accounts) {
            for (JsonElement element : imMessagesOf(account)) {
                if (ids.add(Replies.string(element.getAsJsonObject(), "msgId"))) {
                    kept.add(element);
                }
            }
        }
        for (JsonElement element : kept) {
            JsonObject message = element.getAsJsonObject();
            String sender = Replies.string(message, "msgSender");
            String receiver = Replies.string(message, "msgReceiver");
            boolean inChat = chat.startsWith("g") ? chat.equals(receiver)
                    : (chat.equals(sender) && me.initializeId.equals(receiver)) || (chat.equals(receiver) && me.initializeId.equals(sender));
            if (inChat && Long.parseLong(Replies.string(message, "msgDateCreated")) < before) {
                found.add(historyMessage(message));
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(Replies.string(a, "msgDateCreated")), Long.parseLong(Replies.string(b, "msgDateCreated"))));
        List<JsonObject> page = found.subList(Math.max(0, found.size() - limit), found.size());
        return Replies.ok(Replies.map("messages", page, "limit", limit, "time", String.valueOf(before)));
    }

    /** What the IM server keeps for an account, through its path for the other parts' routes. */
    private static JsonArray imMessagesOf(String account) throws Exception {
        URL url = new URL(standin.Backend.url("http://" + ImRoutes.HOST + "/sdk/accounts/" + account + "/messages"));
        try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            JsonObject answer = Replies.GSON.fromJson(scanner.useDelimiter("\\A").next(), JsonObject.class);
            return answer.getAsJsonArray("messages");
        }
    }

    /**
     * A kept message (its content, user data and file fields in Base64, as the SDK sends them) as a
     * history message: plain text, the IM server's types (1 text, 2 voice, 3 image, 4 file) as history
     * types (1, 2, 4, 7), the file's address as a path on the IM server.
     */
    private static JsonObject historyMessage(JsonObject message) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"msgId", "msgSender", "msgReceiver", "msgDateCreated"}) {
            item.addProperty(key, Replies.string(message, key));
        }
        String type = Replies.string(message, "msgType");
        item.addProperty("msgType", "3".equals(type) ? "4" : "4".equals(type) ? "7" : type);
        item.addProperty("msgContent", decode(Replies.string(message, "msgContent")));
        item.addProperty("msgDomain", decode(Replies.string(message, "msgDomain")));
        String ext = decode(Replies.string(message, "extOpts"));
        JsonObject file = ext.isEmpty() ? new JsonObject() : Replies.GSON.fromJson(ext, JsonObject.class);
        if (file.has("remoteUrl")) {
            String url = Replies.string(file, "remoteUrl");
            item.addProperty("msgFileUrl", url.startsWith("http://" + ImRoutes.HOST) ? url.substring(("http://" + ImRoutes.HOST).length()) : url);
            item.addProperty("msgFileName", Replies.string(file, "fileName"));
            item.addProperty("msgFileSize", file.has("length") ? file.get("length").getAsString() : "0");
        }
        return item;
    }

    private static String decode(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return "";
        }
        try {
            return new String(java.util.Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException notBase64) {
            return base64;
        }
    }

    /** A person by _id, account or IM number (initializeId). */
    private static Response detail(Request request) {
        String key = request.query.containsKey("_id") ? request.query.get("_id")
                : request.query.containsKey("account") ? request.query.get("account") : request.query.get("initializeId");
        Accounts.User user = Accounts.find(key);
        return user == null ? Replies.error(404, "用户不存在") : Replies.ok(Replies.map("user", user));
    }

    /** 1 the first time an account asks about a group, 0 afterwards. */
    private static synchronized Response newcomer(Request request, Accounts.User me) {
        String group = request.params.get("id");
        boolean first = visited.add(me.id + "/" + group);
        return Replies.ok(Replies.map("groupId", group, "account", me.account, "newcomer", first ? 1 : 0));
    }
}
