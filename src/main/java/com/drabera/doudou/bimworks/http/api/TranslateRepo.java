/*
 * Lazily created singleton that builds a TranslateApi on the v3 base URL and turns a query plus
 * text id into a translate request. No schedulers are applied, so callers pick their own threads.
 * The cookie jar takes effect only when the first instance is built, because the static api is
 * created once.
 */
package com.drabera.doudou.bimworks.http.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.http.payload.TranslateParams;
import com.drabera.doudou.bimworks.im.data.TranslationResult;

import okhttp3.CookieJar;

import rx.Observable;

public class TranslateRepo {

  private static TranslateApi api;

  private static class Holder {
    private static TranslateRepo instance;

    static TranslateRepo getInstance(CookieJar cookieJar) {
      if (instance == null) {
        instance = new TranslateRepo(cookieJar);
      }
      return instance;
    }
  }

  public static TranslateRepo getInstance() {
    return Holder.getInstance(AppManager.getInstance().getCookieJar());
  }


  private TranslateRepo(CookieJar cookieJar) {
    if (api == null) {
      api = ApiFactory.createService("https://backend.example/api/v3/",
        TranslateApi.class, cookieJar);
    }
  }

  /**
   * The text id travels next to the query in the request body, as given; nothing here checks
   * either value.
   */
  public Observable<Result<TranslationResult>> translate(String query, String textId) {
    TranslateParams params = new TranslateParams();
    params.query = query;
    params.textId = textId;
    return api.translate(params);
  }

}
