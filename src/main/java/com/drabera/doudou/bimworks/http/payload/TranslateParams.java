/*
 * Gson body that maps query to the JSON key "q" and textId to "id".
 */
package com.drabera.doudou.bimworks.http.payload;

import com.google.gson.annotations.SerializedName;

public class TranslateParams {
    @SerializedName("q")
    public String query;
    @SerializedName("id")
    public String textId;
}
