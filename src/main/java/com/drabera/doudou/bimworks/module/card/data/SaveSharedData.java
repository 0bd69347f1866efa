/*
 * Gson model with an id from "_id", a signup flag from "isSignup" and a MobileInfo list from
 * "mobileInfos"; it exposes getters only.
 */
package com.drabera.doudou.bimworks.module.card.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaveSharedData {
    @SerializedName("_id")
    private String id;
    @SerializedName("isSignup")
    private boolean signup;
    @SerializedName("mobileInfos")
    private List<MobileInfo> mobileInfos;


    public String getId() {
        return id;
    }

    public List<MobileInfo> getMobileInfos() {
        return mobileInfos;
    }

    public boolean isSignup() {
        return signup;
    }
}
