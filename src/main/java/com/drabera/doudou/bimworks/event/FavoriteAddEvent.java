/*
 * Payload-free event that postFavoriteAdd posts to the default EventBus.
 */
package com.drabera.doudou.bimworks.event;

/**
 * 添加收藏
 */
public class FavoriteAddEvent {
  public FavoriteAddEvent() {
  }
}
