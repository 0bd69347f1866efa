/*
 * Extends the WebView-syncing cookie jar: after the parent has stored and mirrored a response's
 * cookies, an invokeToken_src cookie's value is copied into preferences under the key
 * "evdalix_token".
 */
package com.drabera.doudou.bimworks.http;

import android.text.TextUtils;

import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;
import com.drabera.hnaresearch.CommonProvider;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class GlobalCookieJar extends LoggingPersistentCookieJar {

    public GlobalCookieJar(CookieCache cache, CookiePersistor persistor) {
        super(cache, persistor);
    }

    /**
     * 返回的cookie里含有字段"invokeToken_src"时，保存其值
     *
     * @param url
     * @param cookies
     */
    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        super.saveFromResponse(url, cookies);
        for (Cookie cookie : cookies) {
            // If one response sets this cookie more than once, the last value wins; the method
            // holds the same lock as the parent's cookie store.
            if (TextUtils.equals(cookie.name(), "invokeToken_src")) {
                CommonProvider.getInstance().getPrefUtil().putString("evdalix_token", cookie.value());
            }
        }
    }
}
