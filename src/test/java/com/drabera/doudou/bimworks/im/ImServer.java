package com.drabera.doudou.bimworks.im;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;

import android.app.Activity;

import com.drabera.doudou.bimworks.AppRunner;

import standin.Backend;
import standin.server.Accounts;
import standin.server.Groups;
import standin.server.ImRoutes;

/**
 * Test support for the messaging tests: what another account does on the IM stand-in server (send a
 * message in the SDK's wire form), and what the server keeps.
 */
public final class ImServer {

    private ImServer() {
    }

    /**
     * After a test: the app's screens and services go (AppRunner.close), its messaging connection
     * is released as at the end of the app's process, and the IM server forgets its state.
     */
    public static void close() {
        AppRunner.close();
        Connector.getInstance().release();
        ImRoutes.reset();
    }

    /** A new account besides the seeded one. */
    public static Accounts.User addAccount(String phone, String name) {
        return Accounts.add(phone, name, phone, Accounts.digest("pass1234"));
    }

    /** The signed-in test account as the server knows it. */
    public static Accounts.User me() {
        return Accounts.find(Accounts.SEEDED_ACCOUNT);
    }

    /** A text message from an account to another account, as that account's app sends it. */
    public static String sendText(Accounts.User from, String to, String text) throws Exception {
        return send(from, to, text, new JsonObject());
    }

    /** A text message from a member to a group chat, as that member's app sends it. */
    public static void sendToGroup(Accounts.User from, Groups.Group group, String text) throws Exception {
        JsonObject room = new JsonObject();
        room.addProperty("name", group.name);
        room.addProperty("roomId", group.id);
        JsonObject userData = new JsonObject();
        userData.add("room", room);
        send(from, group.groupId, text, userData);
    }

    /** A voice message from an account to another, its recording uploaded first. */
    public static String sendVoice(Accounts.User from, String to, String name, byte[] voice) throws Exception {
        return sendFile(from, to, 2, name, voice);
    }

    /** An image from an account to another: the file goes to the IM server first, as the SDK sends it. */
    public static String sendImage(Accounts.User from, String to, String name, byte[] image) throws Exception {
        return sendFile(from, to, 3, name, image);
    }

    private static String sendFile(Accounts.User from, String to, int type, String name, byte[] image) throws Exception {
        JsonObject upload = new Gson().fromJson(request("POST", "sdk/files?name=" + name, image), JsonObject.class);
        JsonObject file = new JsonObject();
        file.addProperty("fileName", name);
        file.addProperty("fileExt", name.substring(name.lastIndexOf('.') + 1));
        file.addProperty("remoteUrl", upload.get("url").getAsString());
        file.addProperty("thumbnailUrl", upload.get("url").getAsString());
        file.addProperty("length", image.length);
        file.addProperty("width", 8);
        file.addProperty("height", 8);
        JsonObject body = message(from, to, type, name, new JsonObject());
        body.addProperty("extOpts", base64(file.toString()));
        return new Gson().fromJson(request("POST", "sdk/messages", body.toString()), JsonObject.class).get("msgId").getAsString();
    }

    /** A text message with this user data (an attachment, a room), as the sender's app or service sends it. */
    public static String send(Accounts.User from, String to, String text, JsonObject userData) throws Exception {
        JsonObject body = message(from, to, 1, text, userData);
        return new Gson().fromJson(request("POST", "sdk/messages", body.toString()), JsonObject.class).get("msgId").getAsString();
    }

    private static JsonObject message(Accounts.User from, String to, int type, String content, JsonObject userData) {
        JsonObject user = new JsonObject();
        user.addProperty("name", from.name);
        user.addProperty("id", from.id);
        user.addProperty("account", from.account);
        userData.add("user", user);
        JsonObject body = new JsonObject();
        body.addProperty("msgSender", from.initializeId);
        body.addProperty("msgReceiver", to);
        body.addProperty("msgType", type);
        body.addProperty("msgSenderNick", from.name);
        body.addProperty("msgContent", base64(content));
        body.addProperty("msgDomain", base64(userData.toString()));
        return body;
    }

    /**
     * A burn-after-reading text from an account to another, as that account's app sends it: the text
     * is kept by the backend under a key, and the IM message carries only the key.
     */
    public static void sendSnapchat(Accounts.User from, String to, String text) throws Exception {
        JsonObject content = new JsonObject();
        content.addProperty("content", text);
        content.addProperty("from", from.initializeId);
        content.addProperty("to", to);
        JsonObject whisper = new JsonObject();
        whisper.addProperty("to", to);
        whisper.addProperty("message", content.toString());
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.url("https://backend.example/api/v3/im/whispers")).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Cookie", "sid=" + Accounts.signIn(from));
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(whisper.toString().getBytes(StandardCharsets.UTF_8));
        }
        String key;
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            key = new Gson().fromJson(scanner.useDelimiter("\\A").next(), JsonObject.class).getAsJsonObject("data").get("key").getAsString();
        }
        JsonObject data = new JsonObject();
        data.addProperty("key", key);
        JsonObject attachment = new JsonObject();
        attachment.addProperty("category", "snapchat");
        attachment.add("data", data);
        JsonObject userData = new JsonObject();
        userData.add("attachment", attachment);
        send(from, to, "这是一条阅后即焚消息", userData);
    }

    /** The sender takes a message back (from a signed-in device of theirs). */
    public static void recall(Accounts.User from, String msgId) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("session", signIn(from.initializeId, "phone-of-" + from.account));
        request("POST", "sdk/messages/" + msgId + "/delete", body.toString());
    }

    /** The account's app shows it the last message with this text that it received, and tells the server it was read. */
    public static void read(Accounts.User reader, String text) throws Exception {
        String msgId = null;
        for (JsonElement message : new Gson().fromJson(request("GET", "sdk/accounts/" + reader.initializeId + "/messages", (String) null),
                JsonObject.class).getAsJsonArray("messages")) {
            JsonObject kept = message.getAsJsonObject();
            if (!reader.initializeId.equals(kept.get("msgSender").getAsString())
                    && text.equals(new String(Base64.getDecoder().decode(kept.get("msgContent").getAsString()), StandardCharsets.UTF_8))) {
                msgId = kept.get("msgId").getAsString();
            }
        }
        if (msgId == null) {
            throw new AssertionError(reader.name + " received no \"" + text + "\"");
        }
        JsonObject body = new JsonObject();
        body.addProperty("session", signIn(reader.initializeId, "phone-of-" + reader.account));
        request("POST", "sdk/messages/" + msgId + "/read", body.toString());
    }

    /** The account signs in to the IM server from another device. */
    public static void signInElsewhere(String account) throws Exception {
        signIn(account, "other-device");
    }

    private static String signIn(String account, String device) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("userid", account);
        body.addProperty("appKey", device);
        body.addProperty("token", device);
        return new Gson().fromJson(request("POST", "sdk/login", body.toString()), JsonObject.class).get("session").getAsString();
    }

    /** The texts of the messages the server keeps that an account sent or received, oldest first. */
    public static List<String> textsOf(String account) throws Exception {
        JsonArray messages = new Gson().fromJson(request("GET", "sdk/accounts/" + account + "/messages", (String) null), JsonObject.class)
                .getAsJsonArray("messages");
        List<String> texts = new ArrayList<>();
        for (JsonElement message : messages) {
            texts.add(new String(Base64.getDecoder().decode(message.getAsJsonObject().get("msgContent").getAsString()), StandardCharsets.UTF_8));
        }
        return texts;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String request(String method, String path, String body) throws Exception {
        return request(method, path, body == null ? null : body.getBytes(StandardCharsets.UTF_8));
    }

    private static String request(String method, String path, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Backend.url("http://" + ImRoutes.HOST + "/" + path)).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }

    /** Runs the app until the screen shows this text; returns what it shows. */
    public static List<String> waitForText(Activity screen, String text) {
        long end = System.currentTimeMillis() + 10000;
        List<String> texts = AppRunner.visibleTexts(screen);
        while (!texts.contains(text) && System.currentTimeMillis() < end) {
            AppRunner.settle(200);
            texts = AppRunner.visibleTexts(screen);
        }
        if (!texts.contains(text)) {
            throw new AssertionError("\"" + text + "\" not shown; the screen shows " + texts);
        }
        return texts;
    }
}
