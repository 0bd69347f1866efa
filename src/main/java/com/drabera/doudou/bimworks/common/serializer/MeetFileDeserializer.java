/*
 * Accepts a meeting file either as a bare id string or as an object whose creator is a nested user
 * object or just a user id, and attaches that creator as a User. Errors are printed and swallowed.
 */
package com.drabera.doudou.bimworks.common.serializer;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.meet.data.MeetFile;

import java.lang.reflect.Type;

public class MeetFileDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeMeetFile(json, typeOfT, context);
    }

    public MeetFile deserializeMeetFile(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Gson gson = new GsonProvider.Builder().build();
        MeetFile file = null;
        if (json != null) {
            try {
                User creator = null;
                if (json.isJsonObject()) {
                    JsonElement element = json.getAsJsonObject().get("creator");
                    if (element != null) {
                        if (element.isJsonObject()) {
                            creator = gson.fromJson(element, User.class);
                        } else {
                            // A string id becomes a User with only its id set, and the key is
                            // removed from the caller's JSON so Gson does not read the string into
                            // the creator field. A JSON null creator throws in getAsString, and
                            // null is returned.
                            String creatorId = json.getAsJsonObject().get("creator").getAsString();
                            creator = new User();
                            creator.setId(creatorId);
                            json.getAsJsonObject().remove("creator");
                        }
                    }
                }
                if (json.isJsonPrimitive()) {
                    String fileId = json.getAsString();
                    file = new MeetFile();
                    file.setId(fileId);
                } else {
                    file = gson.fromJson(json, MeetFile.class);
                    if (file != null) {
                        // This overwrites whatever Gson put in the creator field; when no creator
                        // key exists it sets the creator to null.
                        file.setCreator(creator);
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return file;
    }
}
