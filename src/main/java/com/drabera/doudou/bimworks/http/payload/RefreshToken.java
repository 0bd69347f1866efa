/*
 * Gson-mapped object holding an account token and an invoke token under the JSON keys
 * "accountToken" and "invokeToken".
 */
package com.drabera.doudou.bimworks.http.payload;

import com.google.gson.annotations.SerializedName;
import com.drabera.doudou.bimworks.im.data.AccountToken;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.UserWebServer;

public class RefreshToken {
    @SerializedName("accountToken")
    public AccountToken accountToken;

    @SerializedName("invokeToken")
    public UserWebServer.EvdalixToken invokeToken;
}
