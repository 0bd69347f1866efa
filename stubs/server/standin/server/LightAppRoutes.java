/*
 * Stand-in for the work platform's door of the app's backend (POST app.example/api/v3/common/platformbase,
 * http.api.DouDouWPTApi: route, params and account AES-encrypted under the key of http.Encrypt that the
 * x-client-* headers and the x-client-transfer nonce make; the answer {"code":200,"data":"<xml with
 * ReturnCode>"}), which runs the same named routes as the PlatformBase gateway (FrameworkRoutes.route), and
 * for the light-app market behind it: the market's apps and kinds (a small catalogue, as its operator would
 * publish it), each user's installed apps (AddApp, DelApp), whether a user bought an app (only a test's own
 * call sets it; otherwise not bought), the market's ads, the documents to sign, inspection tasks and
 * secret-box messages that other systems would put on a user's desk (set by a test), the Cordova debug sign-in (LoginCheck),
 * and the light apps' packages (zip files of web pages, made from the catalogue, at
 * http://lightapp.example/packages/<id>_<version>.zip). Users and sessions come from Accounts.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class LightAppRoutes implements StandInServer.Routes {

    static final String PACKAGES = "http://lightapp.example/packages/";

    /** A market app: a package (zip of pages) whose start page is StartPath. */
    public static class App {
        public String id;
        public String name;
        public String kindId;
        public String version = "1.0";
        public String title = "";
        public String page = "index.html";

        App(String id, String name, String kindId, String title) {
            this.id = id;
            this.name = name;
            this.kindId = kindId;
            this.title = title;
        }

        String file() {
            return id + "_" + version + ".zip";
        }
    }

    /** The market's kinds: id to name; the life kind's apps make the "services" grid. */
    static final String OFFICE = "1";
    static final String LIFE = "2";
    private static final Map<String, String> kinds = new LinkedHashMap<>();
    private static final Map<String, App> apps = new LinkedHashMap<>();
    private static final Map<String, List<String>> installed = new LinkedHashMap<>();
    private static final Set<String> bought = new HashSet<>();
    private static final Map<String, List<String[]>> docTodos = new LinkedHashMap<>();
    private static final Map<String, List<String[]>> secretBox = new LinkedHashMap<>();
    private static final Map<String, List<String[]>> inspections = new LinkedHashMap<>();
    private static final List<String[]> ads = new ArrayList<>();
    private static final Map<String, String> invokeTokens = new LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        reset();
        server.route("POST", "app.example/api/v3/common/platformbase", this::platformBase)
            .route("GET", "lightapp.example/packages/{name}", r -> zip(r.params.get("name")))
            .route("GET", "ip.example/service/getIpInfo.php", r -> Response.json(Replies.GSON.toJson(Replies.map("code", 0,
                "data", Replies.map("country", "中国", "area", "", "region", "本地", "city", "本地", "city_id", "0", "ip", "127.0.0.1", "isp", "局域网")))));
        FrameworkRoutes.route("getAppByAccount", (s, p) -> ok(list(installedApps(user(s, p, "userAccount")), p)));
        FrameworkRoutes.route("GetCommunityAppList", (s, p) -> ok(kindList(LIFE)));
        FrameworkRoutes.route("getExcellentAppList", (s, p) -> ok(list(marketApps(null), p)));
        FrameworkRoutes.route("getRankAppList", (s, p) -> ok(list(ranked(), p)));
        FrameworkRoutes.route("getKindListByID", (s, p) -> ok(list(marketApps(param(p, "kindID")), p)));
        FrameworkRoutes.route("getKindList", (s, p) -> ok(kinds()));
        FrameworkRoutes.route("getDetailByAppID", (s, p) -> details(param(p, "AppID"), null));
        FrameworkRoutes.route("GetDetailListByAppIds", (s, p) -> details(param(p, "appIdList"), null));
        FrameworkRoutes.route("GetAppByIdAndAccount", (s, p) -> details(param(p, "appId"), user(s, p, "account")));
        FrameworkRoutes.route("AddApp", (s, p) -> install(user(s, p, "userAccount"), param(p, "AppID"), true));
        FrameworkRoutes.route("DelApp", (s, p) -> install(user(s, p, "userAccount"), param(p, "AppID"), false));
        FrameworkRoutes.route("GetADListByAccount", (s, p) -> ok(adList()));
        FrameworkRoutes.route("GetMobileDocumentToDoList", (s, p) -> ok(docTodoList(user(s, p, null))));
        FrameworkRoutes.route("InspectSys_GetDeskData", (s, p) -> ok(inspectionList(user(s, p, "account"))));
        FrameworkRoutes.route("SecretBox_GetDeskData", (s, p) -> ok(secretBoxList(user(s, p, null))));
        FrameworkRoutes.route("LoginCheck", (s, p) -> ok(loginCheck(param(p, "Account"), param(p, "PassWord"))));
    }

    /** The catalogue alone: no app installed or bought, nothing on anyone's desk. */
    public static synchronized void reset() {
        kinds.clear();
        apps.clear();
        installed.clear();
        bought.clear();
        docTodos.clear();
        secretBox.clear();
        inspections.clear();
        ads.clear();
        invokeTokens.clear();
        kinds.put(OFFICE, "办公");
        kinds.put(LIFE, "生活");
        add(new App("b9d6f02a-0de6-4c3a-8fa7-9a741d10f84d", "公文流转", OFFICE, "待签公文"));
        add(new App("d76db210-2eee-4442-a52f-f0273ac532c5", "公文查阅", OFFICE, "已签公文"));
        add(new App("11110000-0000-4000-8000-000000000001", "费用报销", OFFICE, "报销单的填写与审批"));
        add(new App("11110000-0000-4000-8000-000000000002", "问卷调查", OFFICE, "发起与填写问卷"));
        add(new App("22220000-0000-4000-8000-000000000001", "班车查询", LIFE, "班车线路与时刻"));
        add(new App("22220000-0000-4000-8000-000000000002", "食堂菜单", LIFE, "今日菜单"));
        ads.add(new String[] { "ad1", "费用报销上线", "http://lightapp.example/ads/ad1.png", "11110000-0000-4000-8000-000000000001" });
    }

    public static synchronized void add(App app) {
        apps.put(app.id, app);
    }

    public static synchronized App app(String id) {
        return apps.get(id);
    }

    /** The market's payment record: this user bought (or was granted) this app. */
    public static synchronized void setBought(String account, String appId) {
        bought.add(account + "|" + appId);
    }

    /** A document waiting for this user's sign-off, as the document system would put it on the desk. */
    public static synchronized void addDocTodo(String account, String id, String title, String sender) {
        docTodos.computeIfAbsent(account, k -> new ArrayList<>()).add(new String[] { id, title, sender,
            String.valueOf(System.currentTimeMillis()) });
    }

    /** An inspection task on this user's desk, as the inspection system would put it there. */
    public static synchronized void addInspection(String account, String taskId, String type, String content) {
        inspections.computeIfAbsent(account, k -> new ArrayList<>()).add(new String[] { taskId, type, content,
            String.valueOf(System.currentTimeMillis()) });
    }

    /** A secret-box message for this user from a light app. */
    public static synchronized void addSecretBoxMessage(String account, String appId, String title, String content) {
        secretBox.computeIfAbsent(account, k -> new ArrayList<>()).add(new String[] { appId, title, content,
            String.valueOf(System.currentTimeMillis()) });
    }

    /**
     * The platform's credentials of a signed-in user (the sign-in reply's invokeToken): the account, the
     * password as the app sends it (its digest), and a token that stands for the user in platform calls.
     */
    public static synchronized Map<String, Object> invokeToken(Accounts.User user) {
        String token = java.util.UUID.randomUUID().toString();
        invokeTokens.put(token, user.account);
        return Replies.map("account", user.account, "password", user.password, "token", token);
    }

    public static synchronized List<String> installedIds(String account) {
        return new ArrayList<>(installed.getOrDefault(account, new ArrayList<>()));
    }

    // ---- the door

    private Response platformBase(Request r) throws Exception {
        String sign = AuthRoutes.sign(r);
        JsonObject body = Replies.body(r);
        String route = AuthRoutes.decrypt(sign, Replies.string(body, "route"));
        String params = AuthRoutes.decrypt(sign, Replies.string(body, "params"));
        String account = Replies.string(body, "account") == null ? null : AuthRoutes.decrypt(sign, Replies.string(body, "account"));
        if (route == null || params == null) {
            return Replies.error(400, "请求无法解密");
        }
        Accounts.User user = Accounts.current(r);
        if (account == null || account.isEmpty()) {
            account = user == null ? "" : user.account;
        }
        FrameworkRoutes.PlatformRoute handler = FrameworkRoutes.platformRoute(route);
        if (handler == null) {
            return Replies.ok(FrameworkRoutes.result("ERROR_ROUTE", "没有这个服务：" + route, ""));
        }
        String result = handler.handle(new FrameworkRoutes.Session(Accounts.token(r), account, ""), params);
        // this door's answer is a <Response> element: a route's own content may hold <Result> (the document list)
        if (result.startsWith("<Result>") && result.endsWith("</Result>")) {
            result = "<Response>" + result.substring(8, result.length() - 9) + "</Response>";
        }
        return Replies.ok(result);
    }

    /** A value of the route's parameters (&lt;Params&gt;&lt;name&gt;value&lt;/name&gt;...), unescaped; null when absent. */
    public static String param(String params, String name) {
        String value = FrameworkRoutes.tag(params, name);
        if (value == null) {
            return null;
        }
        if (value.startsWith("<![CDATA[") && value.endsWith("]]>")) {
            return value.substring(9, value.length() - 3);
        }
        return value.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    /** The account a route runs for: the session's (the first of "a#*#b"), else the named parameter. */
    static String user(FrameworkRoutes.Session session, String params, String name) {
        String account = session.account == null ? "" : session.account.split("#\\*#")[0];
        if (account.isEmpty() && name != null && param(params, name) != null) {
            account = param(params, name);
            synchronized (LightAppRoutes.class) {
                account = invokeTokens.getOrDefault(account, account);
            }
        }
        return account;
    }

    static String ok(String content) {
        return FrameworkRoutes.result("0", "成功", content);
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- the market

    private static synchronized List<App> marketApps(String kindId) {
        List<App> list = new ArrayList<>();
        for (App app : apps.values()) {
            if (kindId == null || kindId.equals(app.kindId)) {
                list.add(app);
            }
        }
        return list;
    }

    /** The market's apps, the most installed first. */
    private static synchronized List<App> ranked() {
        List<App> list = marketApps(null);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (List<String> ids : installed.values()) {
            for (String id : ids) {
                counts.merge(id, 1, Integer::sum);
            }
        }
        list.sort((a, b) -> counts.getOrDefault(b.id, 0) - counts.getOrDefault(a.id, 0));
        return list;
    }

    private static synchronized List<App> installedApps(String account) {
        List<App> list = new ArrayList<>();
        for (String id : installed.getOrDefault(account, new ArrayList<>())) {
            if (apps.containsKey(id)) {
                list.add(apps.get(id));
            }
        }
        return list;
    }

    private static String appXml(App app, String extra) {
        return "<AppInfo><AppID>" + app.id + "</AppID><AppName>" + esc(app.name) + "</AppName>"
            + "<AppLogo>http://lightapp.example/icons/" + app.id + ".png</AppLogo><AppTitle>" + esc(app.title) + "</AppTitle>"
            + "<AppKindID>" + app.kindId + "</AppKindID><AppRating>4</AppRating><VersionNo>" + app.version + "</VersionNo>"
            + "<StartPath>" + app.page + "</StartPath><DownloadURL>" + PACKAGES + app.file() + "</DownloadURL>"
            + "<UpdateType>1</UpdateType><VersionType>1</VersionType><IsFixed>false</IsFixed>" + extra + "</AppInfo>";
    }

    /** One page (startIndex from 1, PageSize) of apps. */
    private static String list(List<App> list, String params) {
        int start = number(param(params, "startIndex"), 1);
        int size = number(param(params, "PageSize"), 100);
        StringBuilder xml = new StringBuilder("<AppInfoList>");
        for (int i = Math.max(0, start - 1); i < list.size() && i < start - 1 + size; i++) {
            xml.append(appXml(list.get(i), ""));
        }
        return xml.append("</AppInfoList>").toString();
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    private static synchronized String kindList(String kindId) {
        StringBuilder xml = new StringBuilder();
        xml.append("<AppKind><KindID>").append(kindId).append("</KindID><KindName>").append(kinds.get(kindId))
            .append("</KindName><KindSort>").append(kindId).append("</KindSort><IsKindShow>1</IsKindShow><AppInfoList>");
        for (App app : marketApps(kindId)) {
            xml.append(appXml(app, ""));
        }
        return xml.append("</AppInfoList></AppKind>").toString();
    }

    private static synchronized String kinds() {
        StringBuilder xml = new StringBuilder("<KindList>");
        for (Map.Entry<String, String> kind : kinds.entrySet()) {
            xml.append("<Kind><KindID>").append(kind.getKey()).append("</KindID><KindName>").append(kind.getValue())
                .append("</KindName><KindLogoURL>http://lightapp.example/icons/kind").append(kind.getKey()).append(".png</KindLogoURL></Kind>");
        }
        return xml.append("</KindList>").toString();
    }

    /** The details of the apps named (comma-separated); with an account, whether that user bought each. */
    private static synchronized String details(String ids, String account) {
        StringBuilder xml = new StringBuilder("<AppDetailList>");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            App app = apps.get(id.trim());
            if (app == null) {
                continue;
            }
            String extra = "<AppDesc>" + esc(app.title) + "</AppDesc><KindName>" + kinds.get(app.kindId) + "</KindName>"
                + "<VersionDesc>" + app.version + "</VersionDesc><VersionSize>" + zipBytes(app).length + "</VersionSize>"
                + "<VerCreateTime>2020-01-01</VerCreateTime><ImageURL>http://lightapp.example/icons/" + app.id + "_1.png</ImageURL>";
            if (account != null) {
                String right = bought.contains(account + "|" + app.id) ? "1" : "0";
                extra += "<Authority>" + right + "</Authority><Permission>" + right + "</Permission>";
            }
            xml.append(appXml(app, extra));
        }
        return ok(xml.append("</AppDetailList>").toString());
    }

    private static synchronized String install(String account, String appId, boolean add) {
        if (account.isEmpty() || appId == null || !apps.containsKey(appId)) {
            return FrameworkRoutes.result("-1", "应用不存在", "");
        }
        List<String> list = installed.computeIfAbsent(account, k -> new ArrayList<>());
        list.remove(appId);
        if (add) {
            list.add(appId);
        }
        return ok("<IsOK>1</IsOK>");
    }

    private static synchronized String adList() {
        StringBuilder xml = new StringBuilder("<ADList>");
        for (String[] ad : ads) {
            xml.append("<ADInfo><AdId>").append(ad[0]).append("</AdId><AdName>").append(esc(ad[1])).append("</AdName><AdImg>")
                .append(ad[2]).append("</AdImg><AdDesc>").append(esc(ad[1])).append("</AdDesc><AdURL>").append(ad[3])
                .append("</AdURL></ADInfo>");
        }
        return xml.append("</ADList>").toString();
    }

    // ---- the desk

    private static synchronized String docTodoList(String account) {
        StringBuilder xml = new StringBuilder("<Result>1</Result><DocList>");
        for (String[] doc : docTodos.getOrDefault(account, new ArrayList<>())) {
            xml.append("<DocInfo><CommonPartId>").append(doc[0]).append("</CommonPartId><Title>").append(esc(doc[1]))
                .append("</Title><SendCname>").append(esc(doc[2])).append("</SendCname><SendTime>").append(doc[3])
                .append("</SendTime><AppID>b9d6f02a-0de6-4c3a-8fa7-9a741d10f84d</AppID></DocInfo>");
        }
        return xml.append("</DocList>").toString();
    }

    private static synchronized String inspectionList(String account) {
        List<String[]> tasks = inspections.getOrDefault(account, new ArrayList<>());
        // the list before its count: the workbench's reader starts a new list at <DataList>
        StringBuilder xml = new StringBuilder("<ErrorCode>1</ErrorCode><DataList>");
        for (String[] t : tasks) {
            xml.append("<TaskInfo><TaskID>").append(t[0]).append("</TaskID><TaskType>").append(esc(t[1])).append("</TaskType><TaskContent>")
                .append(esc(t[2])).append("</TaskContent><TaskDateTime>").append(t[3]).append("</TaskDateTime></TaskInfo>");
        }
        return xml.append("</DataList><TotalCount>").append(tasks.size()).append("</TotalCount>").toString();
    }

    private static synchronized String secretBoxList(String account) {
        Map<String, String[]> latest = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String[] message : secretBox.getOrDefault(account, new ArrayList<>())) {
            latest.put(message[0], message);
            counts.merge(message[0], 1, Integer::sum);
        }
        StringBuilder xml = new StringBuilder("<SecretBoxList>");
        for (String[] m : latest.values()) {
            xml.append("<SecretBox><AppId>").append(m[0]).append("</AppId><MsgTitle>").append(esc(m[1])).append("</MsgTitle><MsgContent>")
                .append(esc(m[2])).append("</MsgContent><MsgTime>").append(m[3]).append("</MsgTime><UnReadNum>")
                .append(counts.get(m[0])).append("</UnReadNum></SecretBox>");
        }
        return xml.append("</SecretBoxList>").toString();
    }

    /** The Cordova debug sign-in: the account's own password, as typed. */
    private static String loginCheck(String account, String password) {
        Accounts.User user = Accounts.find(account);
        boolean right = user != null && password != null && Accounts.digest(password).equals(user.password);
        return "<LoginResult><ErrorNo>" + (right ? "0" : "1") + "</ErrorNo><Message>" + (right ? "成功" : "账号或密码错误")
            + "</Message></LoginResult>";
    }

    // ---- the packages

    private static Response zip(String name) throws Exception {
        App found = null;
        synchronized (LightAppRoutes.class) {
            for (App app : apps.values()) {
                if (app.file().equals(name)) {
                    found = app;
                }
            }
        }
        if (found == null) {
            return Response.status(404, "{\"error\":\"no package " + name + "\"}");
        }
        Response response = new Response();
        response.contentType = "application/zip";
        response.body = zipBytes(found);
        return response;
    }

    /** The app's package: its start page, which loads cordova.js and shows the app's name. */
    static byte[] zipBytes(App app) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(app.page));
                zip.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(app.name) + "</title>"
                    + "<script src=\"cordova.js\"></script></head><body><h1>" + esc(app.name) + "</h1><p>" + esc(app.title)
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
