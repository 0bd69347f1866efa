/*
 * Stand-in for the backend paths that the app's start calls: the splash ad (app.example kepler/ads/splash
 * and its image), the update CDN (update-cdn.example versions_v3.json, bimandroid_<code>.json and the APK),
 * the gray-release feature flags (api.example kepler/grayrelease) and the analytics collectors (Countly's
 * /i and the data-collection /i/login, on whichever host they are set to). What the operator would publish
 * (an ad, a version, a released module) is set here by a test or the start; reports are kept as sent.
 */
package standin.server;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class StartupRoutes implements StandInServer.Routes {

    static final String CDN = "update-cdn.example/";

    private static Map<String, Object> ad;
    private static final Map<String, byte[]> files = new LinkedHashMap<>();
    private static final List<Map<String, Object>> versions = new ArrayList<>();
    private static final Map<String, Set<String>> features = new LinkedHashMap<>();
    /** Every analytics report received: its parameters, with "path" (i or i/login). */
    public static final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void register(StandInServer server) {
        reset();
        server.route("GET", "app.example/api/v3/kepler/ads/splash", r -> ad == null ? Replies.error(404, "暂无广告") : Replies.ok(ad))
            .route("GET", "files.example/{name}", r -> file(r.params.get("name")))
            .route("GET", AuthRoutes.API + "kepler/grayrelease", this::features)
            .route("GET", CDN + "versions_v3.json", r -> Response.json(Replies.GSON.toJson(Replies.map("refreshInternal", 0, "versions", versionList()))))
            .route("GET", CDN + "bimandroid_{code}.json", r -> update(r.params.get("code")))
            .route("GET", CDN + "{name}.apk", r -> file(r.params.get("name") + ".apk"))
            .route("*", "{host}/i", this::report)
            .route("*", "{host}/i/login", this::report);
    }

    /** Nothing published, nothing reported. */
    public static synchronized void reset() {
        ad = null;
        files.clear();
        versions.clear();
        features.clear();
        reports.clear();
    }

    /** Publishes a splash ad with one image (served at http://files.example/<name>); duration in seconds, interval in hours. */
    public static synchronized void publishAd(String id, String link, int duration, int interval, String name, byte[] image) {
        files.put(name, image);
        Map<String, Object> resource = Replies.map("url", "http://files.example/" + name, "type", "image", "duration", duration, "link", link);
        ad = Replies.map("id", id, "version", 1, "interval", interval, "duration", duration, "link", link,
            "resources", Collections.singletonList(resource));
    }

    /** Publishes an app version; grayAccounts, when given, limits it to those accounts. */
    public static synchronized void publishVersion(int code, String name, String description, boolean force, byte[] apk, String... grayAccounts) {
        String file = "bimandroid_" + code + ".apk";
        files.put(file, apk);
        Map<String, Object> version = Replies.map("versionCode", code, "versionName", name, "description", Collections.singletonList(description),
            "forceUpdate", force, "silent", false, "gray", grayAccounts.length > 0, "grayList", Arrays.asList(grayAccounts),
            "downloadRealUrl", "https://" + CDN + file);
        versions.add(0, version);
    }

    /** Releases a module of the gray-release list to some accounts ("*": everyone). */
    public static synchronized void release(String module, String... accounts) {
        features.computeIfAbsent(module, m -> new HashSet<>()).addAll(Arrays.asList(accounts));
    }

    /** Serves a file at http://files.example/<name> (an upload, say). */
    public static synchronized void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    private static synchronized Response file(String name) {
        byte[] bytes = files.get(name);
        if (bytes == null) {
            return Response.status(404, "");
        }
        Response response = new Response();
        response.contentType = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
        response.body = bytes;
        return response;
    }

    private static synchronized List<Map<String, Object>> versionList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> v : versions) {
            list.add(Replies.map("versionCode", v.get("versionCode"), "forceUpdate", v.get("forceUpdate"),
                "gray", v.get("gray"), "grayList", v.get("grayList")));
        }
        return list;
    }

    private static synchronized Response update(String code) {
        for (Map<String, Object> v : versions) {
            if (String.valueOf(v.get("versionCode")).equals(code)) {
                return Response.json(Replies.GSON.toJson(v));
            }
        }
        return Response.status(404, "{}");
    }

    private synchronized Response features(Request r) {
        Accounts.User user = Accounts.current(r);
        if (user == null) {
            return Replies.signedOut();
        }
        List<Map<String, Object>> modules = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : features.entrySet()) {
            boolean released = e.getValue().contains("*") || e.getValue().contains(user.account);
            modules.add(Replies.map("module", e.getKey(), "release", released));
        }
        return Replies.ok(Replies.map("grayModules", modules));
    }

    private Response report(Request r) throws Exception {
        Map<String, String> report = new LinkedHashMap<>(r.query);
        String body = r.bodyText();
        if (!body.isEmpty() && !body.startsWith("--")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    report.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        report.put("path", r.path);
        reports.add(report);
        return Response.json("{\"result\":\"Success\"}");
    }
}
