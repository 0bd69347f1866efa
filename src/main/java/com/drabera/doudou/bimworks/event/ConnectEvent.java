/*
 * Event that postConnect builds to carry one Connector state to bus subscribers.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.im.Connector;

public class ConnectEvent {
  public Connector.State state;

  public ConnectEvent(@NonNull Connector.State state) {
    this.state = state;
  }
}
