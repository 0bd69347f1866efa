/*
 * Decodes a room reference that may arrive either as a bare id or as a full object. A primitive
 * becomes a Room with only its id set, for example "r1" gives a Room whose id is "r1". An object
 * has any primitive "creator" or "team" removed and is then parsed by a Gson that has team and tag
 * adapters. Any other JSON shape, or a null input, yields null. Exceptions are printed and also
 * yield null. The incoming object is modified in place.
 */
package com.drabera.doudou.bimworks.common.serializer;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.module.team.data.Room;

import java.lang.reflect.Type;

public class RoomDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return parseRoom(json, typeOfT, context);
    }

    public Room parseRoom(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Room room = null;
        // A new Gson per call. No room adapter is registered, so this parse does not come back
        // through this deserializer.
        Gson gson = new GsonProvider.Builder().registerTeamAndTagAdapters().build();
        try {
            if (json != null) {
                if (json.isJsonPrimitive()) {
                    room = new Room();
                    room.setId(json.getAsString());
                } else if (json.isJsonObject()) {
                    JsonElement creatorJson = json.getAsJsonObject().get("creator");
                    // A creator given as a bare value is dropped, so the room's creator stays
                    // unset. Only creators given as objects are parsed.
                    if (creatorJson != null && creatorJson.isJsonPrimitive()) {
                        json.getAsJsonObject().remove("creator");
                    }

                    JsonElement teamJson = json.getAsJsonObject().get("team");
                    // Likewise, a team given as a bare value is removed and left unset rather than
                    // becoming a Team with only an id.
                    if (teamJson != null && teamJson.isJsonPrimitive()) {
                        json.getAsJsonObject().remove("team");
                    }
                    room = gson.fromJson(json, Room.class);
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, and the method returns null.
            ThrowableExtension.printStackTrace(e);
        }
        return room;
    }
}
