/*
 * Supplies the app's shared Gson. getGson builds it once, on first call, from a Builder chain that
 * registers custom adapters for login, team, tag, room, meeting, calendar, message, favorite, file
 * and user-info types, and then returns that same instance. Builder wraps a single GsonBuilder:
 * each register method adds adapters and returns the Builder so calls chain, and build creates the
 * Gson. Other code can use Builder directly to get a Gson with only some of the adapters.
 */
package com.drabera.doudou.bimworks.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drabera.doudou.bimworks.common.serializer.BaseCalendarEventDeserializer;
import com.drabera.doudou.bimworks.common.serializer.BaseCalendarEventSerializer;
import com.drabera.doudou.bimworks.common.serializer.FavoriteDeserializer;
import com.drabera.doudou.bimworks.common.serializer.FavoriteSearchDeserializer;
import com.drabera.doudou.bimworks.common.serializer.FileDataDeserializer;
import com.drabera.doudou.bimworks.common.serializer.HistoryMessageDeserializer;
import com.drabera.doudou.bimworks.common.serializer.LoginDataDeserializer;
import com.drabera.doudou.bimworks.common.serializer.MeetFileDeserializer;
import com.drabera.doudou.bimworks.common.serializer.MeetMemberDeserializer;
import com.drabera.doudou.bimworks.common.serializer.MessageUserDataDeserializer;
import com.drabera.doudou.bimworks.common.serializer.RoomDeserializer;
import com.drabera.doudou.bimworks.common.serializer.TagDeserializer;
import com.drabera.doudou.bimworks.common.serializer.TeamDeserializer;
import com.drabera.doudou.bimworks.http.payload.LoginData;
import com.drabera.doudou.bimworks.im.data.HistoryMessage;
import com.drabera.doudou.bimworks.im.data.MessageUserData;
import com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent;
import com.drabera.doudou.bimworks.module.favorite.data.CollectionSearchData;
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;
import com.drabera.doudou.bimworks.module.file.bean.FileData;
import com.drabera.doudou.bimworks.module.meet.data.MeetFile;
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;
import com.drabera.doudou.bimworks.module.mine.editinfo.UserInfoEdit;
import com.drabera.doudou.bimworks.module.mine.editinfo.UserInfoSerializer;
import com.drabera.doudou.bimworks.module.team.data.Room;
import com.drabera.doudou.bimworks.module.team.data.Tag;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.lang.reflect.Modifier;

public class GsonProvider implements IGsonProvider {

  /**
   * Built lazily; stays null until the first call to getGson.
   */
  private static Gson gson;

  public static Gson getGson() {
    // The outer null check skips the lock once the instance exists; the second check inside the
    // lock stops a thread that waited on the lock from building a second Gson.
    if (gson == null) {
      synchronized (GsonProvider.class) {
        if (gson == null) {
          // Every register method of Builder is called here except registerTagAdapter, because
          // registerTeamAndTagAdapters already adds the Tag adapter.
          gson = new Builder().registerLoginDataAdapter().registerTeamAndTagAdapters().registerRoomAdapter().registerMeetMemberAdapter().registerCalendarEventAdapter().
              registerMeetFileAdapter().registerMessageUserAdapter().registerFavoriteAdapter().registerCollectionSearchAdapter().registerFileDataAdapter().registerUserInfoAdapter().registerHistoryMessageAdapter().build();
        }
      }
    }
    return gson;
  }

  public static class Builder {

    GsonBuilder gsonBuilder;

    public Builder() {
      // Setting the excluded modifiers replaces Gson's default of transient and static, so final
      // fields are skipped too: a final field in a payload class is neither written to nor filled
      // from JSON.
      gsonBuilder = new GsonBuilder().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
    }

    public Builder registerLoginDataAdapter() {
      gsonBuilder.registerTypeAdapter(LoginData.class, new LoginDataDeserializer());
      return this;
    }

    public Builder registerFavoriteAdapter() {
      gsonBuilder.registerTypeAdapter(FavoriteData.class, new FavoriteDeserializer());
      return this;
    }
    public Builder registerCollectionSearchAdapter() {
      gsonBuilder.registerTypeAdapter(CollectionSearchData.class, new FavoriteSearchDeserializer());
      return this;
    }
    /**
     * Registers both directions for BaseCalendarEvent. registerTypeAdapter matches that exact
     * class only, not its subclasses.
     */
    public Builder registerCalendarEventAdapter() {
      gsonBuilder.registerTypeAdapter(BaseCalendarEvent.class, new BaseCalendarEventDeserializer());
      gsonBuilder.registerTypeAdapter(BaseCalendarEvent.class, new BaseCalendarEventSerializer());
      return this;
    }
    public Builder registerTeamAndTagAdapters() {
      gsonBuilder.registerTypeAdapter(Team.class, new TeamDeserializer());
      gsonBuilder.registerTypeAdapter(Tag.class, new TagDeserializer());
      return this;
    }

    public Builder registerRoomAdapter() {
      gsonBuilder.registerTypeAdapter(Room.class, new RoomDeserializer());
      return this;
    }

    public Builder registerMeetMemberAdapter() {
      gsonBuilder.registerTypeAdapter(MeetMember.class, new MeetMemberDeserializer());
      return this;
    }

    public Builder registerTagAdapter() {
      gsonBuilder.registerTypeAdapter(Tag.class, new TagDeserializer());
      return this;
    }

    public Builder registerMessageUserAdapter() {
      gsonBuilder.registerTypeAdapter(MessageUserData.class, new MessageUserDataDeserializer());
      return this;
    }

    public Builder registerFileDataAdapter() {
      gsonBuilder.registerTypeAdapter(FileData.class, new FileDataDeserializer());
      return this;
    }

    public Builder registerUserInfoAdapter() {
      // Only a serializer is registered for UserInfoEdit, so its JSON output is custom while
      // reading it uses Gson's default reflection.
      gsonBuilder.registerTypeAdapter(UserInfoEdit.class, new UserInfoSerializer());
      return this;
    }

    public Builder registerMeetFileAdapter() {
      gsonBuilder.registerTypeAdapter(MeetFile.class, new MeetFileDeserializer());
      return this;
    }
    public Builder registerHistoryMessageAdapter() {
      gsonBuilder.registerTypeAdapter(HistoryMessage.class, new HistoryMessageDeserializer());
      return this;
    }

    /**
     * Each call creates a new Gson from the registrations made so far; register calls made later
     * affect only Gson objects built after them.
     */
    public Gson build() {
      return gsonBuilder.create();
    }
  }
}
