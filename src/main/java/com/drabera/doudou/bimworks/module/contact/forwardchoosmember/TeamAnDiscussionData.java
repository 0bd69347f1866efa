/*
 * Data holder carrying a list of teams with their discussion rooms under allTeamRooms, exposed
 * through a plain getter and setter.
 */
package com.drabera.doudou.bimworks.module.contact.forwardchoosmember;

import com.drabera.doudou.bimworks.NotProguard;

import java.util.List;

@NotProguard
public class TeamAnDiscussionData {

  private List<ContactTeamDiscussion> allTeamRooms;

  public List<ContactTeamDiscussion> getAllTeamRooms() {
    return allTeamRooms;
  }

  public void setAllTeamRooms(List<ContactTeamDiscussion> allTeamRooms) {
    this.allTeamRooms = allTeamRooms;
  }
}
