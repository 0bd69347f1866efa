/*
 * Payload-free event; postScrollToBottom posts a caller-built instance unchanged.
 */
package com.drabera.doudou.bimworks.event;

public class ScrollToBottomEvent {
  public ScrollToBottomEvent() {
  }
}
