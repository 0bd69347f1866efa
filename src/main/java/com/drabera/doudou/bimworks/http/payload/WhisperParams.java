/*
 * Gson body written with the JSON keys "to" and "message".
 */
package com.drabera.doudou.bimworks.http.payload;

import com.google.gson.annotations.SerializedName;

public class WhisperParams {
    @SerializedName("to")
    public String to;
    @SerializedName("message")
    public String message;
}
