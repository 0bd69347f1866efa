/*
 * Wraps the team discovery endpoints behind a single lazily created instance: getInstance resolves
 * a cookie jar, the holder constructs the repository once, and that constructor builds the shared
 * Retrofit service. Each query method forwards its arguments and returns the service Observable as
 * is, so callers choose threads and subscription.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.discoveryteam.DiscoveryTeamData;
import com.drabera.doudou.bimworks.module.discoveryteam.more.SearchTeamsData;
import com.drabera.doudou.bimworks.module.discoveryteam.search.DiscoveryTagData;

import okhttp3.CookieJar;

import rx.Observable;

/**
 * 发现团队Repo
 */
public class DiscoveryTeamRepo {

    private static DiscoveryTeamApi api;


    /**
     * @return the discovery team repository
     */
    public static DiscoveryTeamRepo getInstance() {
        // Without an explicit jar, the cookie jar held by the application manager is used.
        return getInstance(AppManager.getInstance().getCookieJar());
    }

    public static DiscoveryTeamRepo getInstance(CookieJar cookieJar) {
        return Holder.getInstance(cookieJar);
    }

    private DiscoveryTeamRepo(CookieJar cookieJar) {
        if (api == null) {
            // Guarded by the null check, so the service and its cookie jar are fixed by whichever
            // getInstance call runs first.
            api = ApiFactory.createService("https://app.example/api/v3/", DiscoveryTeamApi.class, cookieJar);
        }
    }

    public Observable<Result<DiscoveryTeamData>> getRecommendedTeams() {
        return api.getRecommendedTeams();
    }

    /**
     * Tag and name searches share the groups/teams/search path and differ only in the query key,
     * _tagId or name.
     */
    public Observable<Result<SearchTeamsData>> searchTeamsByTag(String _tagId, int page, int limit) {
        return api.searchTeamsByTag(_tagId, page, limit);
    }

    public Observable<Result<SearchTeamsData>> searchTeamsByName(String name, int page, int limit) {
        return api.searchTeamsByName(name, page, limit);
    }

    public Observable<Result<DiscoveryTagData>> getTeamTags() {
        return api.getTeamTags();
    }

    private static class Holder {
        private static DiscoveryTeamRepo instance;

        /**
         * 获取当前实例
         *
         * @return Instance
         */
        static DiscoveryTeamRepo getInstance(CookieJar cookieJar) {
            if (instance == null) {
                instance = new DiscoveryTeamRepo(cookieJar);
            }
            return instance;
        }
    }
}
