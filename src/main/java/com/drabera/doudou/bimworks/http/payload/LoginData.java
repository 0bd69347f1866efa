/*
 * Gson-mapped object carrying a token, a User, an account token, a crypto string and an invoke
 * token.
 */
package com.drabera.doudou.bimworks.http.payload;

import com.google.gson.annotations.SerializedName;
import com.drabera.doudou.bimworks.im.data.AccountToken;
import com.drabera.doudou.bimworks.im.data.User;
import com.drabera.doudou.bimworks.module.doudou.lightapp.webserver.UserWebServer;

public class LoginData {
    public String token;
    @SerializedName("user")
    public User user;
    @SerializedName("accountToken")
    public AccountToken accountToken;
    @SerializedName("crypto")
    public String crypto;
    @SerializedName("invokeToken")
    public UserWebServer.EvdalixToken invokeToken;

}
