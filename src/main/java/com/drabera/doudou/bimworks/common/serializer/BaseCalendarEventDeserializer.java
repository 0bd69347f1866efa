/*
 * Turns a calendar JSON element into one of two concrete BaseCalendarEvent types, trying
 * CalendarDetail first and falling back to Event. It parses with a Gson built from
 * GsonProvider.Builder rather than the passed context, and a null element yields null.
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
import com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail;
import com.drabera.doudou.bimworks.module.calendar.data.Event;

import java.lang.reflect.Type;

public class BaseCalendarEventDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeCalendarEvent(json, typeOfT, context);
    }

    public BaseCalendarEvent deserializeCalendarEvent(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Gson gson = new GsonProvider.Builder().build();
        BaseCalendarEvent eventData = null;
        if (json != null) {
            try {
                // A failure here is swallowed without logging and leaves eventData null, so the
                // Event attempt below runs.
                eventData = gson.fromJson(json, CalendarDetail.class);
            } catch (Exception e) {
            }
            try {
                // An empty or missing type marks the element as not a CalendarDetail; if the Event
                // parse then fails, the CalendarDetail with the empty type is still returned.
                if (eventData == null || TextUtils.isEmpty(((CalendarDetail) eventData).getType())) {
                    eventData = gson.fromJson(json, Event.class);
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return eventData;
    }
}
