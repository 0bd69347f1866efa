/*
 * Holds a ConferenceData.Info; postOrderMeetingRemind posts a caller-built instance unchanged.
 */
package com.drabera.doudou.bimworks.event;

import com.drabera.doudou.bimworks.im.data.attachments.ConferenceData;

public class OrderMeetingRemindEvent {

  public OrderMeetingRemindEvent(ConferenceData.Info info) {
    this.info = info;
  }

  public ConferenceData.Info info;
}
