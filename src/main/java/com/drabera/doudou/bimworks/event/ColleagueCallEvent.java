/*
 * Payload-free event; subscribers can tell it apart only by its class.
 */
package com.drabera.doudou.bimworks.event;

public class ColleagueCallEvent {

  public ColleagueCallEvent() {
  }
}
