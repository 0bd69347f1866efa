/*
 * Decodes a HistoryMessage whose msgDateCreated may arrive either as epoch milliseconds or as a
 * formatted timestamp string. The date is turned into a long before the rest of the object is
 * parsed with a GsonProvider Gson. Failures, including a null element, are printed and null is
 * returned.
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
import com.drabera.doudou.bimworks.im.data.HistoryMessage;

import java.lang.reflect.Type;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class HistoryMessageDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeHistoryMessage(json, typeOfT, context);
    }

    public HistoryMessage deserializeHistoryMessage(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Gson gson = new GsonProvider.Builder().registerTagAdapter()
                .build();
        HistoryMessage message = null;
        try {
            if (json.isJsonObject()) {
                // A missing msgDateCreated makes element null, so the next line throws and the
                // whole message is dropped.
                JsonElement element = json.getAsJsonObject().get("msgDateCreated");
                long date = 0;
                if (element.isJsonPrimitive()) {
                    String dateStr = element.getAsString();
                    if (TextUtils.isDigitsOnly(dateStr)) {
                        date = Long.parseLong(dateStr);
                    } else {
                        // A non-digit string must match this pattern, including the three
                        // millisecond digits, and is read in the device's default time zone.
                        DateTime dateTime = DateTime.parse(dateStr, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSS"));
                        date = dateTime.getMillis();
                    }
                    // The key is removed from the caller's JSON so Gson does not map the string
                    // onto the field; the parsed value is set afterwards.
                    json.getAsJsonObject().remove("msgDateCreated");
                }
                message = gson.fromJson(json, HistoryMessage.class);
                message.setMsgDateCreated(date);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return message;
    }
}
