/*
 * Part of the stand-in backend: the messaging paths the app calls beside the IM server's own
 * (ImRoutes): burn-after-reading messages (im/whispers) and message translation (translator/text).
 * A whisper is kept until its receiver has read it once. The translator is a plain stand-in: it
 * marks the text as translated and gives it back.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class MessagingRoutes implements StandInServer.Routes {

    static final String BACKEND = "backend.example/api/v3/";

    private static final Map<String, JsonObject> whispers = new HashMap<>();

    @Override
    public void register(StandInServer server) {
        server.route("POST", BACKEND + "im/whispers", r -> signedIn(r, me -> postWhisper(r, me)))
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
}
