/*
 * Part of the stand-in backend: the chat bot service (Talk AI) at service.example. The bot is an
 * account of the shared Accounts (IM number _b_talkai, a robot). It answers through the IM server:
 * a question sent to it (bots/newbot/messages/send) gets a reply message from the bot. The bot is a
 * plain stand-in: it repeats the question back; its help list and its question search are the
 * questions users have asked it. It has no advertisements.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class BotRoutes implements StandInServer.Routes {

    static final String PLUGIN = "service.example:7000/api/v2/plugin/newbot/";
    static final String API = "service.example/api/v3/";
    public static final String TALK_AI = "_b_talkai";

    private static final Set<String> questions = new LinkedHashSet<>();

    @Override
    public void register(StandInServer server) {
        server.route("POST", API + "bots/newbot/messages/send", BotRoutes::ask)
                .route("POST", PLUGIN + "welcome", r -> welcome(r))
                .route("POST", PLUGIN + "helpMessageNew", r -> Replies.ok(help(null)))
                .route("POST", PLUGIN + "QAInfo", r -> Replies.ok(help(r.query.get("keyword"))))
                .route("POST", PLUGIN + "userInfo/location", r -> Replies.ok(null))
                .route("POST", PLUGIN + "advertisement/infoList", r -> Replies.ok(new ArrayList<>()));
    }

    public static synchronized void reset() {
        questions.clear();
    }

    /** The bot's account, made the first time it is needed. */
    public static synchronized Accounts.User talkAi() {
        Accounts.User bot = Accounts.find(TALK_AI);
        if (bot == null) {
            bot = Accounts.add(TALK_AI, "Talk AI", null, null);
            bot.initializeId = TALK_AI;
            bot.robot = true;
        }
        return bot;
    }

    private static Response ask(Request request) throws Exception {
        Accounts.User me = Accounts.current(request);
        if (me == null) {
            return Replies.signedOut();
        }
        String question = Replies.string(Replies.body(request), "msgContent");
        if (question == null || question.trim().isEmpty()) {
            return Replies.error(400, "msgContent is empty");
        }
        synchronized (BotRoutes.class) {
            questions.add(question.trim());
        }
        reply(me, "收到：" + question.trim());
        return Replies.ok(null);
    }

    private static Response welcome(Request request) throws Exception {
        Accounts.User user = Accounts.find(request.query.get("userName"));
        if (user == null) {
            return Replies.error(404, "用户不存在");
        }
        reply(user, "你好，" + user.name + "，我是 Talk AI");
        return Replies.ok(null);
    }

    /** The questions asked so far, or those containing the keyword with the bot's answer. */
    private static synchronized List<Map<String, Object>> help(String keyword) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String question : questions) {
            if (keyword == null || question.contains(keyword)) {
                items.add(Replies.map("question", question, "answer", "收到：" + question));
            }
        }
        return items;
    }

    /** A text reply from the bot to a user, through the IM server's path for messages put there from outside. */
    private static void reply(Accounts.User to, String text) throws Exception {
        Accounts.User bot = talkAi();
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        body.addProperty("mediaType", "text");
        JsonObject data = new JsonObject();
        data.add("body", body);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("category", "bimbot");
        attachment.add("data", data);
        JsonObject user = new JsonObject();
        user.addProperty("name", bot.name);
        user.addProperty("id", bot.id);
        user.addProperty("account", bot.account);
        JsonObject userData = new JsonObject();
        userData.add("user", user);
        userData.add("attachment", attachment);
        JsonObject message = new JsonObject();
        message.addProperty("msgSender", bot.initializeId);
        message.addProperty("msgReceiver", to.initializeId);
        message.addProperty("msgType", 1);
        message.addProperty("msgSenderNick", bot.name);
        message.addProperty("msgContent", base64(text));
        message.addProperty("msgDomain", base64(userData.toString()));
        HttpURLConnection connection = (HttpURLConnection) new URL(standin.Backend.url("http://" + ImRoutes.HOST + "/sdk/messages")).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(message.toString().getBytes(StandardCharsets.UTF_8));
        }
        connection.getInputStream().close();
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
