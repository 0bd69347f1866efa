package com.drabera.doudou.bimworks.event;

/**
 * Carries no data; postKickOut and kickOut both post it.
 */
public class KickOutEvent {

  public KickOutEvent() {
  }
}
