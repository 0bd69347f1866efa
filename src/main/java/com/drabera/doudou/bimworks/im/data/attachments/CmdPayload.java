/*
 * Carries the objects a command refers to: one user, a team, a list of users and a room.
 * CmdPayload$$Parcelable writes them in the order team, user, users, room.
 */
package com.drabera.doudou.bimworks.im.data.attachments;

import com.drabera.doudou.bimworks.NotProguard;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.util.List;

import org.parceler.Parcel;

@Parcel
@NotProguard
public class CmdPayload {
    public User user;
    public Team team;
    public List<User> users;
    public Room room;

}
