/*
 * Stand-in for the backend paths of the Me tab: editing one's profile (PUT api.example users, the avatar being
 * the download address of an upload made through FileRoutes), feedback (POST common/feedbacks, and the list
 * GET common/feedbacks/export/json), and the web sign-in by QR code: a web page of the platform opens a
 * sign-in request (openWebSignIn, called by a test as the page would) and shows its guid in a QR code; the app
 * scans it (platform route ScanCode) and confirms it for its account (route ConfirmLogin). Users and sessions
 * come from Accounts; the rest lives in memory, as the app's requests made it.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class MineRoutes implements StandInServer.Routes {

    private static final List<Map<String, Object>> feedbacks = new ArrayList<>();
    /** Web sign-in requests by guid: "" while waiting, "?account" once scanned, the account once confirmed. */
    private static final Map<String, String> webSignIns = new LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        reset();
        server.route("PUT", AuthRoutes.API + "users", this::editUser)
            .route("POST", AuthRoutes.API + "common/feedbacks", this::addFeedback)
            .route("GET", AuthRoutes.API + "common/feedbacks/export/json", this::listFeedbacks);
        FrameworkRoutes.route("ScanCode", (s, p) -> scan(LightAppRoutes.param(p, "Guid"), s.account));
        FrameworkRoutes.route("ConfirmLogin", (s, p) -> confirm(LightAppRoutes.param(p, "Guid"), LightAppRoutes.param(p, "Account")));
    }

    /** No feedback, no web sign-in. */
    public static synchronized void reset() {
        feedbacks.clear();
        webSignIns.clear();
    }

    /** A web page asks to sign in: its guid, which the page shows in a QR code. */
    public static synchronized String openWebSignIn() {
        String guid = UUID.randomUUID().toString();
        webSignIns.put(guid, "");
        return guid;
    }

    /** The account that confirmed this web sign-in; null while it is not confirmed. */
    public static synchronized String webSignIn(String guid) {
        String state = webSignIns.get(guid);
        return state == null || state.isEmpty() || state.startsWith("?") ? null : state;
    }

    private Response editUser(Request r) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        JsonObject body = Replies.body(r);
        String name = Replies.string(body, "name");
        if (name == null || name.trim().isEmpty()) {
            return Replies.error(400, "姓名不能为空");
        }
        synchronized (Accounts.class) {
            me.name = name;
            me.sex = Replies.string(body, "sex");
            me.company = Replies.string(body, "company");
            me.department = Replies.string(body, "department");
            me.title = Replies.string(body, "title");
            if (body.has("email")) {
                me.email = Replies.string(body, "email");
            }
            if (body.has("avatarUrl")) {
                me.avatarUrl = Replies.string(body, "avatarUrl");
            }
        }
        return Replies.ok(me);
    }

    private synchronized Response addFeedback(Request r) {
        Accounts.User me = Accounts.current(r);
        if (me == null) {
            return Replies.signedOut();
        }
        String issue = r.query.get("issue");
        String suggest = r.query.get("suggest");
        if ((issue == null || issue.trim().isEmpty()) && (suggest == null || suggest.trim().isEmpty())) {
            return Replies.error(400, "反馈内容为空");
        }
        feedbacks.add(0, Replies.map("id", UUID.randomUUID().toString(), "issue", issue, "suggest", suggest,
            "createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "feedbacker", me));
        return Replies.ok(null);
    }

    private synchronized Response listFeedbacks(Request r) {
        if (Accounts.current(r) == null) {
            return Replies.signedOut();
        }
        return Replies.ok(Replies.map("feedbacks", new ArrayList<>(feedbacks)));
    }

    private static synchronized String scan(String guid, String account) {
        String state = guid == null ? null : webSignIns.get(guid);
        if (state == null || !state.isEmpty() || account == null || account.isEmpty()) {
            return answer("1", "二维码已失效");
        }
        webSignIns.put(guid, "?" + account.split("#\\*#")[0]);
        return answer("0", "已扫描");
    }

    private static synchronized String confirm(String guid, String account) {
        String state = guid == null ? null : webSignIns.get(guid);
        if (state == null || !state.equals("?" + account)) {
            return answer("1", "登录请求已失效");
        }
        webSignIns.put(guid, account);
        return answer("0", "登录成功");
    }

    private static String answer(String errorCode, String message) {
        return FrameworkRoutes.result("0", "成功", "<ErrorCode>" + errorCode + "</ErrorCode><Message>" + message + "</Message>");
    }
}
