/*
 * Turns a login response into LoginData in one of two shapes. When a crypto string is present only
 * that string is kept; otherwise the object itself is read as a User, and its accountToken and
 * invokeToken sub-objects as their token types. A plain Gson is used and nothing is caught, so
 * malformed input propagates as an exception.
 */
package com.drabera.doudou.bimworks.common.serializer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.drabera.doudou.bimworks.http.payload.LoginData;
import com.drabera.doudou.bimworks.im.data.AccountToken;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.UserWebServer;

import java.lang.reflect.Type;

public class LoginDataDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        return deserializeLoginData(json, typeOfT, context);
    }

    public LoginData deserializeLoginData(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Gson gson = new Gson();

        LoginData loginData = new LoginData();

        JsonElement crypto = json.getAsJsonObject().get("crypto");
        if (crypto != null && !crypto.isJsonNull()) {
            String content = crypto.getAsString();
            // An empty crypto string skips both branches and returns a LoginData with every field
            // unset.
            if (!TextUtils.isEmpty(content)) {
                loginData.crypto = content;
                return loginData;
            }
        } else {
            User user = gson.fromJson(json, User.class);
            JsonElement account = json.getAsJsonObject().get("accountToken");
            JsonElement invoke = json.getAsJsonObject().get("invokeToken");
            // A missing token key gives null here, because Gson returns null for a null element,
            // and the field stays null.
            AccountToken accountToken = gson.fromJson(account, AccountToken.class);
            UserWebServer.EvdalixToken invoketoken = gson.fromJson(invoke,
                    UserWebServer.EvdalixToken.class);
            loginData.user = user;
            loginData.accountToken = accountToken;
            loginData.invokeToken = invoketoken;
        }

        return loginData;
    }

}
