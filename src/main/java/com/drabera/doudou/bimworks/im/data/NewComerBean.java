/*
 * Carries a group id, an account and a newcomer flag where only 1 means true.
 */
package com.drabera.doudou.bimworks.im.data;

import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class NewComerBean {

  public String groupId;

  public String account;

  public int newcomer;

  public boolean isNewComer() {
    return newcomer == 1;
  }
}
