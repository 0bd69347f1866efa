/*
 * Writes a BaseCalendarEvent to JSON by its runtime class, Event or CalendarDetail, each through a
 * new default Gson, so no adapters registered elsewhere apply. Anything else, null included,
 * becomes an empty JSON object.
 */
package com.drabera.doudou.bimworks.common.serializer;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.drabera.doudou.bimworks.module.calendar.data.BaseCalendarEvent;
import com.drabera.doudou.bimworks.module.calendar.data.CalendarDetail;
import com.drabera.doudou.bimworks.module.calendar.data.Event;

import java.lang.reflect.Type;

public class BaseCalendarEventSerializer implements JsonSerializer {
    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return serializeCalendarEvent((BaseCalendarEvent) src, typeOfSrc, context);
    }

    public JsonElement serializeCalendarEvent(BaseCalendarEvent src, Type typeOfSrc, JsonSerializationContext context) {
        JsonElement jsonElement;
        // Event is tested before CalendarDetail, so an object that matches both is serialized
        // through the Event branch.
        if (src instanceof Event) {
            Gson gson = new Gson();
            jsonElement = gson.toJsonTree((Event) src);
        } else if (src instanceof CalendarDetail) {
            Gson gson = new Gson();
            jsonElement = gson.toJsonTree((CalendarDetail) src);
        } else {
            jsonElement = new JsonObject();
        }
        return jsonElement;
    }
}
