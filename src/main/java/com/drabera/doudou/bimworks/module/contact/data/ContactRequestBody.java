/*
 * Gson body carrying a target id and account under the JSON keys _toId and _toAccount.
 */
package com.drabera.doudou.bimworks.module.contact.data;

import com.google.gson.annotations.SerializedName;
import com.drabera.doudou.bimworks.NotProguard;

@NotProguard
public class ContactRequestBody {

    @SerializedName("_toId")
    public String id;
    @SerializedName("_toAccount")
    public String account;
}
