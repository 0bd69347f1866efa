/*
 * Stand-in for the backend's calendar (app.example/api/v3/common/calendars, common/matters: CalendarApi),
 * form bot (api.example/api/v3/bots/formbot/...: FormBotApi; the bot, a robot account, hands each new form to
 * its maker and recipients as a chat message) and business card services
 * (server.example/api/v3/ecards...: CardApi), and the people of a supervision task
 * (backend.example/api/v3/colleagues/employees/batch/accounts: TaskApi), and the supervision system's statistics
 * and lists of the tasks an account oversees (platform routes InspectSys_GetIndexData and InspectSys_GetMonitorTaskList;
 * the tasks on its desk are LightAppRoutes' inspections); a task with a progress report is a "task" item of the
 * report's day in the calendar, which opens the task's page on the supervision system's host. Users and the
 * signed-in session come from Accounts; the reminders (matters), form templates with today's datasets, and cards
 * live here, in memory, made by the app's requests; the supervision tasks are set by a test, as the supervision
 * system would hold them.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class WorkRoutes implements StandInServer.Routes {

    static final String CALENDAR = "app.example/api/v3/common/";
    static final String FORMBOT = "api.example/api/v3/bots/formbot/";
    static final String CARDS = "server.example/api/v3/ecards";
    static final String EMPLOYEES = "backend.example/api/v3/colleagues/employees/batch/accounts";
    /** The answer code of a second reminder of one dataset on one day (the app tells "already reminded"). */
    static final int REMINDED_TODAY = 233;
    static final String FORM_BOT = "_b_formbot";

    static class Matter {
        String id;
        String content;
        long tipAt;
        String creator;
        List<String> shared = new ArrayList<>();
    }

    static class Template {
        String id;
        String owner;
        JsonObject data;
        String datasetId;
        List<String> submitted = new ArrayList<>();
        String remindedOn;
        long createdAt;
    }

    static class Card {
        String id;
        String owner;
        String cardId;
        String sharer;
        JsonObject data;
    }

    /** A supervision task that an account oversees. */
    static class Supervision {
        String account;
        int id;
        String content;
        /** "doing", "done", or "late" (done after its deadline). */
        String state;
        /** When its latest progress report came ("yyyy-MM-dd HH:mm"), or null before the first. */
        String reportedAt;
        /** The accounts of the people who made that report. */
        List<String> reporters = new ArrayList<>();
    }

    private static final List<Supervision> supervisions = new ArrayList<>();
    private static final Map<String, Matter> matters = new LinkedHashMap<>();
    private static final Map<String, Template> templates = new LinkedHashMap<>();
    private static final Map<String, Card> cards = new LinkedHashMap<>();
    private static int next = 1;

    private interface Action {
        Response run(Request r, Accounts.User me) throws Exception;
    }

    /** Back to no reminders, forms or cards (each server start; tests after each test). */
    public static synchronized void reset() {
        matters.clear();
        templates.clear();
        cards.clear();
        supervisions.clear();
    }

    /**
     * A supervision task this account oversees (state "doing", "done" or "late"; reportedAt null before any report,
     * else with the accounts of the people who reported).
     */
    public static synchronized void supervise(String account, int id, String content, String state, String reportedAt,
                                              String... reporters) {
        Supervision s = new Supervision();
        s.account = account;
        s.id = id;
        s.content = content;
        s.state = state;
        s.reportedAt = reportedAt;
        s.reporters.addAll(Arrays.asList(reporters));
        supervisions.add(s);
    }

    @Override
    public void register(StandInServer server) {
        reset();
        server.route("GET", CALENDAR + "calendars/summary", signedIn(this::summary))
            .route("GET", CALENDAR + "calendars/{date}", signedIn(this::day))
            .route("POST", CALENDAR + "matters", signedIn((r, me) -> saveMatter(r, me, null)))
            .route("PUT", CALENDAR + "matters/{id}", signedIn((r, me) -> saveMatter(r, me, r.params.get("id"))))
            .route("DELETE", CALENDAR + "matters/{id}", signedIn(this::deleteMatter))
            .route("POST", FORMBOT + "datasetTpls", signedIn((r, me) -> saveTemplate(r, me, null)))
            .route("PUT", FORMBOT + "datasetTpls/{id}", signedIn((r, me) -> saveTemplate(r, me, r.params.get("id"))))
            .route("GET", FORMBOT + "datasetTpls", signedIn((r, me) -> forms(r, me, "mine")))
            .route("GET", FORMBOT + "datasetTpls/{id}", signedIn(this::template))
            .route("DELETE", FORMBOT + "datasetTpls/{id}", signedIn(this::deleteTemplate))
            .route("GET", FORMBOT + "datasets/today/received", signedIn((r, me) -> forms(r, me, "to")))
            .route("GET", FORMBOT + "datasets/today/shared", signedIn((r, me) -> forms(r, me, "share")))
            .route("GET", FORMBOT + "datasets/{id}/submit/status", signedIn(this::submitStatus))
            .route("POST", FORMBOT + "datasets/{id}/remind", signedIn(this::remind))
            .route("GET", CARDS, signedIn(this::listCards))
            .route("POST", CARDS, signedIn(this::createCard))
            .route("GET", CARDS + "/detail", signedIn(this::cardDetail))
            .route("GET", CARDS + "/query", signedIn(this::searchCards))
            .route("POST", CARDS + "/share/users", signedIn(this::shareToUsers))
            .route("POST", CARDS + "/share/group", signedIn(this::saveSharedCard))
            .route("PUT", CARDS + "/{id}", signedIn(this::updateCard))
            .route("DELETE", CARDS + "/{id}", signedIn(this::deleteCard))
            .route("GET", EMPLOYEES, signedIn(this::employees));
        FrameworkRoutes.route("InspectSys_GetIndexData", (s, p) -> LightAppRoutes.ok(supervisionCounts(LightAppRoutes.user(s, p, "account"))));
        FrameworkRoutes.route("InspectSys_GetMonitorTaskList", (s, p) -> LightAppRoutes.ok(monitorList(LightAppRoutes.user(s, p, "account"),
            LightAppRoutes.param(p, "taskType"), LightAppRoutes.param(p, "pageSize"), LightAppRoutes.param(p, "pageIndex"))));
    }

    // -- calendar -------------------------------------------------------------------------------

    private static String day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private static synchronized List<Matter> mattersOf(Accounts.User me) {
        List<Matter> list = new ArrayList<>();
        for (Matter m : matters.values()) {
            if (m.creator.equals(me.id) || m.shared.contains(me.id)) {
                list.add(m);
            }
        }
        return list;
    }

    /** The meetings booked for later that the user made or is invited to, not cancelled (MeetRoutes' store). */
    private static List<Meetings.Meeting> bookedMeetingsOf(Accounts.User me) {
        List<Meetings.Meeting> list = new ArrayList<>();
        for (Meetings.Meeting m : Meetings.of(me)) {
            if (m.reserve && !"3".equals(m.state) && m.stime > 0) {
                list.add(m);
            }
        }
        return list;
    }

    private Response summary(Request r, Accounts.User me) {
        LocalDate start = LocalDate.parse(r.query.get("start"));
        LocalDate end = LocalDate.parse(r.query.get("end"));
        Map<String, Integer> counts = new TreeMap<>();
        for (Matter m : mattersOf(me)) {
            LocalDate d = LocalDate.parse(day(m.tipAt));
            if (!d.isBefore(start) && !d.isAfter(end)) {
                counts.merge(d.toString(), 1, Integer::sum);
            }
        }
        Map<String, Integer> taskCounts = new TreeMap<>();
        for (Supervision s : reportedTasksOf(me)) {
            LocalDate d = LocalDate.parse(day(reportTime(s)));
            if (!d.isBefore(start) && !d.isAfter(end)) {
                taskCounts.merge(d.toString(), 1, Integer::sum);
                counts.putIfAbsent(d.toString(), 0);
            }
        }
        Map<String, Integer> meetingCounts = new TreeMap<>();
        for (Meetings.Meeting m : bookedMeetingsOf(me)) {
            LocalDate d = LocalDate.parse(day(m.stime));
            if (!d.isBefore(start) && !d.isAfter(end)) {
                meetingCounts.merge(d.toString(), 1, Integer::sum);
                counts.putIfAbsent(d.toString(), 0);
            }
        }
        List<Object> summaries = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            summaries.add(Replies.map("date", e.getKey(), "ivr", meetingCounts.getOrDefault(e.getKey(), 0),
                "task", taskCounts.getOrDefault(e.getKey(), 0),
                "matter", e.getValue()));
        }
        return Replies.ok(Replies.map("summaries", summaries));
    }

    private Response day(Request r, Accounts.User me) {
        String date = r.params.get("date");
        List<Object> items = new ArrayList<>();
        for (Matter m : mattersOf(me)) {
            if (day(m.tipAt).equals(date)) {
                items.add(Replies.map("type", "matter", "date", m.tipAt, "matter", matter(m, me)));
            }
        }
        for (Meetings.Meeting m : bookedMeetingsOf(me)) {
            if (day(m.stime).equals(date)) {
                items.add(Replies.map("type", "ivr", "date", m.stime, "ivr", MeetRoutes.view(m)));
            }
        }
        for (Supervision s : reportedTasksOf(me)) {
            if (day(reportTime(s)).equals(date)) {
                items.add(Replies.map("type", "task", "date", reportTime(s), "task", task(s)));
            }
        }
        return Replies.ok(Replies.map("items", items));
    }

    /** Type 1: the viewer's own reminder (editable); 2: one shared with the viewer. */
    private static Map<String, Object> matter(Matter m, Accounts.User me) {
        List<Object> shareUsers = new ArrayList<>();
        for (String id : m.shared) {
            shareUsers.add(Accounts.find(id));
        }
        return Replies.map("id", m.id, "content", m.content, "tipAt", m.tipAt, "type", m.creator.equals(me.id) ? 1 : 2,
            "creator", Accounts.find(m.creator), "shareUsers", shareUsers);
    }

    private Response saveMatter(Request r, Accounts.User me, String id) {
        JsonObject body = Replies.body(r);
        String content = Replies.string(body, "content");
        if (content == null || content.trim().isEmpty()) {
            return Replies.error(400, "提醒内容不能为空");
        }
        Matter m;
        synchronized (WorkRoutes.class) {
            if (id == null) {
                m = new Matter();
                m.id = "m" + next++;
                m.creator = me.id;
                matters.put(m.id, m);
            } else {
                m = matters.get(id);
                if (m == null) {
                    return Replies.error(404, "提醒不存在");
                }
                if (!m.creator.equals(me.id)) {
                    return Replies.error(403, "只能修改自己的提醒");
                }
            }
            m.content = content.trim();
            m.tipAt = body.has("tipAt") ? body.get("tipAt").getAsLong() : m.tipAt;
            m.shared.clear();
            for (String account : strings(body, "accounts")) {
                Accounts.User user = Accounts.find(account);
                if (user != null && !user.id.equals(me.id)) {
                    m.shared.add(user.id);
                }
            }
        }
        return Replies.ok(Replies.map("matter", matter(m, me)));
    }

    private Response deleteMatter(Request r, Accounts.User me) {
        synchronized (WorkRoutes.class) {
            Matter m = matters.get(r.params.get("id"));
            if (m == null) {
                return Replies.error(404, "提醒不存在");
            }
            if (!m.creator.equals(me.id)) {
                m.shared.remove(me.id);
            } else {
                matters.remove(m.id);
            }
            return Replies.ok(matter(m, me));
        }
    }

    // -- form bot -------------------------------------------------------------------------------

    private Response saveTemplate(Request r, Accounts.User me, String id) {
        JsonObject body = Replies.body(r);
        if (strings(body, "to").isEmpty()) {
            return Replies.error(400, "发送对象不能为空");
        }
        Template t;
        synchronized (WorkRoutes.class) {
            if (id == null) {
                t = new Template();
                t.id = "f" + next++;
                t.owner = me.id;
                t.datasetId = "d" + next++;
                t.createdAt = System.currentTimeMillis();
                templates.put(t.id, t);
            } else {
                t = templates.get(id);
                if (t == null) {
                    return Replies.error(404, "表单不存在");
                }
            }
            t.data = body;
        }
        if (id == null) {
            sendForm(t, me);
        }
        return Replies.ok(form(t, me));
    }

    /** The form bot's account (a robot, IM number _b_formbot), made the first time it is needed. */
    public static synchronized Accounts.User formBot() {
        Accounts.User bot = Accounts.find(FORM_BOT);
        if (bot == null) {
            bot = Accounts.add(FORM_BOT, "表单机器人", null, null);
            bot.initializeId = FORM_BOT;
            bot.robot = true;
        }
        return bot;
    }

    /** The form bot hands a new form to its maker and to each recipient, in their chats with the bot. */
    private static void sendForm(Template t, Accounts.User owner) {
        Accounts.User bot = formBot();
        String text = "【" + Replies.string(t.data, "name") + "】今天的表单";
        List<Accounts.User> to = people(t, "to");
        if (!to.contains(owner)) {
            to.add(0, owner);
        }
        for (Accounts.User user : to) {
            Map<String, Object> card = Replies.map("content", Replies.map("text", text, "route", route(t)),
                "footer", Replies.map("text", "填写情况"), "dataSetId", t.datasetId);
            Map<String, Object> userData = Replies.map("user", Replies.map("id", bot.id, "account", bot.account, "name", bot.name),
                "attachment", Replies.map("category", "dataset", "data", card));
            JsonObject body = new JsonObject();
            body.addProperty("msgSender", bot.initializeId);
            body.addProperty("msgReceiver", user.initializeId);
            body.addProperty("msgType", 1);
            body.addProperty("msgSenderNick", bot.name);
            body.addProperty("msgContent", base64(text));
            body.addProperty("msgDomain", base64(Replies.GSON.toJson(userData)));
            Request request = new Request();
            request.body = body.toString().getBytes(StandardCharsets.UTF_8);
            ImRoutes.send(request);
        }
    }

    private static String route(Template t) {
        return "https://api.example/formbot/datasets/" + t.datasetId;
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The users a template names under "to"/"share" (BimUser objects) or "admins" (accounts). */
    private static List<Accounts.User> people(Template t, String field) {
        List<Accounts.User> users = new ArrayList<>();
        for (String key : strings(t.data, field)) {
            Accounts.User user = Accounts.find(key);
            if (user != null && !users.contains(user)) {
                users.add(user);
            }
        }
        return users;
    }

    private static Map<String, Object> form(Template t, Accounts.User me) {
        Map<String, Object> form = Replies.map("id", t.id, "name", Replies.string(t.data, "name"),
            "theme", Replies.string(t.data, "theme"), "workday", t.data.has("workday") && t.data.get("workday").getAsBoolean(),
            "body", t.data.get("body"), "createdAt", t.createdAt, "to", people(t, "to"), "share", people(t, "share"),
            "admins", people(t, "admins"), "routeOnTody", Replies.map("dataSetId", t.datasetId),
            "status", t.submitted.contains(me.id) ? "SUBMITTED" : "UNSUBMITTED",
            "route", route(t));
        return form;
    }

    private Response forms(Request r, Accounts.User me, String which) {
        List<Object> datasets = new ArrayList<>();
        synchronized (WorkRoutes.class) {
            for (Template t : templates.values()) {
                boolean mine = t.owner.equals(me.id);
                if (which.equals("mine") ? mine : people(t, which).contains(me)) {
                    datasets.add(form(t, me));
                }
            }
        }
        return Replies.ok(Replies.map("datasets", page(r, datasets)));
    }

    private static synchronized Template templateOf(String id) {
        for (Template t : templates.values()) {
            if (t.id.equals(id) || t.datasetId.equals(id)) {
                return t;
            }
        }
        return null;
    }

    private Response template(Request r, Accounts.User me) {
        Template t = templateOf(r.params.get("id"));
        return t == null ? Replies.error(404, "表单不存在") : Replies.ok(form(t, me));
    }

    private Response deleteTemplate(Request r, Accounts.User me) {
        synchronized (WorkRoutes.class) {
            Template t = templates.get(r.params.get("id"));
            if (t == null || !t.owner.equals(me.id)) {
                return Replies.error(404, "表单不存在");
            }
            templates.remove(t.id);
        }
        return Replies.ok(me);
    }

    private Response submitStatus(Request r, Accounts.User me) {
        Template t = templateOf(r.params.get("id"));
        if (t == null) {
            return Replies.error(404, "表单不存在");
        }
        List<Object> submits = new ArrayList<>();
        List<Object> unSubmits = new ArrayList<>();
        for (Accounts.User user : people(t, "to")) {
            Map<String, Object> submiter = Replies.map("account", user.account, "name", user.name,
                "avatarUri", user.avatarUrl, "createdAt", t.createdAt, "jobs", Collections.singletonList(Replies.map(
                    "company", user.company, "department", user.department, "title", user.title)));
            (t.submitted.contains(user.id) ? submits : unSubmits).add(submiter);
        }
        return Replies.ok(Replies.map("submits", submits, "unSubmits", unSubmits));
    }

    private Response remind(Request r, Accounts.User me) {
        Template t = templateOf(r.params.get("id"));
        if (t == null) {
            return Replies.error(404, "表单不存在");
        }
        synchronized (WorkRoutes.class) {
            String today = LocalDate.now().toString();
            if (today.equals(t.remindedOn)) {
                return Replies.error(REMINDED_TODAY, "今天已经催办过了");
            }
            t.remindedOn = today;
        }
        return Replies.ok(Replies.map("id", t.datasetId));
    }

    // -- business cards -------------------------------------------------------------------------

    /** Type 1: a card of the viewer's own; 2: one shared with them (cardId names the original). */
    private static JsonObject card(Card c) {
        JsonObject o = c.data.deepCopy();
        o.addProperty("id", c.id);
        o.addProperty("type", c.cardId == null ? 1 : 2);
        o.addProperty("cardId", c.cardId == null ? c.id : c.cardId);
        if (c.sharer != null) {
            o.addProperty("sharerAccount", c.sharer);
        }
        return o;
    }

    private static synchronized Card cardOf(String id, Accounts.User me) {
        for (Card c : cards.values()) {
            if (c.owner.equals(me.id) && (c.id.equals(id) || id.equals(c.cardId))) {
                return c;
            }
        }
        return cards.get(id);
    }

    private static Card add(Accounts.User owner, JsonObject data, String cardId, String sharer) {
        Card c = new Card();
        c.id = "c" + next++;
        c.owner = owner.id;
        c.cardId = cardId;
        c.sharer = sharer;
        c.data = data;
        c.data.addProperty("createdAt", System.currentTimeMillis());
        cards.put(c.id, c);
        return c;
    }

    private Response createCard(Request r, Accounts.User me) {
        JsonObject body = Replies.body(r);
        String name = Replies.string(body, "name");
        if (name == null || name.trim().isEmpty()) {
            return Replies.error(400, "姓名不能为空");
        }
        synchronized (WorkRoutes.class) {
            return Replies.ok(card(add(me, body, null, null)));
        }
    }

    private Response listCards(Request r, Accounts.User me) {
        int type = Integer.parseInt(r.query.getOrDefault("type", "1"));
        List<JsonObject> list = new ArrayList<>();
        synchronized (WorkRoutes.class) {
            for (Card c : cards.values()) {
                if (c.owner.equals(me.id) && (c.cardId == null) == (type == 1)) {
                    list.add(card(c));
                }
            }
        }
        return Replies.ok(Replies.map("cards", page(r, list)));
    }

    private static <T> List<T> page(Request r, List<T> all) {
        int page = Math.max(1, Integer.parseInt(r.query.getOrDefault("page", "1")));
        int limit = Integer.parseInt(r.query.getOrDefault("limit", "25"));
        int from = Math.min(all.size(), (page - 1) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    private Response searchCards(Request r, Accounts.User me) throws Exception {
        List<String> keys = r.queryAll("keys");
        List<JsonObject> list = new ArrayList<>();
        synchronized (WorkRoutes.class) {
            for (Card c : cards.values()) {
                if (!c.owner.equals(me.id)) {
                    continue;
                }
                String text = c.data.toString();
                for (String key : keys) {
                    if (!key.trim().isEmpty() && text.contains(key.trim())) {
                        list.add(card(c));
                        break;
                    }
                }
            }
        }
        return Replies.ok(Replies.map("cards", page(r, list)));
    }

    private Response cardDetail(Request r, Accounts.User me) {
        Card c = cardOf(r.query.getOrDefault("id", ""), me);
        return c == null ? Replies.error(404, "名片不存在") : Replies.ok(Replies.map("card", card(c)));
    }

    private Response updateCard(Request r, Accounts.User me) {
        synchronized (WorkRoutes.class) {
            Card c = cardOf(r.params.get("id"), me);
            if (c == null || !c.owner.equals(me.id)) {
                return Replies.error(404, "名片不存在");
            }
            JsonObject body = Replies.body(r);
            String name = Replies.string(body, "name");
            if (name == null || name.trim().isEmpty()) {
                return Replies.error(400, "姓名不能为空");
            }
            body.add("createdAt", c.data.get("createdAt"));
            c.data = body;
            return Replies.ok(Replies.map("id", c.id, "signup", false, "mobileInfos", body.get("mobileInfos")));
        }
    }

    private Response deleteCard(Request r, Accounts.User me) {
        synchronized (WorkRoutes.class) {
            Card c = cards.get(r.params.get("id"));
            if (c == null || !c.owner.equals(me.id)) {
                return Replies.error(404, "名片不存在");
            }
            cards.remove(c.id);
            return Replies.ok(c.id);
        }
    }

    /** Each card goes to each user as a shared card; a user already holding it is skipped. */
    private Response shareToUsers(Request r, Accounts.User me) {
        JsonObject body = Replies.body(r);
        List<String> ids = strings(body, "cards");
        List<String> users = strings(body, "users");
        if (ids.isEmpty() || users.isEmpty()) {
            return Replies.error(400, "请选择名片和分享的人");
        }
        synchronized (WorkRoutes.class) {
            for (String id : ids) {
                Card c = cardOf(id, me);
                if (c == null) {
                    return Replies.error(404, "名片不存在");
                }
                String original = c.cardId == null ? c.id : c.cardId;
                for (String account : users) {
                    Accounts.User user = Accounts.find(account);
                    if (user == null || user.id.equals(me.id) || cardOf(original, user) != null && cardOf(original, user).owner.equals(user.id)) {
                        continue;
                    }
                    add(user, c.data.deepCopy(), original, me.account);
                }
            }
        }
        return Replies.ok(new JsonObject());
    }

    /** Saves a card shared in a chat (its id under "name") among the viewer's shared cards. */
    private Response saveSharedCard(Request r, Accounts.User me) {
        JsonObject body = Replies.body(r);
        synchronized (WorkRoutes.class) {
            Card c = cards.get(Replies.string(body, "name"));
            if (c == null) {
                return Replies.error(404, "名片不存在");
            }
            String original = c.cardId == null ? c.id : c.cardId;
            Card mine = cardOf(original, me);
            if (mine == null || !mine.owner.equals(me.id)) {
                mine = add(me, c.data.deepCopy(), original, Replies.string(body, "groupId"));
            }
            return Replies.ok(card(mine));
        }
    }

    /** The known users among the accounts asked for, each as an employee with its user. */
    private Response employees(Request r, Accounts.User me) throws Exception {
        List<Object> employees = new ArrayList<>();
        for (String account : r.queryAll("accounts[]")) {
            Accounts.User user = Accounts.find(account);
            if (user != null) {
                employees.add(Replies.map("username", user.name, "nickname", user.account, "mobile", user.phone, "user", user));
            }
        }
        return Replies.ok(Replies.map("employees", employees));
    }

    // -- supervision ----------------------------------------------------------------------------

    /** How many of the account's tasks are under way, done, and done late. */
    private static synchronized String supervisionCounts(String account) {
        int doing = 0;
        int done = 0;
        int late = 0;
        for (Supervision s : supervisions) {
            if (s.account.equals(account)) {
                doing += "doing".equals(s.state) ? 1 : 0;
                done += "done".equals(s.state) ? 1 : 0;
                late += "late".equals(s.state) ? 1 : 0;
            }
        }
        return "<ResponseData><ProcessN>" + doing + "</ProcessN><Finish>" + done + "</Finish><FinishTimeOutCount>" + late
            + "</FinishTimeOutCount><TotolCount>" + (doing + done + late) + "</TotolCount></ResponseData>";
    }

    /** One page of the account's tasks under way: list 1 those with no report yet, list 2 those with one. */
    private static synchronized String monitorList(String account, String type, String pageSize, String pageIndex) {
        List<Supervision> list = new ArrayList<>();
        for (Supervision s : supervisions) {
            if (s.account.equals(account) && "doing".equals(s.state) && (s.reportedAt != null) == "2".equals(type)) {
                list.add(s);
            }
        }
        int size = Integer.parseInt(pageSize);
        int from = (Integer.parseInt(pageIndex) - 1) * size;
        StringBuilder xml = new StringBuilder("<DataList>");
        for (Supervision s : list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))) {
            xml.append("<TaskInfo><TaskID>").append(s.id).append("</TaskID><TaskContent>").append(xmlText(s.content))
                .append("</TaskContent>").append(s.reportedAt == null ? "" : "<TaskReportDateTime>" + s.reportedAt + "</TaskReportDateTime>")
                .append("</TaskInfo>");
        }
        return xml.append("</DataList><TotalCount>").append(list.size()).append("</TotalCount>").toString();
    }

    /** The account's tasks that have a progress report (a task is an item of its latest report's day). */
    private static synchronized List<Supervision> reportedTasksOf(Accounts.User me) {
        List<Supervision> list = new ArrayList<>();
        for (Supervision s : supervisions) {
            if (s.account.equals(me.account) && s.reportedAt != null) {
                list.add(s);
            }
        }
        return list;
    }

    private static long reportTime(Supervision s) {
        return LocalDateTime.parse(s.reportedAt.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** A task as the calendar gives it: its page is a path on the supervision system's host. */
    private static Map<String, Object> task(Supervision s) {
        List<Object> people = new ArrayList<>();
        for (String account : s.reporters) {
            Accounts.User user = Accounts.find(account);
            if (user != null) {
                people.add(Replies.map("name", user.name));
            }
        }
        return Replies.map("content", s.content, "typeName", "督办", "url", "/duban_detail.html?taskId=" + s.id,
            "reportNum", people.size(), "reportPeople", people);
    }

    private static String xmlText(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // -- helpers --------------------------------------------------------------------------------

    /** Strings of a JSON array field; object elements give their account (else id). */
    private static List<String> strings(JsonObject body, String field) {
        List<String> list = new ArrayList<>();
        if (body == null || !body.has(field) || !body.get(field).isJsonArray()) {
            return list;
        }
        JsonArray array = body.getAsJsonArray(field);
        for (JsonElement e : array) {
            if (e.isJsonObject()) {
                String key = Replies.string(e.getAsJsonObject(), "account");
                list.add(key != null ? key : Replies.string(e.getAsJsonObject(), "_id"));
            } else if (!e.isJsonNull()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static StandInServer.Handler signedIn(Action action) {
        return r -> {
            Accounts.User me = Accounts.current(r);
            return me == null ? Replies.signedOut() : action.run(r, me);
        };
    }
}
