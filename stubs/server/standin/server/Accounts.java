/*
 * Stand-in for the backend's account store (users, passwords, sign-in sessions, sign-in tickets and the
 * verification codes that the SMS gateway would send): the state that every part's routes share.
 * It starts with one seeded account (SEEDED_ACCOUNT / SEEDED_PASSWORD, named in the README); everything
 * else comes from the app's requests (sign-up, reset, sign-in).
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class Accounts {

    /** The seeded account: a phone-number account, so the sign-in screen sends it to auth/signin/phone. */
    public static final String SEEDED_ACCOUNT = "13800000000";
    public static final String SEEDED_PASSWORD = "demo1234";
    public static final String SEEDED_NAME = "Demo User";

    /** A user as the app reads it (im.data.User's fields); password is the digest the app sends. */
    public static class User {
        public String id;
        public String account;
        public String name;
        public String email;
        public String phone;
        public String telephone;
        public String type;
        public String avatarUrl;
        public String initializeId;
        public String company;
        public String department;
        public String title;
        public String stuffNo;
        public String sex;
        public boolean activated = true;
        /** A bot account (Talk AI), which the app chats with through the bot service. */
        public boolean robot;
        public transient String password;
    }

    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final Map<String, String> sessions = new LinkedHashMap<>();
    private static final Map<String, String> tickets = new LinkedHashMap<>();
    private static final Map<String, String[]> codes = new LinkedHashMap<>();
    private static final Map<String, String> resetSessions = new LinkedHashMap<>();
    private static final Random random = new Random();
    private static int nextNumber = 1000;

    private Accounts() {
    }

    /** Back to the seeded account alone (each server start). */
    public static synchronized void reset() {
        users.clear();
        sessions.clear();
        tickets.clear();
        codes.clear();
        resetSessions.clear();
        User seeded = add(SEEDED_ACCOUNT, SEEDED_NAME, SEEDED_ACCOUNT, digest(SEEDED_PASSWORD));
        seeded.email = "demo@example.com";
        seeded.company = "Example Co.";
    }

    /** A new user; its id and IM number (initializeId) are made here. */
    public static synchronized User add(String account, String name, String phone, String passwordDigest) {
        User user = new User();
        user.id = UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        user.account = account;
        user.name = name;
        user.phone = phone;
        user.type = "phone";
        user.initializeId = String.valueOf(nextNumber++);
        user.password = passwordDigest;
        users.put(user.id, user);
        return user;
    }

    public static synchronized List<User> all() {
        return new ArrayList<>(users.values());
    }

    /** By id, account, phone or IM number. */
    public static synchronized User find(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        for (User user : users.values()) {
            if (key.equals(user.id) || key.equals(user.account) || key.equals(user.phone) || key.equals(user.initializeId)) {
                return user;
            }
        }
        return null;
    }

    /** Opens a session; the token travels back as the cookie "sid" and as the access token. */
    public static synchronized String signIn(User user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.id);
        return token;
    }

    public static synchronized void signOut(String token) {
        sessions.remove(token);
    }

    /** The signed-in user of a request: cookie "sid", else the query "aid"; null when signed out. */
    public static synchronized User current(StandInServer.Request request) {
        String token = token(request);
        return token == null ? null : users.get(sessions.get(token));
    }

    public static String token(StandInServer.Request request) {
        String cookie = request.header("Cookie");
        if (cookie != null) {
            for (String part : cookie.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("sid")) {
                    return pair[1];
                }
            }
        }
        return request.query.get("aid");
    }

    /** A one-use ticket of the sign-in service (the SSO/MFA SDK's login). */
    public static synchronized String issueTicket() {
        String ticket = "ST-" + UUID.randomUUID();
        tickets.put(ticket, "");
        return ticket;
    }

    public static synchronized boolean useTicket(String ticket) {
        return ticket != null && tickets.remove(ticket) != null;
    }

    /** "Sends" a 6-digit code to a phone; returns the code's id. */
    public static synchronized String sendCode(String phone) {
        String id = UUID.randomUUID().toString();
        codes.put(phone, new String[] { id, String.format("%06d", random.nextInt(1000000)) });
        return id;
    }

    /** The last code sent to a phone (what its owner reads in the SMS). */
    public static synchronized String lastCode(String phone) {
        String[] code = codes.get(phone);
        return code == null ? null : code[1];
    }

    public static synchronized boolean checkCode(String phone, String codeId, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[1].equals(code) || (codeId != null && !sent[0].equals(codeId))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** After a right code: a session that may set the phone's password once. */
    public static synchronized String openReset(String phone) {
        String id = UUID.randomUUID().toString();
        resetSessions.put(id, phone);
        return id;
    }

    public static synchronized String closeReset(String id) {
        return id == null ? null : resetSessions.remove(id);
    }

    /** The app's password digest (hex MD5, as the app sends passwords). */
    public static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static {
        reset();
    }
}
