/*
 * Holds a group id, a member id and one boolean that marks the notice as quit when true and
 * dismiss when false, with quit as the default.
 */
package com.drabera.doudou.bimworks.im.data;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class RoomNotify {

  public String groupId;

  public String memberId;

  // true: quit, false: dismiss
  public boolean quitOrDismiss = true;

  public RoomNotify() {
  }

  public RoomNotify(String groupId) {
    this.groupId = groupId;
  }

  public RoomNotify(String groupId, String memberId) {
    this.groupId = groupId;
    this.memberId = memberId;
  }

  public void setQuit() {
    this.quitOrDismiss = true;
  }

  public void setDismiss() {
    this.quitOrDismiss = false;
  }

  public boolean isQuit() {
    return quitOrDismiss;
  }

  /**
   * Always the opposite of isQuit, since both read the same flag.
   */
  public boolean isDismiss() {
    return !quitOrDismiss;
  }


}
