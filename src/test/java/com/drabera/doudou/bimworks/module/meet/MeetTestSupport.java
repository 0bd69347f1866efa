package com.drabera.doudou.bimworks.module.meet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.drabera.doudou.bimworks.AppRunner;
import com.drabera.doudou.bimworks.R;
import com.drabera.doudou.bimworks.im.Connector;
import com.drabera.doudou.bimworks.module.contact.ContactsTestData;
import com.drabera.doudou.bimworks.module.home.HomeActivity;
import com.drabera.doudou.bimworks.module.contact.meetingcontact.MeetingContactActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joda.time.DateTimeZone;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.TimeZone;

import standin.server.Accounts;
import standin.server.ImRoutes;
import standin.server.Meetings;

/**
 * What the meeting tests share: other people (accounts of the stand-in server that act through its
 * HTTP paths, as their own phones would), taps in the contact picker, and the time picker's
 * confirm button.
 */
public final class MeetTestSupport {

    private static int next = 1;

    private MeetTestSupport() {
    }

    /** Signs in with the seeded account and waits until the app is on the IM server (live notices reach it). */
    public static HomeActivity signIn() throws Exception {
        HomeActivity home = AppRunner.signIn();
        for (int i = 0; i < 100 && !Connector.getInstance().isConnected(); i++) {
            AppRunner.settle(100);
        }
        AppRunner.settle(3000);
        return home;
    }

    /** A new person with a phone number and an IM number, one of the signed-in user's contacts. */
    public static Accounts.User person(String name) throws Exception {
        // the server's start brings its accounts back to the seeded one: it comes first
        AppRunner.startServer();
        String phone = String.format("1390000%04d", next++);
        Accounts.User person = Accounts.add(phone, name, phone, Accounts.digest("pass1234"));
        ContactsTestData.contact(me(), person);
        return person;
    }

    public static Accounts.User me() {
        return Accounts.find(AppRunner.ACCOUNT);
    }

    /** In the contact picker on top, taps these people's rows among the contacts (ticks or unticks them) and confirms. */
    public static void pick(Accounts.User... people) {
        MeetingContactActivity picker = AppRunner.waitFor(MeetingContactActivity.class, 5000);
        AppRunner.settle(1000);
        for (Accounts.User person : people) {
            ContactsTestData.tapRow(picker, R.id.meeting_contact_rc, person.name);
        }
        AppRunner.click(picker, R.id.tv_toolbar_right);
    }

    /** Confirms the time picker that is showing (its wheels start at the first time it allows). */
    public static void confirmTimePicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button submit = find(dialog.getWindow().getDecorView(), "确定");
        if (submit == null) {
            throw new AssertionError("no time picker");
        }
        submit.performClick();
        AppRunner.settle(300);
    }

    /** Clicks the row or button that shows this text (a list item, a menu entry). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            throw new AssertionError("nothing shows " + text);
        }
        view.performClick();
        AppRunner.settle(500);
    }

    /** Clicks an entry of the dialog on top. */
    public static void clickInDialog(String text) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static View findText(View view, String text) {
        if (view instanceof android.widget.TextView && view.isShown()
                && text.contentEquals(((android.widget.TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A booking made by another person on the meeting service, as the app's booking screen sends it. */
    public static JsonObject book(Accounts.User by, String topic, long start, long end, Accounts.User... invitees) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("cname", topic);
        body.addProperty("site", "Room 301");
        body.addProperty("stime", start);
        body.addProperty("etime", end);
        body.addProperty("ctype", 0);
        body.addProperty("reserve", 1);
        body.addProperty("hoster", by.id);
        body.addProperty("creator", by.id);
        JsonArray members = new JsonArray();
        for (Accounts.User invitee : invitees) {
            JsonObject member = new JsonObject();
            member.addProperty("member", invitee.id);
            member.addProperty("account", invitee.phone);
            member.addProperty("number", invitee.phone);
            member.addProperty("calltype", "pstn");
            members.add(member);
        }
        body.add("members", members);
        return post(by, "backend.example/api/v3/ivrs", body).getAsJsonObject("data");
    }

    /**
     * A voice call another person starts with these people, as the app's call screen asks for it,
     * and that person in its room (so the others are called).
     */
    public static JsonObject call(Accounts.User by, String roomId, Accounts.User... with) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("cname", by.name);
        body.addProperty("ctype", 0);
        body.addProperty("reserve", 0);
        body.addProperty("hoster", by.id);
        body.addProperty("creator", by.id);
        body.addProperty("cid", roomId);
        JsonArray members = new JsonArray();
        for (Accounts.User person : with) {
            JsonObject member = new JsonObject();
            member.addProperty("member", person.id);
            member.addProperty("number", person.initializeId);
            member.addProperty("calltype", "voip");
            members.add(member);
        }
        body.add("members", members);
        JsonObject meeting = post(by, "backend.example/api/v3/ivrs", body).getAsJsonObject("data");
        room(by, meeting.get("voiptoconfid").getAsString(), "join");
        return meeting;
    }

    /** That person's phone comes into (join) or leaves (exit) a call's room on the IM server. */
    public static void room(Accounts.User who, String number, String action) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("userid", who.initializeId);
        login.addProperty("appKey", "test");
        login.addProperty("token", "test");
        String session = post(null, ImRoutes.HOST + "/sdk/login", login).get("session").getAsString();
        JsonObject person = new JsonObject();
        person.addProperty("session", session);
        person.addProperty("nickName", who.name);
        post(null, ImRoutes.HOST + "/sdk/person", person);
        JsonObject body = new JsonObject();
        body.addProperty("session", session);
        post(null, ImRoutes.HOST + "/sdk/meetings/" + number + "/" + action, body);
    }

    /** A request of the meeting service in this person's session; returns the reply envelope. */
    public static JsonObject post(Accounts.User as, String path, JsonObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppRunner.startServer() + "/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        if (as != null) {
            connection.setRequestProperty("Cookie", "sid=" + Accounts.signIn(as));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write((body == null ? "" : body.toString()).getBytes(StandardCharsets.UTF_8));
        }
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        JsonElement reply = new JsonParser().parse(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        return reply.getAsJsonObject();
    }

    /** A chat message from another person to the signed-in user, through the IM server. */
    public static void message(Accounts.User from, String text) throws Exception {
        JsonObject userData = new JsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("id", from.id);
        user.addProperty("account", from.account);
        user.addProperty("name", from.name);
        userData.add("user", user);
        JsonObject body = new JsonObject();
        body.addProperty("msgSender", from.initializeId);
        body.addProperty("msgReceiver", me().initializeId);
        body.addProperty("msgType", 1);
        body.addProperty("msgSenderNick", from.name);
        body.addProperty("msgContent", base64(text));
        body.addProperty("msgDomain", base64(userData.toString()));
        post(null, ImRoutes.HOST + "/sdk/messages", body);
    }

    /** The meeting of this topic on the server, as the app reads it. */
    public static JsonObject meeting(Accounts.User as, String id) throws Exception {
        JsonArray found = post(as, "backend.example/api/v3/ivrs/query?id=" + id, null).getAsJsonArray("data");
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** Sets the phone's zone to one where it is now this hour (o'clock); returns the zone it had. */
    public static TimeZone zoneAt(int hour) {
        TimeZone former = TimeZone.getDefault();
        long utcMinutes = (System.currentTimeMillis() / 60000) % (24 * 60);
        int offset = (int) ((hour * 60 - utcMinutes + 24 * 60) % (24 * 60));
        if (offset > 12 * 60) {
            offset -= 24 * 60;
        }
        setZone(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
            Math.abs(offset) / 60, Math.abs(offset) % 60)));
        return former;
    }

    /** Sets the phone's zone, for Java's clock and Joda's. */
    public static void setZone(TimeZone zone) {
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    /**
     * Back to no meetings, and the IM connection released, so the next test's sign-in (whose seeded account
     * has a new IM number) signs in to the IM server again (after each test).
     */
    public static void close() {
        AppRunner.close();
        Meetings.reset();
        Connector.getInstance().release();
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The texts of the screen on top, joined, for assertions. */
    public static String texts(Activity screen) {
        return String.join(" | ", AppRunner.visibleTexts(screen));
    }
}
