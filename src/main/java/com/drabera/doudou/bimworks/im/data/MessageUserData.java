/*
 * Holds the user, team, room and attachment parts that go with an IM message, where each part is
 * optional and is created on demand. Values come in through the Builder, through setAccount or
 * through direct field access, and the string getters turn an absent part into an empty string.
 * The package-private no-argument constructor is what the Parcel readers in this package use to
 * rebuild an instance field by field.
 */
package com.drabera.doudou.bimworks.im.data;

import android.support.annotation.NonNull;

import com.drabera.doudou.bimworks.NotProguard;

import org.parceler.Parcel;

@NotProguard
@Parcel
public class MessageUserData {

  MessageUserData() {
  }

  public User user;

  public Team team;

  public Room room;

  public Attachment attachment;

  /**
   * Takes the builder's part objects by reference, so later setter calls on the same Builder also
   * change this instance.
   */
  private MessageUserData(Builder builder) {
    user = builder.user;
    team = builder.team;
    room = builder.room;
    attachment = builder.attachment;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /**
   * Creates the User on first use, so an account can be set even on an instance that has no user
   * part yet.
   */
  public void setAccount(String account) {
    if (user == null) {
      user = new User();
    }
    user.account = account;
  }

  @NonNull
  public String getUserId() {
    // Returns "" when the User was never created or its id was never set.
    if (user == null) {
      return "";
    }
    return user.id == null ? "" : user.id;
  }

  /**
   * Returns "" only when there is no User; otherwise the account field is returned as stored.
   */
  @NonNull
  public String getAccount() {
    if (user == null) {
      return "";
    }
    return user.account;
  }

  @NonNull
  public String getName() {
    if (user == null) {
      return "";
    }
    return user.name;
  }

  @NonNull
  public String getAvatarUrl() {
    if (user == null) {
      return "";
    }
    return user.avatarUrl;
  }

  /**
   * Follows the same pattern as the user getters, returning "" when the Team part is absent.
   */
  @NonNull
  public String getTeamId() {
    if (team == null) {
      return "";
    }
    return team.teamId;
  }

  @NonNull
  public String getRoomId() {
    if (room == null) {
      return "";
    }
    return room.roomId;
  }

  @NonNull
  public String getRoomName() {
    if (room == null) {
      return "";
    }
    return room.name;
  }

  public Attachment getAttachment() {
    return attachment;
  }

  public void setAttachment(Attachment attachment) {
    this.attachment = attachment;
  }

  @NotProguard
  @Parcel
  static class User {
    public String name;
    public String id;
    public String account;
    public String avatarUrl;
  }

  @NotProguard
  @Parcel
  static class Team {
    public String teamId;
  }

  @NotProguard
  @Parcel
  static class Room {
    public String name;
    public String roomId;
  }

  @NotProguard
  public static final class Builder {
    private User user;
    private Team team;
    private Room room;
    private Attachment attachment;

    private Builder() {
    }

    public Builder name(String name) {
      if (user == null) {
        user = new User();
      }
      user.name = name;
      return this;
    }

    public Builder userId(String id) {
      if (user == null) {
        user = new User();
      }
      user.id = id;
      return this;
    }

    public Builder account(String account) {
      if (user == null) {
        user = new User();
      }
      user.account = account;
      return this;
    }

    public Builder avatarUrl(String avatarUrl) {
      if (user == null) {
        user = new User();
      }
      user.avatarUrl = avatarUrl;
      return this;
    }

    public Builder team(String teamId) {
      if (team == null) {
        team = new Team();
      }
      team.teamId = teamId;
      return this;
    }

    public Builder roomId(String roomId) {
      if (room == null) {
        room = new Room();
      }
      room.roomId = roomId;
      return this;
    }

    public Builder roomName(String name) {
      if (room == null) {
        room = new Room();
      }
      room.name = name;
      return this;
    }

    public Builder attachment(Attachment attachment) {
      this.attachment = attachment;
      return this;
    }

    public MessageUserData build() {
      return new MessageUserData(this);
    }
  }
}
