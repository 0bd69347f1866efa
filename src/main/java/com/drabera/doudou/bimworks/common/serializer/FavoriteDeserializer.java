/*
 * Builds a FavoriteData from JSON, then decodes its message field, which holds a further JSON
 * document as a string, into a MessageData stored on messageData. Errors from either step are
 * printed and swallowed.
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
import com.drabera.doudou.bimworks.module.favorite.data.FavoriteData;

import java.lang.reflect.Type;

public class FavoriteDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeFavorite(json, typeOfT, context);
    }

    public FavoriteData deserializeFavorite(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Gson gson = new GsonProvider.Builder().build();
        FavoriteData mFavorite = null;
        if (json != null) {
            try {
                // A JSON null gives a null mFavorite, so the next line throws and the method
                // returns null.
                mFavorite = gson.fromJson(json, FavoriteData.class);
                if (!TextUtils.isEmpty(mFavorite.message)) {
                    // If this inner parse fails, the FavoriteData already parsed is still
                    // returned, with messageData left unset.
                    MessageData messageData = gson.fromJson(mFavorite.message, MessageData.class);
                    mFavorite.messageData = messageData;
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return mFavorite;
    }
}
