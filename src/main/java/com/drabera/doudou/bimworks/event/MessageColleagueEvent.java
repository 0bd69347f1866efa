/*
 * Holds a colleague id; the field is public, so it can be read, or reassigned, without the getter.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

/**
 * 给同事发送消息
 */
public class MessageColleagueEvent {

  public String colleagueId;

  public MessageColleagueEvent(@NonNull String colleagueId) {
    this.colleagueId = colleagueId;
  }

  public String getColleagueId() {
    return colleagueId;
  }
}
