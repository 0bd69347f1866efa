/*
 * Stand-in for the mobile platform gateway (PlatformBase) that com.evdalix.android.phone.framework.net
 * (HNANetWorkUtil, WPTRequest, over com.evdalix.httplibrary) talks to: POST <address>/PlatformBase with the form
 * fields RouteName, UserAccount, AppID, ResponseType, AppInfo, Parameters and the header WSHeader
 * (<SessionID>..</SessionID>); it answers <string xmlns="http://tempuri.org/">cipher text</string>.
 * The key exchange: "Init" travels under the app's keys (src/main/assets/AppKey.xml: publicKey1 client to server,
 * privateKey1 server to client, each wrapped with the app's key password); its answer (MobileInit) gives the
 * session a pair of 3DES keys of its own, which every later route uses. The session id in WSHeader always
 * travels under the app's key. Routes: Init and QueryDeviceInfo (the device's description, asked for once per
 * device); other parts add theirs with route(). State lives in memory.
 */
package standin.server;

import com.android.evdalix.ekingcrypto.ShadowEvdalixCryptoUtils;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class FrameworkRoutes implements StandInServer.Routes {

    /** A platform route: the decrypted Parameters in, the result XML (with ReturnCode) out. */
    public interface PlatformRoute {
        String handle(Session session, String parameters) throws Exception;
    }

    /** One client, from its Init on. */
    public static class Session {
        public final String id;
        public final String account;
        public final String appInfo;
        final String c2sKey = randomKey();
        final String s2cKey = randomKey();

        Session(String id, String account, String appInfo) {
            this.id = id;
            this.account = account;
            this.appInfo = appInfo;
        }

        public String deviceId() {
            return tag(appInfo, "DeviceID");
        }
    }

    /** The password that the app's key file wraps its keys with (RequestBodyUtil). */
    static final String KEY_PASSWORD = "KEY_PASSWORD_PLACEHOLDER";
    static final File KEY_FILE = new File("src/main/assets/AppKey.xml");
    private static final String SESSION_TYPE = "3DES";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final Map<String, PlatformRoute> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    private static final Map<String, String> DEVICES = new ConcurrentHashMap<>();

    private String requestType;
    private String responseType;
    private String appC2sKey;
    private String appS2cKey;

    public static void reset() {
        SESSIONS.clear();
        DEVICES.clear();
    }

    @Override
    public void register(StandInServer server) {
        reset();
        route("QueryDeviceInfo", (session, parameters) -> {
            DEVICES.put(session.deviceId(), parameters);
            return result("0", "成功", "");
        });
        server.route("POST", "{host}/PlatformBase", this::platformBase)
            .route("POST", "{host}/{service}/PlatformBase", this::platformBase);
    }

    public static void route(String name, PlatformRoute route) {
        ROUTES.put(name, route);
    }

    /** A route that a part registered, for the other door to the platform (LightAppRoutes); null when none. */
    static PlatformRoute platformRoute(String name) {
        return ROUTES.get(name);
    }

    /** What QueryDeviceInfo reported for a device; null before. */
    public static String deviceInfo(String deviceId) {
        return DEVICES.get(deviceId);
    }

    public static String result(String code, String message, String content) {
        return "<Result><ReturnCode>" + code + "</ReturnCode><ReturnMsg>" + message + "</ReturnMsg>" + content + "</Result>";
    }

    private synchronized void loadAppKeys() throws Exception {
        if (appC2sKey == null) {
            String xml = new String(Files.readAllBytes(KEY_FILE.toPath()), StandardCharsets.UTF_8);
            requestType = tag(xml, "reqEncrpytType");
            responseType = tag(xml, "respEncrpytType");
            appC2sKey = ShadowEvdalixCryptoUtils.decode(tag(xml, "publicKey1"), padKey(KEY_PASSWORD));
            appS2cKey = ShadowEvdalixCryptoUtils.decode(tag(xml, "privateKey1"), padKey(KEY_PASSWORD));
        }
    }

    private Response platformBase(Request r) throws Exception {
        loadAppKeys();
        Map<String, String> form = form(r.bodyText());
        String route = form.get("RouteName");
        String sessionId = decrypt(requestType, appC2sKey, tag(r.header("WSHeader"), "SessionID"));
        if (sessionId == null || route == null) {
            return failure("请求无法解密");
        }
        if ("Init".equals(route)) {
            String appInfo = decrypt(requestType, appC2sKey, form.get("AppInfo"));
            Session session = new Session(sessionId, form.get("UserAccount"), appInfo == null ? "" : appInfo);
            SESSIONS.put(sessionId, session);
            boolean known = DEVICES.containsKey(session.deviceId());
            String init = "<MobileInit><SessionID>" + sessionId + "</SessionID>"
                + "<c2sKey>" + session.c2sKey + "</c2sKey><s2cKey>" + session.s2cKey + "</s2cKey>"
                + "<c2sType>" + SESSION_TYPE + "</c2sType><s2cType>" + SESSION_TYPE + "</s2cType>"
                + "<DeviceInfoIsGot>" + known + "</DeviceInfoIsGot><QueryDev>" + !known + "</QueryDev></MobileInit>";
            return answer(encrypt(responseType, appS2cKey, result("0", "成功", init)));
        }
        Session session = SESSIONS.get(sessionId);
        if (session == null) {
            return failure("会话已失效，请重新初始化");
        }
        String parameters = form.get("Parameters");
        parameters = parameters == null || parameters.isEmpty() ? "" : decrypt(SESSION_TYPE, session.c2sKey, parameters);
        String result;
        PlatformRoute handler = ROUTES.get(route);
        if (parameters == null) {
            result = result("ERROR_KEY", "密钥异常", "");
        } else if (handler == null) {
            result = result("ERROR_ROUTE", "没有这个服务：" + route, "");
        } else {
            result = handler.handle(session, parameters);
        }
        return answer(encrypt(SESSION_TYPE, session.s2cKey, result));
    }

    private static Response answer(String cipherText) {
        Response response = Response.json("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<string xmlns=\"http://tempuri.org/\">"
            + cipherText + "</string>");
        response.contentType = "text/xml; charset=utf-8";
        return response;
    }

    /** The gateway's own failure, which the client reads as ERROR_INTERFACE with the message. */
    private static Response failure(String message) {
        Response response = Response.json("ERROR_INTERFACE\n" + message);
        response.contentType = "text/plain; charset=utf-8";
        return response;
    }

    static String encrypt(String type, String key, String text) throws Exception {
        if ("AES".equalsIgnoreCase(type)) {
            return ShadowEvdalixCryptoUtils.encode(text, padKey(key));
        }
        return Base64.getEncoder().encodeToString(des3(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** null when the text does not decrypt. */
    static String decrypt(String type, String key, String text) {
        if (text == null || key == null) {
            return null;
        }
        try {
            if ("AES".equalsIgnoreCase(type)) {
                return ShadowEvdalixCryptoUtils.decode(text, padKey(key));
            }
            return new String(des3(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher des3(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return cipher;
    }

    /** The app's AES keys are 32 characters: padded with "0" or cut (AESHelper). */
    static String padKey(String key) {
        StringBuilder padded = new StringBuilder(key);
        while (padded.length() < 32) {
            padded.append('0');
        }
        return padded.substring(0, 32);
    }

    private static String randomKey() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 24; i++) {
            key.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return key.toString();
    }

    static String tag(String xml, String name) {
        if (xml == null) {
            return null;
        }
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : null;
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
