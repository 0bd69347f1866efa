/*
 * Payload-free event; only its class carries meaning to subscribers.
 */
package com.drabera.doudou.bimworks.event;

public class ProjectAddEvent {

  public ProjectAddEvent() {
  }
}
