/*
 * Decodes a tag reference that may be a bare id or a full object. A primitive becomes a Tag with
 * only _id set, for example "t1" gives a Tag whose _id is "t1". An object is parsed by a Gson
 * built with no extra adapters. Arrays, other shapes and a null input give null, and exceptions
 * are printed and also give null.
 */
package com.drabera.doudou.bimworks.common.serializer;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.module.team.data.Tag;

import java.lang.reflect.Type;

public class TagDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return parseTag(json, typeOfT, context);
    }

    public Tag parseTag(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Tag tag = null;
        // No custom adapters are registered, so nested fields of Tag get Gson's default handling.
        Gson gson = new GsonProvider.Builder().build();
        try {
            if (json != null) {
                if (json.isJsonPrimitive()) {
                    tag = new Tag();
                    tag.set_id(json.getAsString());
                } else if (json.isJsonObject()) {
                    tag = gson.fromJson(json, Tag.class);
                }
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, and the method returns null.
            ThrowableExtension.printStackTrace(e);
        }
        return tag;
    }
}
