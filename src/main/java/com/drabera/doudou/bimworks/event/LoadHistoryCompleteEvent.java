/*
 * Payload-free event that postLoadHistoryComplete posts to the default EventBus.
 */
package com.drabera.doudou.bimworks.event;

public class LoadHistoryCompleteEvent {
  public LoadHistoryCompleteEvent() {
  }
}
