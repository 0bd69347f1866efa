/*
 * Decodes a team reference that may be a bare id or a full object. A primitive becomes a Team with
 * only its id set. An object has a primitive "creator" removed and is then parsed by a Gson with
 * the tag adapter registered, so its nested tags can be decoded. Other shapes and a null input
 * give null, and exceptions are printed and give null. The incoming object is modified in place.
 */
package com.drabera.doudou.bimworks.common.serializer;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.module.team.data.Team;

import java.lang.reflect.Type;

public class TeamDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return parseTeam(json, typeOfT, context);
    }

    public Team parseTeam(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Team team = null;
        // Only the tag adapter is registered, so this parse does not come back through a team
        // adapter.
        Gson gson = new GsonProvider.Builder().registerTagAdapter().build();
        try {
            if (json != null) {
                if (json.isJsonPrimitive()) {
                    team = new Team();
                    team.setId(json.getAsString());
                } else if (json.isJsonObject()) {
                    JsonElement creatorJson = json.getAsJsonObject().get("creator");
                    // A creator given as a bare value is removed, so the team's creator stays
                    // unset.
                    if (creatorJson != null && creatorJson.isJsonPrimitive()) {
                        json.getAsJsonObject().remove("creator");
                    }
                    team = gson.fromJson(json, Team.class);
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, and the method returns null.
            ThrowableExtension.printStackTrace(e);
        }
        return team;
    }
}
