/*
 * Keeps the signed-in user, the access token and device identifiers for the whole app, reading
 * them back from prefs on demand and writing them through on each change. Login results come in
 * through saveLoginData, and logout wipes the stored keys, cookies and features. signOut asks the
 * ECDevice SDK to log out, and a LogoutListener keyed by account then opens the login screen once.
 * A shared cookie jar and a queue of startup commands are static, so they survive resetInstance.
 * Both are held in static fields, not in the instance.
 */
package com.drabera.doudou.bimworks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.drabera.doudou.bimworks.feature.FeatureManager;
import com.drabera.doudou.bimworks.http.GlobalCookieJar;
import com.drabera.doudou.bimworks.http.payload.LoginData;
import com.drabera.doudou.bimworks.im.NotificationHelper;
import com.drabera.doudou.bimworks.im.cache.UserCache;
import com.drabera.doudou.bimworks.im.data.AccountToken;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.UserWebServer;
import com.drabera.doudou.bimworks.module.home.command.BaseStartupCommand;
import com.drabera.doudou.bimworks.module.login.LoginActivity;
import com.drabera.doudou.bimworks.util.DeviceUtil;
import com.drabera.doudou.bimworks.util.PrefUtil;
import com.drabera.hnaresearch.IAppManager;
import com.yuntongxun.ecsdk.ECDevice;

import de.greenrobot.common.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

/**
 * 单例类，全局数据管理
 */
public class AppManager implements IAppManager {

    /**
     * Created lazily by getInstance without locking, and set back to null by resetInstance.
     */
    private static AppManager instance;

    private PrefUtil prefs;

    private AccountToken accessToken;

    private static GlobalCookieJar cookieJar;

    private User user;

    /**
     * Cached in memory per instance, so after resetInstance they are rebuilt from prefs or the
     * device.
     */
    private String deviceId;
    private String deviceCode;

    // Static, so a command queued just before a sign-out (HomeActivity.restart) outlives resetInstance.
    private static final LinkedList<BaseStartupCommand> startupCommands = new LinkedList<>();

    private AppManager() {
        prefs = BimApp.getInstance().getPrefUtil();
    }

    public static AppManager getInstance() {
        if (null == instance) {
            instance = new AppManager();
        }
        return instance;
    }

    // 重置单例
    public static void resetInstance() {
        // The next getInstance builds a fresh manager that reloads the user from prefs. The static
        // cookie jar, logout listeners and queued startup commands are kept.
        instance = null;
    }

    public GlobalCookieJar getCookieJar() {
        return obtainCookieJar(BimApp.getInstance());
    }

    /**
     * Built lazily once with the application context, so it never holds an activity; later calls
     * return the same static jar whatever context they pass.
     */
    public GlobalCookieJar obtainCookieJar(@NonNull Context context) {
        synchronized (this) {
            if (cookieJar == null) {
                cookieJar = new GlobalCookieJar(
                        new SetCookieCache(),
                        new SharedPrefsCookiePersistor(context.getApplicationContext()));
            }
        }
        return cookieJar;
    }

    /**
     * Returns the head of the queue whatever its enabled flag is, without removing it; null when
     * the queue is empty.
     */
    public BaseStartupCommand peekStartupCommand() {
        if (startupCommands.size() > 0) {
            return startupCommands.getFirst();
        }
        return null;
    }

    /**
     * Removes and returns the first queued command whose getEnabled equals the argument, skipping
     * null entries. For example, with a queue of [A(false), B(true)], pollStartupCommand(true)
     * returns B and leaves [A]. It returns null when nothing matches.
     */
    public BaseStartupCommand pollStartupCommand(boolean enabled) {
        BaseStartupCommand command = null;
        if(startupCommands.size() > 0){
            int idx = -1;
            for(int i = 0; i < startupCommands.size(); i++){
                BaseStartupCommand cmd = startupCommands.get(i);
                if(cmd != null && enabled == cmd.getEnabled()){
                    idx = i;
                    break;
                }
            }
            if(idx > -1){
                command = startupCommands.get(idx);
                startupCommands.remove(idx);
            }
        }
        return command;
    }

    public void addStartupCommand(BaseStartupCommand command) {
        startupCommands.add(command);
    }

    public void clearStartupCommands() { startupCommands.clear(); }

    @Override
    public String getClientType() {
        // A fixed value. The login token itself comes from getAccessToken.
        return "android";
    }

    /**
     * Returns a per-device id, not the account id. It is a lowercase UUID made once, persisted
     * under "device_id", passed through StringUtils.generateSHA1String and then cached in memory.
     */
    @Override
    public String getUserId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        String localDeviceId = this.prefs.getString("device_id");
        if (TextUtils.isEmpty(localDeviceId)) {
            localDeviceId = UUID.randomUUID().toString().toLowerCase();
            this.prefs.putString("device_id", localDeviceId);
        }
        // The hash is recomputed from the same stored UUID after a reset, so the id stays stable
        // until the "device_id" pref is cleared.
        this.deviceId = StringUtils.generateSHA1String(localDeviceId);
        return deviceId;
    }

    @Override
    public String getClientVersion() {
        // Computed on first use and kept as a string; String.valueOf turns the device code into
        // its decimal text.
        if (TextUtils.isEmpty(this.deviceCode)) {
            this.deviceCode = String.valueOf(DeviceUtil.getDeviceCode(BimApp.getInstance()));
        }
        return deviceCode;
    }

    @Override
    public void signOut(Context context, Runnable callback) {
        // With no stored user there is nothing to log out, so the SDK is not called and the
        // callback never runs.
        if (AppManager.getInstance().getUser() == null) {
            return;
        }
        // The listener is keyed by account. A repeated signOut for the same account reuses the
        // first listener, with its original context and callback, until clearListeners runs.
        ECDevice.logout(LogoutListener.getOrCreate(context, callback, AppManager.getInstance().getAccount()));
    }

    /**
     * A null payload or a payload without a user changes nothing, including the token and the
     * Evdalix token it carries.
     */
    public void saveLoginData(LoginData loginData) {
        if (loginData == null) {
            return;
        }
        if (loginData.user == null) {
            return;
        }
        this.user = loginData.user;
        this.accessToken = loginData.accountToken;
        this.prefs.putObject("login_user", this.user);
        this.prefs.putObject("access_token", this.accessToken);
        saveEvdalixToken(loginData.invokeToken);
        // Dropping the cached listeners means the next signOut for this account builds a new one
        // bound to the caller's current context and callback.
        LogoutListener.clearListeners();
        BimApp.getInstance().resetComponent();
    }

    public void setUser(User user) {
        if (user == null) {
            return;
        }
        this.user = user;
        this.prefs.putObject("login_user", user);
        // Also refreshes the shared user cache, so lookups by id see the updated profile.
        UserCache.getInstance().putUser(user);
    }

    public void setAccessToken(AccountToken token) {
        this.accessToken = token;
        this.prefs.putObject("access_token", token);
    }

    /**
     * Removes both Evdalix keys, the persisted user and the token, and clears the shared cookie
     * jar if it was ever created. The SDK logout goes through signOut.
     */
    public void logout() {
        this.user = null;
        this.prefs.remove("login_user");
        this.prefs.remove("access_token");
        this.prefs.remove("evdalix_token");
        this.prefs.remove("evdalix_token_via_api");
        if (cookieJar != null) {
            cookieJar.clear();
        }
        FeatureManager.getInstance().clearFeatures();
    }

    public String getAccessToken() {
        // Only the in-memory field is read. It returns an empty string, not null, when there is no
        // token.
        if (this.accessToken != null) {
            return this.accessToken.accessToken;
        }
        return "";
    }

    /**
     * Loads the user and the token from prefs together. getAccessToken reads only the field, so
     * it sees the stored token only after this has run.
     */
    public User getUser() {
        // While the user stays null, each call reads prefs again. Both fields remain null when
        // nothing was stored.
        if (this.user == null) {
            this.user = this.prefs.getObject("login_user", User.class);
            this.accessToken = this.prefs.getObject("access_token", AccountToken.class);
        }
        return this.user;
    }

    public String getAccount() {
        User user = getUser();
        if (user == null) {
            return "";
        }
        return user.getAccount();
    }

    /**
     * These accessors return an empty string rather than null when no user is stored.
     */
    public String getInitializeId() {
        return getUser() == null ? "" : getUser().getInitializeId();
    }

    public String getId() {
        return getUser() == null ? "" : getUser().getId();
    }

    public String getStuffNo() { return getUser() == null ? "" : getUser().getStuffNo(); }

    public static boolean isSpecialAccount(String account) {
        return TextUtils.equals("10089", account);
    }

    /**
     * These checks use TextUtils.equals, which treats two nulls as equal, and all of them return
     * false when no user is stored.
     */
    public static boolean isInitializeIdOfUser(String initializeId) {
        return getInstance().getUser() != null && TextUtils.equals(getInstance().getUser().getInitializeId(), initializeId);
    }

    public static boolean isAccountOfUser(String account) {
        return getInstance().getUser() != null && TextUtils.equals(getInstance().getUser().getAccount(), account);
    }

    public static boolean isUserId(String userId) {
        return getInstance().getUser() != null && TextUtils.equals(getInstance().getUser().getId(), userId);
    }

    public boolean isAd() {
        return getInstance().getUser() != null && getInstance().getUser().isAd();
    }

    /**
     * The JSON is URL-encoded before storing, and getEvdalixToken decodes it.
     */
    public void saveEvdalixToken(UserWebServer.EvdalixToken item) {
        if (item == null) {
            return;
        }
        try {
            // Stored under "evdalix_token_via_api". Encoding failure only logs, so the previous
            // value is kept.
            String s = new Gson().toJson(item);
            s = URLEncoder.encode(s, "UTF-8");
            BimApp.getInstance().getPrefUtil().putString("evdalix_token_via_api", s);
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * A value under "evdalix_token" takes precedence over the one saved from the login API.
     */
    public String getEvdalixToken() {
        String s = BimApp.getInstance().getPrefUtil().getString("evdalix_token");
        if (TextUtils.isEmpty(s)) {
            s = BimApp.getInstance().getPrefUtil().getString("evdalix_token_via_api");
        }
        try {
            // Whichever of the two prefs supplied the value is decoded the same way. On an
            // encoding failure it returns an empty string.
            s = URLDecoder.decode(s, "UTF-8");
            return s;
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return "";
    }

    public static class LogoutListener implements ECDevice.OnLogoutListener {

        private Context context;

        private Runnable callback;

        private boolean loggedOut;

        /**
         * Static and shared across instances, one listener per account string. Entries are removed
         * only by clearListeners.
         */
        static Map<String, LogoutListener> listeners = new HashMap<>();

        public static void clearListeners() {
            listeners.clear();
        }

        static LogoutListener getOrCreate(Context context, Runnable callback, String account) {
            if (listeners.containsKey(account)) {
                return listeners.get(account);
            }
            LogoutListener listener = new LogoutListener(context, callback);
            listeners.put(account, listener);
            return listener;
        }

        LogoutListener(Context context, Runnable callback) {
            this.context = context;
            this.callback = callback;
            loggedOut = false;
        }

        @Override
        public void onLogout() {
            // The flag is per listener, so a cached listener reacts to the first logout only.
            if (loggedOut) {
                // 已经执行过下面的昂，不再次执行
                return;
            }
            loggedOut = true;
            NotificationHelper.getInstance().clearAllNotifications();
            Intent intent = new Intent(this.context, LoginActivity.class);
            // NEW_TASK lets a non-activity context start the screen, and CLEAR_TOP with SINGLE_TOP
            // brings the login screen forward on top of any activities above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.context.startActivity(intent);
            // The callback runs after the login screen is requested and before the calling
            // activity is finished and user data is cleared.
            if (this.callback != null) {
                this.callback.run();
            }
            if (context instanceof Activity) {
                ((Activity)context).finish();
            }
            BimApp.getInstance().clearUserData();
        }
    }
}
