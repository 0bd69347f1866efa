/*
 * Carries one id, set once in the constructor and exposed only through getFavoriteId;
 * postFavoriteCancel builds it.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

/**
 * 取消收藏
 */
public class FavoriteCancelEvent {

  private String favoriteId;

  public String getFavoriteId() {
    return favoriteId;
  }

  public FavoriteCancelEvent(@NonNull String favoriteId) {
    this.favoriteId = favoriteId;
  }
}
