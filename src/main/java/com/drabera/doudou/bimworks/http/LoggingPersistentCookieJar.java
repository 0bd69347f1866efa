/*
 * Persists OkHttp cookies through PersistentCookieJar and copies each saved cookie into the
 * WebView CookieManager, so WebView pages send the same session as API calls. Loading is left to
 * the parent.
 */
package com.drabera.doudou.bimworks.http;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class LoggingPersistentCookieJar extends PersistentCookieJar {

    private CookieManager cookieManager;

    /**
     * Package-private, so only classes in this package, such as GlobalCookieJar, can construct
     * one.
     */
    LoggingPersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        super(cache, persistor);
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return super.loadForRequest(url);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        super.saveFromResponse(url, cookies);
        for (Cookie cookie : cookies) {
            // Each cookie is set against the response URL in its header form.
            cookieManager.setCookie(url.url().toString(), cookie.toString());
        }
        // Writes the WebView cookies to storage now: flush exists from API 21, while older
        // releases use CookieSyncManager.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }
}
