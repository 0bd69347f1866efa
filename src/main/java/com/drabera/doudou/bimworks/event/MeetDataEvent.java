/*
 * Carries a meeting state, a meet room id and meeting data for postMeetData; only state is marked
 * @NonNull.
 */
package com.drabera.doudou.bimworks.event;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.module.meet.data.MeetData;
import com.drabera.doudou.bimworks.module.meet.meetService.MeetManager;

public class MeetDataEvent {

  public MeetManager.State state;
  public String  meetRoomId;
  public MeetData data;

  public MeetDataEvent(@NonNull MeetManager.State state, String meetRoomId, MeetData data) {
    this.state = state;
    this.meetRoomId = meetRoomId;
    this.data = data;
  }
}
