/*
 * Parses a MeetMember whose uinfo and member keys may carry full user objects. Each such object is
 * decoded into a User and removed from the caller's JSON before the rest is parsed, then attached
 * back through setters. Keys holding anything other than an object are left for Gson to map
 * directly. Exceptions are printed and swallowed.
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
import com.drabera.doudou.bimworks.module.meet.data.MeetMember;

import java.lang.reflect.Type;

public class MeetMemberDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeMeetMember(json, typeOfT, context);
    }

    public MeetMember deserializeMeetMember(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Gson gson = new GsonProvider.Builder().build();
        MeetMember response = null;
        if (json != null) {
            try {
                User user = null;
                User member = null;
                if (json.isJsonObject()) {
                    JsonElement uinfo = json.getAsJsonObject().get("uinfo");
                    if (uinfo != null && uinfo.isJsonObject()) {
                        user = gson.fromJson(uinfo, User.class);
                        json.getAsJsonObject().remove("uinfo");
                    }
                    JsonElement meetMember = json.getAsJsonObject().get("member");
                    if (meetMember != null && meetMember.isJsonObject()) {
                        member = gson.fromJson(meetMember, User.class);
                        json.getAsJsonObject().remove("member");
                    }
                }
                // Because the parse comes after the removals, the nested objects stay out of
                // MeetMember's own fields, which are filled from the users below. A JSON null
                // input makes Gson return null, and with no users parsed the method returns null.
                response = gson.fromJson(json, MeetMember.class);
                if (user != null) {
                    response.setUser(user);
                    response.setUinfo(user.getId());
                    response.setInitializeId(user.getInitializeId());
                }
                if (member != null) {
                    // When both keys hold objects, the member user replaces the uinfo user set
                    // just above, while uinfo and initializeId are kept.
                    response.setUser(member);
                    response.setMember(member.getId());
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

        return response;
    }
}
