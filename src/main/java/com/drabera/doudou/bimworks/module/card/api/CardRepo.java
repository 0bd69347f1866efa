/*
 * Gives the card endpoints a single lazily created entry point. The first getInstance call builds
 * one CardRepo, and its constructor creates the static CardApi service against a fixed base URL
 * with the given cookie jar. Each method forwards its arguments to the matching CardApi call and
 * composes RxUtil.applySchedulers onto the result, so callers only need to subscribe.
 */
package com.drabera.doudou.bimworks.module.card.api;

import com.drabera.doudou.bimworks.AppManager;
import com.drabera.doudou.bimworks.http.ApiFactory;
import com.drabera.doudou.bimworks.http.Result;
import com.drabera.doudou.bimworks.module.card.CardUtil;
import com.drabera.doudou.bimworks.module.card.data.Card;
import com.drabera.doudou.bimworks.module.card.data.CardData;
import com.drabera.doudou.bimworks.module.card.data.Cards;
import com.drabera.doudou.bimworks.module.card.data.SaveSharedData;
import com.drabera.doudou.bimworks.module.card.data.Share2GroupData;
import com.drabera.doudou.bimworks.module.card.data.Share2UserData;
import com.drabera.doudou.bimworks.module.card.data.Sync2UserResponseDatas;
import com.drabera.doudou.bimworks.util.RxUtil;

import java.util.List;

import okhttp3.CookieJar;

import rx.Observable;

public class CardRepo {
  /**
   * Shared by all instances and assigned only in the constructor, while it is still null.
   */
  private static CardApi api;

  public static CardRepo getInstance() {
    // Uses the cookie jar held by AppManager.
    return getInstance(AppManager.getInstance().getCookieJar());
  }

  public static CardRepo getInstance(CookieJar cookie) {
    // The cookie jar only matters on the first call; later calls return the instance already built
    // and ignore the argument.
    return Holder.getInstance(cookie);
  }

  private CardRepo(CookieJar cookie) {
    // The null check stops a later construction from replacing the service built first.
    if (api == null)
      api = ApiFactory.createService("https://server.example/api/v3/", CardApi.class, cookie);
  }

  public Observable<Result<CardData>> createCard(CardData cardData) {
    return api
        .createCard(cardData)
        .compose(RxUtil.applySchedulers());
  }

  public Observable<Result<String>> deleteCard(String id) {
    return api
        .deleteCard(id)
        .compose(RxUtil.applySchedulers());
  }

  public Observable<Result<SaveSharedData>> updateCard(String id, CardData cardData) {
    return api
        .updateCard(id, cardData)
        .compose(RxUtil.applySchedulers());
  }

  public Observable<Result<Card>> getCardDetail(String id, int type) {
    return api
        .getCardDetail(id, type)
        .compose(RxUtil.applySchedulers());
  }

  public Observable<Result<Cards>> listCards(int type, int page, int limit) {
    return api
        .listCards(type, page, limit)
        .compose(RxUtil.applySchedulers());
  }

  public Observable<Result<Cards>> searchCards(List<String> keys,
                                               int page, int limit) {
    return api
        .searchCards(keys, page, limit)
        .compose(RxUtil.applySchedulers());
  }

  public Observable<Result<Sync2UserResponseDatas>> shareToUsers(Share2UserData data) {
    // Logging happens as soon as this method is called, before any subscription or server reply.
    CardUtil.logShareBusinessCard();
    return api
        .shareToUsers(data)
        .compose(RxUtil.applySchedulers());
  }

  public Observable<Result<CardData>> shareToGroup(Share2GroupData data) {
    return api.shareToGroup(data)
        .compose(RxUtil.applySchedulers());
  }

  /**
   * Holds the single CardRepo, created on the first request and reused afterwards.
   */
  private static class Holder {
    private static CardRepo instance;

    static CardRepo getInstance(CookieJar cookie) {
      if (instance == null) {
        instance = new CardRepo(cookie);
      }
      return instance;
    }
  }
}
