/*
 * Wraps the favorites endpoints of FavoriteApi in one lazily created repository. getInstance
 * builds the Retrofit service on first use with the app-wide cookie jar. Every public method
 * forwards its arguments to one FavoriteApi call and passes the resulting Observable through
 * RxUtil.applySchedulers with compose. Retrofit observables are cold, so nothing is sent until a
 * caller subscribes. The service sits in a static field, so all callers share one client and its
 * cookie jar.
 */
package com.drabera.doudou.bimworks.http.api;

import android.support.annotation.Nullable;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.favorite.data.CheckCollectData;
import com.drabera.doudou.bimworks.module.favorite.data.CollectionSearchData;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteDelete;
import com.drabera.doudou.bimworks.module.favorite.data.FavoritesResponse;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteData;
import com.drabera.doudou.bimworks.module.favorite.data.FileNoticeFavoriteDelete;
import com.drabera.doudou.bimworks.util.RxUtil;

import okhttp3.CookieJar;

import rx.Observable;

public class FavoriteRepo {


    /**
     * Reads the cookie jar from AppManager on every call, but only the first call's jar is used,
     * when Holder creates the instance.
     */
    public static FavoriteRepo getInstance() {
        return Holder.getInstance(AppManager.getInstance().getCookieJar());
    }

    private static class Holder {

        private static FavoriteRepo instance;

        /**
         * Creates the repository on the first call and returns that same object afterwards; the
         * cookie jar passed on any later call is ignored.
         */
        static FavoriteRepo getInstance(CookieJar cookieJar) {
            if (instance == null) {
                instance = new FavoriteRepo(cookieJar);
            }
            return instance;
        }
    }

    /**
     * Static, so the service outlives any single repository object and is shared by every method
     * below.
     */
    private static FavoriteApi favoriteApi;

    /**
     * Builds FavoriteApi only while the static field is still null, so the service is created
     * once, with the cookie jar given here.
     */
    private FavoriteRepo(CookieJar cookieJar) {
        if (favoriteApi == null) {
            favoriteApi = ApiFactory.createService("https://api.example/api/v3/",
                    FavoriteApi.class, cookieJar);
        }
    }

    public Observable<Result<Object>> addFavorite(FavoriteData request) {
        return favoriteApi.addFavoriteMessage(request)
                .compose(RxUtil.applySchedulers());
    }

    public Observable<Result<FavoriteDelete>> deleteFavorite(String favoriteId) {
        return favoriteApi.deleteFavoriteMessage(favoriteId)
                .compose(RxUtil.applySchedulers());
    }

    public Observable<Result<FavoritesResponse>> getFavorites(int page, int limit, @Nullable String type) {
        return favoriteApi.getFavoriteMessages(page, limit, type)
                .compose(RxUtil.applySchedulers());
    }

    public Observable<Result<FileNoticeFavoriteData>> getFileNoticeFavorites(int page, int limit) {
        return favoriteApi.getFavoriteFiles(page, limit)
                .compose(RxUtil.applySchedulers());
    }

    /**
     * Takes an array so several favorites can be removed in one request; the array is handed to
     * deleteFavoriteFiles unchanged.
     */
    public Observable<Result<FileNoticeFavoriteDelete>> deleteFileNoticeFavorites(String[] favoriteId) {
        return favoriteApi.deleteFavoriteFiles(favoriteId)
                .compose(RxUtil.applySchedulers());
    }

    public Observable<Result<FileNoticeFavoriteData.FavoritesBean>> addFileNoticeFavorite(String fileName, String url, int size, String sid) {
        return favoriteApi.addFavoriteFile(fileName, url, size, sid)
                .compose(RxUtil.applySchedulers());
    }

    /**
     * Checks a batch of source file ids in one call rather than one request per file.
     */
    public Observable<Result<CheckCollectData>> checkCollect(String[] sourceFileIds) {
        return favoriteApi.checkFavoriteFiles(sourceFileIds)
                .compose(RxUtil.applySchedulers());
    }

    public Observable<Result<CollectionSearchData>> searchCollections(int page, String name, int offset) {
        return favoriteApi.searchCollections(page, name, offset)
                .compose(RxUtil.applySchedulers());
    }

}
