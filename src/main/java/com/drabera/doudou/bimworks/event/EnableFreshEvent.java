/*
 * Event holding one flag; the constructor argument always replaces the false initializer.
 */
package com.drabera.doudou.bimworks.event;

public class EnableFreshEvent {
  public boolean enabled = false;

  public EnableFreshEvent(boolean enabled) {
    this.enabled = enabled;
  }
}
