/*
 * Stand-in for the public-number (service account) platform behind the work platform's door (POST
 * common/platformbase, see LightAppRoutes; routes registered with FrameworkRoutes.route): the numbers that
 * the platform's operators publish (a small catalogue: each with its kind, "0" latest, "1" recommended,
 * "2" hottest, its articles and its menu), each user's subscriptions and per-number settings (receive
 * messages, stick to the top), what users send to a number, and the SSO tokens that a number's pages ask
 * for. A "click" menu (type 1) makes the number answer with the article filed under the menu's key, pushed
 * to the user through the IM server (ImRoutes) as the platform does it: a message from the number's
 * account whose user data is {"ServerPush":"4","ModuleID":<number>,"Param":<the article's MsgList>}.
 * Replies are the platform's: <xml><Result>0|1</Result><ErrorMsg/>...</xml>. Users come from Accounts.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.server.StandInServer.Response;

public class PublicNumberRoutes implements StandInServer.Routes {

    static final String PAGES = "http://pn.example/articles/";

    /** An article (message) of a number: one item for a plain text (type 2), one or more for news (type 1). */
    public static class Article {
        public final String guid = UUID.randomUUID().toString();
        public String type = "1";
        public long time = System.currentTimeMillis();
        public final List<String[]> items = new ArrayList<>();

        /** One item: its title and text; its page is made from them. */
        public Article item(String title, String content) {
            String id = guid + "-" + items.size();
            items.add(new String[] { id, title, "http://pn.example/pics/" + id + ".png", PAGES + id, content });
            return this;
        }
    }

    /** A published number, with its articles (oldest first) and its menu (name, type, content). */
    public static class Number {
        public String id;
        public String name;
        public String account;
        public String kind;
        public String description;
        public String owner = "服务号运营中心";
        public String phone = "010-12345678";
        public final List<Article> articles = new ArrayList<>();
        public final List<String[]> menu = new ArrayList<>();
        public final Map<String, Article> replies = new LinkedHashMap<>();

        Number(String id, String name, String kind, String description) {
            this.id = id;
            this.name = name;
            this.account = "pn_" + id;
            this.kind = kind;
            this.description = description;
        }
    }

    private static final Map<String, Number> numbers = new LinkedHashMap<>();
    private static final Map<String, Set<String>> subscriptions = new LinkedHashMap<>();
    /** user|number -> {receive messages, stick}: "1" or "0". */
    private static final Map<String, String[]> settings = new LinkedHashMap<>();
    /** What users sent to numbers: {user, number, type, content}. */
    private static final List<String[]> inbox = new ArrayList<>();
    private static final Map<String, String> tokens = new LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        reset();
        server.route("GET", "pn.example/articles/{id}", r -> page(r.params.get("id")));
        FrameworkRoutes.route("GetPublcNumInfoByID", (s, p) -> info(LightAppRoutes.user(s, p, "Account"), param(p, "PublicNumID")));
        FrameworkRoutes.route("GetMyPublcNumListByAccount", (s, p) -> mine(LightAppRoutes.user(s, p, "Account")));
        FrameworkRoutes.route("GetAllPublcNumListByAccount", (s, p) -> list(LightAppRoutes.user(s, p, "Account"), null, null, p));
        FrameworkRoutes.route("GetPublcNumListByType", (s, p) -> list(LightAppRoutes.user(s, p, "Account"), param(p, "Type"), null, p));
        FrameworkRoutes.route("GetPublcNumListByKeyword", (s, p) -> list(LightAppRoutes.user(s, p, "Account"), null, param(p, "Keyword"), p));
        FrameworkRoutes.route("Subscribe", (s, p) -> subscribe(LightAppRoutes.user(s, p, "Account"), param(p, "PublicNumID"), true));
        FrameworkRoutes.route("UnSubscribe", (s, p) -> subscribe(LightAppRoutes.user(s, p, "Account"), param(p, "PublicNumID"), false));
        FrameworkRoutes.route("GetPublicNumMsgByID", (s, p) -> messages(param(p, "PublicNumID"), p));
        FrameworkRoutes.route("GetPicWordMessage", (s, p) -> article(param(p, "publicNumID"), param(p, "Id")));
        FrameworkRoutes.route("GetPublicNumMenu", (s, p) -> menu(param(p, "publicNumID")));
        FrameworkRoutes.route("MenuSendMessage", (s, p) -> menuEvent(LightAppRoutes.user(s, p, "userAccount"), param(p, "publicNumID"), param(p, "menuId")));
        FrameworkRoutes.route("UserSendMessage", (s, p) -> userMessage(LightAppRoutes.user(s, p, "Account"), param(p, "PublicNumID"),
            param(p, "MsgType"), param(p, "Content")));
        FrameworkRoutes.route("PublicNumPushSet", (s, p) -> pushSet(LightAppRoutes.user(s, p, "account"), param(p, "publicNumID"),
            param(p, "type"), param(p, "value")));
        FrameworkRoutes.route("GetTokenBySSO", (s, p) -> token(LightAppRoutes.user(s, p, "UserAccount")));
    }

    /** The catalogue alone: nobody subscribed, nothing sent. */
    public static synchronized void reset() {
        numbers.clear();
        subscriptions.clear();
        settings.clear();
        inbox.clear();
        tokens.clear();
        Number hr = add(new Number("1001", "人力资源服务", "1", "薪酬、假期与培训的通知和办理"));
        hr.articles.add(new Article().item("年度体检安排", "本年度体检将于下月开始，请按部门顺序预约。"));
        hr.articles.add(new Article().item("培训报名开始", "新一期管理培训开放报名。").item("培训课程表", "课程安排见内。"));
        hr.menu.add(new String[] { "假期余额", "1", "HOLIDAY" });
        hr.menu.add(new String[] { "员工手册", "2", PAGES + "handbook" });
        hr.replies.put("HOLIDAY", new Article().item("您的假期余额", "年假剩余 5 天，调休剩余 1 天。"));
        Number it = add(new Number("1002", "IT服务台", "2", "账号、网络与设备的支持"));
        it.articles.add(new Article().item("邮箱系统升级通知", "本周六凌晨邮箱系统升级，期间暂停服务。"));
        it.menu.add(new String[] { "报修", "1", "REPAIR" });
        it.replies.put("REPAIR", new Article().item("报修已受理", "请描述设备问题，工程师将尽快联系您。"));
        Number news = add(new Number("1003", "集团新闻", "0", "集团的要闻与动态"));
        news.articles.add(new Article().item("集团召开年度工作会议", "会议总结了上一年度工作并部署了新年度任务。"));
        add(new Number("1004", "食堂服务", "0", "每日菜单与订餐"));
    }

    public static synchronized Number add(Number number) {
        numbers.put(number.id, number);
        return number;
    }

    /** The platform takes a number down. */
    public static synchronized void withdraw(String id) {
        numbers.remove(id);
    }

    public static synchronized Number number(String id) {
        return numbers.get(id);
    }

    public static synchronized boolean subscribed(String account, String id) {
        return subscriptions.getOrDefault(account, new LinkedHashSet<>()).contains(id);
    }

    /** What users sent to numbers, oldest first: {user, number, type, content}. */
    public static synchronized List<String[]> inbox() {
        return new ArrayList<>(inbox);
    }

    /** A number publishes an article: it joins the number's history and is pushed to each subscriber who receives messages. */
    public static void publish(String id, Article article) throws Exception {
        List<String> to = new ArrayList<>();
        Number n;
        synchronized (PublicNumberRoutes.class) {
            n = numbers.get(id);
            n.articles.add(article);
            for (Map.Entry<String, Set<String>> e : subscriptions.entrySet()) {
                if (e.getValue().contains(id) && "1".equals(setting(e.getKey(), id)[0])) {
                    to.add(e.getKey());
                }
            }
        }
        for (String account : to) {
            push(n, account, article);
        }
    }

    // ---- routes

    private static String param(String params, String name) {
        String value = LightAppRoutes.param(params, name);
        return value == null ? "" : value;
    }

    private static String reply(String content) {
        return LightAppRoutes.ok("<xml><Result>0</Result><ErrorMsg></ErrorMsg>" + content + "</xml>");
    }

    private static String refuse(String message) {
        return LightAppRoutes.ok("<xml><Result>1</Result><ErrorMsg>" + message + "</ErrorMsg></xml>");
    }

    private static synchronized String[] setting(String account, String id) {
        return settings.computeIfAbsent(account + "|" + id, k -> new String[] { "1", "0" });
    }

    private static synchronized String fields(String account, Number n) {
        String[] s = setting(account, n.id);
        return "<PublicNumName>" + esc(n.name) + "</PublicNumName><PublicNumID>" + n.id + "</PublicNumID><LoginAccount>" + n.account
            + "</LoginAccount><PicUrl>http://pn.example/pics/" + n.id + ".png</PicUrl><AccountMain>" + esc(n.owner) + "</AccountMain>"
            + "<Description>" + esc(n.description) + "</Description><Mobile>" + n.phone + "</Mobile><Type>" + n.kind + "</Type>"
            + "<IsSubscribe>" + (subscribed(account, n.id) ? "1" : "0") + "</IsSubscribe><IsAuthorization>1</IsAuthorization>"
            + "<SendAccount>" + n.account + "</SendAccount><Principal>" + esc(n.owner) + "</Principal><ReceivedMsg>" + s[0]
            + "</ReceivedMsg><SetTop>" + s[1] + "</SetTop>";
    }

    private static synchronized String info(String account, String id) {
        Number n = numbers.get(id);
        return n == null ? refuse("服务号不存在") : reply(fields(account, n));
    }

    private static synchronized String mine(String account) {
        StringBuilder xml = new StringBuilder("<Data>");
        for (String id : subscriptions.getOrDefault(account, new LinkedHashSet<>())) {
            xml.append("<PublicNumList>").append(fields(account, numbers.get(id))).append("</PublicNumList>");
        }
        return reply(xml.append("</Data>").toString());
    }

    /** A page (PageIndex from 1, PageSize) of the numbers of a kind, or of those whose names hold the keyword, or of all. */
    private static synchronized String list(String account, String kind, String keyword, String params) {
        List<Number> found = new ArrayList<>();
        for (Number n : numbers.values()) {
            if ((kind == null || kind.equals(n.kind)) && (keyword == null || n.name.contains(keyword))) {
                found.add(n);
            }
        }
        int size = number(param(params, "PageSize"), found.size());
        int start = (number(param(params, "PageIndex"), 1) - 1) * size;
        StringBuilder xml = new StringBuilder("<Data>");
        for (int i = Math.max(0, start); i < found.size() && i < start + size; i++) {
            xml.append("<PublicNumList>").append(fields(account, found.get(i))).append("</PublicNumList>");
        }
        return reply(xml.append("</Data>").toString());
    }

    public static synchronized String subscribe(String account, String id, boolean on) {
        if (!numbers.containsKey(id)) {
            return refuse("服务号不存在");
        }
        if (!on && !subscribed(account, id)) {
            return refuse("未关注该服务号");
        }
        Set<String> mine = subscriptions.computeIfAbsent(account, k -> new LinkedHashSet<>());
        if (on) {
            mine.add(id);
        } else {
            mine.remove(id);
        }
        return reply("");
    }

    private static String msgList(Number n, Article a) {
        StringBuilder xml = new StringBuilder("<MsgList><GUID>" + a.guid + "</GUID><MsgType>" + a.type + "</MsgType><SendTime>"
            + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(a.time)) + "</SendTime><PublicName>" + esc(n.name)
            + "</PublicName><HeadPicUrl>http://pn.example/pics/" + n.id + ".png</HeadPicUrl>");
        for (String[] item : a.items) {
            xml.append("<MsgItem><ID>").append(item[0]).append("</ID><Title>").append(esc(item[1])).append("</Title><PicUrl>")
                .append(item[2]).append("</PicUrl><Url>").append(item[3]).append("</Url><Content>").append(esc(item[4]))
                .append("</Content></MsgItem>");
        }
        return xml.append("</MsgList>").toString();
    }

    /** A page (PageIndex from 1, PageSize) of a number's articles, the newest first. */
    private static synchronized String messages(String id, String params) {
        Number n = numbers.get(id);
        if (n == null) {
            return refuse("服务号不存在");
        }
        int size = number(param(params, "PageSize"), 10);
        int start = (number(param(params, "PageIndex"), 1) - 1) * size;
        StringBuilder xml = new StringBuilder();
        for (int i = Math.max(0, start); i < n.articles.size() && i < start + size; i++) {
            xml.append(msgList(n, n.articles.get(n.articles.size() - 1 - i)));
        }
        return reply(xml.toString());
    }

    private static synchronized String article(String id, String guid) {
        Number n = numbers.get(id);
        for (Article a : n == null ? new ArrayList<Article>() : all(n)) {
            if (a.guid.equals(guid)) {
                return reply("<Data>" + msgList(n, a) + "</Data>");
            }
        }
        return refuse("消息不存在");
    }

    private static List<Article> all(Number n) {
        List<Article> list = new ArrayList<>(n.articles);
        list.addAll(n.replies.values());
        return list;
    }

    private static synchronized String menu(String id) {
        Number n = numbers.get(id);
        if (n == null) {
            return refuse("服务号不存在");
        }
        StringBuilder xml = new StringBuilder();
        for (String[] m : n.menu) {
            xml.append("<Menu><Name>").append(esc(m[0])).append("</Name><Type>").append(m[1]).append("</Type><Content>")
                .append(esc(m[2])).append("</Content></Menu>");
        }
        return reply(xml.toString());
    }

    private static String menuEvent(String account, String id, String key) throws Exception {
        Number n;
        Article answer;
        synchronized (PublicNumberRoutes.class) {
            n = numbers.get(id);
            answer = n == null ? null : n.replies.get(key);
        }
        if (answer == null) {
            return refuse("菜单不存在");
        }
        answer.time = System.currentTimeMillis();
        push(n, account, answer);
        return reply("");
    }

    private static synchronized String userMessage(String account, String id, String type, String content) {
        if (!numbers.containsKey(id)) {
            return refuse("服务号不存在");
        }
        if (content.isEmpty()) {
            return refuse("消息内容为空");
        }
        inbox.add(new String[] { account, id, type, content });
        return reply("");
    }

    private static synchronized String pushSet(String account, String id, String type, String value) {
        if (!numbers.containsKey(id)) {
            return refuse("服务号不存在");
        }
        setting(account, id)["1".equals(type) ? 1 : 0] = "1".equals(value) ? "1" : "0";
        return reply("");
    }

    private static synchronized String token(String account) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return LightAppRoutes.ok("<Token>" + token + "</Token>");
    }

    /** The page of an article's item. */
    private static synchronized Response page(String itemId) {
        for (Number n : numbers.values()) {
            for (Article a : all(n)) {
                for (String[] item : a.items) {
                    if (item[0].equals(itemId)) {
                        Response r = Response.json("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(item[1])
                            + "</title></head><body><h1>" + esc(item[1]) + "</h1><p>" + esc(item[4]) + "</p></body></html>");
                        r.contentType = "text/html; charset=utf-8";
                        return r;
                    }
                }
            }
        }
        return Response.status(404, "{\"error\":\"no article " + itemId + "\"}");
    }

    /** The number's message to a user's IM account, as the platform pushes it. */
    private static void push(Number n, String account, Article article) throws Exception {
        Accounts.User user = Accounts.find(account);
        if (user == null) {
            return;
        }
        JsonObject userData = new JsonObject();
        userData.addProperty("ServerPush", "4");
        userData.addProperty("ModuleID", n.id);
        userData.addProperty("Param", msgList(n, article));
        JsonObject body = new JsonObject();
        body.addProperty("msgSender", n.account);
        body.addProperty("msgReceiver", user.initializeId);
        body.addProperty("msgType", 1);
        body.addProperty("msgSenderNick", n.name);
        body.addProperty("msgContent", base64(article.items.get(0)[1]));
        body.addProperty("msgDomain", base64(userData.toString()));
        StandInServer.Request request = new StandInServer.Request();
        request.method = "POST";
        request.headers = new LinkedHashMap<>();
        request.body = body.toString().getBytes(StandardCharsets.UTF_8);
        ImRoutes.send(request);
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
