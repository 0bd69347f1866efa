/*
 * Payload-free event that postCancelRefresh posts to the default EventBus.
 */
package com.drabera.doudou.bimworks.event;

public class CancelRefreshEvent {

  public CancelRefreshEvent() {
  }
}
