/*
 * Carries a meeting state and meet id for postMeetRemind; only state is marked @NonNull.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;

public class MeetRemindEvent {

  public MeetManager.State state;
  public String meetId;

  public MeetRemindEvent(@NonNull MeetManager.State state, String meetId) {
    this.state = state;
    this.meetId = meetId;
  }
}
