/*
 * Parses a CollectionSearchData, then decodes the message string of each entry in favoriteMessages
 * as JSON into a MessageData on that entry. Any exception is printed, and whatever has been built
 * so far is returned.
 */
package com.drabera.doudou.bimworks.common.serializer;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.drabera.doudou.bimworks.common.GsonProvider;
import com.drabera.doudou.bimworks.http.payload.MessageData;
import com.drabera.doudou.bimworks.module.favorite.data.CollectionSearchData;

import java.lang.reflect.Type;

public class FavoriteSearchDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeFavoriteSearch(json, typeOfT, context);
    }

    public CollectionSearchData deserializeFavoriteSearch(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Gson gson = new GsonProvider.Builder().build();
        CollectionSearchData data = null;
        if (json != null) {
            try {
                data = gson.fromJson(json, CollectionSearchData.class);
                // A null favoriteMessages list throws here, which returns data with no entry
                // decoded.
                for (CollectionSearchData.FavoriteMessage favoriteMessage : data.favoriteMessages) {
                    // Null entries and empty message strings are skipped and do not fail the loop.
                    if (favoriteMessage != null && !TextUtils.isEmpty(favoriteMessage.message)) {
                        // A malformed message stops the loop: earlier entries keep their
                        // messageData and later ones stay undecoded.
                        MessageData messageData = gson.fromJson(favoriteMessage.message, MessageData.class);
                        favoriteMessage.messageData = messageData;
                    }
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return data;
    }
}
