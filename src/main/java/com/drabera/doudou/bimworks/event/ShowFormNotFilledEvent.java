/*
 * Payload-free event that postShowFormNotFilledEvent posts sticky, so later subscribers still
 * receive it.
 */
package com.drabera.doudou.bimworks.event;

public class ShowFormNotFilledEvent {
  public ShowFormNotFilledEvent() {
  }
}
