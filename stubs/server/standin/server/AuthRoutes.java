/*
 * Stand-in for the backend's sign-in service (api.example/api/v3: auth/*, users/exists, users/me,
 * users/signup/phone, users/resetPassword) and for the SSO/MFA sign-in service of com.drabera.sdk
 * (POST .../v1/sdk/mobile/login, a plain stand-in that hands out one-use tickets).
 * It speaks the app's protocol (http.Encrypt): the key is made from the x-client-id, x-client-type,
 * version and x-client-transfer (nonce) headers; account and password arrive AES-encrypted with it, and
 * the sign-in and users/me replies carry their payload AES-encrypted in "crypto". A session is the cookie
 * "sid" (Path=/, so it reaches every backend host behind the stand-in). State lives in Accounts.
 */
package standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.server.StandInServer.Request;
import standin.server.StandInServer.Response;

public class AuthRoutes implements StandInServer.Routes {

    static final String API = "api.example/api/v3/";

    private static final String WRONG_PASSWORD = "账号或密码错误";

    @Override
    public void register(StandInServer server) {
        Accounts.reset();
        server.route("GET", API + "users/exists", r -> Replies.ok(Replies.map("isExists", Accounts.find(r.query.get("phone")) != null)))
            .route("POST", API + "auth/signin/phone", r -> signIn(r, false))
            .route("POST", API + "auth/signin/iam", r -> signIn(r, true))
            .route("GET", API + "users/me", this::me)
            .route("GET", API + "auth/refreshToken", this::refreshToken)
            .route("POST", API + "auth/signout", this::signOut)
            .route("GET", API + "auth/sendVerifyCode", this::sendCode)
            .route("POST", API + "auth/verifyCode", this::verifyCode)
            .route("PUT", API + "users/resetPassword", this::resetPassword)
            .route("POST", API + "users/signup/phone", this::signUp)
            .route("POST", "{host}/v1/sdk/mobile/login", this::ssoLogin)
            .route("POST", "{host}/{prefix}/v1/sdk/mobile/login", this::ssoLogin);
    }

    private Response signIn(Request r, boolean withTicket) throws Exception {
        String sign = sign(r);
        JsonObject body = Replies.body(r);
        String account = decrypt(sign, Replies.string(body, "account"));
        String password = decrypt(sign, Replies.string(body, "password"));
        if (account == null || password == null) {
            return Replies.error(400, "请求无法解密");
        }
        if (withTicket) {
            // the SSO path sends the password as typed, the others its digest
            if (!Accounts.useTicket(Replies.string(body, "ticket"))) {
                return Replies.error(401, "认证票据无效");
            }
            password = Accounts.digest(password);
        }
        Accounts.User user = Accounts.find(account);
        if (user == null || !password.equals(user.password)) {
            return Replies.error(400, WRONG_PASSWORD);
        }
        String token = Accounts.signIn(user);
        return withSession(Replies.ok(Replies.map("crypto", encrypt(sign, loginJson(user, token)))), token);
    }

    private Response me(Request r) throws Exception {
        Accounts.User user = Accounts.current(r);
        if (user == null) {
            return Replies.signedOut();
        }
        String me = Replies.GSON.toJson(Replies.map("me", user, "key", user.id));
        return Replies.ok(Replies.map("crypto", encrypt(sign(r), me)));
    }

    private Response refreshToken(Request r) {
        if (Accounts.current(r) == null) {
            return Replies.signedOut();
        }
        return Replies.ok(Replies.map("accountToken", accountToken(Accounts.token(r))));
    }

    private Response signOut(Request r) {
        String token = Accounts.token(r);
        if (token != null) {
            Accounts.signOut(token);
        }
        Response response = Replies.ok(null);
        response.headers.put("Set-Cookie", "sid=; Path=/; Max-Age=0");
        return response;
    }

    private Response sendCode(Request r) {
        String phone = r.query.get("phone");
        if (phone == null || phone.isEmpty()) {
            return Replies.error(400, "请输入手机号");
        }
        return Replies.ok(Replies.map("phone", phone, "verifyCodeId", Accounts.sendCode(phone)));
    }

    private Response verifyCode(Request r) {
        JsonObject body = Replies.body(r);
        String phone = Replies.string(body, "phone");
        boolean right = Accounts.checkCode(phone, Replies.string(body, "verifyCodeId"), Replies.string(body, "verifyCode"))
            && Accounts.find(phone) != null;
        return Replies.ok(right ? Replies.map("verification", true, "sessionId", Accounts.openReset(phone))
            : Replies.map("verification", false));
    }

    private Response resetPassword(Request r) {
        JsonObject body = Replies.body(r);
        String password = Replies.string(body, "password");
        Accounts.User user = Accounts.find(Accounts.closeReset(Replies.string(body, "sessionId")));
        if (user == null || password == null || password.isEmpty()) {
            return Replies.error(400, "验证已过期，请重新获取验证码");
        }
        user.password = password;
        return Replies.ok("ok");
    }

    private Response signUp(Request r) {
        JsonObject body = Replies.body(r);
        String phone = Replies.string(body, "phone");
        String password = Replies.string(body, "password");
        if (phone == null || password == null || password.isEmpty()) {
            return Replies.error(400, "请输入手机号和密码");
        }
        if (Accounts.find(phone) != null) {
            return Replies.error(400, "该手机号已经注册");
        }
        if (!Accounts.checkCode(phone, Replies.string(body, "verifyCodeId"), Replies.string(body, "verifyCode"))) {
            return Replies.error(400, "验证码错误");
        }
        String account = Replies.string(body, "account");
        Accounts.User user = Accounts.add(account == null || account.isEmpty() ? phone : account, phone, phone, password);
        String token = Accounts.signIn(user);
        return withSession(Replies.ok(Replies.GSON.fromJson(loginJson(user, token), Object.class)), token);
    }

    /** The sign-in service's password step: a plain stand-in that permits and hands out a ticket. */
    private Response ssoLogin(Request r) {
        return Response.json(Replies.GSON.toJson(Replies.map("code", "SUCCESS",
            "data", Replies.map("decision", "PERMIT", "ticket", Accounts.issueTicket()))));
    }

    private static Response withSession(Response response, String token) {
        response.headers.put("Set-Cookie", "sid=" + token + "; Path=/; Max-Age=2592000");
        return response;
    }

    /** The signed-in user with its tokens, as LoginDataDeserializer reads it. */
    private static String loginJson(Accounts.User user, String token) {
        JsonObject json = Replies.GSON.toJsonTree(user).getAsJsonObject();
        json.add("accountToken", Replies.GSON.toJsonTree(accountToken(token)));
        json.add("invokeToken", Replies.GSON.toJsonTree(LightAppRoutes.invokeToken(user)));
        return json.toString();
    }

    private static Map<String, Object> accountToken(String token) {
        return Replies.map("accessToken", token, "expiresAt", System.currentTimeMillis() + 7L * 24 * 3600 * 1000);
    }

    /** The key of http.Encrypt.signParam, made from the request's headers. */
    static String sign(Request r) {
        String[] parts = { r.header("x-client-id"), r.header("x-client-type"), r.header("version"), r.header("x-client-transfer") };
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i] == null ? "null" : parts[i];
        }
        Arrays.sort(parts);
        String text = String.join("", parts);
        int sum = 0;
        for (char c : text.toCharArray()) {
            sum += c;
        }
        char[] sign = Accounts.digest(text + String.format("%04x", sum)).toCharArray();
        sign[sum % 32] = 'f';
        return String.valueOf(sign);
    }

    /** AES-256/CBC, zero IV, key SHA-256 of the password, Base64 (http.AESCrypt's format). */
    static String encrypt(String password, String text) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, password).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String password, String base64) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, password).doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String password) throws Exception {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }
}
