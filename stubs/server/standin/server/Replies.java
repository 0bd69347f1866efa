/*
 * Part of the stand-in backend: the reply envelope that the app's http.Result reads
 * ({"code":200,"message":..,"data":..}; 200 is success) and the JSON helpers every Routes class may use.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Replies {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The code that makes the app sign out and open the sign-in screen (http.ResultResolver). */
    public static final int SIGNED_OUT = 224;

    private Replies() {
    }

    public static StandInServer.Response ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 200);
        body.put("message", "success");
        body.put("data", data);
        return StandInServer.Response.json(GSON.toJson(body));
    }

    public static StandInServer.Response error(int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        return StandInServer.Response.json(GSON.toJson(body));
    }

    /** For a request without a valid session: HTTP 401 with the code that signs the app out. */
    public static StandInServer.Response signedOut() {
        StandInServer.Response response = error(SIGNED_OUT, "登录已失效，请重新登录");
        response.status = 401;
        return response;
    }

    public static JsonObject body(StandInServer.Request request) {
        JsonObject body = GSON.fromJson(request.bodyText(), JsonObject.class);
        return body == null ? new JsonObject() : body;
    }

    public static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /** A map to build a JSON object: map("a", 1, "b", "x"). */
    public static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
